/*
 * Builds the job list screen: a header view with the topic slide show, shortcut entries and
 * red-dot badges sits above an AutoListView of JobData rows. onCreate calls initView, which
 * inflates the header and adds it to the list, then initData, which creates the adapter over the
 * jobs list, sets badge visibility from preferences, starts location updates and wires click
 * handlers. Requests are sent with callback objects built around this activity, and the static
 * onTopicsLoaded and onJobsLoaded take the activity as a parameter and mutate its fields from a
 * response. Each onResume repeats two status requests for the session user, and the location
 * helper is stopped in onDestroy.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.JobListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonHelper;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.JobParser;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.SlideShowView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.user_info.User_Feedback_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Job list screen. A header holds the topic slide show, shortcut entries and red dots, and below
 * it are jobs filtered by city and location.
 */
public class FoundJobActivity extends BaseActivity implements
		View.OnClickListener {
	AutoListView listView;
	/**
	 * Backs jobAdapter; onJobsLoaded clears it on a refresh and then reassigns the field with the
	 * parser's return value.
	 */
	List<JobData> jobs;
	/**
	 * Static, so it outlives the activity and is shared by every instance; onTopicsLoaded hands it
	 * to the parser on each call.
	 */
	public static List<TopicDetail> topics;
	JobListAdapter jobAdapter;
	private View headerView;
	private TextView cityView;
	private Button backButton;
	private TextView feedbackView;
	private RelativeLayout feedbackLayout;
	SlideShowView slideShowView;
	private TextView myApplyView;
	private TextView myDataView;
	private TextView postMessageView;
	private LinearLayout myApplyLayout;
	private LinearLayout myDataLayout;
	private LinearLayout postMessageLayout;
	LinearLayout defaultListLayout;
	LinearLayout postJobTitleLayout;
	View myJobRedDot, myMessageRedDot;
	private LinearLayout cityLayout;
	/**
	 * Empty until a city comes back from SearchCityActivity; sent with every job list request made
	 * by loadJobList.
	 */
	String cityName = "";
	String latitude = "";
	String longitude = "";
	ImageView ydImageView;
	LocationHelper.LocationCallback locationCallback;
	LocationHelper locationHelper;
	/**
	 * Cleared by onTopicsLoaded once a non-empty topic list has reached the slide show, so later
	 * results no longer replace it.
	 */
	boolean firstLoad = true;
	/**
	 * Starts true; setupJobList sets it false.
	 */
	boolean listenerBound = true;

	static void onTopicsLoaded(FoundJobActivity activity, Object result) {
		// The existing static list is passed in and the return value kept, while the slide show
		// below gets a fresh list holding only this result's topics.
		topics = TopicParser2.parseTopics(topics, result);
		// only the first non-empty result fills the slide show
		if (activity.firstLoad) {
			List<TopicDetail> list = TopicParser2.parseTopics(new ArrayList<TopicDetail>(), result);
			// An empty result leaves firstLoad true, so the next result gets another chance to
			// fill the slide show.
			if (list.size() > 0) {
				activity.firstLoad = false;
				activity.slideShowView.setTopics(list, activity.statisticsHelper);
			}
		}
	}

	/**
	 * The refresh and load-more listeners keep the latitude and longitude, so a new location means
	 * calling this again. The spinner starts before the adapter is attached, and the topic request
	 * runs as a refresh.
	 */
	static void setupJobList(FoundJobActivity activity, String latitude, String longitude) {
		activity.listenerBound = false;
		// New listener objects replace any earlier ones, so the coordinates they hold are always
		// the ones from the latest call.
		activity.listView.setOnRefreshListener(new FoundJobRefreshListener(activity, latitude, longitude));
		activity.listView.setOnLoadListener(new FoundJobLoadMoreListener(activity, latitude, longitude));
		activity.listView.showRefreshing();
		activity.listView.setAdapter(activity.jobAdapter);
		ListenerType onRefresh = ListenerType.onRefresh;
		// Only the topic images are requested here; the job list itself is not fetched by this
		// method.
		HttpHelper.send(ApiClient.getJobTopImage(), new FoundJobDataCallback(activity, onRefresh));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
			 {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_found_job);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = ((AutoListView) findViewById(R.id.al_job_list));
		backButton = ((Button) findViewById(R.id.btn_back));
		// The header is inflated without a parent, so its children are looked up through
		// headerView rather than through the activity's findViewById.
		headerView = View.inflate(this, R.layout.jjb_found_job_head, null);
		cityLayout = ((LinearLayout) findViewById(R.id.ll_job_city));
		defaultListLayout = ((LinearLayout) headerView
				.findViewById(R.id.ll_job_list_default));
		cityView = ((TextView) findViewById(R.id.tv_job_city));
		ydImageView = (ImageView) findViewById(R.id.iv_found_job_yd);
		feedbackLayout = ((RelativeLayout) findViewById(R.id.rl_job_feedback));
		feedbackView = ((TextView) findViewById(R.id.tv_job_feedback));
		slideShowView = ((SlideShowView) headerView
				.findViewById(R.id.job_image_slide_show));
		myApplyLayout = ((LinearLayout) headerView
				.findViewById(R.id.ll_my_japply_job));
		myApplyView = ((TextView) headerView.findViewById(R.id.tv_my_japply_job));
		myDataLayout = ((LinearLayout) headerView.findViewById(R.id.ll_my_data));
		myDataView = ((TextView) headerView.findViewById(R.id.tv_my_data));
		postMessageLayout = ((LinearLayout) headerView
				.findViewById(R.id.ll_post_job_message));
		postMessageView = ((TextView) headerView
				.findViewById(R.id.tv_post_job_message));
		postJobTitleLayout = ((LinearLayout) headerView
				.findViewById(R.id.ll_post_job_list_title));
		myJobRedDot = headerView.findViewById(R.id.v_jjb_my_job_red);
		myMessageRedDot = headerView.findViewById(R.id.v_jjb_my_message_red);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// Added after the header's views are bound; as a list header it occupies the first
		// positions, ahead of the job rows.
		listView.addHeaderView(headerView);
	}

	@Override
	protected final void initData() {
		requestManager = new RequestManager(context);
		topicParser = new TopicParser2();
		jobParser = new JobParser();
		jobs = new ArrayList<JobData>();
		jobAdapter = new JobListAdapter(context, jobs);
		// 设置角标
		// 我要找工作的角标显示
		if (appHelper.getBoolean("my_job_point_defult", false)) {
			myJobRedDot.setVisibility(View.VISIBLE);
		} else {
			myJobRedDot.setVisibility(View.GONE);
		}
		// 我要接受推荐的角标显示
		if (appHelper.getBoolean("my_want_to_recom_point_defult", false)) {
			myMessageRedDot.setVisibility(View.VISIBLE);
		} else {
			myMessageRedDot.setVisibility(View.GONE);
		}
		
		// The helper is started here and stopped in onDestroy; the callback is built with this
		// activity.
		locationCallback = new FoundJobSearchListener(this);
		locationHelper = new LocationHelper(locationCallback);
		locationHelper.start();
		
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		FrameLayout.LayoutParams params;
		int height;
		// Keeps the 282:720 banner ratio with integer division, minus a per-width margin: 480
		// gives 188 - 8 = 180, 320 gives 125 - 5 = 120, and 1080 gives 423 - 12 = 411.
		if (screenWidth == 480) {
			height = screenWidth * 282 / 720 - 8;
		} else if (screenWidth == 320) {
			height = screenWidth * 282 / 720 - 5;
		} else {
			height = screenWidth * 282 / 720 - 12;
		}
		// The width is always screenWidth, so the slide show spans the full screen.
		params = new FrameLayout.LayoutParams(screenWidth, height);
		slideShowView.setLayoutParams(params);
		backButton.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		cityView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		myApplyLayout.setOnClickListener(this);
		myDataLayout.setOnClickListener(this);
		postMessageLayout.setOnClickListener(this);
		myApplyView.setOnClickListener(this);
		myDataView.setOnClickListener(this);
		postMessageView.setOnClickListener(this);
		ydImageView.setOnClickListener(this);
	}

	final void loadRecommenderStatus() {
		HttpHelper.send(ApiClient
				.getRecommenderApplyStatus(BaseApp.userSession.uid),
				new FoundJobCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start and on every return to this screen; the session uid is sent whether
		// or not a user is logged in.
		requestApplyStatus();
		loadRecommenderStatus();
	}

	final void requestApplyStatus() {
		HttpHelper.send(ApiClient.getApplyStatus(BaseApp.userSession.uid),
				new FoundJobPointCallback(this));
	}

	final void loadJobList(ListenerType type,String latitude, String longitude) {
		// The page id is chosen by the list's page helper from the listener type; cityName comes
		// from the field while the coordinates come from the arguments.
		HttpHelper.send(ApiClient.listCompanies(listView.pageHelper.getPageID(type), cityName, latitude, longitude),
				new FoundJobLoadCallback(this, type));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode rather than the 318 request code used by the city click, so any
		// screen that returns 1001 with a "name" extra changes the city.
		switch (resultCode) {
		case 1001:
			// The field takes the returned value before the check, so an empty or null name still
			// replaces it, though no reload or label change follows.
			cityName = data.getStringExtra("name"); // 获取用户选择的城市名称
			if (cityName != null && !cityName.equals("")) {
				cityView.setText(cityName);
				loadJobList(ListenerType.onRefresh, latitude, longitude);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_job_city:
		case R.id.tv_job_city:
			statisticsHelper.recordEvent("280", OpType.onClick);
			intent.setClass(context, SearchCityActivity.class);
			// The chosen city is handled in onActivityResult.
			startActivityForResult(intent, 318);
			break;
		case R.id.rl_job_feedback:
		case R.id.tv_job_feedback:
			openActivity(User_Feedback_Activity.class);
			break;
		case R.id.iv_found_job_yd:
			// Dismissing the guide image is persisted, so onJobsLoaded keeps it hidden from then
			// on.
			appHelper.putBoolean("found_job_yd", false);
			ydImageView.setVisibility(View.GONE);
			break;
		case R.id.ll_my_japply_job:
		case R.id.tv_my_japply_job:
			// Clearing the preference as well as the view keeps initData from showing the dot
			// again on later launches.
			if (BaseApp.userSession.loggedIn) {
				appHelper.putBoolean("my_job_point_defult", false);
				myJobRedDot.setVisibility(View.GONE);
				statisticsHelper.recordEvent("281", OpType.onClick);
				intent.setClass(context, JobMyApplicationActivity.class);
				intent.putExtra("id", BaseApp.userSession.uid);
				intent.putExtra("type", 1);
				startActivity(intent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.ll_my_data:
		case R.id.tv_my_data:
			if (BaseApp.userSession.loggedIn) {
				statisticsHelper.recordEvent("282", OpType.onClick);
				openActivity(MyJobDataActivity.class);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.ll_post_job_message:
		case R.id.tv_post_job_message:
			if (BaseApp.userSession.loggedIn) {
				statisticsHelper.recordEvent("283", OpType.onClick);
				// Clears the recommendation badge in both the preference and the view, like the
				// job badge above.
				appHelper.putBoolean("my_want_to_recom_point_defult", false);
				myMessageRedDot.setVisibility(View.GONE);
				openActivity(WantToRecomActivity.class);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the start call in initData.
		locationHelper.stop();
	}

	static void onJobsLoaded(FoundJobActivity activity, Object result, ListenerType type) {
		// endMark is read from the response before the list is changed.
		int endMark = JsonHelper.getInt(result, "endMark");
		GroupInfo info;
		// Only a refresh clears the list and reads extraInfo, so a load-more result is appended
		// without a group card.
		if (type.equals(ListenerType.onRefresh)) {
			activity.jobs.clear();
			info = JsonHelper.getObject(result, GroupInfo.class, "extraInfo");
		} else {
			info = null;
		}
		activity.jobs = JobParser.parseJobs(activity.jobs, result);
		// the group card goes in as the second list entry
		if (info != null) {
			JobData data = new JobData();
			data.companyFull = info.groupId;
			data.companyImage = info.fullImage;
			data.company = info.name;
			data.tagIndexInfo = info.description;
			data.status = info.members;
			data.type = 2;
			// With 5 parsed jobs the card lands at index 1, between the first and second job,
			// giving 6 rows; with no jobs it becomes the only row.
			if (activity.jobs.size() > 0) {
				activity.jobs.add(1, data);
			} else {
				activity.jobs.add(data);
			}
		}
		// The server endMark is set first so the empty case below can override it with -2.
		activity.listView.setEndMark(endMark);
		activity.jobAdapter.notifyDataSetChanged();
		// No job besides the group card (if one came) is treated as empty.
		if (activity.jobs.size() == (info != null ? 1 : 0)) {
			activity.listView.setEndMark(-2);
			activity.defaultListLayout.setVisibility(View.VISIBLE);
			activity.postJobTitleLayout.setVisibility(View.GONE);
		} else {
			activity.defaultListLayout.setVisibility(View.GONE);
			activity.postJobTitleLayout.setVisibility(View.VISIBLE);
			// The guide image shows until the user taps it, because the preference defaults to
			// true.
			if (activity.appHelper.getBoolean("found_job_yd", true)) {
				activity.ydImageView.setVisibility(View.VISIBLE);
			} else {
				activity.ydImageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * These three are assigned in initData; no method in this class reads them.
	 */
	private JobParser jobParser;
	private RequestManager requestManager;

	private TopicParser2 topicParser;
}
