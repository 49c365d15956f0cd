package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.WhoLikeMeAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.UserLikeData;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.WhoLikeMeType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.parser.UserListParser;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁喜欢我：第一页是喜欢我的人，第二页是我喜欢的人
 */
public class WhoLikeMeActivity extends BaseActivity implements View.OnClickListener {
    AutoListView listView, secondListView;
    WhoLikeMeAdapter adapter, secondAdapter;
    private List<UserLikeData> likeList, secondList;
    private Button backButton;
    private TextView titleText, likeTab, likeTab1;
    private ImageView bottomLine, bottomLine1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_who_like_me);
        initView();
        initData();
    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("谁喜欢我");
        likeTab = (TextView) findViewById(R.id.tv_like_tab);
        likeTab1 = (TextView) findViewById(R.id.tv_like_tab1);
        bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        bottomLine1 = (ImageView) findViewById(R.id.iv_bottom_line1);
        listView = (AutoListView) findViewById(R.id.alv_like_me_list);
        secondListView = (AutoListView) findViewById(R.id.alv_like_me_list1);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        secondListView.setRefreshMode(ALVRefreshMode.BOTH);
    }

    @Override
    protected final void initData() {
        likeList = new ArrayList<UserLikeData>();
        secondList = new ArrayList<UserLikeData>();
        adapter = new WhoLikeMeAdapter(this, likeList, listView, WhoLikeMeType.LikeMe);
        secondAdapter = new WhoLikeMeAdapter(this, secondList, secondListView, WhoLikeMeType.Ilike);
        listView.setOnRefreshListener(new WhoLikeMeRefreshListener(this));
        listView.setOnLoadListener(new WhoLikeMeLoadMoreListener(this));
        secondListView.setOnRefreshListener(new WhoLikeMeSecondRefreshListener(this));
        secondListView.setOnLoadListener(new WhoLikeMeSecondLoadMoreListener(this));
        listView.setAdapter(adapter);
        secondListView.setAdapter(secondAdapter);
        listView.startRefresh();
        backButton.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        likeTab1.setOnClickListener(this);
    }

    final void loadData(ListenerType type) {
        HttpHelper.send(ApiClient.listGoodsToMe(), new WhoLikeMeRequestCallback(this, type));
    }

    final void loadSecondData(ListenerType type) {
        HttpHelper.send(ApiClient.listGoodsByMe(), new WhoLikeMeSecondRequestCallback(this, type));
    }

    final void onLoadResult(ListenerType type, Object data) {
        if (type == ListenerType.onRefresh) {
            likeList.clear();
        }
        UserListParser.parseUserLikeData(likeList, data);
        listView.setEndMark(JsonUtil.optBoolean(data, "endMark"));
        adapter.notifyDataSetChanged();
    }

    final void onSecondLoadResult(ListenerType type, Object data) {
        if (type == ListenerType.onRefresh) {
            secondList.clear();
        }
        UserListParser.parseUserLikeData(secondList, data);
        secondListView.setEndMark(JsonUtil.optBoolean(data, "endMark"));
        secondAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.tv_like_tab:
            showTab(true);
            break;
        case R.id.tv_like_tab1:
            showTab(false);
            if (secondList.size() == 0) {
                secondListView.startRefresh();
            }
            break;
        }
    }

    private void showTab(boolean first) {
        listView.setVisibility(first ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(first ? View.VISIBLE : View.INVISIBLE);
        secondListView.setVisibility(first ? View.GONE : View.VISIBLE);
        bottomLine1.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
    }
}
