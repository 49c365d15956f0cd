/*
 * Lets the user search for companies by keyword and city, pick one to bind to their account or to
 * open a topic about it, or add a new company through a full-screen popup. onCreate runs initView
 * and then initData. initData builds the adapter over the shared companies list, takes the city
 * from the user session, reads fromWhere from the "frow_where" extra and starts location updates.
 * The static helpers take the activity as an argument and work on its package-private fields
 * (keyword, topicId, companyFullName, bindPopup). fromWhere and the static entryMode decide the
 * exit: either a result code of 1000, 1001, 1002 or 300 handed back to the caller, or a newly
 * started PostListActivity or SetupActivity.
 */
package com.dalvario.forum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CompanyAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.Company;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.sync.FactoryListParser;
import com.alrario.gai.sync.SyncHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi") public class CompanyListActivity extends BaseActivity implements
		View.OnClickListener{
	int page = 0;
	/**
	 * Static, so one value is shared by every instance. onResume turns 1 or 3 into inTopicMode,
	 * and openTopic treats 3 as "return the topic to the caller".
	 */
	public static  int entryMode = 0;
	
	/**
	 * Same object as activityContext; both are set in onCreate, and self is handed to SyncHelper
	 * in initData.
	 */
	private Activity self;

	private TextView searchTitle;

	EditText searchInput;

	private TextView cancelText;

	private LinearLayout noCompanyLayout;

	private TextView createCompanyText;

	TextView searchResultText;

	LinearLayout footLayout;

	private LinearLayout readAllLayout;

	private LinearLayout createTopicLayout;

	private TextView readAllText;

	TextView createTopicText;

	ProgressBar searchProgress;//  显示查询的进度条

	TextView cityText;
	private ImageView cityArrow;

	AutoListView companyListView;

	private HttpUploader uploader;

	// 隐藏软键盘
	protected final void hideKeyboard() {
		// The window token comes from whichever view has focus now. HIDE_NOT_ALWAYS leaves the
		// keyboard up if it was forced open.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private ConfirmDialog loadingDialog;
	int loadCount = 0;
	LocationHelper.LocationCallback locationCallback;
	private FactoryListParser factoryListParser;
	private JsonRequestBuilder requestBuilder;
	private LocationHelper locationHelper;
	private SyncHelper fileHelper;

	// 按输入的关键字和城市搜索公司
	static void searchCompanies(CompanyListActivity activity, boolean searchAll) {
		// The trimmed keyword is stored even when searchAll is true, so the field keeps the typed
		// text while the request carries a different keyword.
		activity.keyword = activity.searchInput.getText().toString().trim();
		activity.searching = true;
		// With searchAll the keyword sent is the two-character string of a pair of double quotes,
		// not the typed text. CompanySearchApiListener is told which of the two searches it is
		// handling.
		HttpHelper.send(searchAll ? ApiClient.searchCompanies("\"\"", activity.cityName)
				: ApiClient.searchCompanies(activity.keyword, activity.cityName),
				new CompanySearchApiListener(activity, searchAll));
	}

	// 带上话题信息返回或进入帖子列表
	static void openTopic(CompanyListActivity activity) {
		// When bindOnly is set, this method does nothing.
		if (!activity.bindOnly) {
			int tid = activity.topicId;
			// The bind popup is closed before leaving, so it is not left showing over a finishing
			// or covered activity.
			if (activity.bindPopup != null && activity.bindPopup.isShowing()) {
				activity.bindPopup.dismiss();
				activity.bindPopup = null;
			}
			// Mode 3 always returns to the caller: code 1001 when called from "searchorinvite",
			// otherwise 300. setClass only labels the result intent; nothing is launched.
			if (entryMode == 3) {
				if (activity.fromWhere.equalsIgnoreCase("searchorinvite")) {
					Intent intent = new Intent();
					intent.putExtra("tid", tid);
					intent.putExtra("towntalk", activity.companyFullName);
					intent.setClass(activity.activityContext, SearchOrInviteActivity.class);
					activity.setResult(1001, intent);
					activity.finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("tid", tid);
					intent.putExtra("towntalk", activity.companyFullName);
					intent.setClass(activity.activityContext, PostListActivity.class);
					activity.setResult(300, intent);
					activity.finish();
				}
			} else if (activity.fromWhere.equalsIgnoreCase("searchorinvite")) {
				Intent intent = new Intent();
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", activity.companyFullName);
				intent.setClass(activity.activityContext, SearchOrInviteActivity.class);
				activity.setResult(1002, intent);
				activity.finish();
			} else {
				// In this last case PostListActivity is started on top, and this screen stays
				// open.
				Intent intent = new Intent();
				intent.setClass(activity.activityContext, PostListActivity.class);
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", activity.companyFullName);
				activity.activityContext.startActivity(intent);
			}
		}
	}

	// 绑定公司成功
	static void onBindSuccess(CompanyListActivity activity) {
		if (activity.bindPopup != null && activity.bindPopup.isShowing()) {
			activity.bindPopup.dismiss();
			activity.bindPopup = null;
		}
		// Records that the binding changed by storing true under "bindChanged".
		activity.appHelper.put("bindChanged", Boolean.valueOf(true));
		// A "searchorinvite" caller gets result 1000 with "bindok" set to true. Any other caller
		// is replaced by SetupActivity.
		if (activity.fromWhere.equalsIgnoreCase("searchorinvite")) {
			Intent intent = new Intent();
			intent.putExtra("bindok", true);
			activity.setResult(1000, intent);
			activity.finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity.activityContext, SetupActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	static PopupWindow clearBindPopup(CompanyListActivity activity) {
		// Only forgets the popup and does not dismiss it. The return value is always null.
		activity.bindPopup = null;
		return null;
	}

	// 确认绑定
	static void confirmBind(CompanyListActivity activity) {
		// In bind-only mode, confirming creates the company via submitCompany with the current
		// needBind flag. Otherwise it sends an update request for topicId.
		if (activity.bindOnly) {
			activity.submitCompany(activity.needBind);
		} else {
			int tid = activity.topicId;
			activity.hideKeyboard();
			HttpHelper.send(ApiClient.updateCompany(tid), new BindCompanyApiListener(activity, tid));
		}
	}

	static PopupWindow clearAddPopup(CompanyListActivity activity) {
		activity.addPopup = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_company_list);
		activityContext = this;
		self = this;
		// initView must run first, because initData sets listeners on the views that initView
		// looks up.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume because entryMode is static and can change while this screen
		// is paused.
		if(entryMode==1||entryMode==3){
			this.inTopicMode = true;
		}
		else{
			this.inTopicMode=false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates that initData started.
		locationHelper.stop();
		setContentView(R.layout.dgq_null_act);
	}

	@Override
	protected final void initView() {

		cityText = (TextView) findViewById(R.id.tv_city);

		cityArrow = (ImageView) findViewById(R.id.iv_down);

		companyListView = (AutoListView) findViewById(R.id.company_listview);

		searchTitle = (TextView) findViewById(R.id.tv_search_title);

		searchInput = (EditText) findViewById(R.id.et_search);

		cancelText = (TextView) findViewById(R.id.tv_cancel);

		noCompanyLayout = (LinearLayout) findViewById(R.id.ll_nocompany);

		createCompanyText = (TextView) findViewById(R.id.tv_create_company);

		searchResultText = (TextView) findViewById(R.id.tv_search_result);
		
		searchProgress = (ProgressBar) findViewById(R.id.pb_searching);

		// prefs is set here because initData reads "BindCompanyOK" from it.
		prefs = PrefsHelper.getInstance();

		// 底部
		View footView = View.inflate(this,
				R.layout.dgq_search_list_foot, null);
		// The footer is attached here, before initData calls setAdapter.
		companyListView.addFooterView(footView);
		 
		// The footer's views are looked up through footView, not through the activity layout.
		createTopicText = (TextView) footView.findViewById(R.id.tv_list_create_Topic);

		readAllText = (TextView) footView.findViewById(R.id.tv_readall);

		createTopicLayout = (LinearLayout) footView
				.findViewById(R.id.ll_create_list_topic);

		readAllLayout = (LinearLayout) footView
				.findViewById(R.id.ll_readall_topic);

		footLayout = (LinearLayout) footView.findViewById(R.id.ll_topic_foot);

	}

	@Override
	protected final void initData() {
		fileHelper = new SyncHelper(context,self);

		requestBuilder = new JsonRequestBuilder(context);
		factoryListParser = new FactoryListParser();
		uploader = new HttpUploader(context);

		// Pull-to-refresh is switched off for this list.
		companyListView.setRefreshMode(ALVRefreshMode.DISABLE);

		netClient = new NetClient();
		requestManager = new RequestManager(activityContext);
		companyRepo = new TopicParser2();
		// The adapter is given this same list object, so searches fill the list the adapter shows.
		companies = new ArrayList<Company>();
		loadingDialog = new ConfirmDialog(activityContext);
		companyAdapter = new CompanyAdapter(activityContext,companyListView,companies);
	
		cityName = BaseApp.userSession.myCity;
		// An empty session city keeps the label's existing text. For example, "" leaves the layout
		// default, while a non-empty city name replaces it.
		cityText.setText(cityName.length() > 0 ? cityName : cityText
				.getText().toString().trim());
		bindCompanyOk = prefs.getBoolean("BindCompanyOK", false);

		Intent intent = getIntent();

		// Defaults to "" so that the later equalsIgnoreCase checks against "searchorinvite" simply
		// fail.
		if (intent.hasExtra("frow_where")) {
			fromWhere = intent.getStringExtra("frow_where");
		} else {
			fromWhere = "";
		}
		// The "appl_recom" caller changes the title to a company query.
		if (fromWhere.equals("appl_recom")) {
			searchTitle.setText("查询公司");
		}
		createTopicLayout.setOnClickListener(this);
		searchInput.addTextChangedListener(new CompanySearchWatcher(this));
		locationCallback = new CityPickCallback(this);
		locationHelper = new LocationHelper(locationCallback);
		// The location helper started here is stopped in onDestroy.
		locationHelper.start();

		cancelText.setOnClickListener(this);

		companyListView.setAdapter(companyAdapter);

		companyListView.setOnItemClickListener(new CompanyItemClickListener(this));

		companyListView.setOnTouchListener(new HideKeyboardTouchListener(this));

		cityText.setOnClickListener(this);

		cityArrow.setOnClickListener(this);

		noCompanyLayout.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode. Result 1001 carries the chosen city, which
		// later searches and company creation then use.
		switch (resultCode) {
		// 城市搜索
		case 1001:
			cityName = data.getStringExtra("name");
			cityText.setText(cityName);
			break;
		default:
			break;
		}
	}



	public final void showBindPopup() {
		View popupView = this.getLayoutInflater().inflate(
				R.layout.dgq_company_bind, null, false);
		bindPopup = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupView.findViewById(R.id.tv_title);
		TextView company = (TextView) popupView.findViewById(R.id.tv_company);
		popupView.findViewById(R.id.tv_first);
		popupView.findViewById(R.id.tv_alter);
		// Names longer than 12 characters are cut. A 15-character name shows its first 12 plus
		// "...", while a name of exactly 12 is shown in full.
		company.setText(companyDisplayName.length() <= 12 ? companyDisplayName
				: companyDisplayName.substring(0, 12) + "...");

		// Shown over this screen's window and sized MATCH_PARENT both ways, so it covers the
		// screen.
		bindPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
		bindPopup.setAnimationStyle(R.style.dgq_AnimationFade);
		popupView.setOnTouchListener(new HideDialogTouchListener2(this));

		// Makes the popup view focusable, so its key listener can receive key presses such as
		// Back.
		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(new HideDialogKeyListener2(this));

		Button cancelButton = (Button) popupView
				.findViewById(R.id.btn_bind_company_cancel);
		Button confirmButton = (Button) popupView
				.findViewById(R.id.btn_bind_company_confirm);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new DismissDialogClickListener(this));

		// Confirming the bind is handled by ReloadCompanyClickListener, and cancelling by
		// DismissDialogClickListener.
		confirmButton.setOnClickListener(new ReloadCompanyClickListener(this));

	}

	/**
	 * Null whenever no bind popup is tracked. openTopic, onBindSuccess and clearBindPopup reset
	 * it.
	 */
	PopupWindow bindPopup;// 绑定公司弹出
	PopupWindow addPopup;// 添加公司弹出
	/**
	 * Valid only after showAddPopup has inflated the add layout.
	 */
	EditText companyFullInput;

	private void showAddPopup() {
		View popupView = this.getLayoutInflater().inflate(
				R.layout.dgq_company_add, null, false);
		addPopup = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		companyFullInput = (EditText) popupView
				.findViewById(R.id.et_company_full);
		addPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
		addPopup.setAnimationStyle(R.style.dgq_AnimationFade);
		popupView.setOnTouchListener(new HideDialogTouchListener(this));

		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(new HideDialogKeyListener(this));

		Button cancelButton = (Button) popupView
				.findViewById(R.id.btn_add_company_cancel);
		Button confirmButton = (Button) popupView
				.findViewById(R.id.btn_add_company_confirm);
		// Both add-popup buttons route to onClick by their ids btn_add_company_cancel and
		// btn_add_company_confirm.
		cancelButton.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The city label and its arrow both open SearchCityActivity with request code 1001. The
		// result comes back in onActivityResult.
		case R.id.tv_city:
		case R.id.iv_down:
			intent = new Intent();

			intent.setClass(activityContext, SearchCityActivity.class);

			startActivityForResult(intent, 1001);

			break;
		// The "no company" row and the footer's create row both open the same add popup.
		case R.id.ll_nocompany:
			showAddPopup();
			break;
		case R.id.btn_add_company_cancel:
			addPopup.dismiss();
			break;
		case R.id.btn_add_company_confirm:

			// Takes the typed name untrimmed and submits it straight away.
			companyFullName = companyFullInput.getText().toString();
			submitCompany(needBind);
			break;


		case R.id.tv_cancel:
			this.finish();
			break;
		case R.id.ll_create_list_topic:
			showAddPopup();
			break;

		default:
			break;
		}
	}

	private void submitCompany(boolean needBindCompany) {
		// needBind chooses 1 or 0 for the third argument. The full name is passed twice, together
		// with topicId, district and coordinates, which start as 0 and empty strings.
		ApiRequest r = needBindCompany ? ApiClient.createCompanyTownTalk(
				companyFullName, cityName, 1,topicId,companyFullName,district,latitude,longitude)
				: ApiClient.createCompanyTownTalk(companyFullName, cityName, 0,topicId,companyFullName,district,latitude,longitude);
		HttpHelper.send(r, new CreateCompanyApiListener(this));
	}
	String keyword = "";

	private TopicParser2 companyRepo;


	public String fromWhere = "";// 标明来自哪里的搜索

	int topicId = 0;//话题ID
	String latitude = "";

	boolean needBind = false;

	String longitude = "";

	/**
	 * When true, openTopic is skipped and confirmBind creates a company instead of updating
	 * topicId.
	 */
	boolean bindOnly = false;
	String companyFullName="";//公司全名
	String companyDisplayName = "";// 公司简称

	boolean bindCompanyOk = false;// 用户账号是否绑定公司

	boolean inTopicMode = false;// entryMode 为 1 或 3 时为 true
    
	//判断是否在搜索
	boolean searching;
	/**
	 * Starts at 0; nothing in this class changes it.
	 */
	int selectedPosition = 0;

	int pageIndex;
	Object pendingData = null;

	List<Company> companies;

	/**
	 * Created along with the instance, before onCreate runs.
	 */
	com.baidu.location.BDLocationListener locationListener = new  CompanyLocationListener (this);
	CompanyAdapter companyAdapter;
	private NetClient netClient;
	Context activityContext;
	private RequestManager requestManager;


	String cityName = "";
	Handler handler = new CompanyListHandler(this);
	private String draftPath = "";
	public PrefsHelper prefs;

	
	String district = "";

}
