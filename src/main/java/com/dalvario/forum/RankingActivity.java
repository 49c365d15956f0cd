/*
 * Shows two ranking lists in a ViewPager; each page has a women/men switch, and a shared header
 * shows the user's own rank and points. Both pages share one rankList and one rankAdapter, and
 * applyRankData replaces that adapter field with each response it handles. setupListView and
 * setUpListView attach load and refresh listeners and start a refresh. requestRankData and
 * requestRankPage send the day-list or week-list request for the list's current page and pass the
 * response to a callback class. firstTabType and secondTabType hold each page's selected sex; they
 * are compared with the user's gender to decide whether the own-rank block shows.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.adapter.ViewListPagerAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.RankDatasParser;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.listener.PageClickListener;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before initData, because adapter construction (including in static
     * applyRankData) needs it.
     */
    Context rankContext;
    private Button backButton;
    private RelativeLayout titleLayout;
    private RelativeLayout mainLayout;
    private TextView tabTextOne, tabTextTwo;
    private ViewPager viewPager;
    private List<View> pageViews;
    private View firstPage, secondPage;
    Button womenButtonOne, manButtonOne, womenButtonTwo, manButtonTwo;
    private TextView rulesText;
    private ImageView cursorOne, cursorTwo;
    AutoListView listViewOne, listViewTwo;
    List<RankDatas> rankList;
    TextView rankTextView;
    TextView addRankTextView;
    private RoundImageView avatarImage;
    TextView jfTextView;
    LinearLayout myRankLayout;
    RankDatas myRankData;
    private RankDatasParser dataLoader;
    /**
     * showMyRank treats 1 as "the user is ranked and myRankData holds the data"; any other value
     * shows the not-ranked text.
     */
    int myRankStatus;
    RankingAdapter rankAdapter;
    /** 当前页面的索引 */
    private int currentPage = 0;
    int gender; // 性别
    private String avatarUrl;
    /**
     * Sex filter of each page; both start at 0, which initData relies on when it shows the
     * own-rank block for gender 0.
     */
    int firstTabType = 0;
    int secondTabType = 0;

    /** 解析排行榜数据到列表 */
    static void applyRankData(RankingActivity activity, AutoListView listView, List list, ListenerType type, Object data) {
        if (type.equals(ListenerType.onRefresh)) {
            list.clear();
        }
        RankDatasParser.parseRankList(list, data);
        activity.rankAdapter = new RankingAdapter(activity.rankContext, activity.rankList, listView);
        listView.setEndMark(JsonUtil.getInt(data, "endMark"));
    }

    /** 显示自己的排名和积分 */
    static void showMyRank(RankingActivity activity) {
        // With status 1 the real rank and points are shown and the join prompt is hidden.
        if (activity.myRankStatus == 1) {
            activity.rankTextView.setText("" + activity.myRankData.rank);
            activity.addRankTextView.setVisibility(View.GONE);
            activity.jfTextView.setText("你的积分" + activity.myRankData.jf);
        } else {
            // The fixed "1000" matches the message that the user is outside the top 1000.
            activity.rankTextView.setText("1000");
            activity.addRankTextView.setVisibility(View.VISIBLE);
            activity.jfTextView.setText("你未进入前1000名！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dgq_ranking_main);
        rankContext = this;
        initView();
        initData();
    }

    /** 初始化UI各控件对象 */
    @Override
    protected final void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.RL_Ranking_Title);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_ranking);
        backButton = (Button) findViewById(R.id.btn_ranking_back);
        tabTextOne = (TextView) findViewById(R.id.tv_ranking_vpTab1);
        tabTextTwo = (TextView) findViewById(R.id.tv_ranking_vpTab2);
        rulesText = (TextView) findViewById(R.id.tv_ranking_rule);
        viewPager = (ViewPager) findViewById(R.id.ranking_vPager);
        /** 为两个TxetView添加点击事件 */
        tabTextOne.setOnClickListener(new PageClickListener(0, viewPager));
        tabTextTwo.setOnClickListener(new PageClickListener(2, viewPager));
        tabTextOne.setTextColor(Color.parseColor("#00060b"));
        tabTextTwo.setTextColor(Color.parseColor("#999999"));
        // 获取要显示两个界面
        pageViews = new ArrayList<View>();
        /** 每个页面的view数据 */
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Both pages inflate the same layout, so they have identical ids; each later lookup is
        // scoped to firstPage or secondPage to get the right one.
        firstPage = mInflater.inflate(R.layout.dgq_ranking_listview, null);
        secondPage = mInflater.inflate(R.layout.dgq_ranking_listview, null);
        pageViews.add(firstPage);
        pageViews.add(secondPage);
        listViewOne = (AutoListView) firstPage.findViewById(R.id.lv_ranking_women);
        listViewTwo = (AutoListView) secondPage.findViewById(R.id.lv_ranking_women);
        womenButtonOne = (Button) firstPage.findViewById(R.id.btn_ranking_women);
        manButtonOne = (Button) firstPage.findViewById(R.id.btn_ranking_man);
        myRankLayout = (LinearLayout) firstPage.findViewById(R.id.ll_ranking_my);
        womenButtonTwo = (Button) secondPage.findViewById(R.id.btn_ranking_women);
        manButtonTwo = (Button) secondPage.findViewById(R.id.btn_ranking_man);
        cursorOne = (ImageView) findViewById(R.id.iv_main_ranking_cursor1);
        cursorTwo = (ImageView) findViewById(R.id.iv_main_ranking_cursor2);
        cursorOne.setVisibility(View.VISIBLE);
        cursorTwo.setVisibility(View.INVISIBLE);
        /** 添加头部 */
        View headView = View.inflate(this, R.layout.dgq_rank_list_head, null);
        // The same header instance is added to both lists, so the rank views read from it below
        // serve both pages.
        listViewOne.addHeaderView(headView);
        listViewTwo.addHeaderView(headView);
        // Replaces the page-one lookup above, so every later visibility change on myRankLayout
        // acts on the shared header.
        myRankLayout = (LinearLayout) headView.findViewById(R.id.ll_ranking_my);
        rankTextView = (TextView) headView.findViewById(R.id.tv_my_rank);
        addRankTextView = (TextView) headView.findViewById(R.id.tv_my_rank_add);
        avatarImage = (RoundImageView) headView.findViewById(R.id.iv_ranking_icon);
        jfTextView = (TextView) headView.findViewById(R.id.tv_my_jf);
    }

    /** 初始化基础数据 */
    @Override
    protected final void initData() {
        dataLoader = new RankDatasParser();
        rankList = new ArrayList<RankDatas>();
        // Starts bound to page one's list over the shared rankList.
        rankAdapter = new RankingAdapter(rankContext, rankList, listViewOne);
        viewPager.setCurrentItem(0);
        // 给ViewPager添加内容
        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        // 为viewPager添加页面改变时间
        TextView[] tabTextViews = {tabTextOne, tabTextTwo};
        // The tab views are given in page order, so index i in the listener matches page i.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(tabTextViews));
        /** 获取登录用户的信息 */
        gender = BaseApp.userSession.sex;
        avatarUrl = BaseApp.userSession.avatarUrl;
        // A non-null, non-empty URL is loaded from the network; otherwise the default avatar for
        // the user's gender is used.
        if (avatarUrl != null && !avatarUrl.equals("")) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarImage);
        } else {
            int genderAvatarDefaultRes = AvatarBitmaps.defaultAvatarResByGender(gender);
            avatarImage.setImageResource(genderAvatarDefaultRes);
        }
        titleLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rulesText.setOnClickListener(this);
        // Each page's women/men buttons get their own listener pair, built on this activity.
        womenButtonOne.setOnClickListener(new RankingWomenClickListener(this));
        manButtonOne.setOnClickListener(new RankingManClickListener(this));
        womenButtonTwo.setOnClickListener(new RankingWomenTabListener(this));
        manButtonTwo.setOnClickListener(new RankingManTabListener(this));
        // Page one is wired and refreshed at startup with firstTabType, which is 0 at this point.
        setupListView(rankAdapter, listViewOne, rankList, firstTabType);
        // Same rule as onPageSelected: the own-rank block shows only when the page's sex filter (0
        // at startup) equals the user's gender.
        if (gender == 0) {
            myRankLayout.setVisibility(View.VISIBLE);
        } else {
            myRankLayout.setVisibility(View.GONE);
        }
        rankAdapter.setDefaultIcon(0);
    }

    /**
     * The listeners keep the sex value passed at this call, so a change of firstTabType takes
     * effect only when this runs again, as onPageSelected does for page zero.
     */
    final void setupListView(RankingAdapter rankAdapter, AutoListView listView, List<RankDatas> rankList, int sex) {
        listView.setOnLoadListener(new RankingLoadListener(this, sex, rankAdapter, listView, rankList));
        listView.setOnRefreshListener(new RankingRefreshListener(this, sex, rankAdapter, listView, rankList));
        listView.startRefresh();
        listView.setAdapter(rankAdapter);
    }

    /** 周榜的男女切换：监听器按 secondTabType 读取性别 */
    final void setUpListView(RankingAdapter rankAdapter, AutoListView listView, List<RankDatas> rankList) {
        listView.setOnLoadListener(new RankingSexLoadListener(this, rankAdapter, listView, rankList));
        listView.setOnRefreshListener(new RankingSexRefreshListener(this, rankAdapter, listView, rankList));
        listView.startRefresh();
        listView.setAdapter(rankAdapter);
    }

    /** 加载排行榜 -日榜 */
    public final void requestRankData(int sex, RankingAdapter rankAdapter, AutoListView dayTopAutoListView, List<RankDatas> ranks, ListenerType type) {
        // The pager picks the page from the listener type; sex goes both into the request and into
        // the callback.
        int PageId = dayTopAutoListView.pager.getPageID(type);
        HttpHelper.send(ApiClient.getDayTopMark(PageId, sex), new RankingLoadCallback(this, dayTopAutoListView, rankAdapter, ranks, type, sex));
    }

    /** 周榜 */
    public final void requestRankPage(int sex, RankingAdapter rankAdapter, AutoListView weekTopAutoListView, List<RankDatas> ranks, ListenerType type) {
        int PageId = weekTopAutoListView.pager.getPageID(type);
        HttpHelper.send(ApiClient.getWeekTopMark(PageId, sex), new RankingDataCallback(this, weekTopAutoListView, rankAdapter, ranks, type, sex));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.btn_ranking_back:
                finish();
                break;
            // 榜单规则html5指引
            case R.id.tv_ranking_rule:
                Intent mIntent = new Intent(this, WebviewActivity.class);
                // The rules page is a local asset shown in WebviewActivity.
                mIntent.putExtra("loadurl", "file:///android_asset/agreement/dgq_rank_rule.html");
                mIntent.putExtra("webView_title", "排行榜规则");
                startActivity(mIntent);
                break;
        }
    }

    /** 自定义ViewPager的监听事件 */
    public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        // 底部载体项的TextView
        private TextView[] tabViews;
        // 没有选中的item颜色
        int unselectedColor = Color.parseColor("#999999");
        // 选中item的颜色
        int selectedColor = Color.parseColor("#00060b");

        TabPageChangeListener(TextView[] textViews) {
            this.tabViews = textViews;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public final void onPageSelected(int index) {
            // Recorded before branching; any index other than 0 or 1 changes nothing else.
            currentPage = index;
            if (index == 0) {
                updateTabColors(index);
                cursorOne.setVisibility(View.VISIBLE);
                cursorTwo.setVisibility(View.INVISIBLE);
                // Reselecting page zero builds new listeners with the current firstTabType and
                // starts a fresh refresh.
                setupListView(rankAdapter, listViewOne, rankList, firstTabType);
                rankAdapter.setDefaultIcon(firstTabType);
                if (gender == firstTabType) {
                    myRankLayout.setVisibility(View.VISIBLE);
                } else {
                    myRankLayout.setVisibility(View.GONE);
                }
            } else if (index == 1) {
                updateTabColors(index);
                cursorOne.setVisibility(View.INVISIBLE);
                cursorTwo.setVisibility(View.VISIBLE);
                // Page one is wired inline the same way setUpListView would do it; both pages hand
                // the shared rankList and rankAdapter to whichever list is now visible.
                listViewTwo.setOnLoadListener(new RankingSexLoadListener(RankingActivity.this, rankAdapter, listViewTwo, rankList));
                listViewTwo.setOnRefreshListener(new RankingSexRefreshListener(RankingActivity.this, rankAdapter, listViewTwo, rankList));
                listViewTwo.startRefresh();
                listViewTwo.setAdapter(rankAdapter);
                rankAdapter.setDefaultIcon(secondTabType);
                // Example: a user with gender 1 on a page whose filter is 0 does not see the
                // own-rank block.
                if (gender == secondTabType) {
                    myRankLayout.setVisibility(View.VISIBLE);
                } else {
                    myRankLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The selected index gets the dark colour and every other tab the grey one; for index 1,
         * tab two turns dark and tab one grey.
         */
        private void updateTabColors(int selected) {
            for (int i = 0; i < tabViews.length; i++) {
                if (i == selected) {
                    tabViews[i].setTextColor(selectedColor);
                } else {
                    tabViews[i].setTextColor(unselectedColor);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Switches the content to an empty layout before super.onDestroy, so the ranking views are
        // no longer the window's content during teardown.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
