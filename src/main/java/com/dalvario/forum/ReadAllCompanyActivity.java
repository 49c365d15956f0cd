/*
 * Shows company search results for the "query" intent extra in an auto-loading list. initData
 * builds an empty list and an adapter bound to the list view, then sends one search request for
 * the first page of 20 results. ReadAllCompanyLoadCallback, built on this activity, receives the
 * response, and ReadAllCompanyCloseListener handles the back button.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TolkInfoListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;

public class ReadAllCompanyActivity extends BaseActivity {

    private Context activityContext;
    private TextView titleText;
    private Button backButton;
    private NetClient companyRepository;
    private TopicParser2 companyParser;
    AutoListView searchListView;
    TolkInfoListAdapter searchAdapter;
    ArrayList<JjbTolkInfo> companyList;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_search_topic_all);
        activityContext = this;
        initView();
        initData();
    }

    /** 初始化UI各控件对象 */
    @Override
    protected final void initView() {
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("所有公司结果");
        backButton = (Button) findViewById(R.id.btn_back);
        searchListView = (AutoListView) findViewById(R.id.search_tpall_listview);
    }

    /** 初始化基础数据 */
    @Override
    protected final void initData() {
        backButton.setOnClickListener(new ReadAllCompanyCloseListener(this));
        companyRepository = new NetClient();
        companyParser = new TopicParser2();
        companyList = new ArrayList<JjbTolkInfo>();
        // The adapter holds companyList itself, so results added to it show once the adapter is
        // notified.
        searchAdapter = new TolkInfoListAdapter(activityContext, searchListView, companyList);
        searchListView.setAdapter(searchAdapter);
        // If the intent has no "query" extra, null is passed unchanged to the request.
        query = this.getIntent().getStringExtra("query");
        dismissProgress("正在搜索...");
        // Always page 1 with 20 results per page.
        HttpHelper.send(ApiClient.searchTownTalks(query, 1, 20), new ReadAllCompanyLoadCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Swaps in an empty layout before teardown, as the other screens do.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
