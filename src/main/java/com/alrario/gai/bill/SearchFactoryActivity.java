/*
 * Runs a factory search screen that starts with an empty-query search and posts later searches
 * through search(), which builds a request from the query and LocationHelper's location and sends
 * it to responseHandler. The title shows the city. Tapping it opens SearchCityActivity, and a 1001
 * result saves the picked city to preferences and searches again. onLocationResult fills the title
 * from factoryParser and asks once whether to switch city. Tapping the create row posts a position
 * request, then returnResult stores the keyword and city in UserSession and either opens
 * CreatePositionNameAcitivty or just finishes.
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

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.gai.adapter.FactoryInfoAdapter;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.entity.FactoryInfo;
import com.alrario.gai.sync.FactoryListParser;
import com.alrario.gai.sync.LocationHelper;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;
import com.dalvario.forum.SearchCityActivity;
import com.alrario.gai.dbmanager.UserSession;

public class SearchFactoryActivity extends JJBBaseActivity implements
		View.OnClickListener {
	
	Context context;
	Activity activity;
	LocationHelper locationHelper;
	ProgressBar progressBar;
	/**
	 * Set to true the first time the city-switch dialog is shown, so onLocationResult shows it at
	 * most once per activity instance.
	 */
	boolean locationPrompted;
	String locationPrompt;
	ConfirmDialog confirmDialog;
	FactoryListParser factoryParser;
	JsonRequestBuilder urlBuilder;
	HttpUploader requester;
	TextView resultCountView;
	private String year;
	private String month;
	
	private boolean fromSetFactory = false;
	private boolean firstChoice = true;
	/**
	 * Rewritten by search on every call: false for a non-empty query, true for an empty one.
	 */
	boolean isEmptyQuery = true;
	List<FactoryInfo> factories = new ArrayList<FactoryInfo>();
	FactoryInfoAdapter factoryAdapter = new FactoryInfoAdapter(context,
			factories, isEmptyQuery);
	Object pendingData = null;
	/**
	 * Stays 0 until a location result or a city pick sets it. It is used in the position request
	 * and in the UserSession update.
	 */
	int cityCode = 0;
	String cityText = "";

	TextView titleView;
	private ImageView titleIcon;
	private ImageView searchIcon;
	private TextView cancelView;
	EditText searchEdit;
	ListView resultList;
	RelativeLayout resultLayout;
	private RelativeLayout createLayout;
	private RelativeLayout itemLayout;
	boolean locationReady = false;
	private boolean initialized = true;
	String cityName = "";

	// 显示定位到的城市，并询问一次是否切换到其他城市
	static void onLocationResult(SearchFactoryActivity activity) {
		// Only the first location result copies the city name and code from factoryParser. Later
		// calls just show the name already stored.
		if (!activity.locationReady) {
			activity.cityName = activity.factoryParser.getCityName();
			activity.cityCode = activity.factoryParser.getCityCode();
		}
		// A null or empty name leaves the title as it was, either the saved city or a picked one,
		// and uses the default-city prompt instead.
		if (activity.cityName != null && activity.cityName.length() > 0) {
			activity.titleView.setText(activity.cityName);
			activity.locationPrompt = "系统定位到您现在" + activity.cityName
					+ ",是否需要切换到其他城市";
		} else {
			activity.locationPrompt = "系统无法定位您的城市，将默认为北京，是否需要切换到其他城市";
		}
		if (!activity.locationPrompted) {
			String prompt = activity.locationPrompt;
			// The flag is set before the dialog opens, so every later call skips this branch even
			// if the user hasn't answered yet.
			activity.locationPrompted = true;
			activity.confirmDialog.show(0, prompt, "需要", "不需要",
					new SearchFactoryMenuListener(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_search_factory_list);
		// These are set before initViews and initData because initData builds its helpers from
		// them.
		context = this;
		activity = this;
		initViews();
		initData();

	}

	/**
	 * Marks whether the query is empty, shows the progress bar and posts the request. Any
	 * exception while building or posting is only printed, and nothing here hides the bar again.
	 */
	public final void search(String query,int pageIndex) {
		try {
			if (query.length() > 0) {
				isEmptyQuery = false;
			} else {
				isEmptyQuery = true;
			}
			progressBar.setVisibility(View.VISIBLE);
			String url = urlBuilder.buildSearchRequest(query,
					locationHelper.getLocation(),pageIndex);
			requester.postTextWithHandler(url, null, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void initViews() {
		searchIcon = (ImageView) findViewById(R.id.iv_search_factory_search);
		titleView = (TextView) findViewById(R.id.tv_search_factory_list_title);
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
		// The title starts with the saved city, or the default city text when none is saved.
		titleView.setText(preferences.get("city", "北京"));
		locationHelper = new LocationHelper(context, activity);
		urlBuilder = new JsonRequestBuilder(context);
		factoryParser = new FactoryListParser();
		requester = new HttpUploader(context);
		confirmDialog = new ConfirmDialog(context);
		Intent intents = getIntent();
		year = intents.getStringExtra("year");
		month = intents.getStringExtra("month");
		// In returnResult, fromSetFactory decides whether CreatePositionNameAcitivty is opened
		// after saving.
		fromSetFactory = intents.getBooleanExtra("onSetFactory", false);
		search("",cityCode);
		// The preference defaults to true, so First_Alter_Activity opens on the first visit only;
		// it is then set to false and later visits skip it.
		firstChoice = preferences.get("is_first_choice_factory", true);
		if(firstChoice){
			Intent intent = new Intent();
			intent.setClass(this, First_Alter_Activity.class);
			startActivity(intent);
			preferences.put("is_first_choice_factory", false);
		}
		resultList.setAdapter(factoryAdapter);
		resultList
				.setOnItemClickListener(new SearchFactoryItemClickListener(
						this));
		searchEdit.addTextChangedListener(new SearchFactoryTextWatcher(this));
		titleView.setOnClickListener(this);
		titleIcon.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		createLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_factory_list_title:
			Intent cityIntent = new Intent();
			cityIntent.setClass(SearchFactoryActivity.this, SearchCityActivity.class);
			startActivityForResult(cityIntent, 1000);
			break;
		case R.id.rl_search_factory_result_create:
			// A keyword that is empty after trimming does nothing.
			String keyword = searchEdit.getText().toString().trim();
			if (!keyword.equalsIgnoreCase("")) {
				String url = urlBuilder.buildPositionRequest(
						locationHelper.getLatitude(),
						locationHelper.getLongitude(), cityCode, keyword, "");
				requester.postTextWithHandler(url, null, responseHandler);
				// The title text is the saved, located or picked city, whichever was shown last.
				cityText = titleView.getText().toString().trim();
				// returnResult finishes this activity right after the request is posted, without
				// waiting for its reply.
				returnResult(keyword,cityCode,cityText,"");
			}
			break;
		case R.id.tv_cancel:
			// The keyboard is hidden before finishing.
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

	Handler responseHandler = new SearchFactoryHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code, not on requestCode. Only 1001 is handled, and parseInt
		// throws if the returned code is not a decimal integer.
		switch (resultCode) {
		case 1001:
			cityName = data.getStringExtra("name");
			cityCode = Integer.parseInt(data.getStringExtra("code"));
			preferences.put("city", cityName);
			titleView.setText(cityName);
			search("",cityCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Saves the keyword, city code, city name and address through UserSession. It opens
	 * CreatePositionNameAcitivty only when fromSetFactory is false, and always finishes this
	 * screen.
	 */
	final void returnResult(String keyword, int cityCode, String cityName,String address) {
		new UserSession(this).updateLocation(keyword, cityCode, cityName, address);
		if(!fromSetFactory){
			Intent intent = new Intent();
			intent.setClass(this, CreatePositionNameAcitivty.class);
			startActivity(intent);
		}
		SearchFactoryActivity.this.finish();
	}
}
