/*
 * Runs the find-and-invite-friends screen as three pager pages: contacts, fellow townsmen and
 * colleagues, each an AutoListView with its own header and SearchAdapter. onCreate must run
 * initView before initData, because initData attaches adapters and listeners to the views initView
 * finds. Requests go out through HttpHelper, and their callback classes feed results back into
 * onFriendsLoaded or onSearchPageLoaded. The fellow and colleague pages show either a list or a
 * bind prompt, depending on the session's hometown and bindingTid. Shared state includes the
 * public refresh flags, the pager position in currentPage and the "isband" flag, which
 * openCompanyBinding sets and onResume consumes.
 */
package com.dalvario.forum;

import com.dalvario.dgq.database.TopicDao;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.adapter.SearchAdapter;
import com.dalvario.dgq.adapter.ViewListPagerAdapter;
import com.dalvario.dgq.base.BaseNeedLoginActivity;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.SearchOrInviteInfoOther;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.parser.StubParserA;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.store.ContactStore;
import com.dalvario.dgq.store.sqlite.SqliteContactStore;
import com.dalvario.dgq.util.CityXmlParser;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.wxapi.WXShareHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 查找和邀请好友的界面
 */
public class AddFriendActivity extends BaseNeedLoginActivity implements View.OnClickListener {
	/** 点击统计 */
	TopicDao statisticsHelper = new TopicDao();
	PostDetailParser2 model;
	boolean firstLoad=true;
	private Context activityContext;
	private Activity hostActivity;
	/**
	 * When true, the next time the fellow page is selected by swipe or tab tap, its list is
	 * rebuilt and the flag is cleared; a contacts tab tap also consumes it.
	 */
	public boolean needsFriendRefresh;
	/**
	 * Only a tap on the colleague tab consumes this flag and rebuilds the colleague list.
	 */
	public boolean needsColleagueRefresh;
	/**
	 * Also the start point of the cursor animation; onPageSelected updates it after building each
	 * animation.
	 */
	public int currentPage; // 当前Tab页
	private ImageView cursorImage;
	private TextView fellowTabLabel,colleagueTabLabel,friendTabLabel;
	private TextView friendTabText, fellowTabText, colleagueTabText;
	private int cursorOffset;// 偏移图片宽度
	private int cursorWidth;
	private RelativeLayout phoneInviteLayout, weixinInviteLayout, qqInviteLayout;
	AutoListView contactListView, fellowListView;
	private AutoListView colleagueListView;
	SearchAdapter contactAdapter;
	private SearchAdapter colleagueAdapter;
	SearchAdapter fellowAdapter;
	List<SearchOrInviteInfo> contactList, fellowList;
	private List<SearchOrInviteInfo> colleagueList;
	private View contactsPageView, fellowPageView, colleaguePageView;
	private List<View> pageViews;
	private NetClient netClient;
	private RequestManager requestManager;
	private StubParserA presenter;
	private QqShareHelper qqShareHelper;
	private WXShareHelper weixinShareHelper;
	private ImageView fellowSearchButton, colleagueSearchButton;
	LinearLayout fellowSearchLayout;
	private LinearLayout contactSearchLayout, colleagueSearchLayout;
	RelativeLayout fellowListLayout;
	private RelativeLayout colleagueListLayout;

	TextView fellowHometownText, fellowHometownNumText;
	TextView factoryFullText, factoryNumText;
	private ViewPager viewPager;
	private ConfirmDialog confirmDialog;
	protected String province;
	protected String city;
	int townId;
	/**
	 * A value of -1 makes openCompanyBinding show an under-review toast instead of opening the
	 * company list.
	 */
	int companyStatus;
	private Button backButton, factoryExchangeButton;
	private TextView titleText;
	private ProvinceAdapter provinceAdapter;
    protected CityAdapter cityAdapter;
	private TextView fellowNoDataText, colleagueNoDataText,fellowNoDataButtonText, colleagueNoDataButtonText;
	/**
	 * When false, the hometown picker dialog gets an AddFriendKeyListener; when true it gets no
	 * key listener.
	 */
	protected boolean forceChoice;
	List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	/**
	 * Replaced in initData by the share URL, then sent as the text of both WeChat and QQ invites.
	 */
	String inviteCode = "";
	ContactStore contactStore;
	private View contactsHeaderView, fellowHeaderView, colleagueHeaderView;

