/*
 * Shows three ranking tabs for one theme in a ViewPager: goddess or male god, "tries" and honey,
 * each an AutoListView over its own item list. The theme id, sex, title, uploader flag and period
 * arrive as extras from NymphAndGodActivity. requestRankList and bindRankResult serve the first
 * two lists and also fill the user's rank header on refresh. requestRank and bindHoneyResult serve
 * the honey list. TabPageChangeListener keeps tab colors and cursors in step with the page, and
 * the back button returns result 723 so the theme page reloads.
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
import android.widget.TextView;

import com.dalvario.dgq.adapter.GodRankAdapter;
import com.dalvario.dgq.adapter.RankingAdapter2;
import com.dalvario.dgq.adapter.ViewListPagerAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.listener.PageClickListener;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 排行榜列表
 */
public class NymphRankListActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView backView;
    private Context activityContext;
    private Button backButton;
    private TextView topicView;
    private String title;
    public NetClient api;
    /**
     * From the "sex" extra; 0 gives the women's tab labels, any other value the men's.
     */
    int sex;
    /**
     * Overwritten in initData by the "fsid" extra, whose default is 0, so the initial 1 is never
     * sent.
     */
    int fsid = 1;

    private TextView nymphTab;
    private TextView triesTab;
    private TextView honeyTab;

    private ImageView nymphCursor;
    private ImageView triesCursor;
    private ImageView honeyCursor;

    private View nymphPage;
    private View triesPage;
    private View honeyPage;

    /**
     * Page order here is the tab index used by PageClickListener and onPageSelected: nymph, tries,
     * honey.
     */
    private List<View> pageViews;

    private ViewPager pager;
    /**
     * Index of the selected page, updated in onPageSelected.
     */
    private int currentPage = 0;

    private NymphParser dataParser;

    AutoListView nymphList;
    AutoListView triesList;
    AutoListView honeyList;

    /**
     * Each list belongs to one adapter and is cleared and refilled by the bind methods on refresh.
     */
    ArrayList<NumyphOrMangodInfo> nymphItems;
    ArrayList<NumyphOrMangodInfo> triesItems;
    ArrayList<NumyphOrMangodInfo> honeyItems;
    GodRankAdapter triesAdapter;

    GodRankAdapter nymphAdapter;

    private RankingAdapter2 honeyAdapter;
    /**
     * Read from the "post" flag in onResume; requestRankList removes that flag.
     */
    private int postCount;
    /**
     * Initial grade mode for both ranking adapters; onResume can switch them to true later.
     */
    private boolean isUploader;

    /**
     * The "qi" extra, the theme index on the calling page, passed to both ranking adapters.
     */
    private int rankIndex;

    /**
     * 按榜单类型请求排行数据
     */
    static void requestRankList(NymphRankListActivity activity, NymphEnums loadType,
            ListenerType listenerType, AutoListView alv, GodRankAdapter typeAdapter, List list) {
        // nymph maps to getGoddess and tries to getBeautiful, both for fsid; honey has its own
        // request in requestRank. The listener carries the same arguments that bindRankResult
        // takes.
        HttpHelper.send(loadType == NymphEnums.nymph ? ApiClient.getGoddess(activity.fsid)
                : loadType == NymphEnums.tries ? ApiClient.getBeautiful(activity.fsid) : null,
                new NymphRankResultListener(activity, alv, typeAdapter, list, listenerType, loadType));
        activity.appHelper.remove("post");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dgq_nymph_rank_list);
        activityContext = this;
        initView();
        initData();
    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        backView = (TextView) findViewById(R.id.tv_back);
        topicView = (TextView) findViewById(R.id.tv_topic);

        nymphTab = (TextView) findViewById(R.id.tv_nymph_list_nymph);
        triesTab = (TextView) findViewById(R.id.tv_nymph_list_tries);
        honeyTab = (TextView) findViewById(R.id.tv_nymph_list_honey);

        nymphCursor = (ImageView) findViewById(R.id.iv_nymph_cursor);
        triesCursor = (ImageView) findViewById(R.id.iv_nymph_cursor1);
        honeyCursor = (ImageView) findViewById(R.id.iv_nymph_cursor2);
        // 使用其中一个view来作为页面的容器
        pager = (ViewPager) findViewById(R.id.vp_nymph_list);

        // 所有的页面列表
        pageViews = new ArrayList<View>();

        // 加载布局
        LayoutInflater inflater = LayoutInflater.from(activityContext);
        // The same layout is inflated three times, so each page's list is looked up by the same id
        // within its own page.
        nymphPage = inflater.inflate(R.layout.dgq_nymph_list_view, null);
        triesPage = inflater.inflate(R.layout.dgq_nymph_list_view, null);
        honeyPage = inflater.inflate(R.layout.dgq_nymph_list_view, null);

        // 将view对象添加到列表中
        pageViews.add(nymphPage);
        pageViews.add(triesPage);
        pageViews.add(honeyPage);

        nymphList = (AutoListView) nymphPage
                .findViewById(R.id.pull_nymph_list);

        triesList = (AutoListView) triesPage
                .findViewById(R.id.pull_nymph_list);

        honeyList = (AutoListView) honeyPage
                .findViewById(R.id.pull_nymph_list);

        // Tab indices match the order of pageViews.
        nymphTab.setOnClickListener(new PageClickListener(0, pager));
        triesTab.setOnClickListener(new PageClickListener(1, pager));
        honeyTab.setOnClickListener(new PageClickListener(2, pager));

        // Initial colors mark page 0 as selected, matching TabPageChangeListener's colors.
        nymphTab.setTextColor(Color.parseColor("#399cff"));
        triesTab.setTextColor(Color.parseColor("#888888"));
        honeyTab.setTextColor(Color.parseColor("#888888"));

        topicView.setText("分享");

    }

    @Override
    protected final void initData() {
        api = new NetClient();
        dataParser = new NymphParser();
        nymphItems = new ArrayList<NumyphOrMangodInfo>();
        triesItems = new ArrayList<NumyphOrMangodInfo>();
        honeyItems = new ArrayList<NumyphOrMangodInfo>();
        Intent intent = getIntent();
        sex = intent.getIntExtra("sex", 0);
        fsid = intent.getIntExtra("fsid", 0);
        title = intent.getStringExtra("title");
        isUploader = intent.getBooleanExtra("isUpLoder", false);
        rankIndex =  intent.getIntExtra("qi", 0);
        backView.setText(title);
        // Both adapters get their own list view and items with the same sex, fsid and period; they
        // differ only in the fifth argument, 0 or 1.
        nymphAdapter = new GodRankAdapter(activityContext, nymphList, nymphItems, sex, 0,
                fsid,rankIndex);
        triesAdapter = new GodRankAdapter(activityContext, triesList, triesItems, sex, 1,
                fsid,rankIndex);
        nymphAdapter.setGradeMode(isUploader);
        triesAdapter.setGradeMode(isUploader);

        honeyAdapter = new RankingAdapter2(activityContext, honeyList, honeyItems, sex);

        topicView.setVisibility(View.GONE);

        // 开启上拉加载
        nymphList.setRefreshMode(ALVRefreshMode.BOTH);
        // 添加监听事件
        nymphList
                .setOnRefreshListener(new NymphRankRefreshListener(this, NymphEnums.nymph));

        nymphList.setOnLoadListener(new NymphRankLoadMoreListener(this,
                NymphEnums.nymph));
        // A refresh is started on each list here, so all three tabs begin loading now rather than
        // when first shown.
        nymphList.startRefresh();
        nymphList.setAdapter(nymphAdapter);

        topicView.setVisibility(View.GONE);

        // 开启上拉加载
        triesList.setRefreshMode(ALVRefreshMode.BOTH);
        // 添加监听事件
        triesList
                .setOnRefreshListener(new NymphRankRefreshListener2(this, NymphEnums.tries));

        triesList.setOnLoadListener(new NymphRankLoadMoreListener2(this,
                NymphEnums.tries));
        triesList.startRefresh();
        triesList.setAdapter(triesAdapter);


        // 开启上拉加载
        honeyList.setRefreshMode(ALVRefreshMode.BOTH);
        // 添加监听事件
        honeyList
                .setOnRefreshListener(new NymphRankRefreshListener3(this, NymphEnums.honey));

        honeyList.setOnLoadListener(new NymphRankLoadMoreListener3(this,
                NymphEnums.honey));
        honeyList.startRefresh();
        honeyList.setAdapter(honeyAdapter);

        // 设置初始页面
        pager.setCurrentItem(0);
        // 设置适配器
        pager.setAdapter(new ViewListPagerAdapter(pageViews));
        // Labels depend only on sex; the pages and requests are the same for both.
        if (sex == 0) {
            nymphTab.setText("女神");
            triesTab.setText("佳人");
            honeyTab.setText("甜心");
        } else {
            nymphTab.setText("男神");
            triesTab.setText("美男");
            honeyTab.setText("暖男");
        }
        // Array order must match page indices, because changeToColor colors tabViews[position].
        TextView[] tabs = { nymphTab, triesTab, honeyTab };
        // 设置页面改变监听
        pager.setOnPageChangeListener(new TabPageChangeListener(tabs));
        backButton.setOnClickListener(this);
        topicView.setOnClickListener(this);
    }

    /**
     * Follows page changes: records the page, colors its tab and shows only its cursor.
     */
    public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * selectedColor (#399cff) is the color given to the current tab and unselectedColor
         * (#888888) the one given to the others, as in initView.
         */
        int unselectedColor = Color.parseColor("#888888");

        int selectedColor = Color.parseColor("#399cff");

        private TextView[] tabViews;

        TabPageChangeListener(TextView[] tabs) {
            tabViews = tabs;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {

        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int position) {
            // Positions outside 0–2 only update currentPage and leave colors and cursors
            // unchanged.
            currentPage = position;
            if (position == 0) {
                changeToColor(position);
                nymphCursor.setVisibility(View.VISIBLE);
                triesCursor.setVisibility(View.INVISIBLE);
                honeyCursor.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                changeToColor(position);
                nymphCursor.setVisibility(View.INVISIBLE);
                triesCursor.setVisibility(View.VISIBLE);
                honeyCursor.setVisibility(View.INVISIBLE);
            } else if (position == 2) {
                changeToColor(position);
                nymphCursor.setVisibility(View.INVISIBLE);
                triesCursor.setVisibility(View.INVISIBLE);
                honeyCursor.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Colors every tab each time, so exactly one tab, the one at newPage, has the selected
         * color.
         */
        private void changeToColor(int newPage) {
            for (int i = 0; i < tabViews.length; i++) {
                if (i == newPage) {
                    tabViews[i].setTextColor(selectedColor);
                } else {
                    tabViews[i].setTextColor(unselectedColor);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        int mark = appHelper.getInt("ismark", 0);
        // Uses the same cache key that NymphAndGodActivity's onResume reads.
        Object obj = BaseApp.getInstance().takeCacheObject(
                "NymphAndGodActivityOnResume", true);
        postCount = appHelper.getInt("post",0);
        int isupload=appHelper.getInt("isupload",0);
        // An upload flag switches both ranking adapters to grade mode and redraws them; the honey
        // adapter is not touched.
        if (isupload==1){
            nymphAdapter.setGradeMode(true);
            triesAdapter.setGradeMode(true);
            nymphAdapter.notifyDataSetChanged();
            triesAdapter.notifyDataSetChanged();
        }
        // ismark or a cached object only redraws the two ranking lists with their current data.
        if (obj != null || mark == 1) {
            nymphAdapter.notifyDataSetChanged();
            triesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 英雄榜数据绑定
     */
    protected final void bindRankResult(GodRankAdapter typeAdapter, AutoListView alv,
            List<NumyphOrMangodInfo> list, ListenerType listenerType,
            Object response, NymphEnums loadType) {

        // Only a refresh clears the list and refills the adapter header from extraInfo; without
        // extraInfo, a new NumyphOrMangodInfo supplies its default field values.
        if (listenerType.equals(ListenerType.onRefresh)) {

            list.clear();
            JSONObject jsonRank = JsonUtil.getJsonObject(response, "extraInfo");
            NumyphOrMangodInfo nInfo = new NumyphOrMangodInfo();
            if (jsonRank != null) {
                nInfo = JsonUtil.parseObject(response,
                        NumyphOrMangodInfo.class, "extraInfo");
            }
            // nymph shows the top field and tries shows beautifulTop; any other type sets no rank.
            if (loadType == NymphEnums.nymph) {
                typeAdapter.setMyRank("" + nInfo.top);
            } else if (loadType == NymphEnums.tries) {
                typeAdapter.setMyRank("" + nInfo.beautifulTop);
            }

            typeAdapter.setGradeNumber("" + nInfo.member);
            typeAdapter.setMyNickname(nInfo.currScore + "");
            typeAdapter.setThid(nInfo.thid);
            typeAdapter.setShareImage(nInfo.picFull);
        }
        // Merges the response into list; the page size is the merged count, e.g. 20 rows after two
        // loads of 10.
        List<NumyphOrMangodInfo> tempList = this.dataParser.mergeNymphList(
                list, response);
        alv.setPageSize(tempList.size());
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * 主请求
     */
    protected final void requestRank(ListenerType lType,
            List<NumyphOrMangodInfo> list) {
        // Always requests honey data for fsid, whichever tab is visible.
        ApiRequest request = ApiClient.getHoney(fsid);
        HttpHelper.send(request, new NymphRankResultListener2(this,
                lType, list));
    }

    /**
     * 英雄榜数据绑定
     */
    protected final void bindHoneyResult(ListenerType listenType, Object value,
            List<NumyphOrMangodInfo> list) {

        // A refresh clears the list so page 1 replaces older rows; a load-more appends.
        if (listenType.equals(ListenerType.onRefresh)) {

            list.clear();
        }
        List<NumyphOrMangodInfo> tempList = this.dataParser.mergeNymphList(
                list, value);

        // The honey header texts are always reset to empty, so this tab never shows a personal
        // rank.
        honeyAdapter.setGradeCount("");
        honeyAdapter.setTitle("");
        honeyAdapter.setRank("");
        honeyList.setPageSize(tempList.size());
        honeyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Result 723 makes NymphAndGodActivity reload its themes in onActivityResult.
                setResult(723);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Replaces the view tree with an empty layout before the base class tears the activity
        // down.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
