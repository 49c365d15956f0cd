/*
 * Login screen that hands its login logic to a LoginPresenter built with this page as its
 * LoginView. onCreate inflates the layout, then initViews binds the widgets and creates the
 * presenter. initData then reads the launch extras, may start QQ login at once, passes the relogin
 * flag to the presenter and only then wires the click listeners, so these steps must run in that
 * order. The LoginView methods let the presenter read input, show or dismiss the progress dialog,
 * open pages and close this one. Leaving by either back control sets result code 404, the same
 * code setFailResult uses.
 */
package com.alrario.gai.loginManage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.loginManage.presenter.LoginPresenter;
import com.alrario.gai.promote.dialog.ProgressDialogHelper;

public class Loging_Activity extends JJBBaseActivity implements View.OnClickListener, LoginView {
	private Context mContext;
	private EditText accountInput;
	private EditText pwdInput;
	private Button loginButton;
	private ImageButton qqLoginButton;
	private TextView headBackButton;
	private TextView topRegButton;
	private TextView regButton;
	private TextView forgotPwdView;
	private View backButton;
	private String phoneNum;
	private ProgressDialogHelper dialogHelper;
	/**
	 * Replaced in initData by the from_type extra whenever an intent is present.
	 */
	String fromType = "jjb_type";
	private LoginPresenter presenter;
	/**
	 * Listener handed to the Tencent SDK in onActivityResult; that call is skipped while it is
	 * null.
	 */
	private com.tencent.tauth.IUiListener tencent;
	/**
	 * Starts empty so the equalsIgnoreCase check in initData needs no null test when the extra is
	 * absent.
	 */
	private String fromWhere = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_login_activity);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		// Created first, because initData calls the presenter before any listener is attached.
		presenter = new LoginPresenter(this);
		backButton = findViewById(R.id.v_back);
		headBackButton = (Button) findViewById(R.id.btn_user_login_head_back);
		loginButton = (Button) findViewById(R.id.btn_login);
		topRegButton = (TextView) findViewById(R.id.btn_reg_top);
		regButton = (TextView) findViewById(R.id.btn_reg);
		forgotPwdView = (TextView) findViewById(R.id.tv_forgot_pwd);
		accountInput = (EditText) findViewById(R.id.et_login_account);
		pwdInput = (EditText) findViewById(R.id.et_pwd);
		qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);
	}

	@Override
	protected final void initData() {
		mContext = this;
		dialogHelper = new ProgressDialogHelper(mContext);
		/* 读取页面跳转带来的参数，手机号  */
		Intent extra = getIntent();
		if (extra != null) {
			// Prefills the account field, for example with the number that returnToLogin on the
			// reset page puts into phone_num.
			phoneNum = extra.getStringExtra("phone_num");
			accountInput.setText(phoneNum);
			fromType = extra.getStringExtra("from_type");
			if (extra.hasExtra("from_where")) {
				fromWhere = extra.getStringExtra("from_where");
			}
		}
		if (fromWhere.equalsIgnoreCase("iv_login_qq")) {// 如果是点QQ登录图标进来的，直接发起QQ登录
			presenter.attachListeners();
		}
		// Defaults to 0 when the extra is absent; the presenter decides what each value means.
		int param = extra.getIntExtra("relogin", 0);// 是否因故被迫重新登录
		presenter.loginWithType(param);
		// Listeners are attached last, after the presenter has been given the login type.
		loginButton.setOnClickListener(this);
		topRegButton.setOnClickListener(this);
		regButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		forgotPwdView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		headBackButton.setOnClickListener(this);
	}

	/* 按钮的监听事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_user_login_head_back: {
			// 判断是否从boot页面跳过来的
			if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
				// When launched from the cover page, open the main screen first so the user does
				// not drop out of the app.
				Intent intent = new Intent();
				intent.setClass(mContext, MainFragmentActivity.class);
				startActivity(intent);
			}
			// 404 tells the caller that the user left without logging in; setFailResult uses the
			// same code.
			setResult(404);
			finish();
			break;
		}
		case R.id.btn_login: {

			presenter.login();
			break;
		}
		case R.id.btn_reg_top:
		case R.id.btn_reg: {
			try {
				Intent intent = new Intent();
				intent.setClass(mContext, UserRegisterActivity.class);
				Bundle bundle = new Bundle();
				// Type 0 selects registration, which is also UserRegisterActivity's default.
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				// Hides the keyboard for both input fields so it does not stay open over the new
				// page.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 0);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.ib_user_login_head_qq_login: {
			// The same QQ start that initData triggers when from_where is iv_login_qq.
			presenter.attachListeners();
			break;
		}
		case R.id.tv_forgot_pwd:
			try {
				Intent intent = new Intent();
				intent.setClass(mContext, UserForgetPwdOneActivity.class);
				Bundle bundle = new Bundle();
				// Type 1 makes UserForgetPwdOneActivity set its reset title and next-step label,
				// and it is passed on to sendVerifyCode.
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				// The login page closes here; the reset flow opens a new one through
				// returnToLogin.
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public final void showToast(String text) {
		showShortToast(text);
	}

	@Override
	public final void loginQq() {
		// Only dismisses the progress dialog that loginWithToken shows.
		dialogHelper.dismiss();
	}

	@Override
	public final void startPageWithExtras(Class<?> clzz, Bundle bundle) {
		openActivityWithExtras(clzz, bundle);
	}

	@Override
	public final void closePage() {
		Loging_Activity.this.finish();
	}

	@Override
	public final void setQqIcon(Drawable top) {
        qqLoginButton.setBackgroundDrawable(top);
	}

	@Override
	public final void setFailResult() {
        setResult(404);
	}

	@Override
	public final String getAccount() {
		// Trimmed, so spaces the user types around the value never reach the presenter.
		return accountInput.getText().toString().trim();
	}

	@Override
	public final String getPassword() {
		return pwdInput.getText().toString().trim();
	}

	@Override
	public final void loginWithToken(String msg) {
		// Shows the message in the progress dialog; loginQq dismisses it again.
		dialogHelper.show(msg, false);
	}

	/** 为qq的登录设定好回调值 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10100) {// 跟qq登录有关系
			// Forwards the result to the Tencent SDK only when the result code matches and both
			// the data and the listener exist.
			if (resultCode == 10101 && data != null && tencent != null) {
				com.tencent.tauth.Tencent.handleResultData(data, tencent);
			}
		} else if (requestCode == 10102 && resultCode == 10101) {
			// For this other request and result code pair, the presenter cancels the login.
			presenter.cancelLogin();
		}
		// super runs in every case, so the base class still sees each result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断是否从boot页面跳过来的
			if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
				// The main screen is opened and the page finished only in the cover-page case;
				// otherwise the back key goes on to the default handling.
				Intent intent = new Intent();
				intent.setClass(mContext, MainFragmentActivity.class);
				startActivity(intent);
				finish();
			}
			// Set before the default handling so the caller receives 404 when the page closes.
			setResult(404);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
