/*
 * Shows new followers in a list that refreshes and loads more. The refresh and load-more listeners
 * call loadData, which requests the page the list's page helper gives for that action. The
 * response listener passes the result to onDataLoaded, which rebuilds or extends the list and
 * hands the response's endMark to the list view. Each time the screen starts, onStart marks these
 * notices read for the current user.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.FansAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.NewFans;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.UserListParser;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：最新粉丝
 */
public class NewFansActivity extends BaseActivity {
    private List<NewFans> fansList;
    FansAdapter adapter;
    private UserListParser presenter;
    AutoListView listView;
    private Context mContext;
    private Button backButton;
    private NetClient dataService;
    private TextView titleText;
    FriendStore friendStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_new_fans);
        this.mContext=this;
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, with the current user's uid
        // and the fixed value -400.
        friendStore.updateReadStatus(
                BaseApp.userSession.uid, -400);

    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("新的粉丝");
        listView = (AutoListView) findViewById(R.id.alv_newfans_list);

        // Both pull-down refresh and load-more are enabled.
        listView.setRefreshMode(ALVRefreshMode.BOTH);

        // 添加灰色头布局
        View view = View.inflate(this, R.layout.dgq_list_gray_head, null);
        listView.addHeaderView(view);
    }

    @Override
    protected final void initData() {
        dataService = new NetClient();
        presenter = new UserListParser();
        friendStore = new DataStoreImpl();
        fansList = new ArrayList<NewFans>();

        adapter = new FansAdapter(mContext, fansList, listView);
        listView.setOnRefreshListener(new NewFansRefreshListener(this));
        listView.setOnLoadListener(new NewFansLoadMoreListener(this));
        // Starts the first refresh before the adapter is attached.
        listView.startRefresh();
        listView.setAdapter(adapter);

        backButton.setOnClickListener(new NewFansBackClickListener(this));
    }

    /** 刷新时重置为0 */
    int pageIndex;

    /**
     * On refresh the counter goes back to 0. The page actually requested comes from the list's
     * page helper.
     */
    protected final void loadData(ListenerType loadType) {
        if (loadType == ListenerType.onRefresh) {
            this.pageIndex = 0;
        }
        HttpHelper.send(
                ApiClient.listSystemFollowMsgs(listView.pageHelper.getPageID(loadType)),
                new NewFansResultListener(this, loadType));
    }

    protected final void onDataLoaded(ListenerType loadType, Object response) {
        // A refresh discards the old rows so the first page replaces them; load-more keeps them.
        if (loadType.equals(ListenerType.onRefresh)) {
            this.fansList.clear();
        }
        this.fansList = UserListParser.parseNewFans(fansList, response);
        // The response's endMark is passed to the list view unchanged.
        listView.setEndMark(JsonUtil.getValue(response, "endMark"));
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
