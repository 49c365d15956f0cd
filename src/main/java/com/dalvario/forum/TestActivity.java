/*
 * Empty activity: onCreate only calls the base class, no layout is set, and initView and initData
 * do nothing.
 */
package com.dalvario.forum;

import android.os.Bundle;

import com.dalvario.dgq.base.BaseActivity;

public class TestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		
	}

	@Override
	protected final void initData() {
		
	}

}
