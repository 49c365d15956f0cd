package com.dalvario.dgq.base;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次打开的一串页面，可以一起关闭
 */
public abstract class QueueActivity extends BaseActivity {

	private static final List<QueueActivity> queue = new ArrayList<QueueActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queue.add(this);
	}

	@Override
	protected void onDestroy() {
		queue.remove(this);
		super.onDestroy();
	}

	/**
	 * 关闭这一串页面
	 */
	protected void finishQueue() {
		for (QueueActivity activity : new ArrayList<QueueActivity>(queue)) {
			activity.finish();
		}
	}
}
