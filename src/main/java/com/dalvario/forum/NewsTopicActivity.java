/*
 * Hosts three swipeable tabs, each holding a pull-to-refresh list: newest town talks, recommended
 * channels, and channels not yet followed. Refresh and load-more listeners call the static load
 * methods, whose requests report back to NewsTopicResultListener. onPageLoaded then writes that
 * page into the data list tied to the list view and notifies its adapter. PageChangeListener keeps
 * the tab colours, the sliding cursor image and the ViewPager in step. initView must run before
 * initData, because initData wires listeners and adapters onto the views initView looks up.
 */
package com.dalvario.forum;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.RecommendTopicAdapter;
import com.dalvario.dgq.adapter.TopicListAdapter3;
import com.dalvario.dgq.adapter.UnOpenChannelAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.StubParserB;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.listener.PageClickListener;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ===========最新頻道===========
 */
public class NewsTopicActivity extends BaseActivity implements View.OnClickListener {
	// 上下文
	private Context activity;
	// ===========title===========
	// 返回按钮
	private Button backButton;
	private TextView titleView;
	// 关闭按钮
	private TextView closeButton;
	// ===========添加分頁布局=========
	private ViewPager viewPager;// 页卡内容
	private TextView newPostTab;// 最新的帖子
	private TextView newTopicTab;// 最新的频道
	private TextView unattentionTab;// 未关注的频道
	private TextView redDot;// 红点
	private ArrayList<View> pageViews;// Tab页面列表
	private View postView;// 帖子的页卡
	private View topicView;// 频道的页卡
	private View unattentionView;// 未关注的页卡
	private AutoListView postList;// 帖子的listview
	private AutoListView topicList;// 频道的listview
	private AutoListView unattentionList;// 为关注的listview
	private ImageView cursorView;// 本地带的TextView图像imageview
	private int cursorOffset = 0;// 动画图片偏移量
	private int cursorWidth;// 本地图片宽度
	private int currentIndex = 0;// 当前页卡编号
	int page;// 分页位置，刷新时归零
	// ===========未关注的频道列表===========
	// 解析
	private StubParserB stubParser;
	private TopicParser2 topicParser;// 解析
	private NetClient netClient;
	private RequestManager requestManager;
	// ===========最新推荐频道===========
	private List<JjbTolkInfo> recentTolkInfos;// 最新推荐频道帖子集合
	// The newest channels come as plain channel records (JjbTolkInfo), which this adapter shows.
	private TopicListAdapter3 newsAdapter;
	private RecommendTopicAdapter recommendAdapter;
	// ===========热门推荐频道===========
	private List<JjbTopicEntity> hotTolkInfos;// 热门推荐频道帖子集合

	// ===========最新推荐频道===========
	private ArrayList<TopicDetail> topicDetails;
	private ArrayList<UnOpenChannel> channelList;// 频道列表
	// ==========messageListView上面===========
	private UnOpenChannelAdapter channelAdapter;
	/**
	 * Read once in initData from the stored isfrist flag, before that flag is written back as
	 * false. It decides whether the red dot shows and is passed to the channel adapter.
	 */
	private boolean firstRun;// 是否是第一次打开软件

	/**
	 * Only a refresh resets the shared page; a load-more leaves it unchanged. The two methods
	 * below do the same. The page requested is the list's own (refresh: 1, load-more: the next).
	 */
	static void loadPostPage(NewsTopicActivity activity, ListenerType type) {
		if (type == ListenerType.onRefresh) {
			activity.page = 0;
		}
		// 最新的频道
		HttpHelper.send(ApiClient.listNewTownTalks(activity.postList.pagination.getPageID(type)),
				new NewsTopicResultListener(activity, activity.postList, type));
	}

	/**
	 * Same shape as loadPostPage, but the request is listIndexSet. Passing topicList to the result
	 * listener is what later makes onPageLoaded fill hotTolkInfos instead of recentTolkInfos.
	 */
	static void loadTopicPage(NewsTopicActivity activity, ListenerType type) {
		if (type == ListenerType.onRefresh) {
			activity.page = 0;
		}
		// 推荐频道
		HttpHelper.send(ApiClient.listIndexSet(activity.topicList.pagination.getPageID(type)),
				new NewsTopicResultListener(activity, activity.topicList, type));
	}

	/** No request of the app lists the channels not yet opened, so this tab loads nothing. */
	static void loadChannelPage(NewsTopicActivity activity, ListenerType type) {
		if (type == ListenerType.onRefresh) {
			activity.page = 0;
		}
	}

