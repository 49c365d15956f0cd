/*
 * Shows the progress of one job-recommendation application as a three-step timeline (materials
 * submitted, recommender's decision, interview), with the job and recommender card above it.
 * onCreate binds the views in initView, and then initData starts a LocationHelper and registers
 * this activity as the click listener for six views. Each onResume calls updateUI, which takes the
 * entry cached under "applItem", stores it in interViewEntity and restyles the timeline for its
 * status code. onClick reads that same field and recomAgreed, so the buttons act only after a
 * resume has found a cached entry. The clicks open the cancel screen, the company page, a chat or
 * a route map, or send the status update.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * 内荐进度
 */
public class ApplRecomProgressActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Whole card; a click on it opens the company page for the job.
	 */
	private RelativeLayout itemLayout;
	/**
	 * Set to this in onCreate and used as the context for the intents built in onClick.
	 */
	private Context activityContext;
	private Button backButton; 
	private TextView titleText, jobText, salaryText, recomTermText,
	recomSalaryText, recomNameText, recomJobText, checkText;
	private RoundImageView avatarView;
	private ImageView recomTermIcon;
	private RelativeLayout checkProgressLayout;
	private LinearLayout gpsLayout;
	private TextView companyAddressText, companyGpsText;
	ImageView pushMessIcon;
	private View pushRecomView, pushInterviewView;
	ImageView pushRecomIcon, pushInterviewIcon;
	TextView pushMessTime, pushMessStatus, pushMessage, pushRecomTime, pushRecomStatus;
	TextView recomText, interviewTimeText, interviewStatusText, interviewText;
	LinearLayout applLayout;
	private ImageView statusImage;
	private TextView cancelText, successText;
	/**
	 * Created and started in initData with a listener that is given this activity.
	 */
	private LocationHelper locationHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById only finds views of the
		// inflated content. initData runs after initView because it attaches listeners to the
		// views found there.
		setContentView(R.layout.dgq_appl_recom_progress);
		activityContext = this;
		initView();
		initData();
	}

	/*
	 * 初始化界面控件
	 */
	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		itemLayout = (RelativeLayout) findViewById(R.id.rl_appl_item_all);
		// 岗位
		jobText = (TextView) findViewById(R.id.tv_appl_item_job);
		// 工资
		salaryText = (TextView) findViewById(R.id.tv_appl_item_salary);
		// 招聘条件
		recomTermText = (TextView) findViewById(R.id.tv_appl_item_recom_term);
		// 内推服务费
		recomSalaryText = (TextView) findViewById(R.id.tv_appl_item_recom_salary);
		// 头像
		avatarView = (RoundImageView) findViewById(R.id.dgq_appl_item_recom_avater);
		// 内推人名字
		recomNameText = (TextView) findViewById(R.id.tv_appl_item_recom_name);
		// 内推人身份
		recomJobText = (TextView) findViewById(R.id.tv_appl_item_recom_job);
		// 咨询内推人
		checkText = (TextView) findViewById(R.id.tv_appl_item_check);
		// 查看内推进度
		checkProgressLayout = (RelativeLayout) findViewById(R.id.ll_appl_item_check_progress);
		// 控制内推进度布局隐藏
		checkProgressLayout.setVisibility(View.GONE);
		// 招聘条件图标
		recomTermIcon = (ImageView) findViewById(R.id.iv_appl_item_recom_term);
		// gps
		gpsLayout = (LinearLayout) findViewById(R.id.ll_recom_pro_gps);
		// 公司地址
		companyAddressText = (TextView) findViewById(R.id.tv_recom_pro_company_adress);
		// 公司gps
		companyGpsText = (TextView) findViewById(R.id.tv_recom_pro_company_gps);
		// 消息 绿色圆点
		pushMessIcon = (ImageView) findViewById(R.id.iv_recom_pro_push_mess_status);
		// 内推  绿色圆点
		pushRecomIcon = (ImageView) findViewById(R.id.iv_recom_pro_push_recom_status);
		// 同意消息 绿色view
		pushRecomView = findViewById(R.id.v_recom_pro_push_recom_status);
		// 面试消息 绿色view
		pushInterviewView = findViewById(R.id.v_recom_pro_push_interview_status);
		// 面试 绿色圆点
		pushInterviewIcon = (ImageView) findViewById(R.id.iv_recom_pro_push_interview_status);
		// 消息 时间
		pushMessTime = (TextView) findViewById(R.id.tv_recom_pro_push_mess_time);
		// 消息 状态
		pushMessStatus = (TextView) findViewById(R.id.tv_recom_pro_push_mess_status);
		// 消息 内容
		pushMessage = (TextView) findViewById(R.id.tv_recom_pro_push_message);
		// 内推 预算时间
		pushRecomTime = (TextView) findViewById(R.id.tv_recom_pro_push_recom_time);
		// 内推 状态
		pushRecomStatus = (TextView) findViewById(R.id.tv_recom_pro_push_recom_status);
		// 内推 内容
		recomText = (TextView) findViewById(R.id.tv_recom_pro_push_recom);
		// 面试 预计时间
		interviewTimeText = (TextView) findViewById(R.id.tv_recom_pro_push_interview_time);
		// 面试 状态
		interviewStatusText = (TextView) findViewById(R.id.tv_recom_pro_push_interview_status);
		// 面试 内容
		interviewText = (TextView) findViewById(R.id.tv_recom_pro_push_interview);
		// 内推失败 或者 面试失败 或者 面试完成 圆圈状态
		statusImage = (ImageView) findViewById(R.id.iv_recom_pro_status);
		// 取消入职 成功入职
		applLayout = (LinearLayout) findViewById(R.id.ll_recom_pro_appl);
		// 取消入职
		cancelText = (TextView) findViewById(R.id.tv_recom_pro_cancle);
		// 成功入职
		successText = (TextView) findViewById(R.id.tv_recom_pro_success);
		// 标题
		titleText.setText("内荐进度");
	}

	/*
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		// The helper starts as soon as the screen is set up, before onResume reads any cached
		// entry.
		locationHelper = new LocationHelper(new ApplRecomFieldListener(this));
		locationHelper.start();
		/** 监听事件设置 */
		backButton.setOnClickListener(this);;
		checkText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		successText.setOnClickListener(this);
		companyGpsText.setOnClickListener(this);
		itemLayout.setOnClickListener(this);
	}

	/** 数据 */
	InterViewEntity interViewEntity ;
	/**
	 * Sent as the "sn" start-point extra when the route screen opens; nothing in this class
	 * assigns it, so it holds whatever was set from outside, or null.
	 */
	String startAddress;

	/**
	 * 更新UI
	 */
	private void updateUI() {
		// The entry is read from the cache under "applItem" on every pass. When nothing is cached
		// the method returns at once, and every view keeps what the layout or an earlier pass gave
		// it.
		Object object = BaseApp.getInstance().takeCacheObject("applItem", true);
		// 异常判断
		if(object == null) return;
		// The cast expects the cache to hold an InterViewEntity under this key; the field is then
		// also read by every onClick case.
		interViewEntity = (InterViewEntity) object;
		
		// The job title reads "company | position" when company info exists and just the position
		// otherwise, so company "A" with position "B" shows "A | B". The fee shows as free only
		// for the exact string "0"; a fee of "200" becomes 内荐费200元.
		if(interViewEntity.jobPosition != null) {
			// 岗位
			jobText.setText((interViewEntity.jobPosition.companyInfo != null ? interViewEntity.jobPosition.companyInfo.company + " | " : "") + interViewEntity.jobPosition.position);
			// 工资
			salaryText.setText("￥" + interViewEntity.jobPosition.salary);
			// 招聘条件
			recomTermText.setText(interViewEntity.jobPosition.sexControl);
			// Only the exact text "男女不限" gets the no-requirement icon; any other condition text
			// gets the requirement icon.
			if(interViewEntity.jobPosition.sexControl.equals("男女不限")) {
				recomTermIcon.setBackgroundResource(R.drawable.jjb_job_sex_no); 
			}else {
				recomTermIcon.setBackgroundResource(R.drawable.dgq_recom_sex_req);
			}
			// 内推服务费
			if(interViewEntity.jobPosition.recommendFee.equals("0"))
				recomSalaryText.setText("免费");
			else
				recomSalaryText.setText("内荐费" + interViewEntity.jobPosition.recommendFee + "元");
			// 公司地址
			if(interViewEntity.jobPosition.companyInfo != null)
				companyAddressText.setText(interViewEntity.jobPosition.companyInfo.address);
		}
		// The recommender card is filled only when job info, its user and recommender info are all
		// present. The avatar display options are chosen by the sex of jobInfo.users, not by the
		// recommender.
		if(interViewEntity.jobInfo != null && interViewEntity.jobInfo.users != null && interViewEntity.recommenderInfo != null){
			// 头像
			String realPicFull = interViewEntity.recommenderInfo.realPicFull;
			int sex = interViewEntity.jobInfo.users.sex;
			// OutOfMemoryError is caught together with exceptions, so a failed image decode leaves
			// the avatar unset instead of ending the activity.
			try {
				ImageLoader.getInstance().displayImage(realPicFull, avatarView,
						ImageLoaderConfig.forSex(sex).getDisplayOptions(), ImageLoaderConfig.forSex(sex).getLoadingListener());
			} catch (Exception | OutOfMemoryError e) {
				// 头像加载失败时忽略
			}
			// 内推人名字
			recomNameText.setText(interViewEntity.recommenderInfo.realname);
			// 内推人身份
			recomJobText.setText(interViewEntity.recommenderInfo.recommenderDesc);
		}
		// 咨询内推人
		checkText.setText("咨询");
		// The consult button is restyled on every pass that finds an entry, whatever its status.
		checkText.setTextColor(Color.parseColor("#399cff"));
		checkText.setBackgroundResource(R.drawable.dgq_bg_btn_attention);
		
		// 等待对方确定
		if(interViewEntity.status == -1) {
			// 消息 绿色圆点
			setViewSize(pushMessIcon, DensityUtil.dip2px(context, 15));
			// In branches -1, 1 and 0, the step reached last gets a 15dp dot with the success
			// drawable and the others get 8dp ovals; in the other branches every dot is an 8dp
			// oval. The second argument of formatMonthDayTime is 0, 1 and 2 for the submission,
			// recommender and interview steps in every branch. The branches cover each integer
			// from -5 to 1, so a status outside that range leaves the timeline as it was.
			pushMessIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_recom_pro_success));
			// 消息 时间
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 0));
			// 消息 状态
			pushMessStatus.setText("成功");
			// 消息 内容
			pushMessage.setText("提交入职资料");
			// 内推 绿色圆点
			setViewSize(pushRecomIcon, DensityUtil.dip2px(context, 8));
			// The recommender step is pending, so it gets a grey oval and an estimated time. The
			// interview views are made INVISIBLE, which keeps their space in the layout, unlike
			// GONE.
			pushRecomIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_gry_shape));
			// 内推 预算时间
			pushRecomTime.setText("预计" + DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 1));
			// 内推 状态
			pushRecomStatus.setVisibility(View.GONE);
			// 内推 内容
			recomText.setText("等待对方确定");
			// 面试 绿色圆点
			pushInterviewIcon.setVisibility(View.INVISIBLE);
			// 面试 时间
			interviewTimeText.setVisibility(View.INVISIBLE);
			// 面试  状态
			interviewStatusText.setVisibility(View.INVISIBLE);
			// 面试 内容
			interviewText.setVisibility(View.INVISIBLE);
			// 面试 绿色线条
			pushInterviewView.setVisibility(View.INVISIBLE);
			// 成功入职按钮是否显示
			successText.setVisibility(View.GONE);
			// 内荐人是否同意
			recomAgreed = false;
		}
		// 内荐人已同意，等待面试
		else if(interViewEntity.status == 1) {
			// 消息 绿色圆点
			setViewSize(pushMessIcon, DensityUtil.dip2px(context, 8));
			// Status 1 turns recomAgreed true, and that makes a later cancel click log event "330"
			// instead of "331". The interview step becomes visible with an estimated time.
			pushMessIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 消息 时间
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 0));
			// 消息 状态
			pushMessStatus.setText("成功");
			// 消息 内容
			pushMessage.setText("提交入职资料");
			// 内推 绿色圆点
			setViewSize(pushRecomIcon, DensityUtil.dip2px(context, 15));
			pushRecomIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_recom_pro_success));
			// 内推 预算时间
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 1));
			// 内推 状态
			pushRecomStatus.setVisibility(View.GONE);
			// 内推 内容
			recomText.setVisibility(View.VISIBLE);
			// This is the only branch that makes recomText VISIBLE; branches -2, -3, -4 and -5 set
			// it GONE.
			recomText.setText("内荐人已同意内荐");
			// 面试 绿色圆点
			pushInterviewIcon.setVisibility(View.VISIBLE);
			pushInterviewIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_gry_shape));
			// 面试 时间
			interviewTimeText.setVisibility(View.VISIBLE);
			interviewTimeText.setText("预计" + DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 2));
			// 面试  状态
			interviewStatusText.setVisibility(View.GONE);
			// 面试 内容
			interviewText.setVisibility(View.VISIBLE);
			interviewText.setText("等待面试");
			// 面试 绿色线条
			pushInterviewView.setVisibility(View.VISIBLE);
			// 成功入职按钮是否显示
			successText.setVisibility(View.VISIBLE);
			// 内荐人是否同意
			recomAgreed = true;
		}
		// 面试完成
		else if(interViewEntity.status == 0) {
			// 消息 绿色圆点
			setViewSize(pushMessIcon, DensityUtil.dip2px(context, 8));
			// For status 0, the interview step gets the success dot and the text "完成". applLayout
			// is hidden, so neither cancel nor success is offered. recomAgreed is not assigned
			// here and keeps its earlier value.
			pushMessIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 消息 时间
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 0));
			// 消息 状态
			pushMessStatus.setText("成功");
			// 消息 内容
			pushMessage.setText("提交入职资料");
			// 内推 绿色圆点
			setViewSize(pushRecomIcon, DensityUtil.dip2px(context, 8));
			pushRecomIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 内推 预算时间
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 1));
			// 内推 状态
			pushRecomStatus.setVisibility(View.GONE);
			// 内推 内容
			recomText.setText("内荐人已同意内荐");
			// 面试 绿色圆点
			pushInterviewIcon.setVisibility(View.VISIBLE);
			// 面试 时间
			interviewTimeText.setVisibility(View.VISIBLE);
			// 面试  状态
			interviewStatusText.setVisibility(View.VISIBLE);
			// 面试 内容
			interviewText.setVisibility(View.VISIBLE);
			setViewSize(pushInterviewIcon, DensityUtil.dip2px(context, 15));
			pushInterviewIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_recom_pro_success));
			interviewTimeText.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 2));
			// 面试  状态
			interviewStatusText.setText("完成");
			// 面试 内容
			interviewText.setText("面试");
			// 取消入职 成功入职
			applLayout.setVisibility(View.GONE);
		}
		// 已放弃内荐
		else if(interViewEntity.status == -2) {
			// 消息 绿色圆点
			setViewSize(pushMessIcon, DensityUtil.dip2px(context, 8));
			// For status -2, the recommender step shows "已放弃内荐" and the interview step is made
			// invisible. statusImage is shown, and no branch of this method hides it again.
			pushMessIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 消息 时间
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 0));
			// 消息 状态
			pushMessStatus.setText("成功");
			// 消息 内容
			pushMessage.setText("提交入职资料");
			// 内推 绿色圆点
			setViewSize(pushRecomIcon, DensityUtil.dip2px(context, 8));
			pushRecomIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 内推 预算时间
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 1));
			// 内推 状态
			pushRecomStatus.setText("已放弃内荐");
			// 内推 内容
			recomText.setVisibility(View.GONE);
			// 面试 绿色圆点
			pushInterviewIcon.setVisibility(View.INVISIBLE);
			// 面试  时间
			interviewTimeText.setVisibility(View.INVISIBLE);
			// 面试  状态
			interviewStatusText.setVisibility(View.INVISIBLE);
			// 面试 内容
			interviewText.setVisibility(View.INVISIBLE);
			// 面试 绿色线条
			pushInterviewView.setVisibility(View.INVISIBLE);
			// 面试  结果
			statusImage.setVisibility(View.VISIBLE);
			applLayout.setVisibility(View.GONE);
			// 成功入职按钮是否显示
			successText.setVisibility(View.GONE);
			// 内荐人是否同意
			recomAgreed = false;
		}
		// 内荐人同意后放弃内荐
		else if(interViewEntity.status == -3) {
			// 消息 绿色圆点
			setViewSize(pushMessIcon, DensityUtil.dip2px(context, 8));
			// For status -3, the interview step stays visible with an oval and the status "已放弃内荐",
			// while its content text is hidden.
			pushMessIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 消息 时间
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 0));
			// 消息 状态
			pushMessStatus.setText("成功");
			// 消息 内容
			pushMessage.setText("提交入职资料");
			// 内推 绿色圆点
			setViewSize(pushRecomIcon, DensityUtil.dip2px(context, 8));
			pushRecomIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 内推 预算时间
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 1));
			// 内推 状态
			pushRecomStatus.setText("内荐人已同意内荐");
			// 内推 内容
			recomText.setVisibility(View.GONE);
			// 面试 绿色圆点
			pushInterviewIcon.setVisibility(View.VISIBLE);
			// 面试  时间
			interviewTimeText.setVisibility(View.VISIBLE);
			// 面试  状态
			interviewStatusText.setVisibility(View.VISIBLE);
			// 面试 内容
			interviewText.setVisibility(View.GONE);
			// 面试 绿色线条
			pushInterviewView.setVisibility(View.VISIBLE);
			// 面试 绿色圆点
			pushInterviewIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 面试 时间
			interviewTimeText.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 2));
			// 面试 状态
			interviewStatusText.setText("已放弃内荐");
			// 面试  结果
			statusImage.setVisibility(View.VISIBLE);
			applLayout.setVisibility(View.GONE);
			// 成功入职按钮是否显示
			successText.setVisibility(View.GONE);
			// 内荐人是否同意
			recomAgreed = false;
		}
		// 内荐人已拒绝
		else if(interViewEntity.status == -4) {
			// 消息 绿色圆点
			setViewSize(pushMessIcon, DensityUtil.dip2px(context, 8));
			// For status -4, the recommender step shows the refusal and the interview dot and
			// texts are made invisible. pushInterviewView and recomAgreed keep whatever an earlier
			// pass gave them.
			pushMessIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 消息 时间
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 0));
			// 消息 状态
			pushMessStatus.setText("成功");
			// 消息 内容
			pushMessage.setText("提交入职资料");
			// 内推 绿色圆点
			setViewSize(pushRecomIcon, DensityUtil.dip2px(context, 8));
			pushRecomIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 内推 预算时间
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 1));
			// 内推 内容 与 状态
			recomText.setVisibility(View.GONE);
			pushRecomStatus.setText("内荐人已拒绝");
			// 面试 绿色圆点
			pushInterviewIcon.setVisibility(View.INVISIBLE);
			// 面试  时间
			interviewTimeText.setVisibility(View.INVISIBLE);
			// 面试  状态
			interviewStatusText.setVisibility(View.INVISIBLE);
			// 面试 内容
			interviewText.setVisibility(View.INVISIBLE);
			// 面试  结果
			statusImage.setVisibility(View.VISIBLE);
			applLayout.setVisibility(View.GONE);
		}
		// 内荐失败（公司拒绝）
		else if(interViewEntity.status == -5) {
			// 消息 绿色圆点
			setViewSize(pushMessIcon, DensityUtil.dip2px(context, 8));
			// For status -5, the interview step shows the company's rejection as its status text,
			// and the action buttons are hidden. recomAgreed is not assigned here either.
			pushMessIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 消息 时间
			pushMessTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 0));
			// 消息 状态
			pushMessStatus.setText("成功");
			// 消息 内容
			pushMessage.setText("提交入职资料");
			// 内推 绿色圆点
			setViewSize(pushRecomIcon, DensityUtil.dip2px(context, 8));
			pushRecomIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 内推 预算时间
			pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 1));
			// 内推 状态
			pushRecomStatus.setVisibility(View.GONE);
			// 内推 内容
			recomText.setText("内荐人已同意内荐");
			// 面试 绿色圆点
			pushInterviewIcon.setVisibility(View.VISIBLE);
			// 面试  时间
			interviewTimeText.setVisibility(View.VISIBLE);
			// 面试  状态
			interviewStatusText.setVisibility(View.VISIBLE);
			// 面试 内容
			interviewText.setVisibility(View.VISIBLE);
			// 面试 绿色圆点
			pushInterviewIcon.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
			// 面试 时间
			interviewTimeText.setText(DateFormatUtil.formatMonthDayTime(interViewEntity.createAt, 2));
			// 面试 状态
			interviewStatusText.setText("内荐失败（公司拒绝）");
			// 面试 内容
			interviewText.setVisibility(View.GONE);
			// 面试  结果
			statusImage.setVisibility(View.VISIBLE);
			applLayout.setVisibility(View.GONE);
			
		}
	}

	/**
	 * 设置圆点大小
	 * @param view
	 * @param size
	 */
	static void setViewSize(View view, int size) {
		// Changes the view's existing LayoutParams in place, so the view must already have params
		// from its parent in the inflated layout. setLayoutParams is called again so the new size
		// is laid out. Width and height both take the same pixel value; for example,
		// dip2px(context, 15) gives the 15dp dot size in pixels.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = size;
		layoutParams.width = size;
		view.setLayoutParams(layoutParams);
	}
	/** 内荐人是否已同意内荐 */
	private boolean recomAgreed = false;

	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// One intent is built per click; only the cases that start a screen fill it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back: // 返回
			finish();
			break;
		case R.id.tv_recom_pro_cancle:  // 取消入职
			if(interViewEntity == null) break;
			// Events "330" and "331" separate cancel clicks made after and before the recommender
			// agreed, as held in recomAgreed.
			if(recomAgreed) statisticsHelper.logEvent("330", OpType.onClick);
			else statisticsHelper.logEvent("331", OpType.onClick);
			intent.setClass(activityContext, CancleRecomProActivity.class);
			// The cancel screen receives the application id and the current status code.
			intent.putExtra("id", interViewEntity.id);
			// 状态
			intent.putExtra("status", interViewEntity.status);
			startActivity(intent);
			break;
		case R.id.tv_recom_pro_success:  // 成功入职
			if(interViewEntity == null) break;
			// 等待审核
			if(interViewEntity.status == -1) showLongToast("正在等待审核");
			// 内荐人已同意
			else if(interViewEntity.status == 1){  
				// Only status 1 sends the update request, and ApplRecomProgressResultCallback handles the reply.
				// Every status other than -1 and 1 is reported as a cancellation by the
				// recommender.
				HttpHelper.send(ApiClient.updateUserApply(interViewEntity.id, 0, "", ""), new ApplRecomProgressResultCallback(this));
			}
			// 其他状态
			else showLongToast("内荐人取消你的内荐");
			break;
		case R.id.rl_appl_item_all: // 整个条目
			// 异常判断
			if(interViewEntity == null || interViewEntity.jobPosition == null) {
				showLongToast("数据出错");
				// return and break both end the handler here, since nothing follows the switch.
				return;
			}
			statisticsHelper.logEvent("322", OpType.onClick);
			intent.setClass(activityContext, JobCompanyActivity.class);
			intent.putExtra("id", interViewEntity.jobPosition.companyInfo.id);
			intent.putExtra("position_id", interViewEntity.jobPosition.id); // 岗位id
			// The recommender id is added only when recommender info exists; type 2 and the
			// company and job fields are always sent.
			if(interViewEntity.recommenderInfo != null)
				intent.putExtra("recommender_id", interViewEntity.recommenderInfo.id);
			intent.putExtra("company", interViewEntity.jobPosition.companyInfo.company);
			intent.putExtra("salary", interViewEntity.jobPosition.salary); // 岗位工资
			intent.putExtra("companyImage", interViewEntity.jobPosition.companyInfo.companyImage); // 公司图片
			intent.putExtra("type", 2);
			activityContext.startActivity(intent);
			break;
		case R.id.tv_appl_item_check: // 咨询内推人
			// 异常判断
			if(interViewEntity == null || interViewEntity.recommenderInfo == null || interViewEntity.jobPosition == null) {
				showLongToast("数据出错");
				return;
			}
			statisticsHelper.logEvent("324", OpType.onClick);
			// The chat opens only when the recommender's uid differs from the logged-in user's;
			// the uid is sent as a string.
			if(!(interViewEntity.recommenderInfo.uid == BaseApp.userSession.uid)){
				intent.setClass(activityContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
		        intent.putExtra("userId", interViewEntity.recommenderInfo.uid + "");
		        intent.putExtra("avatar", interViewEntity.recommenderInfo.realPicFull);
		        intent.putExtra("author", interViewEntity.recommenderInfo.realname);
		        intent.putExtra("adress", interViewEntity.jobPosition.city);
		        intent.putExtra("position_id", interViewEntity.jobPosition.id);
		        intent.putExtra("desc", interViewEntity.recommenderInfo.recommenderDesc);
		        intent.putExtra("from", "job_appl");
		        intent.putExtra("shareToFriendType", "job");
				startActivity(intent);
			}else {
				showLongToast("不能与自己聊天");
			}
			break;
		case R.id.tv_recom_pro_company_gps:  // 公司定位
			if(interViewEntity == null || interViewEntity.jobPosition == null) break;
			// The route screen gets the company coordinates, startAddress as its start point and
			// the job address as its end point.
			intent.setClass(activityContext, BaiduGpsWebview.class);
			intent.putExtra("lat", interViewEntity.jobPosition.companyInfo.lat);
			intent.putExtra("lng", interViewEntity.jobPosition.companyInfo.lng);
			intent.putExtra("sn", startAddress);
			intent.putExtra("en", interViewEntity.jobPosition.address);
			intent.putExtra("webView_title", "线路");
			activityContext.startActivity(intent);
			break;
		}
	}

	/**
	 * updateUI runs on every resume, the first one after onCreate included, so the screen always
	 * reflects the entry the cache holds at that moment.
	 */
	@Override
	protected void onResume() {
		// 展示
		updateUI();
		super.onResume();
	}

}
