package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.InterviewAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的求职申请
 */
public class JobMyApplicationActivity extends BaseActivity implements View.OnClickListener {
    AutoListView listView;
    private LinearLayout emptyLayout;
    private Button backButton;
    private TextView titleText;
    private InterviewAdapter adapter;
    private List<InterViewEntity> applications;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_job_my_application);
        initView();
        initData();
    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("我的申请");
        listView = (AutoListView) findViewById(R.id.lv_appl_list);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_appl_manage_default);
    }

    @Override
    protected final void initData() {
        uid = getIntent().getIntExtra("id", 0);
        applications = new ArrayList<InterViewEntity>();
        adapter = new InterviewAdapter(this, applications);
        listView.setOnRefreshListener(new MyApplicationRefreshListener(this));
        listView.setOnLoadListener(new MyApplicationLoadMoreListener(this));
        listView.setAdapter(adapter);
        listView.startRefresh();
        backButton.setOnClickListener(this);
    }

    final void loadApplications(ListenerType type) {
        HttpHelper.send(ApiClient.listApplies(uid, listView.pageHelper.getPageID(type)),
                new MyApplicationRequestCallback(this, type));
    }

    final void showApplications(Object result, ListenerType type) {
        if (type == ListenerType.onRefresh) {
            applications.clear();
        }
        JsonUtil.parseList(result, InterViewEntity.class, applications, "id");
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(applications.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }
}
