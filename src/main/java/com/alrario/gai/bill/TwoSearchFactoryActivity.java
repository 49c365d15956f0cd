/*
 * Changes the company on a salary bill. It carries the bill's position, pid and image path over
 * from the Intent, shows the saved city and runs an empty-query factory search through search(),
 * which posts to responseHandler, a TwoSearchFactoryHandler. Tapping the city title opens
 * SearchCityActivity, and a 1001 result saves the new city and searches again. Tapping the create
 * row posts the typed company name with code 10 and records the shown city. returnCompany saves
 * citycode, cid, city and company in PrefsStore and returns them with the carried extras as result
 * 2001. onLocationResult only updates the city label and never prompts.
 */
package com.alrario.gai.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.adapter.FactoryInfoAdapter;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryBillDao;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.entity.FactoryInfo;
import com.alrario.gai.sync.FactoryListParser;
import com.alrario.gai.sync.LocationHelper;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.util.ActivityUtil;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import com.dalvario.forum.SearchCityActivity;

/**
 * 定薪：修改厂名
 */
public class TwoSearchFactoryActivity extends JJBBaseActivity implements View.OnClickListener{
	Context context;
	Activity activity;
	LocationHelper locationHelper;
	FactoryListParser factoryParser;
	JsonRequestBuilder urlBuilder;
	HttpUploader requester;
	TextView resultCountView;
	private String year;
	private String month;
	/**
	 * Starts as the company_name extra. The create row overwrites it with the trimmed text, and
	 * returnCompany sends the current value.
	 */
	String companyName;
	private String positionName;
	private String pid;
	
	/**数据库*/
	private SalaryBillDao salaryBillDao;
	private SalaryDbManager salaryDbManager;
	
	private PrefsStore prefs;
	private boolean firstRun = true;
	boolean isEmptyQuery = true;
	List<FactoryInfo> factories = new ArrayList<FactoryInfo>();
	FactoryInfoAdapter factoryAdapter = new FactoryInfoAdapter(context,factories, isEmptyQuery);
	Object pendingData = null;
	boolean locationReady = false;
	/**
	 * Comes from the city extra and is replaced by the label text when the create row is tapped.
	 */
	String city;
	/**
	 * Comes from the cid extra. returnCompany saves it in prefs and returns it.
	 */
	String cid;
	private String imagePath;
	TextView cityView;
	private ImageView titleIcon;
	private ImageView searchIcon;
	private TextView cancelView;
	EditText searchEdit;
	ListView resultList;
	RelativeLayout resultLayout;
	private RelativeLayout createLayout;
	private RelativeLayout itemLayout;
	ProgressBar progressBar;
	private boolean initialized = true;
	String cityName = "";
	/**
	 * 0 when the citycode extra is empty, otherwise parsed from it. A city pick, or the first
	 * location result, replaces it later.
	 */
	int cityCode = 0;

	// 显示定位到的城市
	static void onLocationResult(TwoSearchFactoryActivity activity) {
		// The first location result copies the name and code from factoryParser, and later calls
		// reuse the stored name.
		if (!activity.locationReady) {
			activity.cityName = activity.factoryParser.getCityName();
			activity.cityCode = activity.factoryParser.getCityCode();
		}
		// A null or empty name leaves the label showing the saved or picked city.
		if (activity.cityName != null && activity.cityName.length() > 0) {
			activity.cityView.setText(activity.cityName);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_search_factory_list);
		// These are set before initData, which builds its helpers from them.
		context = this;
		activity = this;
		
		initViews();
		initData();
	}
	
	/**
	 * Marks whether the query is empty, shows the bar and posts the request. Exceptions are only
	 * printed, so the bar stays visible.
	 */
	public final void search(String query,int pageIndex) {
		try {
			if(query.length() > 0){
				isEmptyQuery = false;
			} else {
				isEmptyQuery = true;
			}
			progressBar.setVisibility(View.VISIBLE);
			String url = urlBuilder.buildSearchRequest(query,locationHelper.getLocation(),pageIndex);
			requester.postTextWithHandler(url, null, responseHandler);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void initViews() {
		searchIcon = (ImageView) findViewById(R.id.iv_search_factory_search);
		cityView = (TextView) findViewById(R.id.tv_search_factory_list_title);
		titleIcon = (ImageView) findViewById(R.id.iv_search_factory_list_title);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		searchEdit = (EditText) findViewById(R.id.et_search_factory_edit);
		resultList = (ListView) findViewById(R.id.lv_search_factory_list);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result_create);
		itemLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_item);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		resultCountView = (TextView) findViewById(R.id.tv_search_result);
	}

