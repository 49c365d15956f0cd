/*
 * Registration screen that collects a phone number and password and passes them, with the page
 * type, to an AutoLoginPresenter built with this page as its RegisterView. Next and QQ login both
 * go to the presenter. Back is also routed to the presenter rather than finishing the page here.
 * Through the RegisterView methods the presenter shows toasts or the progress dialog, opens pages
 * and closes this one.
 */
package com.alrario.gai.loginManage.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.loginManage.presenter.AutoLoginPresenter;
import com.alrario.gai.promote.dialog.ProgressDialogHelper;

/**
 * 注册页面
 * 
 */
public class UserRegisterActivity extends JJBBaseActivity implements View.OnClickListener, RegisterView {
	private View backButton;
	private Button headBackButton;
	private ImageButton qqLoginButton;
	private EditText accountInput;
	private EditText pwdInput;
	private Button nextButton;
	private ProgressDialogHelper dialog;// 进度提示框
	/**
	 * 0 unless the intent says otherwise; it is sent with every Next press.
	 */
	private int type;
	private String phone;
	private AutoLoginPresenter presenter;
	private String code = "";
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_register_activity);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = findViewById(R.id.v_back);
		headBackButton = (Button) findViewById(R.id.btn_user_login_head_back);
		qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);
		accountInput = (EditText) findViewById(R.id.et_login_account);
		pwdInput = (EditText) findViewById(R.id.et_pwd);
		nextButton = (Button) findViewById(R.id.btn_next);
		// Created after the widgets are bound, and before initData wires the clicks that call it.
		presenter = new AutoLoginPresenter(this);
	}

	@Override
	protected final void initData() {
		dialog = new ProgressDialogHelper(context);
		// The topic tab, the attention list and the not-logged-in page open this page without a type: 0, register.
		type = getIntent().getIntExtra("type", 0);

		backButton.setOnClickListener(this);
		headBackButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_user_login_head_back:
			// Back does not finish the page here; the presenter decides what happens.
			presenter.redirectFrom(code);
			break;

		case R.id.btn_next:
			// The phone number and password are refreshed from the fields, trimmed, on every Next
			// press.
			phone = accountInput.getText().toString().trim();
			pwd = pwdInput.getText().toString().trim();
			// This page is passed in as well, besides being the presenter's view.
			presenter.loginWithCredentials(this, type, phone, pwd);
			break;
		case R.id.ib_user_login_head_qq_login:
			// QQ login is started by the presenter with this page.
			presenter.startLogin(this);
			break;
		}

	}

	@Override
	public final void showToast(String text) {
		showShortToast(text);
	}

	@Override
	public final void setQqIcon(Drawable top) {
		qqLoginButton.setBackgroundDrawable(top);
	}

	@Override
	public final void showError(String msg) {
		// Errors appear in the progress dialog rather than a toast; dismissDialog hides it.
		dialog.show(msg, false);
	}

	@Override
	public final void dismissDialog() {
		dialog.dismiss();
	}

	@Override
	public final void closePage() {
		UserRegisterActivity.this.finish();
	}

	@Override
	public final void startPage(Class<?> clzz) {
		openActivity(clzz);
	}

	@Override
	public final void startPageWithExtras(Class<?> clzz, Bundle bundle) {
		openActivityWithExtras(clzz, bundle);
	}

}
