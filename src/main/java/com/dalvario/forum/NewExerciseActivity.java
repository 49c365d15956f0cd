/*
 * Lists activities in a pull-to-refresh list that can also load more. The refresh and load-more
 * listeners call loadExercises, which requests the page that the list's page helper gives for that
 * action. The response comes back through onExercisesLoaded, which rebuilds or extends the list
 * and refreshes the adapter.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalvario.dgq.adapter.ExerciseAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.ExerciseInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.parser.ParserStub;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面
 *
 */
public class NewExerciseActivity extends BaseActivity {
    private ImageView backIcon;
    private ParserStub presenter;
    AutoListView listView;
    List<ExerciseInfo> exerciseList;
    ExerciseAdapter adapter;
    Context mContext;

    /**
     * 请求活动列表
     */
    static void loadExercises(NewExerciseActivity activity, ListenerType type) {
        // The page id depends on the action type, so refresh and load-more ask for different pages
        // through the same call.
        HttpHelper.send(ApiClient.listActivities(activity.listView.pageHelper.getPageID(type)),
                new NewExerciseDataListener(activity, type));
    }

    /**
     * 解析活动列表并刷新界面
     */
    static void onExercisesLoaded(NewExerciseActivity activity, Object result, ListenerType type) {
        // A refresh clears the list first, so the new first page replaces the old rows. Load-more
        // keeps them and adds the new page.
        if (type == ListenerType.onRefresh) {
            activity.exerciseList.clear();
        }
        // The current list is passed in with the key "adid", and the returned list replaces the
        // field.
        activity.exerciseList = JsonUtil.parseList(result, ExerciseInfo.class, activity.exerciseList, "adid");
        // The list view gets the size of the whole list, not this page's count.
        activity.listView.setLastPageSize(activity.exerciseList.size());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_exercise_new);
        mContext=this;
        initView();
        initData();
    }

    /**
     * 设置显示内容
     */
    @Override
    protected final void initView() {
        backIcon = (ImageView) findViewById(R.id.iv_exercise_back);
        listView = (AutoListView) findViewById(R.id.alv_exercise_list);
    }

    /**
     * 初始化界面数据
     */
    @Override
    protected final void initData() {
        // 设置刷新模式
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        // 实例化解析对象
        presenter = new ParserStub();
        // 实例化集合数据
        exerciseList = new ArrayList<ExerciseInfo>();
        // 初始化Adapter
        adapter = new ExerciseAdapter(mContext, exerciseList, listView);
        listView.setOnRefreshListener(new NewExerciseRefreshListener(this));
        listView.setOnLoadListener(new NewExerciseLoadMoreListener(this));
        // Starts the first refresh before the adapter is attached.
        listView.startRefresh();
        listView.setAdapter(adapter);

        // 返回按钮事件
        backIcon.setOnClickListener(new NewExerciseBackClickListener(this));

    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
