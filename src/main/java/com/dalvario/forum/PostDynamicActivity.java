/*
 * Shows a paged feed of friend posts in an auto-loading list and opens the add-friend and new-post
 * screens. onCreate binds the views, then initData builds one shared list and adapter, wires the
 * refresh and load-more listeners, and sends the first request through loadPage. loadPage takes
 * the page number from the list's pager and hands the response to DynamicDataCallback.
 * onDataLoaded merges a response into that shared list and then asks the adapter to redraw.
 * showFavor plays the like burst at a given point.
 */
package com.dalvario.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.adapter.DynamicListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.PostDanymicParser;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RingView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 - 动态
 */
@SuppressLint("HandlerLeak")
public class PostDynamicActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used only in onClick, to log the click on the add-friend entry under code "124".
	 */
	TopicDao statisticsHelper = new TopicDao();
    private Button backButton;
    private TextView titleText;
    private FavorLayout favorLayout;
    AutoListView dynamicListView;
    DynamicListAdapter dynamicAdapter;
    List<PostDanymic> dynamicList;
    private int pageId;
    private PostDanymicParser dataLoader;
    private RelativeLayout addPostLayout;
    private RingView addPostBg;
    private TextView foundScreenText;
    /**
     * Passed to the adapter together with this activity, so the adapter has a way to reach back
     * into the screen.
     */
    Handler handler = new DynamicRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_post_dynamic);
        initView();
        initData();
    }

    /** 初始化UI各控件对象 */
    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("动态");
        addPostLayout = (RelativeLayout) findViewById(R.id.rl_add_post_dt);
        addPostBg = (RingView) findViewById(R.id.add_post_bg_dt);
        foundScreenText = (TextView) findViewById(R.id.tv_found_screen);
        favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
        dynamicListView = (AutoListView) findViewById(R.id.alv_dynamic);
    }

    /** 初始化基础数据 */
    @Override
    protected final void initData() {
        dataLoader = new PostDanymicParser();
        dynamicList = new ArrayList<PostDanymic>();
        addPostBg.setPx(40);
        addPostBg.setColor(Color.parseColor("#399cff"));
        addPostBg = new RingView(context);
        foundScreenText.setVisibility(View.VISIBLE);
        foundScreenText.setBackgroundResource(R.drawable.dgq_square_add);
        // BOTH matches the two listeners set below: the list takes pull-to-refresh and also
        // load-more.
        dynamicListView.setRefreshMode(ALVRefreshMode.BOTH);
        // The adapter holds the same dynamicList instance that onDataLoaded changes, so those
        // changes show once notifyDataSetChanged is called.
        dynamicAdapter = new DynamicListAdapter(context, dynamicListView, dynamicList, screenWidth, this, handler);
        dynamicListView.setOnRefreshListener(new DynamicRefreshListener(this));
        dynamicListView.setOnLoadListener(new DynamicLoadMoreListener(this));
        // The first fetch is sent as a refresh, so its response clears the list and adds the
        // header entries.
        loadPage(ListenerType.onRefresh, dynamicListView, dynamicList, dynamicAdapter);
        dynamicListView.setAdapter(dynamicAdapter);
        addPostLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        foundScreenText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so the post button appears or hides after the
        // user logs in or out on another screen.
        if (BaseApp.isLoggedIn()) {
            addPostLayout.setVisibility(View.VISIBLE);
        } else {
            addPostLayout.setVisibility(View.GONE);
        }
    }


    /** 获取动态列表数据 */
    final void loadPage(ListenerType listenerType, AutoListView autoListView, List<PostDanymic> list, DynamicListAdapter adapter) {
        // The pager picks the page from the listener type, so a refresh and a load-more ask for
        // different pages; the result is also kept in pageId.
        pageId = autoListView.pager.getPageID(listenerType);
        HttpHelper.send(ApiClient.listFriendThreads(pageId), new DynamicDataCallback(this, autoListView, listenerType, list, adapter));
    }

    /** 加载动态列表数据 */
    protected static void onDataLoaded(ListenerType listenerType, Object data, AutoListView autoListView, List<PostDanymic> list, DynamicListAdapter adapter) {
        // Read before the list changes and passed to setEndMark at the end, so the list knows
        // whether more pages exist.
        int endMark = JsonUtil.getInt(data, "endMark");
        if (listenerType.equals(ListenerType.onRefresh)) {
            // On refresh the response replaces the list; on load-more it is appended.
            list.clear();
        }
        list.addAll(PostDanymicParser.parsePostList(new ArrayList<PostDanymic>(), data));
        /** 如果是下拉刷新 */
        if (listenerType.equals(ListenerType.onRefresh)) {
            // Only a refresh adds the synthetic entries, so they appear once, at the top of the
            // first page.
            PostDanymic mPostDanymic = PostDanymicParser.parseUserInfo(new PostDanymic(), data);
            /** 头部 */
            if (mPostDanymic != null) {
                mPostDanymic.type = 6;
                // Type 6 marks the user-info header; it goes at index 0 and is skipped when
                // parsing returns null.
                list.add(0, mPostDanymic);
            }
            List<PostDanymic> mScanInfoList = PostDanymicParser.parseFriendHotThreads(new ArrayList<PostDanymic>(), data);
            if (mScanInfoList.size() > 0) {
                PostDanymic mPostDanymic2 = new PostDanymic();
                mPostDanymic2.type = 8;
                mPostDanymic2.scanInfoList.addAll(mScanInfoList);
                // Example: header plus two posts gives size 3, so the hot-threads group (type 8)
                // goes at index 3, the end; with ten entries it goes at index 4, after the header
                // and three posts.
                list.add(Math.min(4, list.size()), mPostDanymic2);
            }
        }
        autoListView.setEndMark(endMark);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_found_screen:
                // 统计动态->添加好友
                statisticsHelper.logOperation("124", OpType.onClick);
                openActivity(AddFriendActivity.class);
                break;
            case R.id.rl_add_post_dt:
                Intent mIntent = new Intent();
                mIntent.setClass(context, PostActivity.class);
                /** 动态中跳转 */
                mIntent.putExtra("the_type", 10);
                mIntent.putExtra("isfrommine", true);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Moves the burst origin to (x, y) before starting it, so the animation starts from the
     * touched spot.
     */
    public final void showFavor(int x, int y) {
        favorLayout.setOrigin(x, y);
        favorLayout.burst();
    }
}
