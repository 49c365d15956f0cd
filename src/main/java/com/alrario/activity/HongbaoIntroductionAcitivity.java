/*
 * Shows the user's invitation code, invite count and earned red-packet amount, and routes taps to
 * sharing, copying the code, the invite record and the exchange-status screen. initData reads the
 * launch extras, requests the user details, loads the current user from BaseApp.dbManager and
 * derives the amount from stored preferences. onClick then passes that amount as "moneyFloat" to
 * HongbaoExchangeStatusActivity. The back key and the back views follow the same rule: when the
 * screen was launched with isFrontCover 0, MainFragmentActivity is started before this screen
 * finishes.
 */
package com.alrario.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseNeedLoginActivity;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.promote.PromoteShareActivity;
import com.alrario.gai.promote.Promote_record;
import com.alrario.gai.share.ShareHelper;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.util.PrefsStore;

public class HongbaoIntroductionAcitivity extends BaseNeedLoginActivity
		implements View.OnClickListener {

	private View backView;
	private Button cancelButton;
	private TextView codeText, recommendedText, confirmText;
	private Context activityContext;

	ApiClient requestHelper;
	ApiRequester inviteHelper;
	PrefsStore preferenceStore;

	private TextView inviteNumText;
	TextView inviteMoneyText;

	private LinearLayout qqLayout, zoneLayout, codeLayout,
			codeContainerLayout;
	LinearLayout shareLayout;

	private TextView shareText;

	float moneyAmount;
	int promoteCount;
	Activity activity;
	float bonusAmount;
	private ShareHelper shareHelper;
	private EditText editText = null;
	private int idCountServer;
	/**
	 * Defaults to 1 both here and when the extra is missing; only 0 makes leaving this screen
	 * start MainFragmentActivity first.
	 */
	private int isFrontCover = 1;

	boolean isHongbaoShared = false;

	/**
	 * Handed to ShareHelper.shareToQzone for the relay share; the other zone share on this page
	 * passes null instead.
	 */
	Handler handler = new HongbaoIntroductionHandler(this);
	public UserSession dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_hongbao_introduction);
		activity = this;
		initView();
		initData();
	}

	@Override
	protected final void refreshAfterLogin() {
	}

	@Override
	protected final void initView() {
		backView = (View) findViewById(R.id.v_back);
		cancelButton = (Button) findViewById(R.id.iv_hongbao_introduction_cancel);
		codeText = (TextView) findViewById(R.id.tv_hongbao_introduction_code);
		recommendedText = (TextView) findViewById(R.id.tv_hongbao_recommended_tomy);
		confirmText = (TextView) findViewById(R.id.tv_hongbao_introduction_confirm);

		inviteNumText = (TextView) findViewById(R.id.tv_gift_invit_num);
		inviteMoneyText = (TextView) findViewById(R.id.tv_gift_invit_money);

		qqLayout = (LinearLayout) findViewById(R.id.ll_gift_invit_qq);
		zoneLayout = (LinearLayout) findViewById(R.id.ll_gift_invit_zone);
		codeLayout = (LinearLayout) findViewById(R.id.ll_gift_invit_code);
		codeContainerLayout = (LinearLayout) findViewById(R.id.ll_hongbao_introduction_code);

		shareText = (TextView) findViewById(R.id.tv_hongbao_introduction_share);

		shareLayout = (LinearLayout) findViewById(R.id.ll_hongbao_share);
	}

	@Override
	protected final void initData() {
		activityContext = this;

		Intent intent = getIntent();
		moneyAmount = intent.getFloatExtra("moneyFloat", 0);
		idCountServer = intent.getIntExtra("IDCountServer", 103466);
		isFrontCover = intent.getIntExtra("isFrontCover", 1);

		shareHelper = new ShareHelper(activityContext, this);

		requestHelper = new ApiClient(activityContext);
		inviteHelper = new ApiRequester(activityContext);
		inviteHelper.fetchUserDetails();
		dbManager = BaseApp.dbManager;
		dbManager.loadUser();
		preferenceStore = new PrefsStore();

		isHongbaoShared = preferenceStore.get("isHongbaoShare", false);

		promoteCount = preferenceStore.get("myPromoteCountServer", 0);
		// Each invite counts 2.5, capped at 20 below. For example, 3 invites give 7.5, and 9
		// invites give 22.5, which is cut to 20.
		bonusAmount = promoteCount * 2.5f;

		if (bonusAmount > 20.0f) {
			bonusAmount = 20.0f;
		}

		// A stored share flag adds 10 on top of the capped bonus and hides the share row, so the
		// amount is at most 30. For example, 3 invites with the flag give 17.5. Either branch
		// overwrites the "moneyFloat" extra read earlier.
		if (isHongbaoShared) {
			moneyAmount = bonusAmount + 10.0f;
			shareLayout.setVisibility(View.GONE);
		} else {
			moneyAmount = bonusAmount;
		}

		inviteNumText.setText("" + promoteCount);
		// String concatenation shows the float in Java's default form, for example 17.5 or 20.0.
		inviteMoneyText.setText("" + moneyAmount);

		// The code shown is the user id that loadUser filled in; the copy branch reads it back
		// from codeText.
		String code = dbManager.userId;
		codeText.setText(code);

		backView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		recommendedText.setOnClickListener(this);
		confirmText.setOnClickListener(this);

		qqLayout.setOnClickListener(this);
		zoneLayout.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
		codeContainerLayout.setOnClickListener(this);

		shareText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		preferenceStore.get("Inviter", "");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyHandled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Handled here instead of by the superclass, so the back key matches the on-screen
			// back views; other keys fall through to super.onKeyDown.
			if (isFrontCover == 0) {
				Intent intent = new Intent();
				intent.setClass(this, MainFragmentActivity.class);
				startActivity(intent);
			}
			finish();
			isKeyHandled = true;
			break;
		}

		if (!isKeyHandled) {
			isKeyHandled = super.onKeyDown(keyCode, event);
		}
		return isKeyHandled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.iv_hongbao_introduction_cancel:

			if (isFrontCover == 0) {
				Intent intent = new Intent();
				intent.setClass(this, MainFragmentActivity.class);
				startActivity(intent);
			}
			finish();
			break;

		case R.id.tv_hongbao_introduction_share: // 接力红包分享

			shareHelper.shareToQzone(activity, handler, "HongbaoIntroductionAcitivity");

			break;

		case R.id.ll_gift_invit_qq:

			// Each share or invite branch first logs a click with its own operation code through
			// TopicDao, then acts.
			new TopicDao().logOperation("340", OpType.onClick);
			shareHelper.shareToQq(this, "HongbaoIntroductionAcitivity");
			break;
		case R.id.ll_gift_invit_zone:

			new TopicDao().logOperation("341", OpType.onClick);
			shareHelper.shareToQzone(this, null , "HongbaoIntroductionAcitivity");
			break;
		case R.id.ll_gift_invit_code:

			new TopicDao().logOperation("182", OpType.onClick);
			Intent intent = new Intent();
			intent.setClass(this, PromoteShareActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_hongbao_introduction_code: // 邀请码

			String code = codeText.getText().toString();
			// Copies only when the label is non-empty, and trims the text before putting it on the
			// clipboard.
			if (code != null && !code.equals("")) {
				showLongToast("复制成功，请将它发给你邀请的人");
				ClipboardManager cmb = (ClipboardManager) getSystemService(
						CLIPBOARD_SERVICE);
				cmb.setText(code.trim());
			}
			break;

		case R.id.tv_hongbao_recommended_tomy: // 推荐记录

			Intent intentRecord = new Intent();
			intentRecord.setClass(this, Promote_record.class);
			startActivity(intentRecord);
			break;

		case R.id.tv_hongbao_introduction_confirm: // 兑换

			Intent intentExchange = new Intent();
			intentExchange.setClass(activityContext, HongbaoExchangeStatusActivity.class);
			// Passes the amount computed in initData, which the status screen compares against 20.
			intentExchange.putExtra("moneyFloat", moneyAmount);

			startActivity(intentExchange);

			break;

		default:
			break;
		}
	}
}
