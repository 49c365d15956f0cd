package com.alrario.gai.promote;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.adapter.PromoteRankingAdapter;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.entity.PromoteRanking;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.OtSyncHandler;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;

/**
 * 推广排行榜：两页，0为上周获奖榜单，1为本周邀请排行榜，各带自己的排名。
 * 打开时和每次下拉刷新都重新请求排行（ChartsDataCallback处理结果）。
 */
public class PromoteChartsActivity extends JJBBaseActivity {
	private ViewPager viewPager;
	private TextView firstTitle, secondTitle;
	private View firstView, secondView;

	// 上周获奖榜单
	AutoListView firstListView;
	PromoteRankingAdapter firstAdapter;
	TextView firstPeriodText;
	private View firstMineLayout;
	private TextView firstMineRanking, firstMineContent, firstMineNumber, firstMineNone;

	// 本周邀请排行榜
	AutoListView secondListView;
	PromoteRankingAdapter secondAdapter;
	TextView secondPeriodText;
	private View secondMineLayout;
	private TextView secondMineRanking, secondMineContent, secondMineNumber, secondMineNone;

	/** 排行数据：lastWeekRanking在第0页，weekRanking在第1页 */
	OtSyncHandler chartsData;
	ApiClient apiClient;
	// 当前页
	int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_promote_charts);
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_promote_charts);
		firstTitle = (TextView) findViewById(R.id.tv_promote_charts_text1);
		secondTitle = (TextView) findViewById(R.id.tv_promote_charts_text2);
		LayoutInflater inflater = getLayoutInflater();
		firstView = inflater.inflate(R.layout.jjb_promote_charts_week_last, null);
		secondView = inflater.inflate(R.layout.jjb_promote_charts_week_this, null);

		firstListView = (AutoListView) firstView.findViewById(R.id.lv_promote_charts_week_last);
		firstPeriodText = (TextView) firstView.findViewById(R.id.tv_promote_charts_week_last_title2);
		firstMineLayout = firstView.findViewById(R.id.ll_promote_charts_week_last_mine);
		firstMineRanking = (TextView) firstView.findViewById(R.id.tv_promote_charts_week_last_mine_ranking);
		firstMineContent = (TextView) firstView.findViewById(R.id.tv_promote_charts_week_last_mine_content);
		firstMineNumber = (TextView) firstView.findViewById(R.id.tv_promote_charts_week_last_mine_number);
		firstMineNone = (TextView) firstView.findViewById(R.id.tv_promote_charts_week_last_mine_none);

		secondListView = (AutoListView) secondView.findViewById(R.id.lv_promote_charts_week_this);
		secondPeriodText = (TextView) secondView.findViewById(R.id.tv_promote_charts_week_this_title2);
		secondMineLayout = secondView.findViewById(R.id.ll_promote_charts_week_this_mine);
		secondMineRanking = (TextView) secondView.findViewById(R.id.tv_promote_charts_week_this_mine_ranking);
		secondMineContent = (TextView) secondView.findViewById(R.id.tv_promote_charts_week_this_mine_content);
		secondMineNumber = (TextView) secondView.findViewById(R.id.tv_promote_charts_week_this_mine_number);
		secondMineNone = (TextView) secondView.findViewById(R.id.tv_promote_charts_week_this_mine_none);
	}

	@Override
	protected void initData() {
		chartsData = new OtSyncHandler(this);
		apiClient = new ApiClient(this);
		firstAdapter = new PromoteRankingAdapter(chartsData.lastWeekRanking, this);
		secondAdapter = new PromoteRankingAdapter(chartsData.weekRanking, this);
		firstListView.setAdapter(firstAdapter);
		secondListView.setAdapter(secondAdapter);
		// 只有下拉刷新，没有加载更多
		firstListView.setRefreshMode(ALVRefreshMode.HEAD);
		secondListView.setRefreshMode(ALVRefreshMode.HEAD);
		firstListView.setOnRefreshListener(new ChartsRefreshListener(this));
		secondListView.setOnRefreshListener(new ChartsReloadListener(this));

		firstTitle.setOnClickListener(new TabClickListener(0));
		secondTitle.setOnClickListener(new TabClickListener(1));
		viewPager.setAdapter(new ChartsPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentTab = position;
				// 结果到达时只通知了当时可见的一页
				if (position == 0) {
					firstAdapter.notifyDataSetChanged();
				} else {
					secondAdapter.notifyDataSetChanged();
				}
			}
		});
		loadCharts();
	}

	/** 请求排行榜 */
	void loadCharts() {
		apiClient.post(apiClient.requestBuilder.buildPromoteChartsRequest(), new ChartsDataCallback(this));
	}

	/** 本周我的排名，未上榜时显示提示 */
	void showSecondMine() {
		showMine(chartsData.myRecordCount, chartsData.myRanking, chartsData.rankingTip,
				secondMineLayout, secondMineRanking, secondMineContent, secondMineNumber, secondMineNone);
	}

	/** 上周我的排名，未上榜时显示提示 */
	void showFirstMine() {
		showMine(chartsData.myRecordLastCount, chartsData.lastWeekMyRanking, chartsData.lastRankingTip,
				firstMineLayout, firstMineRanking, firstMineContent, firstMineNumber, firstMineNone);
	}

	private void showMine(int count, PromoteRanking mine, String tip, View layout,
			TextView ranking, TextView content, TextView number, TextView none) {
		if (count > 0) {
			layout.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
			ranking.setText(mine.rankingMine);
			content.setText(mine.contentMine);
			number.setText(mine.numberMine + "人");
		} else {
			layout.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
			none.setText(tip);
		}
	}

	/**
	 * 头标点击
	 */
	private final class TabClickListener implements View.OnClickListener {
		private int tabIndex;

		TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 两页的适配器
	 */
	private final class ChartsPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = position == 0 ? firstView : secondView;
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
