/*
 * Shows the mail-list editing layout and reacts only to its back arrow, which closes the screen.
 * onCreate sets the layout before initView looks up the arrow, and initData then attaches the
 * click listener.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

public class ModifyMailListActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_modify_mail_list);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backView = (ImageView) findViewById(R.id.iv_modify_mail_list_back);

	}

	@Override
	protected final void initData() {
		backView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_modify_mail_list_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy(){
		// Swaps in an empty layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