	/**
	 * A page of channels for the list it was asked for: a refresh replaces the list, a load-more
	 * adds to it; a channel already held (same tid) is replaced in place.
	 */
	static void onPageLoaded(NewsTopicActivity activity, AutoListView listView, ListenerType type, Object res) {
		// postList selects recentTolkInfos and any other view selects hotTolkInfos. The raw List
		// type lets one variable hold either for the clear and the size call below.
		List list = listView == activity.postList ? activity.recentTolkInfos : activity.hotTolkInfos;
		if (type == ListenerType.onRefresh) {
			list.clear();
		}
		if (listView == activity.postList) {
			// Merging by tid means a repeated channel updates its entry instead of adding a copy.
			// For example, 20 held plus a page of 20 with 3 repeated tids leaves 37.
			JsonUtil.mergeListById(res, JjbTolkInfo.class, activity.recentTolkInfos, "tid");
			activity.newsAdapter.notifyDataSetChanged();
		} else {
			// The recommended tab has no tid merge here; TopicParser2 writes the parsed topics
			// straight into hotTolkInfos.
			TopicParser2.parseJjbTopics(activity.hotTolkInfos, res);
			activity.recommendAdapter.notifyDataSetChanged();
		}
		// endMark is copied straight from the response. The size passed next counts the whole held
		// list, not just the new page, so the 37-item example above passes 37.
		listView.setEndMark(JsonUtil.getValue(res, "endMark"));
		listView.setLastPageSize(list.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_topic_newest);
		activity = this;
		initView();
		initData();

	}

