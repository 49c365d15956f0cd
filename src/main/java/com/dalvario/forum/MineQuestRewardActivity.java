/*
 * Lists quest rewards in an AutoListView that refreshes from the head only. onCreate runs initView
 * and then initData, and onResume calls autoRefresh each time the screen returns, so the list
 * reloads. fillRewards handles the response: it has QuestParser parse it and then copies the
 * parser's categoryNames and filteredRewards into the two lists that QuestRewardAdapter reads.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.QuestReward;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

//任务奖励
public class MineQuestRewardActivity extends BaseActivity implements
        View.OnClickListener {
    private Button backButton;
    private TextView backText;
    AutoListView rewardList;
    /**
     * rewardNames and rewardsList are both passed to the adapter, and fillRewards always clears
     * and fills them together.
     */
    List<String> rewardNames;
    List<QuestReward> rewardsList;

    com.dalvario.dgq.parser.QuestParser rewardRequest;
    com.dalvario.dgq.adapter.QuestRewardAdapter rewardAdapter;
    private Context ctx;

    // 把返回的任务奖励填入列表
    static void fillRewards(MineQuestRewardActivity activity, Object o, ListenerType type) {
        // A refresh replaces both lists; any other type appends to them.
        if (type.equals(ListenerType.onRefresh)) {
            activity.rewardsList.clear();
            activity.rewardNames.clear();
        }
        // parseQuests has to run first, because it fills the parser fields that are copied on the
        // next two lines.
        activity.rewardRequest.parseQuests(o);
        activity.rewardNames.addAll(activity.rewardRequest.categoryNames);
        activity.rewardsList.addAll(activity.rewardRequest.filteredRewards);
        activity.rewardAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_mine_request_reward);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        rewardList.autoRefresh();
        super.onResume();
    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setText("任务奖励");
        rewardList = (AutoListView) findViewById(R.id.lv_mine_request_reward);
        // HEAD mode means pull-down refresh only, and no load listener is set.
        rewardList.setRefreshMode(ALVRefreshMode.HEAD);
    }

    @Override
    protected final void initData() {
        ctx = this; // 当前运行环境的context
        rewardRequest = new com.dalvario.dgq.parser.QuestParser();
        rewardNames = new ArrayList<String>();
        rewardsList = new ArrayList<QuestReward>();
        // The adapter also gets the list view itself, along with the two lists.
        rewardAdapter = new com.dalvario.dgq.adapter.QuestRewardAdapter(
                ctx, rewardNames, rewardsList, rewardList);
        // The listener is given this activity, so it can reach the fields fillRewards uses.
        rewardList.setOnRefreshListener(new MineQuestRewardRefreshListener(
                this));
        rewardList.autoRefresh();
        rewardList.setAdapter(rewardAdapter);

        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back: // 左上角后退
        case R.id.tv_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Swaps to an empty layout before the base class teardown.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
