/*
 * Shows the recommender centre screen. Each time the screen comes to the front, onResume asks the
 * server whether the signed-in user is a recommender and passes the reply to
 * WantToRecomRequestCallback. showRecommStatus turns such a reply into the visible state: either
 * the apply button, or the recommender panel styled by status -1, 1 or 0. The parsed status is
 * kept in recommStatus, and onClick reads it to decide whether each panel button opens its screen
 * or only shows a waiting toast.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.RecommenderStatusEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * 内推人中心
 */
public class WantToRecomActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds the activity itself and is used as the Context for every Intent built in onClick.
	 */
	private Context context;
	private TextView titleText, backText;
	private Button backButton, applyButton, interviewButton, pushJobButton, setupButton, checkButton;
	private LinearLayout applySuccessLayout, applyNotifyLayout;
	private ImageView setupIcon;
	/**
	 * Shared between showRecommStatus, which replaces it with the parsed reply, and onClick, which
	 * branches on its status field; it can become null when parsing returns null.
	 */
	private RecommenderStatusEntity recommStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById call there depends on
		// it.
		setContentView(R.layout.dgq_want_to_recom);
		context = this;
		initView ();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		titleText = (TextView) findViewById(R.id.tv_want_recom_title);
		applyButton = (Button) findViewById(R.id.btn_want_recom_appl);
		applySuccessLayout = (LinearLayout) findViewById(R.id.ll_want_recom_appl_sucesse);
		interviewButton = (Button) findViewById(R.id.btn_want_recom_interview);
		applyNotifyLayout = (LinearLayout) findViewById(R.id.ll_want_recom_appl_notify);
		pushJobButton = (Button) findViewById(R.id.btn_want_recom_push_job);
		setupButton = (Button) findViewById(R.id.btn_want_recom_setup);
		checkButton = (Button) findViewById(R.id.btn_want_recom_check);
		setupIcon = (ImageView) findViewById(R.id.iv_want_recom_setup);
		backText.setText("我是内荐人");
	}

	@Override
	protected final void  initData() {
		// A blank entity is set so that the null checks in onClick pass before any server reply
		// arrives; which branch then runs depends on the entity's default status.
		recommStatus = new RecommenderStatusEntity();
		backButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		interviewButton.setOnClickListener(this);
		pushJobButton.setOnClickListener(this);
		setupButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		BaseApp.getInstance();
		// The request is sent on every resume rather than once in onCreate, so the panel is
		// refreshed after coming back from the apply or check screens.
		HttpHelper.send(ApiClient.isRecommender(BaseApp.userSession.uid), new WantToRecomRequestCallback(this));
		super.onResume();
	}
	
	protected final void showRecommStatus(Object data) {
		// A resultCount of 0 or less falls to the outer else and shows only the title and apply
		// button.
		if(JsonUtil.optInt(data, "resultCount") > 0) {
			titleText.setVisibility(View.GONE);
			applyButton.setVisibility(View.GONE);
			applySuccessLayout.setVisibility(View.VISIBLE);
			recommStatus = JsonUtil.parseObject(data, RecommenderStatusEntity.class);
			if(recommStatus != null) {
				// Status -1 greys out all three action buttons, shows the notice and hides the
				// check entry.
				if(recommStatus.status == -1) {
					applyNotifyLayout.setVisibility(View.VISIBLE);
					interviewButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					pushJobButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					setupButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					setupIcon.setVisibility(View.GONE);
					checkButton.setVisibility(View.GONE);
				}else if(recommStatus.status == 1) {
					applyNotifyLayout.setVisibility(View.VISIBLE);
					setupButton.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					setupIcon.setVisibility(View.VISIBLE);
					checkButton.setVisibility(View.VISIBLE);
				}else if(recommStatus.status == 0) {
					ChatPrefs.put("company_id", recommStatus.companyId);
					interviewButton.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					pushJobButton.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					setupButton.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					applyNotifyLayout.setVisibility(View.GONE);
				}
			}else {
				titleText.setVisibility(View.VISIBLE);
				applyButton.setVisibility(View.VISIBLE);
				applySuccessLayout.setVisibility(View.GONE);
			}
		}else {
			titleText.setVisibility(View.VISIBLE);
			applyButton.setVisibility(View.VISIBLE);
			applySuccessLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v){
		// One Intent is built per click, and each case sets its own target class and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_want_recom_appl:
			// Logs the click under an operation code before opening the application form with from
			// set to "empty".
			statisticsHelper.logOperation("305", OpType.onClick);
			intent.setClass(context, ApplRecomOneActivity.class);
			intent.putExtra("from", "empty");
			startActivity(intent);
			break;
		case R.id.btn_want_recom_interview:
			// Only status 0 opens the screen; -1 and 1 both show the waiting toast, and a null
			// status does nothing.
			if(recommStatus != null) {
				if(recommStatus.status == -1) {
					showShortToast("你的认证还在进行中，请耐心等待");
				}else if(recommStatus.status == 0) {
					statisticsHelper.logOperation("306", OpType.onClick);
					intent.setClass(context, InterviewManageActivity.class);
					intent.putExtra("uid", this.recommStatus.uid);
					intent.putExtra("rid", recommStatus.id);
					startActivity(intent);
				}else if(recommStatus.status == 1) {
					showShortToast("你的认证还在进行中，请耐心等待");
				}
			}
			break;
		case R.id.btn_want_recom_push_job:
			if(recommStatus != null) {
				if(recommStatus.status == -1) {
					showShortToast("你的认证还在进行中，请耐心等待");
				}else if(recommStatus.status == 0) {
					statisticsHelper.logOperation("307", OpType.onClick);
					intent.setClass(context, JobManageActivity.class);
					// The company name comes from the nested companyInfo object and is sent
					// together with the department and the recommender id.
					intent.putExtra("company", recommStatus.companyInfo.companyFull);
					intent.putExtra("department", recommStatus.department);
					intent.putExtra("recom_id", recommStatus.id);
					startActivity(intent);
				}else if(recommStatus.status == 1) {
					showShortToast("你的认证还在进行中，请耐心等待");
				}
			}
			break;
		case R.id.btn_want_recom_setup:
			if(recommStatus != null) {
				if(recommStatus.status == -1) {
					showShortToast("你的认证还在进行中，请耐心等待");
				}else if(recommStatus.status == 0) {
					statisticsHelper.logOperation("308", OpType.onClick);
					// The whole status object goes into the app-wide cache under "recommedInfo"
					// instead of being sent as an Intent extra.
					BaseApp.getInstance().putCacheObject("recommedInfo", this.recommStatus);
					intent.setClass(context, RecomMessageActivity.class);
					startActivity(intent);
				}else if(recommStatus.status == 1) {
					// With status 1, pressing setup only reveals the check button.
					checkButton.setVisibility(View.VISIBLE);
				}
			}
			
			break;
		case R.id.btn_want_recom_check: //查看认证信息
			// This button is not gated by status. The two launches of ApplRecomOneActivity differ
			// only in the "from" extra and in this object cached under "status".
			BaseApp.getInstance().putCacheObject("status", this.recommStatus);
			intent.setClass(context, ApplRecomOneActivity.class);
			intent.putExtra("from", "check");
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}
}
