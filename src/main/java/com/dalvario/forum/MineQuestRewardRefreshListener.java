/*
 * Pull-to-refresh hook for the quest-reward list. Each refresh sends the getMoneyList request and
 * hands the response to a new MineQuestRewardLoadListener that is bound to this listener.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.AutoListView;

final class MineQuestRewardRefreshListener implements AutoListView.OnRefreshListener
{

    final MineQuestRewardActivity activity;

    MineQuestRewardRefreshListener(MineQuestRewardActivity activity) {
        this.activity = activity;
    }

    /**
     * 任务奖励 刷新
     */
    @Override
    public final void onRefresh() {
        HttpHelper.send(ApiClient.getMoneyList(), new MineQuestRewardLoadListener(this));
    }

}
