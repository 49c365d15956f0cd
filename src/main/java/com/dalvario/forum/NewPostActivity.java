/*
 * Shows the newest posts in a pull-to-refresh list, filtered by the sex, city and online
 * preferences held in appHelper. loadPosts builds a fresh adapter and asks for page 1.
 * requestPosts sends the request with the stored filters, and its callback hands the response to
 * onPostsLoaded, which merges it by post id and refreshes the list. The 筛选 text opens the filter
 * screen, and onResume reloads when both static flags are set. Location tracking starts in
 * initData and stops in onDestroy.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.adapter.PostFeedAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.waterpull.XListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示最新帖子
 */
public class NewPostActivity extends BaseActivity implements View.OnClickListener{
	TopicDao statisticsHelper = new TopicDao();

    /**
     * Public static and shared by all instances. onResume reloads only when this flag and
     * refreshFlag are both true, then resets only this one.
     */
    public static Boolean filterChangedFlag = false;
    /** 刷新标记 */
    public static Boolean refreshFlag = false;
    public String latitude = "";
    public String longitude = "";
    public String city = "";
    /** 定位辅助类 */
    public LocationHelper presenter;
    private Button backButton;
    // 标题Text
    private TextView titleText;
    // 筛选的Text
    private TextView filterText;
    // 帖子列表加载对象
    private PostDetailParser2 postDetailParser;
    private PostFeedAdapter adapter;
    // 帖子对象集合
    private List<PostDetail> postList;
    // 初始刷新页码为：1
    private int pageNo = 1;
    private int onlineFilter;
    /** 帖子列表 */
    XListView listView;
    private View headSeven, headTwo;
    /** 点赞动画 */
    private FavorLayout favorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_waterfall_news);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both static flags must be true. After the reload only filterChangedFlag is reset, so
        // refreshFlag keeps its value.
        if ((refreshFlag) && (filterChangedFlag)) {
            // 筛选 is shown only when all three filters are at their defaults: sex -1, city filter
            // off and online -1. Setting any one of them shows 已筛选.
            if (appHelper.getInt("screen_sex", -1) == -1
                    && !appHelper.getBoolean("is_screen_city", false)
                    && appHelper.getInt("screen_online", -1) == -1) {
                filterText.setText("筛选");
            } else {
                filterText.setText("已筛选");
            }

            // A full reload with a new adapter, starting again from page 1.
            loadPosts(I1007Show.news);
            filterChangedFlag = false;
        }
    }

    /**
     * 设置显示View
     */
    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("最新帖子");
        filterText = (TextView) findViewById(R.id.tv_topic);

        filterText.setText("筛选");
        filterText.setVisibility(View.VISIBLE);

        listView = (XListView) findViewById(R.id.mlv_waterpull);
        // 添加头布局
        View view = View.inflate(context, R.layout.dgq_list_gray_head, null);
        headSeven = view.findViewById(R.id.v_seven);
        headTwo = view.findViewById(R.id.v_two);
        headSeven.setVisibility(View.GONE);
        headTwo.setVisibility(View.VISIBLE);
        listView.addHeader(view);
        // 点赞动画
        favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected final void initData() {
        postDetailParser = new PostDetailParser2();
        postList = new ArrayList<PostDetail>();
        // The first load is sent before the filter label and location tracking are set up.
        loadPosts(I1007Show.news);

        onlineFilter = appHelper.getInt("screen_online",-1);

        if (appHelper.getInt("screen_sex", -1) == -1
                && !appHelper.getBoolean("is_screen_city", false)
                && appHelper.getInt("screen_online", -1) == -1) {
            filterText.setText("筛选");
        } else {
            filterText.setText("已筛选");
        }

        presenter = new LocationHelper(new NewPostInfoCallback(NewPostActivity.this));
        presenter.start();
        listView.setXListViewListener(new NewPostRefreshListener(this));
        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);

    }

    /**
     * Starts the like animation from the given screen point.
     */
    public final void playPraiseAnimation(int x, int y) {
        favorLayout.setOrigin(x, y);
        favorLayout.burst();
    }

    private void loadPosts(I1007Show showType) {
        // Each call replaces the adapter with a new one that shares the same postList.
        adapter = new PostFeedAdapter(context, listView, postList, MyMsgType.normal,
                showType, screenWidth, this);
        ListenerType onRefresh = ListenerType.onRefresh;
        requestPosts(showType, onRefresh);

        listView.setAdapter(adapter);
    }

    /**
     * 按本地偏好设置中的筛选值请求帖子：刷新从第一页起，加载更多取下一页
     */
    final void requestPosts(I1007Show showType, ListenerType type) {
        // Refresh restarts at page 1 and load-more takes the next page. For example, after a
        // refresh and two load-mores, pageNo is 3. The counter moves before any response arrives.
        pageNo = type == ListenerType.onRefresh ? 1 : pageNo + 1;
        // The filters are read from the preferences at send time, so a change applies to the next
        // request.
        HttpHelper.send(ApiClient.listNewThreads(pageNo, appHelper.getBoolean("is_screen_city", false),
                appHelper.getInt("screen_sex", -1), appHelper.getInt("screen_online", -1)),
                new NewPostListCallback(this, type));
    }

    /** 刷新时先清空，再按 thid 合并这一页的帖子 */
    final void onPostsLoaded(ListenerType type, Object data) {
        if (type == ListenerType.onRefresh) {
            postList.clear();
        }
        // The page is merged into postList by "thid". After a refresh, the list holds only this
        // page.
        JsonUtil.mergeListById(data, PostDetail.class, postList, "thid");
        // The list view gets the total list size, not this page's count.
        listView.setPageSize(postList.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates stop after the base teardown.
        presenter.stop();

        setContentView(R.layout.dgq_null_act);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_topic:
                // 点击筛选
                // 埋点
                statisticsHelper.logOperation("124", OpType.onClick);
                openActivity(FoundScreenActivity.class);
                break;
            default:
                break;
        }
    }
}