	@Override
	protected final void initView() {
		// 返回按钮
		backButton = (Button) findViewById(R.id.btn_back);
		// 标题
		titleView = (TextView) findViewById(R.id.tv_back);
		// 关闭按钮
		closeButton = (TextView) findViewById(R.id.btn_close);
		// Back and close both finish the activity in onClick, so hiding close leaves back as the
		// only way out from the title bar.
		closeButton.setVisibility(View.GONE);
		titleView.setText("最新频道");
		// ===========添加分頁布局==========
		newPostTab = (TextView) findViewById(R.id.dgq_myTopic_tv_newpost);
		newTopicTab = (TextView) findViewById(R.id.dgq_myTopic_tv_newtopic);
		unattentionTab = (TextView) findViewById(R.id.dgq_myTopic_tv_unattention_topic);
		redDot = (TextView) findViewById(R.id.dgq_myTopic_tv_unattention_topic_red);

		// ==========添加viewpager===========
		viewPager = (ViewPager) findViewById(R.id.dgq_myTopic_viewpager);
		pageViews = new ArrayList<View>();
		// ==========引入页面布局===========
		LayoutInflater inflater = LayoutInflater.from(this);
		// All three pages inflate the same layout, so each one holds its own pull_refresh_list.
		// The three lists are told apart only by the page view they were found in.
		postView = inflater.inflate(R.layout.dgq_posted_listview, null);
		topicView = inflater.inflate(R.layout.dgq_posted_listview, null);
		unattentionView = inflater.inflate(R.layout.dgq_posted_listview, null);

		// ==========添加到集合==========
		pageViews.add(postView);
		pageViews.add(topicView);
		pageViews.add(unattentionView);

		postList = (AutoListView) postView.findViewById(R.id.pull_refresh_list);
		topicList = (AutoListView) topicView
				.findViewById(R.id.pull_refresh_list);

		unattentionList = (AutoListView) unattentionView
				.findViewById(R.id.pull_refresh_list);
		postList.setRefreshMode(ALVRefreshMode.BOTH);
		topicList.setRefreshMode(ALVRefreshMode.BOTH);
		unattentionList.setRefreshMode(ALVRefreshMode.BOTH);

		// 动画图片
		cursorView = (ImageView) findViewById(R.id.dgq_myTopic_cursor);
		// The cursor drawable is decoded only to learn its pixel width for the offset calculation
		// below.
		cursorWidth = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.cursor).getWidth();
		// For example, with screenWidth 1080 and a 60 px cursor, (360 - 60) / 3 = 100, so the
		// cursor image starts 100 px in. Integer division drops any remainder at both steps.
		cursorOffset = (screenWidth / 3 - cursorWidth) / 3;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// 平分屏幕宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth / 3, 4);
		// The cursor view is one third of the screen wide and 4 px tall; the matrix shifts the
		// image inside it by the offset.
		cursorView.setLayoutParams(params);
		cursorView.setImageMatrix(matrix);// 设置动画初始位置

	}

	@Override
	protected final void initData() {
		netClient = new NetClient();
		requestManager = new RequestManager(activity);
		topicParser = new TopicParser2();
		stubParser = new StubParserB();
		recentTolkInfos = new ArrayList<JjbTolkInfo>();
		hotTolkInfos = new ArrayList<JjbTopicEntity>();
		// Each adapter receives its list view and the same list object that onPageLoaded later
		// fills, which is how results reach the screen.
		newsAdapter = new TopicListAdapter3(activity, postList, recentTolkInfos);
		recommendAdapter = new RecommendTopicAdapter(activity, topicList, hotTolkInfos, "newtopic",
				hotTolkInfos, null);
		topicDetails = new ArrayList<TopicDetail>();

		channelList = new ArrayList<UnOpenChannel>();
		// The flag defaults to true, so the first creation that finds no stored value shows the
		// red dot.
		firstRun = appHelper.getBoolean("isfrist", true);
		channelAdapter = new UnOpenChannelAdapter(context, channelList,
				unattentionList, firstRun);
		if (firstRun) {
			redDot.setVisibility(View.VISIBLE);
		} else {
			redDot.setVisibility(View.GONE);
		}

		// =========布局填充=========
		/**=======推荐最新=======*/
		postList.setOnLoadListener(new NewsTopicLoadMoreListener(this));
		postList.setOnRefreshListener(new NewsTopicRefreshListener(this));
		postList.initLoad();
		postList.setAdapter(newsAdapter);

		/**=======推荐频道=======*/
		topicList.setOnLoadListener(new NewsTopicLoadMoreListener2(this));
		topicList.setOnRefreshListener(new NewsTopicRefreshListener2(this));
		topicList.initLoad();
		topicList.setAdapter(recommendAdapter);

		/**=======未关注的频道=======*/
		unattentionList.setOnLoadListener(new NewsTopicLoadMoreAdapterListener(this, channelAdapter, channelList));
		unattentionList.setOnRefreshListener(new NewsTopicRefreshAdapterListener(this, channelAdapter, unattentionList, channelList));
		unattentionList.initLoad();
		unattentionList.setAdapter(channelAdapter);// 设置适配器
		// Written only after channelAdapter has taken firstRun, so every later creation of this
		// screen starts without the red dot.
		appHelper.setBoolean("isfrist", false);// 设置为false

		// =========初始化事件=========
		newPostTab.setOnClickListener(new PageClickListener(0, viewPager));
		newTopicTab.setOnClickListener(new PageClickListener(1, viewPager));
		unattentionTab.setOnClickListener(new PageClickListener(2, viewPager));

		// =========初始化数据=========
		newPostTab.setTextColor(getResources().getColor(R.color.dgq_top_all));
		newTopicTab.setTextColor(getResources().getColor(
				R.color.dgq_color_a1a1a1));
		unattentionTab.setTextColor(getResources().getColor(
				R.color.dgq_color_a1a1a1));

		// =========填充pagerAdapter=========
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new TopicPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

	}

	/*
	 * 添加分頁布局=================================================Start
	 */
	// ###################分頁監聽##################
	/**
	 * 页卡切换监听 //{原始位置,选中位置}
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		// 页滚动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		// 当前页面被滑动时调用
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			// arg0 :当前页面，及你点击滑动的页面
			// arg1:当前页面偏移的百分比
			// arg2:当前页面偏移的像素位置
		}

		/**
		 * Computed when initData creates the listener, after initView has set both inputs;
		 * onPageSelected recomputes it anyway. With exact division the step equals one tab width,
		 * for example 100 * 3 + 60 = 360 on a 1080 px screen.
		 */
		int scrollStep = cursorOffset * 3 + cursorWidth;
		int scrollRange = scrollStep * 3;

		// 新的页面被选中时调用
		@Override
		public void onPageSelected(int position) {
			scrollStep = cursorOffset * 3 + cursorWidth;
			// The cursor slides from the old tab's step to the new one's; going from tab 0 to tab
			// 2 animates from 0 to 720 px in the example. currentIndex is updated only after it
			// has supplied the start point.
			Animation animation = new TranslateAnimation(scrollStep * currentIndex,
					scrollStep * position, 0, 0);// 显然这个比较简洁，只有一行代码。
			setTabColors(position);
			currentIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300); // 设置动画持续时间
			cursorView.startAnimation(animation);

			// 当页面为未关注频道的时候
			if (currentIndex == 2) {
				redDot.setVisibility(View.GONE);
			}

		}

		// ###############改变TextView的颜色************

		private void setTabColors(int index) {
			// The array order must match the tab indices so that index picks the right TextView.
			TextView textViews[] = { newPostTab, newTopicTab, unattentionTab };
			for (int i = 0; i < textViews.length; i++) {
				if (i == index) {
					textViews[i].setTextColor(getResources().getColor(
							R.color.dgq_color_399cff));
				} else {
					textViews[i].setTextColor(getResources().getColor(
							R.color.dgq_color_888888));// gray888888
				}
			}
		}
	}

	// ##########pagerAdapter的使用###############
	/**
	 * Adapter类
	 * 
	 */
	public final class TopicPagerAdapter extends PagerAdapter {
		/**
		 * Set to the page count by notifyDataSetChanged and counted down by getItemPosition.
		 */
		private int size;
		private List<View> views;

		public TopicPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page view is built once in initView and reused. It is added to the container
			// here and removed in destroyItem, and the view itself serves as the key that
			// isViewFromObject checks.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void notifyDataSetChanged() {
			size = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			int position;
			// After notifyDataSetChanged, the next size calls answer POSITION_NONE, which makes
			// ViewPager drop and re-add those pages. Later calls fall back to PagerAdapter's
			// default, so with three pages the fourth lookup gets the default.
			if (size > 0) {
				size--;
				position = POSITION_NONE;
			} else {
				position = super.getItemPosition(object);
			}
			return position;
		}

	}

	/*
	 * 添加分頁布局=================================================end
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.btn_close:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The content is swapped for the dgq_null_act layout before the base teardown runs, so the
		// inflated pages are no longer attached to the window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
