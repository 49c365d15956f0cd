package com.alrario.gai.bill;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;

/**
 * 第一次选择工厂时的提示，点任意处关闭
 */
public class First_Alter_Activity extends JJBBaseActivity {
	private View rootView;
	private TextView titleText;
	private TextView messageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_search_factory_dialog);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		rootView = findViewById(android.R.id.content);
		titleText = (TextView) findViewById(R.id.tv_alter);
		messageText = (TextView) findViewById(R.id.tv_alter_msg);
	}

	@Override
	protected final void initData() {
		titleText.setText("选择工厂");
		messageText.setText("输入工厂名称搜索；找不到时可点击创建，添加自己的工厂");
		FirstAlterFinishListener listener = new FirstAlterFinishListener(this);
		rootView.setOnClickListener(listener);
		titleText.setOnClickListener(listener);
		messageText.setOnClickListener(listener);
	}
}
