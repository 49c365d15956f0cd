/*
 * Runs the topic tab: a list whose header holds a slide show, shortcut icons and a "my topics"
 * area, with a top bar that appears once the header scrolls away. onCreateView binds the views in
 * onViewClick and then builds the adapter, listeners and first request in initData. topicList,
 * recommendList and pendingList are shared between the adapter and the onXxxLoaded methods, which
 * take response data and refill them. Requests go out through HttpHelper with callback objects
 * built from this fragment. A Handler stored in the app cache lets other code ask the fragment to
 * redraw or reload, and clicks open other screens or run a pick-then-confirm hometown dialog.
 */
package com.dalvario.dgq.main.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.CompanyListActivity;
import com.dalvario.forum.FoundTopicActivity;
import com.dalvario.forum.GroupPacketActivity;
import com.dalvario.forum.NewExerciseActivity;
import com.dalvario.forum.NewPostActivity;
import com.dalvario.forum.NewsTopicActivity;
import com.dalvario.forum.PostDynamicActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.RankingActivity;
import com.dalvario.forum.TopicGroupActivity;
import com.dalvario.forum.TopicSearchActivity;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.adapter.RecommendTopicAdapter;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.main.OnTestFragmentListener;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.DataManager;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.util.CityXmlParser;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.SlideShowView;
import com.dalvario.dgq.view.TitleTabBar;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.loginManage.view.UserRegisterActivity;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class TopicFragment extends BaseFragment implements View.OnClickListener,
		TitleTabBar.TabListener {
	/**
	 * Holds recommendHeadView as its header, so list position 0 is the header and topic rows start
	 * at position 1.
	 */
	AutoListView topicListView;
	private ImageView searchIcon, createIcon,
			rankIcon, newExerciseIcon, chatIcon;
	private LinearLayout headTopLayout , myCreateLayout;
	private RelativeLayout noDataLayout;
	private RequestManager requestManager;
	TopicParser2 topicParser;
	private CityXmlParser cityXmlParser;
	private ConfirmDialog cityPickDialog, hometownConfirmDialog;
	RecommendTopicAdapter topicAdapter;
	AlertDialog alertDialog;

	/**
	 * The spinner listeners in the hometown dialog fill these, and the OK button and
	 * showHometownConfirm read them; a null or empty city counts as nothing picked.
	 */
	String hometownProvince, hometownCity, emptyText = "";
	ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;

	TopicDao topicDao;
	private PopupWindow searchPopup;
	private View recommendHeadView;
	private SlideShowView slideShowView;

	RelativeLayout topBar;
	private ImageView searchIconTop, createIconTop;
	TextView topBarName;

	/**
	 * Stays true until a slide show response with at least one slide is applied; onFragmentReSet
	 * sets it back so the next response is applied again.
	 */
	boolean firstPage = true;
	public boolean isVisible = true;

	/**
	 * initData hands topicList and recommendList to the adapter, so changes to them show after
	 * notifyDataSetChanged; pendingList buffers parsed hot topics that have not yet been moved
	 * into topicList.
	 */
	List<JjbTopicEntity> topicList, recommendList,pendingList;
	/**
	 * Reset to false on resume, on fragment reset and in initData; while it is false,
	 * onHotTopicsLoaded may reset the lists and move topics out of pendingList.
	 */
	boolean hasRefreshCache = false;
	String pendingHometownTid;
	/**
	 * Size of recommendList after the last my-topics load, cached topics included.
	 */
	int topicCount = 0;
    /**
     * Page number sent with the index request; only an onload request raises it, by one, before
     * sending.
     */
    private int page = 1;


	@Override
	public void onPause() {
		topicDao.logOperation("147", OpType.onPause);
		topicDao.logOperation("148", OpType.onPause);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Dismisses a hometown dialog that is still on screen, so its window is not left open
		// after the fragment is destroyed.
		if ((alertDialog != null) && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Set true when OK is pressed without a city; while true, a newly built dialog skips the key
	 * listener that clears hometownCity.
	 */
	boolean hometownPicking = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The casts below require the host activity to be a MainFragmentActivity and throw
		// ClassCastException under any other activity.
		super.onCreate(savedInstanceState);
		((MainFragmentActivity) getActivity())
				.setOnTestListener(new MainFragmentActivity.OnTestListener() {
				});

		((MainFragmentActivity) getActivity())
				.setFListener(new OnTestFragmentListener() {
					@Override
					public void onFragmentReSet(Fragment me,
							Fragment primeFragment, Fragment backupFragment) {
						// After a reset, the next slide show response is applied again, the list
						// is shown and the hot-topic buffering starts over.
						firstPage = true;
						topicListView.setVisibility(View.VISIBLE);
						hasRefreshCache = false;
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
        // Every resume clears the list view state and requests the current page again, so
        // returning to the tab shows fresh data.
        topicListView.reset();
		hasRefreshCache = false;
		loadTopics(ListenerType.onRefresh);
		topicAdapter.notifyDataSetChanged();
		checkEmpty();
		if (BaseApp.userSession.loggedIn) {
			BaseApp.getInstance().takeCacheObject("TopicFragment", true);
		}
	}

	/**
	 * An empty recommendList hides the "my topics" area and shows the no-data prompt only to
	 * logged-in users; a non-empty one shows the area and hides the prompt.
	 */
	void checkEmpty() {
		if (recommendList.size() == 0) {
			myCreateLayout.setVisibility(View.GONE);
			if (BaseApp.userSession.loggedIn) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
		} else {
			myCreateLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.main_fragment_topic, parent,
				false);
		// A clickable root consumes touches, so taps on blank areas do not fall through to views
		// behind the fragment.
		view.setClickable(true);
		// Views must be bound before initData, which uses topicListView, slideShowView and the
		// header icons.
		onViewClick(view);
		initData();
		return view;
	}

	@Override
	protected void onViewClick(View view) {
		// The header is inflated without a parent, because it is handed to the list later through
		// addHeaderView.
		recommendHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dgq_main_fragment_topic_recommend_head, null);
		topicListView = (AutoListView) view
				.findViewById(R.id.myTopic_listview_recommend);

		slideShowView = (SlideShowView) recommendHeadView
				.findViewById(R.id.image_slide_show);

		headTopLayout = (LinearLayout) recommendHeadView
				.findViewById(R.id.ll_topic_head_top);

		myCreateLayout = (LinearLayout) recommendHeadView
				.findViewById(R.id.ll_topic_my_create);

		noDataLayout = (RelativeLayout) recommendHeadView
				.findViewById(R.id.rl_topic_my_not_data);

		searchIcon = (ImageView) recommendHeadView
				.findViewById(R.id.iv_topic_search);

		createIcon = (ImageView) recommendHeadView
				.findViewById(R.id.iv_topic_create);

		rankIcon = (ImageView) recommendHeadView
				.findViewById(R.id.iv_dgq_ll_rank);

		newExerciseIcon = (ImageView) recommendHeadView
				.findViewById(R.id.iv_ll_new_excise);

		chatIcon = (ImageView) recommendHeadView.findViewById(R.id.iv_ll_chat);

		topBar = (RelativeLayout) view.findViewById(R.id.rl_topic_top);
		searchIconTop = (ImageView) view
				.findViewById(R.id.iv_topic_search_top);
		createIconTop = (ImageView) view
				.findViewById(R.id.iv_topic_create_top);
		topBarName = (TextView) view.findViewById(R.id.iv_topic_name_top);
		// Pull-to-refresh is disabled here; reloads come from resume, the handler and the refresh
		// listener below.
		topicListView.setRefreshMode(ALVRefreshMode.DISABLE);

	}

	@Override
	protected void initData() {
		// Publishing the handler under this key lets code holding the app cache post the message
		// codes handled at the end of this class.
		app.putCacheObject("topicFragmentHandler", handler);
		requestManager = new RequestManager(context);
		topicParser = new TopicParser2();
		cityPickDialog = new ConfirmDialog(context);
		hometownConfirmDialog = new ConfirmDialog(context);

		topicDao = new TopicDao();
		topicList = new ArrayList<JjbTopicEntity>();
		recommendList = new ArrayList<JjbTopicEntity>();
		// The header is added before setAdapter, which list views before API 19 require for
		// headers.
		topicListView.addHeaderView(recommendHeadView);
		topicAdapter = new RecommendTopicAdapter(context, topicListView,
				topicList, "attention", recommendList,handler);
		topicListView
				.setOnRefreshListener(new AutoListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Both branches request the same refresh, so firstPage does not change
						// what a refresh loads.
						if (firstPage) {
							loadTopics(ListenerType.onRefresh);
						} else {
							loadTopics(ListenerType.onRefresh);
						}
					}
				});

		topicListView.setAdapter(topicAdapter);
        topicListView.reset();
        topicAdapter.notifyDataSetChanged();

		// pendingList is created before the first request, because onHotTopicsLoaded appends to
		// it.
		pendingList = new ArrayList<JjbTopicEntity>();
		hasRefreshCache = false;
		loadTopics(ListenerType.onRefresh);

		// The slide show keeps a 282:720 height-to-width ratio minus a small margin, e.g. width
		// 480 gives 480*282/720 = 188, minus 8 = 180; width 320 gives 125 - 5 = 120; width 720
		// gives 282 - 12 = 270.
		int height = 0;
		if (screenWidth == 480) {
			height = screenWidth * 282 / 720 - 8;
		} else if (screenWidth == 320) {
			height = screenWidth * 282 / 720 - 5;
		} else {
			height = screenWidth * 282 / 720 - 12;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
		slideShowView.setLayoutParams(params);

		topicListView.set_OnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The check only runs once the list has laid out children, so the top bar is not
				// toggled before the first screen is drawn.
				if (topicListView.getChildCount() > 0)// 根据第一屏内容，决定是否显示头部
				{
					// Position 0 is the header, so firstVisibleItem 1 or more means the header has
					// scrolled out of view and the top bar takes over its search and create icons.
					if ((firstVisibleItem  >=1) && totalItemCount  > 1){
						topBar.setVisibility(View.VISIBLE);
					} else {
						topBar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		// The header, the top bar and the dialog views all route through the single onClick below,
		// which tells them apart by id.
		searchIcon.setOnClickListener(this);
		createIcon.setOnClickListener(this);

		rankIcon.setOnClickListener(this);
		newExerciseIcon.setOnClickListener(this);
		chatIcon.setOnClickListener(this);
		noDataLayout.setOnClickListener(this);
		recommendHeadView.findViewById(R.id.ll_square_news).setOnClickListener(this);
		recommendHeadView.findViewById(R.id.ll_topic_newstopic).setOnClickListener(this);

		searchIconTop.setOnClickListener(this);
		createIconTop.setOnClickListener(this);
	}

	/**
	 * Only onload moves to the next page; any other type resends the current page number, e.g.
	 * after two loads a refresh still asks for page 3.
	 */
	private void loadTopics(ListenerType type) {
		if (type == ListenerType.onload) {
			page++;
		}
		HttpHelper.send(ApiClient.listIndexSet(page), new TopicListCallback(this, type));
	}

	/**
	 * Always asks for page 1 and leaves page unchanged, whatever type is passed.
	 */
	void loadHotTopics(ListenerType type) {
		HttpHelper.send(ApiClient.listIndexSet(1), new HotTopicsCallback(this, type));
	}

	void onHotTopicsLoaded(ListenerType type, Object data) {
		// endMark 1 means the server has no more items and 0 means more remain; the "no more"
		// toast appears only for non-refresh loads.
		int endMark = DataManager.optJsonInt(data, "endMark");
		if (type != ListenerType.onRefresh && endMark == 1) {
			showToast("没有了");
		}
		// && binds tighter than ||, so this resets on any refresh, or on other loads only when
		// hasRefreshCache is false and endMark is 0; the reset rebuilds topicList starting from
		// recommendList.
		if (type == ListenerType.onRefresh || !hasRefreshCache && endMark == 0) {
			pendingList.clear();
			topicList.clear();
			topicList.addAll(recommendList);
		}
		// New hot topics are parsed and appended to pendingList, keeping whatever was left from
		// earlier loads.
		pendingList = TopicParser2.parseJjbTopics(pendingList, data);
		// Move the first five pending topics into the shown list
		if (!hasRefreshCache && pendingList.size() > 6) {
			for (int i = 0; i < 5; i++) {
				topicList.add(pendingList.get(i));
			}
			// Removing index 0 five times drops exactly the five items just copied, e.g. 12
			// pending items leave items 0 to 4 in topicList and 7 in pendingList; six or fewer are
			// left buffered.
			for (int i = 0; i < 5; i++) {
				pendingList.remove(0);
			}
		}
		topicAdapter.notifyDataSetChanged();
	}

	void onSlideShowLoaded(Object data) {
		// Only the first response with at least one slide fills the slide show; an empty response
		// keeps firstPage true so a later one can still fill it.
		if (firstPage) {
			List<TopicDetail> slides = TopicParser2.parseAdTopics(new ArrayList<TopicDetail>(), data);
			if (slides.size() > 0) {
				firstPage = false;
				slideShowView.setSlides(slides, topicDao);
			}
		}
	}

	void loadMyTopics(ListenerType type, Object hotTopics) {
		// Requests page 1 with a page size of 300; hotTopics is only passed on to the callback
		// object.
		HttpHelper.send(ApiClient.listTownTalkUsers(1, 300), new MyTopicsCallback(this, type, hotTopics));
	}

	void onMyTopicsLoaded(ListenerType type, Object data) {
		if (type == ListenerType.onRefresh) {
			// Only a refresh clears recommendList; other types append the parsed topics to what is
			// already there.
			recommendList.clear();
		}
		ArrayList<JjbTopicEntity> list = new ArrayList<JjbTopicEntity>();
		ArrayList<JjbTopicEntity> parsedList = topicParser.parseTopicEntities(list, data);
		List<JjbTopicEntity> cachedList = topicDao.getTopTopics();
		// Top topics from the local database go in front only on a refresh, and showTopnum records
		// how many there are, e.g. 3 cached plus 10 parsed gives showTopnum 3 and topicCount 13;
		// otherwise showTopnum is 0.
		if (type == ListenerType.onRefresh && cachedList != null && cachedList.size() != 0) {
			recommendList.addAll(cachedList);
			appHelper.setInt("showTopnum", cachedList.size());
		} else {
			appHelper.setInt("showTopnum", 0);
		}
		recommendList.addAll(parsedList);
		topicCount = recommendList.size();
		topicAdapter.notifyDataSetChanged();
		// The empty check runs after the lists change, so the "my topics" area and the no-data
		// prompt match the new recommendList.
		checkEmpty();
	}

	void loadSlideShow() {
		HttpHelper.send(ApiClient.getTownTalkTopImage(), new SlideShowCallback(this));
	}

	@Override
	public void onClick(View v) {
		// This shared intent is filled only by the chat and hometown cases; the other cases build
		// their own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_topic_tvandiv:
		case R.id.topic_et_search_text:
		case R.id.ll_topic_tvandiv_text:
		case R.id.topic_et_search:
		case R.id.iv_topic_search:
		case R.id.iv_topic_search_top:
			openActivity(TopicSearchActivity.class);
			break;
		// 未登录时
		case R.id.btn_login:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			openActivity(Loging_Activity.class, bundle);
			break;
		case R.id.btn_register:
			openActivity(UserRegisterActivity.class);
			break;

		case R.id.iv_topic_create:
		case R.id.iv_topic_create_top:
			// A uid of 0 is treated as logged out and sends the user to login instead.
			if (BaseApp.userSession.uid != 0) {
				Intent createTopicIntent = new Intent();
				createTopicIntent.setClass(context, FoundTopicActivity.class);
				createTopicIntent.putExtra("et_search", "");
				startActivity(createTopicIntent);
			} else {
				Bundle loginExtras = new Bundle();
				loginExtras.putInt("type", 0);
				openActivity(Loging_Activity.class, loginExtras);
			}
			break;
		case R.id.iv_dgq_ll_rank:
			topicDao.logOperation("262", OpType.onClick);
			openActivity(RankingActivity.class);
			break;
		case R.id.iv_ll_new_excise:
			topicDao.logOperation("263", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				openActivity(PostDynamicActivity.class);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.iv_ll_chat:
			if (BaseApp.userSession.loggedIn) {
				topicDao.logOperation("336", OpType.onClick);
				intent.setClass(context, GroupPacketActivity.class);
				intent.putExtra("from", "dgq");
				startActivity(intent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.rl_topic_my_not_data:
			topicDao.logOperation("146", OpType.onClick);
			Intent topicGroupIntent = new Intent();
			topicGroupIntent.setClass(context, TopicGroupActivity.class);
			startActivity(topicGroupIntent);
			break;
		case R.id.ll_topic_newstopic:
			topicDao.logOperation("140", OpType.onClick);
			openActivity(NewsTopicActivity.class);
			break;
		// -----搜索公司和话题--start---
		case R.id.tv_searchCompasss:
			// The static entryMode is set before the activity starts, so CompanyListActivity reads
			// 2 when it opens.
			CompanyListActivity.entryMode = 2;
			openActivity(CompanyListActivity.class);
			searchPopup.dismiss();
			break;
		case R.id.tv_searchTopic:
			openActivity(TopicSearchActivity.class);
			searchPopup.dismiss();
			break;
		// ----搜索公司和话题--end------
		case R.id.ll_square_top:
		case R.id.rl_square_top:
		case R.id.top_horizontal_list_view: {
			topicDao.logOperation("143", OpType.onClick);
			Intent postListIntent = new Intent();
			postListIntent.setClass(context, PostListActivity.class);
			// This entry opens the post list for the fixed topic id 174.
			postListIntent.putExtra("tid", 174);
			startActivity(postListIntent);
		}
			break;
		case R.id.ll_square_news:
		case R.id.rl_square_news:
		case R.id.news_horizontal_list_view:
			topicDao.logOperation("142", OpType.onClick);
			openActivity(NewPostActivity.class);
			break;
		case R.id.ll_square_hotpop:
			topicDao.logOperation("085", OpType.onClick);
			openActivity(RankingActivity.class);
			break;
		case R.id.ll_square_act:// 新活动
			topicDao.logOperation("056", OpType.onClick);
			openActivity(NewExerciseActivity.class);
			break;
		case R.id.ll_square_fellow:// /同乡
		{
			topicDao.logOperation("144", OpType.onClick);
			if (BaseApp.isLoggedIn()) {
				// An empty hometown string means none is set, which leads to the province/city
				// picker instead of the hometown post list.
				if (!BaseApp.userSession.hometown.equals("")) {
					intent.setClass(context, PostListActivity.class);
					intent.putExtra("tid", BaseApp.userSession.hometownTid);
					intent.putExtra("posttype", 2);
					intent.putExtra("isfFrist", false);
					startActivity(intent);
				} else {
					// Pressing the entry while the dialog is showing closes it; otherwise a new
					// dialog is built each time.
					if ((alertDialog != null) && alertDialog.isShowing()) {
						alertDialog.dismiss();
					} else {
						alertDialog = new AlertDialog.Builder(context).create();
						alertDialog.show();
						alertDialog.setCanceledOnTouchOutside(false);// 点击dialog以外是否消失
						Window window = alertDialog.getWindow();
						window.setContentView(
								R.layout.dgq_topic_myfellow_pop);
						final Spinner provinceSpinner = (Spinner) window
								.findViewById(R.id.sp_myfellow_province);
						final Spinner citySpinner = (Spinner) window
								.findViewById(R.id.sp_myfellow_city);
						final Button okbtn = (Button) window
								.findViewById(R.id.btn_myfellow_ok);
						Button nobtn = (Button) window
								.findViewById(R.id.btn_myfellow_no);
						// The province and city lists come from the raw citys XML resource, read
						// into a buffer and then parsed.
						cityXmlParser = new CityXmlParser();
						StringBuffer bufferStr = cityXmlParser
								.readStreamToBuffer(getResources()
										.openRawResource(R.raw.citys));
						try {
							final List<ProvinceModel> list = CityXmlParser
									.parseProvinceList(bufferStr.toString());
							provinceAdapter = new ProvinceAdapter(list, context);
							provinceSpinner.setAdapter(provinceAdapter);
							provinceSpinner
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent, View view,
												final int position, long id) {
											// Position 0 disables OK, so a real province has to be
											// picked before confirming.
											if (position == 0) {
												okbtn.setEnabled(false);
											} else {
												okbtn.setEnabled(true);
											}
											// Each province selection swaps in that province's
											// city list and a fresh city listener.
											hometownProvince = list.get(
													position).getProvince();
											final List<CityModel> city_list = list
													.get(position)
													.getCity_list();
											cityAdapter = new CityAdapter(
													city_list);
											citySpinner
													.setAdapter(cityAdapter);
											citySpinner
													.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
														@Override
														public void onItemSelected(
																AdapterView<?> parent,
																View view,
																int cityPosition,
																long id) {
															// This tests the province position captured from the
															// outer listener, so while the first province entry
															// is selected the city stays empty whatever city is
															// chosen.
															if (position == 0) {
																hometownCity = "";
															} else {
																hometownCity = city_list
																		.get(cityPosition)
																		.getCity();
															}
														}

														@Override
														public void onNothingSelected(
																AdapterView<?> parent) {
														}
													});
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});
						} catch (XmlPullParserException e) {
							// On a parse error the spinners get no adapter and hometownProvince
							// and hometownCity keep their old values.
							e.printStackTrace();
						}
						okbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// With no city the user gets a "please choose a hometown" toast
								// and hometownPicking is set; with a city the confirm dialog
								// opens.
								if (hometownCity == null
										|| hometownCity.equals("")) {
									Toast.makeText(context, "请选择家乡",
											Toast.LENGTH_SHORT).show();
									hometownPicking = true;
								} else {
									hometownPicking = false;
									showHometownConfirm();
								}
								// The picker closes in both cases, so a missing city means opening
								// it again from the entry.
								alertDialog.cancel();
							}
						});
						nobtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.cancel();
							}
						});
						if (!hometownPicking) {
							alertDialog
									.setOnKeyListener(new DialogInterface.OnKeyListener() {
										@Override
										public boolean onKey(
												DialogInterface dialog,
												int keyCode, KeyEvent event) {
											// Any key event in the dialog clears the chosen city,
											// and returning false lets default handling such as
											// back-to-dismiss go on.
											hometownCity = "";
											return false;
										}
									});
						}
					}
				}
			} else {
				Bundle loginExtras = new Bundle();
				loginExtras.putInt("type", 0);
				openActivity(LoginActivity.class, loginExtras);
			}
		}
		break;
		case R.id.ll_square_job: {
			topicDao.logOperation("141", OpType.onClick);
			// If encryption throws, uid stays null and string concatenation puts the text "null"
			// into the query.
			String uid = null;
			try {
				uid = DesCipher.encrypt(BaseApp.userSession.uid + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The encrypted uid and the located city and district are passed to the web page as
			// query parameters.
			String loadurl = "http://jobs.example/?uid=" + uid + "&city="
					+ locatedCity + "&address=" + locatedDistrict;
			Intent jobIntent = new Intent(context, WebviewActivity.class);
			jobIntent.putExtra("loadurl", loadurl);
			jobIntent.putExtra("webView_title", "找工作");
			startActivity(jobIntent);
		}
		// The job case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}

	protected void showHometownConfirm() {
		// The message joins province and city and adds 市 (city) to the end, ahead of the warning
		// that the hometown cannot be changed later.
		String menuString = "您选择的家乡是：" + hometownProvince + hometownCity + "市";
		hometownConfirmDialog.show(menuString, "家乡选择后无法更改，请谨慎提交 ", "确定",
				"取消", new ConfirmDialog.ActionSheetListener() {
					@Override
					public void onHometownDialogResult(int result) {
						switch (result) {
						case 0:
							// The chosen city name is kept so the success callback can store it as
							// the session hometown.
							pendingHometownTid = hometownCity;
							HttpHelper.send(ApiClient.updateHometown(hometownCity), new ResponseListener() {

								@Override
								public void onSuccess(int code, String message, Object data) {
									// Only response code 0 stores the hometown and its tid in the
									// session and opens that hometown's post list with isfFrist
									// true; other codes do nothing.
									if(code == 0) {
										int tid = DataManager.optJsonInt(data, "data");

										BaseApp.userSession.setLoginString("hometown", pendingHometownTid);
										BaseApp.userSession.setLoginInt("hometownTid", tid);
										Intent intent = new Intent();
										intent.setClass(context, PostListActivity.class);
										intent.putExtra("tid",tid);
										intent.putExtra("posttype", 2);
										intent.putExtra("isfFrist", true);
										startActivity(intent);
									}

								}

								@Override
								public void onFailure(int errorCode, String message, Object errObject) {
									showToast(message);
								}
							});

							break;
						// Cancelling clears the pick so the next dialog starts empty; any other
						// result leaves state as it is.
						case -1:
							hometownPicking = false;
							hometownCity = "";
							return;
						}
					}
				});
	}

	/**
	 * Runs on the thread whose looper created the fragment, so posted messages update views there.
	 */
	final Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The first code resets the list, redraws, rechecks emptiness and reloads; the next
			// two only redraw; the fourth only reloads.
			switch (msg.what) {
				case 0x123321:
					topicListView.reset();
					topicAdapter.notifyDataSetChanged();
					checkEmpty();
					loadTopics(ListenerType.onRefresh);
					break;
				case 0x124234:
					topicAdapter.notifyDataSetChanged();
					break;
				case 0x132231:
					topicAdapter.notifyDataSetChanged();
					break;
				case 0x132331:
					loadTopics(ListenerType.onRefresh);
					break;
				case 261: // a recommended channel followed from the list (RecommendTopicAdapter): mine are no longer none
					checkEmpty();
					break;
				case 263: // 换一批 tapped under the recommended channels (RecommendTopicAdapter): load them again
					loadHotTopics(ListenerType.onRefresh);
					break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
}
