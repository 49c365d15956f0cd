/*
 * Shows the interview progress of one referral application and lets the recommender chat with the
 * applicant, view the route to the company, or accept or refuse the referral. onCreate inflates
 * the layout, binds every widget in initView, then initData starts location updates, reads the
 * cached InterViewEntity and, if there is one, renders it through statusTrans. statusTrans fills
 * the applicant and company fields and then draws a three-step timeline whose icons and texts
 * depend on the entity's status code. Button taps go through onClick, and the confirm dialogs'
 * listeners lead to updateStatus, which maps the current status and the user's choice to a new
 * status code and sends it to the server.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

public class RecomProgressActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Widget references are bound once in initView and then written by statusTrans and read by
	 * onClick; they are null until initView runs.
	 */
	private Button backButton;
	private TextView titleView;
	private TextView userName;
	private TextView userSex;
	private TextView userAge;
	private TextView idCard;
	private TextView phone;
	private TextView address;
	private TextView distance;
	private RoundImageView avatar;
	private TextView recomName;
	private TextView recomJob;
	private TextView checkButton;
	private LinearLayout gpsLayout;
	private TextView companyAddress;
	private TextView companyGps;
	ImageView pushMessStatusImage;
	private View pushRecomStatusView;
	View pushInterviewStatusView;
	ImageView pushRecomStatusImage;
	ImageView pushInterviewStatusImage;
	TextView pushMessTime;
	TextView pushMessStatus;
	TextView pushMessage;
	TextView pushRecomTime;
	TextView pushRecomStatus;
	TextView pushRecom;
	TextView pushInterviewTime;
	TextView pushInterviewStatus;
	TextView pushInterview;
	TextView canNotRecom;
	TextView sureRecom;
	ImageView statusImage;
	LinearLayout recomLayout;
	TextView bottomNotify;
	/**
	 * Points at this activity; set in onCreate before initView and initData, because initData
	 * builds the ConfirmDialog with it.
	 */
	private Context context;
	/**
	 * The application being shown, taken from the cache in initData; stays null if nothing was
	 * cached, which is why onClick and updateStatus check it.
	 */
	InterViewEntity interViewEntity;
	private LocationHelper presenter;
	/**
	 * Set to true only when the status is 1, where the single remaining button means "referral
	 * failed"; it never goes back to false.
	 */
	boolean recomFailed = false;
	/**
	 * Start point handed to the route screen as "sn"; Java leaves it null until some code assigns
	 * it, and it is passed as is.
	 */
	String gpsStart;
	ConfirmDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since every findViewById call searches this
		// content view.
		setContentView(R.layout.dgq_recom_progress);
		context = RecomProgressActivity.this;
		// initView has to run before initData, because initData attaches listeners to the widgets
		// and statusTrans writes to them.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		userName = (TextView) findViewById(R.id.tv_recom_pro_job_user_name);
		userSex = (TextView) findViewById(R.id.tv_recom_pro_job_user_sex);
		userAge = (TextView) findViewById(R.id.tv_recom_pro_job_user_age);
		idCard = (TextView) findViewById(R.id.tv_recom_pro_job_user_card);
		phone = (TextView) findViewById(R.id.tv_recom_pro_job_user_phone);
		address = (TextView) findViewById(R.id.tv_recom_pro_job_adress);
		distance = (TextView) findViewById(R.id.tv_recom_pro_job_distance);
		avatar = (RoundImageView) findViewById(R.id.dgq_appl_item_recom_avater);
		recomName = (TextView) findViewById(R.id.tv_appl_item_recom_name);
		recomJob = (TextView) findViewById(R.id.tv_appl_item_recom_job);
		checkButton = (TextView) findViewById(R.id.tv_appl_item_check);
		gpsLayout = (LinearLayout) findViewById(R.id.ll_recom_pro_gps);
		companyAddress = (TextView) findViewById(R.id.tv_recom_pro_company_adress);
		companyGps = (TextView) findViewById(R.id.tv_recom_pro_company_gps);
		pushMessStatusImage = (ImageView) findViewById(R.id.iv_recom_pro_push_mess_status);
		pushRecomStatusView = (View) findViewById(R.id.v_recom_pro_push_recom_status);
		pushInterviewStatusView = (View) findViewById(R.id.v_recom_pro_push_interview_status);
		pushRecomStatusImage = (ImageView) findViewById(R.id.iv_recom_pro_push_recom_status);
		pushInterviewStatusImage = (ImageView) findViewById(R.id.iv_recom_pro_push_interview_status);
		pushMessTime = (TextView) findViewById(R.id.tv_recom_pro_push_mess_time);
		pushMessStatus = (TextView) findViewById(R.id.tv_recom_pro_push_mess_status);
		pushMessage = (TextView) findViewById(R.id.tv_recom_pro_push_message);
		pushRecomTime = (TextView) findViewById(R.id.tv_recom_pro_push_recom_time);
		pushRecomStatus = (TextView) findViewById(R.id.tv_recom_pro_push_recom_status);
		pushRecom = (TextView) findViewById(R.id.tv_recom_pro_push_recom);
		pushInterviewTime = (TextView) findViewById(R.id.tv_recom_pro_push_interview_time);
		pushInterviewStatus = (TextView) findViewById(R.id.tv_recom_pro_push_interview_status);
		pushInterview = (TextView) findViewById(R.id.tv_recom_pro_push_interview);
		canNotRecom = (TextView) findViewById(R.id.tv_recom_pro_can_not_recom);
		sureRecom = (TextView) findViewById(R.id.tv_recom_pro_sure_recom);
		statusImage = (ImageView) findViewById(R.id.iv_recom_pro_status);
		recomLayout = (LinearLayout) findViewById(R.id.ll_recom_pro);
		bottomNotify = (TextView) findViewById(R.id.tv_recom_pro_buttom_notify);
		titleView.setText("面试进度");

	}

	@Override
	protected final void initData() {
		// Location updates start before the entity is read, and their results go to the listener
		// built around this activity.
		presenter = new LocationHelper(new RecomProgressInfoListener(RecomProgressActivity.this));
		presenter.start();
		confirmDialog = new ConfirmDialog(context);
		// The cache key "interViewEntity" must match the one the opening screen used to store the
		// object. If it finds nothing, the screen keeps its layout defaults and the buttons still
		// get listeners.
		Object recomObject = CacheStore.get("interViewEntity", true);
		if (recomObject != null) {
			this.interViewEntity = (InterViewEntity) recomObject;
			// statusTrans reads the status from the field, so the field must be assigned first, as
			// it is on the line above.
			statusTrans(interViewEntity);
		}
		backButton.setOnClickListener(this);
		canNotRecom.setOnClickListener(this);
		sureRecom.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		companyGps.setOnClickListener(this);
	}

	/**
	 * Fills the applicant section only when jobInfo is present, and the name, sex and avatar only
	 * when jobInfo.users is present too. The company address and distance need both jobPosition
	 * and companyInfo. After that it draws the timeline: each step shows an icon, a time and a
	 * label, and one chain of if-else branches picks the layout by status. A status outside -5..1
	 * leaves the timeline as the layout defines it.
	 */
	private void statusTrans(InterViewEntity entity) {
		// Hidden first, so the hometown text set below never shows.
		recomJob.setVisibility(View.GONE);
		if (entity.jobInfo != null) {
			if (entity.jobInfo.users != null) {
				userName.setText("姓名：" + entity.jobInfo.realname);
				// Any sex value other than 1, including 0 or an unset value, is shown as female.
				if (entity.jobInfo.users.sex == 1) {
					userSex.setText("性别：男");
				} else {
					userSex.setText("性别：女");
				}
				try {
					ImageLoader.getInstance().displayImage(
							entity.jobInfo.users.fullAvatar, avatar,
							ImageLoaderConfig.getSizedParams(entity.jobInfo.users.sex).getBitmapParams(),
							ImageLoaderConfig.getSizedParams(entity.jobInfo.users.sex).getPhotoParams());
				} catch (Exception | OutOfMemoryError e) {
					// avatar load errors are ignored
				}
				recomName.setText(entity.jobInfo.realname);
				recomJob.setText(entity.jobInfo.users.hometown);
			}
		}
		if (entity.jobInfo != null) {
			userAge.setText("年龄：" + entity.jobInfo.age);
			idCard.setText("身份证：" + entity.jobInfo.idcard);
			phone.setText("手机：" + entity.jobInfo.mobile);
			address.setText(entity.jobInfo.address);
		}
		if (entity.jobPosition != null) {
			if (entity.jobPosition.companyInfo != null) {
				companyAddress.setText(entity.jobPosition.companyInfo.address);
				distance.setText(entity.jobPosition.distance);
			}
		}
		// The check button is always relabelled as a chat button with the blue attention
		// background, whatever the status.
		checkButton.setText("沟通");
		checkButton.setTextColor(Color.parseColor("#399cff"));
		checkButton.setBackgroundResource(R.drawable.dgq_bg_btn_attention);

		// The larger 15dp icon marks the step the process is at, and the 8dp dots mark the other
		// steps. For -1, the first step is current, the second is a grey dot with an estimated
		// time, and the interview step is INVISIBLE, so it still keeps its space in the row. The
		// offsets 0, 1 and 2 passed to formatMonthDayTime go with the three timeline steps, and
		// all three are based on entity.createAt.
		if (interViewEntity.status == -1) {// 待选择是否内荐
			setSquareSize(pushMessStatusImage, DeviceInfo.dipToPx(15.0f));
			pushMessStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_recom_pro_success));
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 0));
			pushMessStatus.setVisibility(View.GONE);
			pushMessage.setText("求职者已提交入职资料");
			pushRecomStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_gry_shape));
			pushRecomTime.setText("预计"
					+ DateFormatUtil.formatMonthDayTime(entity.createAt, 1));
			pushRecomStatus.setVisibility(View.GONE);
			pushRecom.setText("请选择是否内荐");
			pushInterviewStatusImage.setVisibility(View.INVISIBLE);
			pushInterviewTime.setVisibility(View.INVISIBLE);
			pushInterviewStatus.setVisibility(View.INVISIBLE);
			pushInterview.setVisibility(View.INVISIBLE);
			pushInterviewStatusView.setVisibility(View.INVISIBLE);
		} else if (interViewEntity.status == 1) {// 已同意内荐，等待面试
			setSquareSize(pushMessStatusImage, DeviceInfo.dipToPx(8.0f));
			pushMessStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_orage_shape));
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 0));
			pushMessStatus.setVisibility(View.GONE);
			pushMessage.setText("求职者已提交入职资料");
			setSquareSize(pushRecomStatusImage, DeviceInfo.dipToPx(15.0f));
			pushRecomStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_recom_pro_success));
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 1));
			pushRecomStatus.setText("已同意");
			pushRecom.setText("内荐");
			setSquareSize(pushInterviewStatusImage, DeviceInfo.dipToPx(8.0f));
			pushInterviewStatusImage.setImageDrawable(getResources()
					.getDrawable(R.drawable.dgq_oval_job_gry_shape));
			pushInterviewTime.setText("预计"
					+ DateFormatUtil.formatMonthDayTime(entity.createAt, 2));
			pushInterviewStatus.setVisibility(View.GONE);
			pushInterview.setText("等待求职者面试");
			sureRecom.setVisibility(View.GONE);
			canNotRecom.setText("内荐失败（公司拒绝）");
			recomFailed = true;
			bottomNotify.setText("求职者未面试或不符合公司要求，请确认内荐失败");
		} else if (interViewEntity.status == 0) {// 已确认完成
			setSquareSize(pushMessStatusImage, DeviceInfo.dipToPx(8.0f));
			pushMessStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_orage_shape));
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 0));
			pushMessStatus.setVisibility(View.GONE);
			pushMessage.setText("求职者已提交入职资料");
			setSquareSize(pushRecomStatusImage, DeviceInfo.dipToPx(8.0f));
			pushRecomStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_orage_shape));
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 1));
			pushRecomStatus.setText("已同意");
			pushRecom.setText("内荐");
			setSquareSize(pushInterviewStatusImage, DeviceInfo.dipToPx(15.0f));
			pushInterviewStatusImage.setImageDrawable(getResources()
					.getDrawable(R.drawable.dgq_recom_pro_success));
			pushInterviewTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 2));
			pushInterviewStatus.setVisibility(View.GONE);
			pushInterview.setText("求职者已确认完成");
			recomLayout.setVisibility(View.GONE);
			bottomNotify.setVisibility(View.GONE);
			bottomNotify.setText("求职者未面试或不符合公司要求，请确认内荐失败");

		} else if (interViewEntity.status == -3) {// 求职者已取消内荐
			setSquareSize(pushMessStatusImage, DeviceInfo.dipToPx(8.0f));
			pushMessStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_orage_shape));
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 0));
			pushMessStatus.setVisibility(View.GONE);
			pushMessage.setText("求职者已提交入职资料");
			setSquareSize(pushRecomStatusImage, DeviceInfo.dipToPx(15.0f));
			pushRecomStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_recom_pro_success));
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 1));
			pushRecomStatus.setText("已同意");
			pushRecom.setText("内荐");
			pushInterviewTime.setVisibility(View.VISIBLE);
			pushInterviewStatus.setVisibility(View.VISIBLE);
			pushInterview.setVisibility(View.VISIBLE);
			pushInterviewStatusView.setVisibility(View.VISIBLE);
			pushInterviewStatusImage.setImageDrawable(getResources()
					.getDrawable(R.drawable.dgq_oval_job_gry_shape));
			pushInterviewTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 2));
			pushInterviewStatus.setText("求职者已取消内荐");
			pushInterview.setVisibility(View.GONE);
			statusImage.setVisibility(View.VISIBLE);
			recomLayout.setVisibility(View.GONE);
			bottomNotify.setVisibility(View.GONE);
		} else if (interViewEntity.status == -2) {// 求职者取消推荐
			setSquareSize(pushMessStatusImage, DeviceInfo.dipToPx(8.0f));
			pushMessStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_orage_shape));
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 0));
			pushMessStatus.setVisibility(View.GONE);
			pushMessage.setText("求职者已提交入职资料");
			setSquareSize(pushRecomStatusImage, DeviceInfo.dipToPx(15.0f));
			pushRecomStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_recom_pro_success));
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 1));
			pushRecomStatus.setText("求职者已取消内荐");
			pushRecom.setVisibility(View.GONE);
			pushInterviewTime.setVisibility(View.INVISIBLE);
			pushInterviewStatus.setVisibility(View.INVISIBLE);
			pushInterview.setVisibility(View.INVISIBLE);
			pushInterviewStatusView.setVisibility(View.INVISIBLE);
			statusImage.setVisibility(View.VISIBLE);
			recomLayout.setVisibility(View.GONE);
			bottomNotify.setText("求职者未面试或不符合公司要求，请确认内荐失败");
			bottomNotify.setVisibility(View.GONE);
		} else if (interViewEntity.status == -4) {// 已拒绝推荐
			setSquareSize(pushMessStatusImage, DeviceInfo.dipToPx(8.0f));
			pushMessStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_orage_shape));
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 0));
			pushMessStatus.setVisibility(View.GONE);
			pushMessage.setText("求职者已提交入职资料");
			setSquareSize(pushRecomStatusImage, DeviceInfo.dipToPx(15.0f));
			pushRecomStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_recom_pro_success));
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 1));
			pushRecomStatus.setText("已拒绝内荐");
			pushRecom.setVisibility(View.GONE);
			pushInterviewTime.setVisibility(View.INVISIBLE);
			pushInterviewStatus.setVisibility(View.INVISIBLE);
			pushInterview.setVisibility(View.INVISIBLE);
			pushInterviewStatusView.setVisibility(View.INVISIBLE);
			statusImage.setVisibility(View.VISIBLE);
			recomLayout.setVisibility(View.GONE);
			bottomNotify.setVisibility(View.GONE);
		} else if (interViewEntity.status == -5) {// 面试失败
			setSquareSize(pushMessStatusImage, DeviceInfo.dipToPx(8.0f));
			pushMessStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_oval_job_orage_shape));
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 0));
			pushMessStatus.setVisibility(View.GONE);
			pushMessage.setText("求职者已提交入职资料");
			setSquareSize(pushRecomStatusImage, DeviceInfo.dipToPx(8.0f));
			pushRecomStatusImage.setImageDrawable(getResources().getDrawable(
					R.drawable.dgq_recom_pro_success));
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 1));
			pushRecomStatus.setText("已同意");
			pushRecom.setText("内荐");
			pushInterviewTime.setVisibility(View.VISIBLE);
			pushInterviewStatus.setVisibility(View.VISIBLE);
			pushInterview.setVisibility(View.VISIBLE);
			pushInterviewStatusView.setVisibility(View.VISIBLE);
			pushInterviewStatusImage.setImageDrawable(getResources()
					.getDrawable(R.drawable.dgq_oval_job_gry_shape));
			pushInterviewTime.setText(DateFormatUtil.formatMonthDayTime(
					entity.createAt, 2));
			pushInterviewStatus.setText("求职者面试失败");
			pushInterview.setVisibility(View.GONE);
			statusImage.setVisibility(View.VISIBLE);
			recomLayout.setVisibility(View.GONE);
			bottomNotify.setVisibility(View.GONE);
		}
	}

	/**
	 * Resizes the view in place through its existing layout params, with the size in pixels as
	 * returned by DeviceInfo.dipToPx. The view must already have params, which views inflated by
	 * setContentView do; otherwise getLayoutParams returns null and the call fails.
	 */
	static void setSquareSize(View view, int size) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = size;
		params.width = size;
		view.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		// A new Intent is built on every click, but only the chat and route cases fill it in and
		// start it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_appl_item_check:// 沟通
			// Without an entity or its jobInfo there is no one to chat with, so the tap does
			// nothing.
			if (interViewEntity == null || interViewEntity.jobInfo == null) {
				break;
			}
			// Comparing the applicant's uid with the session uid keeps the user from opening a
			// chat with themselves; in that case a toast is shown instead.
			if (interViewEntity.jobInfo.users.uid != BaseApp.userSession.uid) {
				statisticsHelper.logOperation("314", OpType.onClick);
				intent.setClass(context, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId",
						interViewEntity.jobInfo.users.uid + "");
				intent.putExtra("avatar",
						interViewEntity.jobInfo.users.fullAvatar);
				intent.putExtra("author", interViewEntity.jobInfo.realname);
				intent.putExtra("adress", interViewEntity.jobPosition.city);// 跳转到聊天
				intent.putExtra("from", "job_recom");
				intent.putExtra("position_id", interViewEntity.jobPosition.id);
				startActivity(intent);
			} else {
				showLongToast("不能与自己聊天");
			}

			break;
		case R.id.tv_recom_pro_can_not_recom:// 不推荐
			// Shows the confirm dialog; the actual status change happens only if the dialog's
			// listener acts on it.
			confirmDialog.show("确定不推荐此用户？",
					new RecomProgressCancelDialogListener(RecomProgressActivity.this));
			break;
		case R.id.tv_recom_pro_sure_recom:// 确认推荐
			// The click is logged before the dialog opens, so it is counted even if the user then
			// cancels.
			statisticsHelper.logOperation("313", OpType.onClick);
			confirmDialog
					.show("请仔细查看求职者资料是否符合公司内荐要求哦，距离太远面试概率也是极低的哦~",
							new RecomProgressConfirmDialogListener(RecomProgressActivity.this));
			break;
		case R.id.tv_recom_pro_company_gps:// 点击路线查看公司的位置
			// Only the entity is checked here; the route screen gets the company's lat and lng as
			// the destination and the company address as the end name.
			if (interViewEntity == null) {
				break;
			}
			intent.setClass(context, BaiduGpsWebview.class);
			intent.putExtra("lat", interViewEntity.jobPosition.companyInfo.lat);
			intent.putExtra("lng", interViewEntity.jobPosition.companyInfo.lng);
			intent.putExtra("sn", gpsStart);
			intent.putExtra("en", interViewEntity.jobPosition.companyInfo.address);
			intent.putExtra("webView_title", "线路");
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * Picks the new status code from the current one and the argument. If the entity's status is
	 * 1, it sends -5 whatever the argument is. Otherwise an argument of -1 sends -4 and any other
	 * value sends 1: for example, updateStatus(-1) on an entity in status -1 sends -4, and
	 * updateStatus(0) sends 1. It returns before sending anything when no entity was cached, and
	 * the callback handles the reply.
	 */
	protected final void updateStatus(int status) {
		ApiRequest request = null;
		if (interViewEntity == null) {
			return;
		}
		if (interViewEntity.status == 1) {
			request = ApiClient.updateRecommenderApply(interViewEntity.id, -5);
		} else {
			if (status == -1) {
				request = ApiClient.updateRecommenderApply(interViewEntity.id,
						-4);
			} else {
				request = ApiClient.updateRecommenderApply(interViewEntity.id,
						1);
			}
		}
		HttpHelper.send(request, new RecomProgressStatusCallback(RecomProgressActivity.this));
	}
}