	/**
	 * At most one picker is kept; a second click on the search button while it is showing only
	 * dismisses it.
	 */
	AlertDialog pickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_add_friend);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // openCompanyBinding sets "isband" to 1 before opening the company list without a result.
        // On return the colleague page is rebuilt from the updated bindingTid, and the flag is
        // removed so this happens once per launch.
        if (appHelper.getInt("isband", 0) == 1) {
            // 解决问题返回之后数据不更新的问题
            updateColleagueSection();
            appHelper.remove("isband");
        }
        super.onResume();
    }

    @Override
    protected final void refreshAfterLogin() {
		// Reloads the contacts list from scratch, clearing old entries, through the same path as a
		// pull-down refresh.
		loadFriends(ListenerType.onRefresh);
	}

    @Override
    protected final void initView() {
        activityContext=this;
        hostActivity=this;
        
		cursorImage = (ImageView) findViewById(R.id.iv_add_friends_cursor);//底部滑动条
		friendTabText = (TextView) findViewById(R.id.tv_add_friends_friend);//tab1
		fellowTabText = (TextView) findViewById(R.id.tv_add_friends_fellow);//tab2
		colleagueTabText = (TextView) findViewById(R.id.tv_add_friends_colleague);//tab3
		
		// These labels use the same ids as the tab texts above, so each label and its tab text are
		// the same TextView.
		fellowTabLabel = (TextView) findViewById(R.id.tv_add_friends_fellow);//切换时变色的label1
		colleagueTabLabel = (TextView) findViewById(R.id.tv_add_friends_colleague);//切换时变色的label2
		friendTabLabel = (TextView) findViewById(R.id.tv_add_friends_friend);//切换时变色的label3
		
		// Header views are inflated without a parent and later attached to their lists with
		// addHeaderView.
		contactsHeaderView = View.inflate(activityContext, R.layout.dgq_add_friends_item_top, null);
		phoneInviteLayout = (RelativeLayout) contactsHeaderView.findViewById(R.id.rl_add_friends_my_phone);//邀请通讯录
		weixinInviteLayout = (RelativeLayout) contactsHeaderView.findViewById(R.id.rl_add_friends_weixin);//邀请微信
		qqInviteLayout = (RelativeLayout) contactsHeaderView.findViewById(R.id.rl_add_friends_qq);//邀请qq

		colleagueHeaderView = View.inflate(this, R.layout.dgq_include_search_colleague_top, null);
		factoryFullText = (TextView) colleagueHeaderView.findViewById(R.id.tv_colleague_top_factory_full);//下拉顶部，多少同事已加入
		factoryNumText = (TextView) colleagueHeaderView.findViewById(R.id.tv_colleague_top_factory_num);//下拉顶部，多少同事已加入
		factoryExchangeButton = (Button) colleagueHeaderView.findViewById(R.id.btn_colleague_top_factory_exchange);

		fellowHeaderView = View.inflate(this, R.layout.dgq_include_search_fellow_top, null);
		fellowHometownText = (TextView) fellowHeaderView.findViewById(R.id.tv_fellow_top_hometown);
		fellowHometownNumText = (TextView) fellowHeaderView.findViewById(R.id.tv_fellow_top_hometown_num);

		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("查找和邀请好友");
        
        viewPager = (ViewPager) findViewById(R.id.vp_add_friends);//滑动页面
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        contactsPageView = inflater.inflate(R.layout.dgq_search_invite_contacts, null);
        fellowPageView = inflater.inflate(R.layout.dgq_search_invite_fellow, null);
        colleaguePageView = inflater.inflate(R.layout.dgq_search_invite_colleague, null);
        // 搜索部分
        contactSearchLayout = (LinearLayout) contactsPageView.findViewById(R.id.ll_search);
        fellowSearchLayout = (LinearLayout) fellowPageView.findViewById(R.id.ll_search);
        colleagueSearchLayout = (LinearLayout) colleaguePageView.findViewById(R.id.ll_search);
        // 列表部分
        fellowListLayout = (RelativeLayout) fellowPageView.findViewById(R.id.rl_post_list);
        colleagueListLayout = (RelativeLayout) colleaguePageView.findViewById(R.id.rl_post_list);

        fellowSearchButton = (ImageView) fellowPageView.findViewById(R.id.btn_search_data);
        fellowNoDataText = (TextView) fellowPageView.findViewById(R.id.tv_search_no_data);
        fellowNoDataButtonText =(TextView) fellowPageView.findViewById(R.id.tv_search_no_bnt);

        colleagueSearchButton = (ImageView) colleaguePageView.findViewById(R.id.btn_search_data);
        colleagueNoDataText = (TextView) colleaguePageView.findViewById(R.id.tv_search_no_data);
		colleagueNoDataButtonText= (TextView) colleaguePageView.findViewById(R.id.tv_search_no_bnt);
        contactListView = (AutoListView) contactsPageView.findViewById(R.id.pull_contacts_list);
        fellowListView = (AutoListView) fellowPageView.findViewById(R.id.pull_search_fellow_list);
        colleagueListView = (AutoListView) colleaguePageView.findViewById(R.id.pull_search_colleague_list);
        // 好友页的搜索部分始终都隐藏的
        contactSearchLayout.setVisibility(View.GONE);
        // 好友只需下拉刷新，同乡和同事上下都可刷新
        contactListView.setRefreshMode(ALVRefreshMode.HEAD);
        fellowListView.setRefreshMode(ALVRefreshMode.BOTH);
        colleagueListView.setRefreshMode(ALVRefreshMode.BOTH);
        contactListView.addHeaderView(contactsHeaderView);
        fellowListView.addHeaderView(fellowHeaderView);
        colleagueListView.addHeaderView(colleagueHeaderView);
        // The order added here fixes the pager positions as 0 contacts, 1 fellow, 2 colleague;
        // onClick, onPageSelected and the tab listeners all rely on these indexes.
        pageViews.add(contactsPageView);
        pageViews.add(fellowPageView);
        pageViews.add(colleaguePageView);
    }

	@Override
    protected final void initData() {
        qqShareHelper = new QqShareHelper(this, hostActivity);
        // Builds the share link that later becomes the invite text for both share targets.
        inviteCode = QqShareHelper.getShareUrl(3, null);
        weixinShareHelper = new WXShareHelper(activityContext);
        requestManager = new RequestManager(activityContext);
        confirmDialog = new ConfirmDialog(activityContext);
        netClient = new NetClient();
        presenter = new StubParserA();
        contactStore = new SqliteContactStore();
        contactList = new ArrayList<SearchOrInviteInfo>();
        fellowList = new ArrayList<SearchOrInviteInfo>();
        colleagueList = new ArrayList<SearchOrInviteInfo>();
        contactAdapter = new SearchAdapter(activityContext, contactList, SearchAndInviteType.contacts);
        fellowAdapter = new SearchAdapter(activityContext, fellowList, SearchAndInviteType.fellow);
        colleagueAdapter = new SearchAdapter(activityContext, colleagueList, SearchAndInviteType.colleague);
        // Contacts load first, regardless of hometown or company binding.
        loadContacts();
        // 处理同乡的内容和点击
        if (null == BaseApp.userSession.hometown || BaseApp.userSession.hometown.equalsIgnoreCase("")) {
            fellowListLayout.setVisibility(View.GONE);
            fellowSearchLayout.setVisibility(View.VISIBLE);
            fellowSearchButton.setImageDrawable(getResources().getDrawable(R.drawable.icn_dingwei));
            fellowNoDataText.setText("设置你的家乡，认识老乡");
            fellowNoDataButtonText.setText("绑定家乡");
        } else {
            fellowListLayout.setVisibility(View.VISIBLE);
            fellowSearchLayout.setVisibility(View.GONE);
            setupSearchList(fellowAdapter, fellowListView, fellowList, SearchAndInviteType.fellow);
        }

        // 处理同事列表
        updateColleagueSection();
        // 背景条初始化
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
        // Centers the cursor within one third of the screen, e.g. screenWidth 720 and cursorWidth
        // 60 give (240 - 60) / 2 = 90.
        cursorOffset = (screenWidth / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        // The cursor view spans one tab width and is 4 pixels tall; the matrix shifts the image by
        // cursorOffset inside it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/3, 4);
        cursorImage.setLayoutParams(params);
        cursorImage.setImageMatrix(matrix);
        // 添加点击事件
        friendTabText.setOnClickListener(new TabClickListener(0, viewPager));
        fellowTabText.setOnClickListener(new TabClickListener(1, viewPager));
        colleagueTabText.setOnClickListener(new TabClickListener(2, viewPager));

        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);// 默认选中第一项
        // Registered after setCurrentItem(0), so the initial selection does not run
        // onPageSelected. It is also created only after cursorOffset and cursorWidth are set,
        // which its field initializers read.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // 添加监听器
        backButton.setOnClickListener(this);
        phoneInviteLayout.setOnClickListener(this);
        weixinInviteLayout.setOnClickListener(this);
        qqInviteLayout.setOnClickListener(this);
		
        fellowSearchButton.setOnClickListener(this);
        colleagueSearchButton.setOnClickListener(this);
		
		fellowNoDataButtonText.setOnClickListener(this);
		colleagueNoDataButtonText.setOnClickListener(this);
		factoryExchangeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_add_friends_my_phone:
                startActivity(new Intent(this, SearchOrInviteActivity.class));
                break;
            case R.id.rl_add_friends_weixin:
                // Records a click statistic before sharing the invite link.
                statisticsHelper.logOperation("195", OpType.onClick);
                weixinShareHelper.shareText(inviteCode, "AddFriendActivity");
                break;
            case R.id.rl_add_friends_qq:
                statisticsHelper.logOperation("196", OpType.onClick);
                qqShareHelper.shareToQQWithSource(hostActivity, inviteCode, "AddFriendActivity");
                break;
            case R.id.btn_colleague_top_factory_exchange:
                // 同事换工厂的事件
                openCompanyBinding();
                break;
            // The fellow and colleague pages reuse the same ids for the search button and the
            // no-data button, so the visible pager page decides the action.
            case R.id.btn_search_data:
            case R.id.tv_search_no_bnt:
				// 查询或者进入设置页面的事件，根据当前的页面情况进行定夺
                switch (viewPager.getCurrentItem()) {
                    case 1:
                        // 这个是点击搜索按钮弹出的同乡选择框
                        if (null != pickerDialog && pickerDialog.isShowing()) {
                            pickerDialog.dismiss();
                            return;
                        }
                        pickerDialog = new AlertDialog.Builder(this).create();
                        // The custom layout is set on the dialog window after show(), so it
                        // replaces the default AlertDialog content.
                        pickerDialog.show();
                        pickerDialog.setCanceledOnTouchOutside(false);
                        Window win = pickerDialog.getWindow();
                        win.setContentView(R.layout.dgq_topic_myfellow_pop);
                        Spinner spProvince = (Spinner) win.findViewById(R.id.sp_myfellow_province);
                        Spinner spCity = (Spinner) win.findViewById(R.id.sp_myfellow_city);
                        Button btOk = (Button) win.findViewById(R.id.btn_myfellow_ok);
                        Button btCancel = (Button) win.findViewById(R.id.btn_myfellow_no);
                        // Province and city names come from the raw citys resource. If XML parsing
                        // fails, the trace is printed and the province spinner stays without an
                        // adapter, but the OK and cancel buttons are still wired.
                        InputStream inputStream = getResources().openRawResource(R.raw.citys);
                        StringBuffer buffer = CityXmlParser.readStreamToBuffer(inputStream);
                        try {
                            List<ProvinceModel> provinceList = CityXmlParser.parseProvinceList(buffer.toString());
                            // 设置适配器
                            provinceAdapter = new ProvinceAdapter(provinceList, activityContext);
                            spProvince.setAdapter(provinceAdapter);
                            spProvince.setOnItemSelectedListener(new CityPickerSelectListener(this, btOk, provinceList, spCity));
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        }
                        btOk.setOnClickListener(new AddFriendConfirmClickListener(this));
                        btCancel.setOnClickListener(new AddFriendCancelClickListener(this));
                        if (!forceChoice) {
                            pickerDialog.setOnKeyListener(new AddFriendKeyListener(this));
                        }
                        break;
                    case 2:
                        // 进入公司绑定
						openCompanyBinding();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The refresh listener must be set before startRefresh so the refresh it triggers reaches
     * ContactsRefreshListener.
     */
    private void loadContacts() {
        contactListView.setOnRefreshListener(new ContactsRefreshListener(this));
        contactListView.startRefresh();
        contactListView.setAdapter(contactAdapter);
        contactAdapter.notifyDataSetChanged();
    }

	/**
	 * 获取需要邀请的朋友信息集合
	 */
	protected final void loadFriends(ListenerType listenerType) {
        // The response goes to AddFriendListener together with listenerType, which separates a
        // full reload from an append.
        ApiRequest url = ApiClient.findFriends();
        HttpHelper.send(url, new AddFriendListener(this, listenerType));
    }

	/*处理获取朋友的回调信息*/
	protected final void onFriendsLoaded(ListenerType listenerType, Object obj) {
        // A refresh drops earlier entries; any other listenerType keeps them and adds the parsed
        // ones after them.
        if (listenerType == ListenerType.onRefresh) {
            contactList.clear();
        }
        // The parsed list is stored back into the field, with "fid" passed as the key to JsonUtil.
        contactList = JsonUtil.parseListByKey(obj, SearchOrInviteInfo.class, contactList, "fid");
        contactAdapter.enableHeader();
        SearchOrInviteInfo searchOrInviteInfo = new SearchOrInviteInfo();
        searchOrInviteInfo.setTag(1);
        // An empty result gets a single placeholder tagged 1, so a response with no friends still
        // leaves one row and a size of 1.
        if (contactList.size() == 0) {
            contactList.add(searchOrInviteInfo);
        }
        // The adapter header count and the list page size both take the final size, placeholder
        // included.
        contactAdapter.setHeaderCount(contactList.size());
        contactListView.setPageSize(contactList.size());
    }

	private void updateColleagueSection() {
        // 处理同事的内容和点击
        if (BaseApp.userSession.bindingTid == 0) {
            colleagueListLayout.setVisibility(View.GONE);
            colleagueSearchLayout.setVisibility(View.VISIBLE);
            colleagueSearchButton.setImageDrawable(getResources().getDrawable(R.drawable.icn_tongshi));
            colleagueNoDataText.setText("绑定在职公司，看看哪些同事在玩打工圈");
			colleagueNoDataButtonText.setText("绑定公司");
        } else {
            colleagueListLayout.setVisibility(View.VISIBLE);
            colleagueSearchLayout.setVisibility(View.GONE);
            setupSearchList(colleagueAdapter, colleagueListView, colleagueList, SearchAndInviteType.colleague);
		}
	}

	/**
	 * Used for the first load and for later rebuilds triggered by the refresh flags. Each call
	 * replaces the refresh listener and requests the list again as a refresh.
	 */
	final void setupSearchList(SearchAdapter adapter, AutoListView listView, List<SearchOrInviteInfo> list, SearchAndInviteType type) {
		listView.setOnRefreshListener(new AddFriendRefreshListener(this, adapter, listView, list, type));
		loadSearchPage(adapter, listView, list, ListenerType.onRefresh, type);// 刷新
		listView.setAdapter(adapter);
	}

	/**
	 * 加载更多
	 */
	final void loadSearchPage(SearchAdapter adapter, AutoListView listView, List<SearchOrInviteInfo> list, ListenerType listenerType,
			SearchAndInviteType type) {
		ApiRequest url = null;
		// Colleagues are fetched without a page id, while hometown results are paged by the list's
		// pagination for the given listenerType.
		if (type.equals(SearchAndInviteType.colleague)) {
			url = ApiClient.getColleagues();
		} else if (type.equals(SearchAndInviteType.fellow)) {
			url = ApiClient.listHometowns(listView.pagination.getPageID(listenerType));
		}
		// AddFriendCallback carries the list, adapter and type so the response can be applied to
		// the right page.
		HttpHelper.send(url, new AddFriendCallback(this, listView, adapter, list, listenerType, type));
	}

	/**
	 * 处理同乡或同事列表的返回数据，并显示顶部的工厂或家乡信息
	 */
	static void onSearchPageLoaded(AddFriendActivity activity, SearchAdapter adapter, AutoListView listView,
			List<SearchOrInviteInfo> list, ListenerType listenerType, Object obj, SearchAndInviteType type) {
		// Static, so the callback can update any of the lists; the activity is passed in for the
		// header fields.
		if (listenerType.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		// Parsed items are added to the list the adapter already holds, so notifyDataSetChanged
		// shows them in place.
		JsonUtil.parseList(obj, SearchOrInviteInfo.class, list);
		adapter.notifyDataSetChanged();
		listView.setPageSize(0);
		// Header text comes only from an "extraInfo" object in the response; without one, the
		// header keeps its previous text.
		if (JsonUtil.getJsonField(obj, "extraInfo") != null) {
			SearchOrInviteInfoOther other = new SearchOrInviteInfoOther();
			other = JsonUtil.parseObject(obj, SearchOrInviteInfoOther.class, "extraInfo");
			if (type == SearchAndInviteType.colleague) {
				activity.factoryFullText.setText(other.towntalk);
				// The member count gets a trailing "人", e.g. 12 becomes "12人"; the fellow header
				// shows the bare number.
				activity.factoryNumText.setText(other.members + "人");
				activity.townId = other.tid;
				// The tid from the colleague header is stored on the activity, then used for a
				// follow-up town talk detail request handled by TownTalkCallback.
				HttpHelper.send(ApiClient.getTownTalkDetail(activity.townId), new TownTalkCallback(activity));
			} else if (type == SearchAndInviteType.fellow) {
				activity.fellowHometownText.setText(other.towntalk);
				activity.fellowHometownNumText.setText("" + other.members);
			}
		}
	}

	/**
	 * Moves the cursor and recolors the tab labels when the page changes, and rebuilds the fellow
	 * list when needsFriendRefresh is set.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		/** 一个Tab的宽度 **/
		int tabStep = cursorOffset * 2 + cursorWidth;
		int tabSpan = tabStep * 5;

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:// 第一个页面
				friendTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
				fellowTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_888888));
				colleagueTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_888888));
				break;
			case 1:// 当前是第二个页面
				colleagueTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_888888));
				fellowTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
				friendTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_888888));
				if (needsFriendRefresh) {
					needsFriendRefresh = false;
					setupSearchList(fellowAdapter, fellowListView, fellowList, SearchAndInviteType.fellow);
				}
				break;
			case 2:// 当前是第三个页面
				friendTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_888888));
				fellowTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_888888));
				colleagueTabLabel.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
				break;
			}
			// Slides from the old tab to the new one, e.g. page 0 to 2 with tabStep 240 moves x
			// from 0 to 480. currentPage is updated afterwards so the next move starts here.
			Animation animation = new TranslateAnimation(currentPage * tabStep, tabStep * position, 0, 0);
			currentPage = position;
			// Fill-after keeps the cursor at the end position, since the animation does not move
			// the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
	}

	/**
	 * 顶部TAB按钮的点击事件监听器
	 */
	final class TabClickListener implements View.OnClickListener {
		private ViewPager viewPager;
		private int tabIndex = 0;

		public TabClickListener(int index, ViewPager viewPager) {
			this.tabIndex = index;
			this.viewPager = viewPager;
		}

		@Override
		public final void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
			switch(v.getId()){
				case R.id.tv_add_friends_friend:
					if (needsFriendRefresh) {
						needsFriendRefresh = false;
						loadContacts();
					}
					break;
				case R.id.tv_add_friends_fellow:
					if (needsFriendRefresh) {
						needsFriendRefresh = false;
						setupSearchList(fellowAdapter, fellowListView, fellowList, SearchAndInviteType.fellow);
					}
					break;
				case R.id.tv_add_friends_colleague:
					if (needsColleagueRefresh) {
						needsColleagueRefresh = false;
						setupSearchList(colleagueAdapter, colleagueListView, colleagueList, SearchAndInviteType.colleague);
					}
					break;
			}
		}
	}

	/**
	 * Builds the message from province and city with "市" appended; AddFriendDialogListener handles
	 * the confirm and cancel buttons.
	 */
	protected final void showHometownConfirm() {
		String message = "您选择的家乡是：" + province + city + "市";
		confirmDialog.show(message,"家乡选择后无法更改，请谨慎提交 ","确定","取消",new AddFriendDialogListener(this));
		}

	/**
	 * 保存选择的家乡并提交到服务器
	 */
	static void saveHometown(AddFriendActivity activity) {
		BaseApp.userSession.setLoginString("hometown", activity.city);
		HttpHelper.send(ApiClient.updateHometown(activity.city), new HometownSaveCallback(activity));
	}

	/**
	 * 打开绑定工厂的事件
	 */
	private void openCompanyBinding() {
        // Unbound users open the company list without a result, relying on the "isband" flag and
        // onResume to refresh. Bound users get a result-returning launch with request code 100,
        // which onActivityResult answers by rebuilding the colleague page once the new company is bound.
        if (BaseApp.userSession.bindingTid == 0) {
            // 未绑定公司的状态
            appHelper.putInt("isband", 1);
            // The static entryMode is set before each launch, since CompanyListActivity reads it
            // as a class field and not from the intent.
            CompanyListActivity.entryMode = 2;
            Intent intent = new Intent();
            intent.setClass(activityContext, CompanyListActivity.class);
            intent.putExtra("posttype", 3);
            startActivity(intent);
        } else {
            // 已经在绑定过程中
            if (companyStatus == -1) {
                showShortToast("您申请绑定的公司正在审核中");
            } else {// 不在审核中
                CompanyListActivity.entryMode = 2;
                Intent intent = new Intent();
                intent.setClass(activityContext, CompanyListActivity.class);
                intent.putExtra("posttype", 3);
                intent.putExtra("frow_where", "searchorinvite");
                startActivityForResult(intent, 100);
            }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 换工厂绑定成功(1000)后刷新同事列表
		if (requestCode == 100 && resultCode == 1000) {
			updateColleagueSection();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing before the activity is destroyed keeps its
		// window from outliving the activity.
		if (null != pickerDialog && pickerDialog.isShowing()) {
			pickerDialog.dismiss();
		}
		super.onDestroy();
	}
}
