/*
 * Shows two task lists on two ViewPager pages, with clickable tab labels and a sliding cursor
 * under the selected tab. initTrialList and initDeepList each build a fresh adapter over a list
 * that persists, attach refresh and load-more listeners, and start a refresh. They run from
 * initData, again from every onResume, and whenever a page is selected. fetchList sends a device
 * request for the user's uid. Its callback hands the response to handleListResult, which clears
 * the list on refresh, parses by tab position, and updates the list view and adapter. Both lists
 * share one header view whose notice text updateTabs changes.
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

import com.dalvario.dgq.adapter.DownLoadAppAdapter2;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.DownLoadInfoParser;
import com.dalvario.dgq.listener.PageClickListener;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestFactory;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class DownLoadAPPActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private TextView backText;
	private TextView topicText;
	private TextView deepTab;
	/* tab标签 */
	private TextView trialTab;
	/**
	 * Its drawn image is shifted by tabOffset through an image matrix, then slid between tabs by
	 * onPageSelected.
	 */
	private ImageView cursorImage;// tab栏的图片
	private ViewPager viewPager;
	/**
	 * Page order matters: index 0 is the trial list and index 1 the deep list, matching the tab
	 * indices and the position values used elsewhere.
	 */
	private List<View> pageViews;
	private View firstPage;// 第一个ListView
	private View secondPage;// 第二个ListView

	/**
	 * Left margin that centres the cursor under a half-screen tab; computed in initView.
	 */
	private int tabOffset = 0;// 横线的偏移量
	private int cursorWidth = 0;// 横线图片的宽度
	/**
	 * Used as the start of the next cursor animation, so it must still hold the old tab when that
	 * animation is built.
	 */
	private int currentTab = 0;// 当前在第几个tab

	private Context context;
	/**
	 * Created once in initData and reused by each new adapter, so the loaded items survive the
	 * repeated init calls.
	 */
	List<DownLoadInfo> trialList;
	List<DownLoadInfo> deepList;
	
	String uid;

	AutoListView trialListView;
	AutoListView deepListView;
	DownLoadAppAdapter2 trialAdapter;
	DownLoadAppAdapter2 deepAdapter;

	/**
	 * The same header instance is added to both list views.
	 */
	private View headView;
	private TextView notifyText;
	private TextView notifySubText;

	private DownLoadInfoParser dataLoader;
	private RequestManager requestManager;
	private NetClient netClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_down_load_app);
		context = this;
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTrialList();
		initDeepList();
	}


	@Override
	protected final void initView() {
		// Inflated without a parent, because it is attached later as a list header.
		headView = View.inflate(context, R.layout.dgq_down_load_head_view,
				null);
		notifyText = (TextView) headView.findViewById(R.id.tv_down_load_txt);
		notifySubText = (TextView) headView
				.findViewById(R.id.tv_down_load_txt1);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		topicText = (TextView) findViewById(R.id.tv_topic);
		backText.setText("机会任务");
		trialTab = (TextView) findViewById(R.id.tv_down_load_trial);
		deepTab = (TextView) findViewById(R.id.tv_down_load_deep);
		cursorImage = (ImageView) findViewById(R.id.iv_down_load_cursor);
		viewPager = (ViewPager) findViewById(R.id.vp_down_load_joined);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		firstPage = inflater.inflate(R.layout.dgq_posted_listview, null);
		secondPage = inflater.inflate(R.layout.dgq_posted_listview, null);
		// Both pages inflate the same layout, so each list is found by the same id within its own
		// page.
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		trialListView = (AutoListView) firstPage
				.findViewById(R.id.pull_refresh_list);
		deepListView = (AutoListView) secondPage
				.findViewById(R.id.pull_refresh_list);

		trialListView.setRefreshMode(ALVRefreshMode.BOTH);
		deepListView.setRefreshMode(ALVRefreshMode.BOTH);

		trialListView.addHeaderView(headView);
		deepListView.addHeaderView(headView);

		notifyText.setText(context.getResources().getString(
				R.string.reg_notify_txt));
		notifySubText.setText(context.getResources().getString(
				R.string.reg_notify_txt1));

		// 得到cursor的宽度
		cursorWidth = BitmapFactory
				.decodeResource(getResources(), R.drawable.cursor)
				.getWidth();

		// For example, screenWidth 1080 and cursorWidth 100 give (540 - 100) / 2 = 220, putting
		// the cursor in the middle of the left half.
		tabOffset = (screenWidth / 2 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(tabOffset, 0);
		// The cursor view spans half the screen and is 4 pixels tall; the matrix then shifts the
		// image inside it.
		LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(
				screenWidth / 2, 4);
		cursorImage.setLayoutParams(cursorParams);
		cursorImage.setImageMatrix(matrix);

	}

	@Override
	protected final void initData() {
		dataLoader = new DownLoadInfoParser();
		requestManager = new RequestManager(context);
		netClient = new NetClient();
		uid = "" + BaseApp.userSession.uid;
		deepList = new ArrayList<DownLoadInfo>();
		trialList = new ArrayList<DownLoadInfo>();
		// onResume runs right after onCreate and calls both init methods again, so each list is
		// set up twice at startup.
		initTrialList();
		initDeepList();
		// Each tab label switches the pager to its own index; tab 0 starts highlighted to match
		// the first page.
		trialTab.setOnClickListener(new PageClickListener(0, viewPager));
		deepTab.setOnClickListener(new PageClickListener(1, viewPager));
		trialTab.setTextColor(context.getResources().getColor(
				R.color.dgq_top_all));
		deepTab.setTextColor(context.getResources().getColor(
				R.color.dgq_color_888888));
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new TopicPagerAdapter(pageViews));
		// Registered after the adapter, so the pages exist before selection changes reach the
		// listener.
		viewPager.setOnPageChangeListener(new TabPageChangeListener());

		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		topicText.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {

		// Both back controls close the screen; the topic title is wired to this listener but falls
		// to the default case and does nothing.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化第一个tab的任务列表
	 */
	private void initTrialList() {
		// A new adapter for tab 0 with the user's uid wraps the existing trialList; the refresh
		// starts before the adapter is attached.
		trialAdapter = new DownLoadAppAdapter2(context, trialList,
				trialListView, 0,uid);
		trialListView.setOnRefreshListener(new DownLoadRefreshListener(this));
		trialListView.setOnLoadListener(new DownLoadLoadMoreListener(this));
		trialListView.startRefresh();
		trialListView.setAdapter(trialAdapter);

	}

	/**
	 * 初始化第二个tab的任务列表
	 */
	private void initDeepList() {
		// Same set-up as the trial list but with tab index 1 and the second-list listeners, over
		// deepList.
		deepAdapter = new DownLoadAppAdapter2(context, deepList,
				deepListView, 1,uid);
		deepListView.setOnRefreshListener(new DownLoadSecondRefreshListener(this));
		deepListView.setOnLoadListener(new DownLoadSecondLoadMoreListener(this));
		deepListView.startRefresh();
		deepListView.setAdapter(deepAdapter);

	}

	/**
	 * 获取任务
	 * 
	 * @param adapter
	 * @param listView
	 * @param list
	 * @param listener
	 * @param position
	 */
	protected final void fetchList(final DownLoadAppAdapter2 adapter,
			final AutoListView listView, final List<DownLoadInfo> list,
			final ListenerType listener, final int position) {
		// Both tabs send the same device request; position travels only through the callback and
		// later picks the parser.
		ApiRequest request = RequestFactory.createDeviceRequest(uid);
		requestManager.send(request, new DownloadAppCallback(this, listView, adapter,
				list, listener, position));
	}

	protected final void handleListResult(final DownLoadAppAdapter2 adapter,
			final AutoListView listView, final List<DownLoadInfo> list,
			final ListenerType listener, final Object jString,
			final int position) {

		// A refresh replaces the items while a load-more appends, because only onRefresh clears
		// the list before parsing.
		if (listener == ListenerType.onRefresh) {
			list.clear();
		}

		// The response's total is read before parsing and passed to setLastPageSize.
		final int total = NetClient.optJsonInt(jString, "total");
		// Position 0 parses download entries and any other position parses depth entries into the
		// same list.
		if (position == 0) {
			DownLoadInfoParser.parseDownloadInfos(list, jString, context);
		} else {
			DownLoadInfoParser.parseDepthInfos(list, jString, context);
		}
		listView.setLastPageSize(total);
		adapter.notifyDataSetChanged();
	}

	/**
	 * ViewPager适配器
	 */
	public final class TopicPagerAdapter extends PagerAdapter {
		private List<View> mListViews;
		/**
		 * Set to the page count on every data change and counted down by getItemPosition.
		 */
		private int count = 0;

		public TopicPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是界面列表
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// Inserts the stored view at index 0 and returns that same view as the key, which
			// isViewFromObject compares by identity.
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public final int getCount() {
			return mListViews.size();// 返回页卡的个数
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public final void notifyDataSetChanged() {
			count = getCount();
			super.notifyDataSetChanged();
		}

		/**
		 * After a data change, the next count lookups answer POSITION_NONE so the ViewPager
		 * rebuilds those pages; with two pages, the first two calls return NONE and later calls
		 * use the default.
		 */
		@Override
		public final int getItemPosition(final Object object) {
			if (count > 0) {
				count--;
				return PagerAdapter.POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}

	/**
	 * 横线滑动
	 */
	final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance from one tab slot to the next: with tabOffset 220 and cursorWidth 100 it is
		 * 540, half of a 1080 screen. This field is set when the listener is built in initData,
		 * after initView has filled tabOffset.
		 */
		int w = tabOffset * 2 + cursorWidth;
		int mark = 2 * w;

		@Override
		public final void onPageScrollStateChanged(final int state) {

		}

		@Override
		public final void onPageScrolled(final int arg0, final float arg1,
				final int arg2) {

		}

		@Override
		public final void onPageSelected(final int position) {
			switch (position) {
			case 0:
				initTrialList();
				break;
			case 1:
				initDeepList();
				break;
			default:
				break;
			}

			w = tabOffset * 2 + cursorWidth;
			// Slides from the old tab's slot to the new one; with w = 540, moving from tab 0 to
			// tab 1 animates from x 0 to x 540.
			Animation animation = new TranslateAnimation(w * currentTab,
					w * position, 0, 0);
			updateTabs(position);
			// Updated only after the animation is built, because the start position uses the
			// previous tab.
			currentTab = position;
			// 将此属性设置为true可以使图片停在动画结束时的位置
			animation.setFillAfter(true);
			// 动画持续时间为0.3秒
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}

		/**
		 * 设置tab切换后的状态
		 * 
		 * @param index
		 */
		private void updateTabs(final int index) {

			// Both labels are processed in order, so the last label decides the header text. For
			// index 0, label 1 is unselected, so notifyText shows with the first two strings. For
			// index 1, label 1 is selected, so notifyText is hidden and the second line shows
			// reg_notify_txt2.
			TextView[] array = new TextView[2];
			array[0] = trialTab;
			array[1] = deepTab;
			for (int i = 0; i < array.length; i++) {
				if (i == index) {
					array[i].setTextColor(getResources()
							.getColor(R.color.dgq_color_399cff));
					notifyText.setVisibility(View.GONE);
					notifySubText.setText(context.getResources().getString(
							R.string.reg_notify_txt2));

				} else {
					array[i].setTextColor(getResources().getColor(
							R.color.dgq_color_888888));
					notifyText.setVisibility(View.VISIBLE);
					notifyText.setText(context.getResources().getString(
							R.string.reg_notify_txt));
					notifySubText.setText(context.getResources().getString(
							R.string.reg_notify_txt1));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the activity is torn down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