	@Override
	protected final void initData() {
		salaryBillDao = new SalaryBillDao(context);
		// prefs must exist before the next line reads the saved city, falling back to the default
		// city text.
		prefs = new PrefsStore();
		cityView.setText(prefs.get("city", "北京"));
		locationHelper = new LocationHelper(context, activity);
		urlBuilder = new JsonRequestBuilder(context);
		factoryParser = new FactoryListParser();
		requester = new HttpUploader(context);
		
		salaryDbManager = new SalaryDbManager(context);
		
		Intent intents = getIntent();
		year = intents.getStringExtra("year");
		month = intents.getStringExtra("month");
		companyName = intents.getStringExtra("company_name");
		city = intents.getStringExtra("city");
		cid = intents.getStringExtra("cid");
		// The citycode extra must be present, since equals is called on it. An empty value gives
		// 0, and any other value must be a decimal integer for parseInt.
		if(intents.getStringExtra("citycode").equals("")){
			cityCode = 0;
		} else {
			cityCode = Integer.parseInt(intents.getStringExtra("citycode"));
		}
		positionName = intents.getStringExtra("position_name");
		pid = intents.getStringExtra("pid");
		imagePath = intents.getStringExtra("imagePath");
		// The first search uses an empty query.
		search("",cityCode);
		
		resultList.setAdapter(factoryAdapter);
		resultList.setOnItemClickListener(new TwoSearchFactoryItemClickListener(this));
		searchEdit.addTextChangedListener(new TwoSearchFactoryTextWatcher(this));
		cityView.setOnClickListener(this);
		titleIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		createLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_search_factory_list_title: 
			Intent intents = new Intent();
			intents.setClass(TwoSearchFactoryActivity.this, SearchCityActivity.class);
			startActivityForResult(intents, 1000);
			break;
		case R.id.rl_search_factory_result_create:
			companyName = searchEdit.getText().toString().trim();
			// A name that is empty after trimming does nothing.
			if(!companyName.equalsIgnoreCase("")) {
				String keyword = companyName;
				String url = urlBuilder.buildPositionRequest(
						locationHelper.getLatitude(),locationHelper.getLongitude(), cityCode, keyword,"");
				// The reply (code 10) carries the new company's cid, then returnCompany sends it
				// back with the typed name.
				requester.postTextWithCode(url, responseHandler, 10);
				// city is read from the label so that returnCompany sends back the city shown on
				// screen.
				city = cityView.getText().toString().trim();
			}
			break;
		case R.id.tv_cancel:
			ActivityUtil.hideSoftInput(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the LocationHelper's updates when the activity is destroyed.
		locationHelper.stopUpdates();
	}
	
	Handler responseHandler = new TwoSearchFactoryHandler(this);
	
	/**
	 * 选择城市后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code, and only 1001 from the city picker is handled.
		// parseInt throws on a code that is not a decimal integer.
		switch (resultCode) {
		case 1001:
			cityName = data.getStringExtra("name");
			cityCode = Integer.parseInt(data.getStringExtra("code"));
			cityView.setText(cityName);
			// The picked city is saved so the next visit's label starts with it.
			prefs.put("city", cityName);
			search("", cityCode);
			break;
		default:
			break;
		}
	}

	// 界面跳转的方法
	final void returnCompany() {
		// cityCode is saved in prefs as an int but sent below as a string extra.
		TwoSearchFactoryActivity.this.prefs.put("citycode", cityCode);
		TwoSearchFactoryActivity.this.prefs.put("cid", cid);
		TwoSearchFactoryActivity.this.prefs.put("city", city);
		TwoSearchFactoryActivity.this.prefs.put("company", companyName);
		Intent intent = new Intent();
		intent.setClass(this, CreateSalaryBillInfoActitivy.class);
		intent.putExtra("company_name", companyName);
		intent.putExtra("city", city);
		intent.putExtra("citycode", "" + cityCode);
		intent.putExtra("cid", cid);
		intent.putExtra("position_name", positionName);
		intent.putExtra("pid", pid);
		intent.putExtra("imagePath", imagePath );
		// Result code 2001 marks a company change for the caller, and finish delivers it.
		setResult(2001, intent);
		finish();
	}
}
