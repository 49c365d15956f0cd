/*
 * Handles a ranking list reply by ending the list's load, letting RankingActivity.applyRankData
 * fill dataList, and redrawing the adapter. When the activity's current gender tab equals the tab
 * this callback was built for, it also stores the caller's own rank flag and rank record from the
 * reply. It then calls RankingActivity.showMyRank. Each instance is bound to one list, adapter,
 * data list, load kind and tab, so replies for other tabs refresh only their own lists. onSuccess,
 * onSuccessData and onFailureData run the same steps, and onFailure only ends the load.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 排行榜列表请求回调
 */
final class RankingLoadCallback implements ObjectResponseListener {

    final RankingActivity activity;
    final AutoListView listView;
    final RankingAdapter adapter;
    final List dataList;
    /**
     * Whether the reply refreshes or extends dataList; it is passed through unchanged to
     * applyRankData.
     */
    final ListenerType listenerType;
    /**
     * Tab this request was made for; only when it matches activity.gender may the reply overwrite
     * myRankStatus and myRankData.
     */
    final int tabIndex;

    RankingLoadCallback(
            RankingActivity activity,
            AutoListView listView,
            RankingAdapter adapter,
            List dataList,
            ListenerType listenerType,
            int tabIndex) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.dataList = dataList;
        this.listenerType = listenerType;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        listView.setLoadComplete(true);
        RankingActivity.applyRankData(activity, listView, dataList, listenerType, entity);
        adapter.notifyDataSetChanged();
        if (activity.gender == tabIndex) {
            activity.myRankStatus = JsonUtil.getInt(entity, "haveMe");
            activity.myRankData = JsonUtil.parseObject(entity, RankDatas.class, "rank");
        }
        // showMyRank runs after every reply, even when the fields above were left unchanged.
        RankingActivity.showMyRank(activity);
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
        // Only the loading state is ended, with false; dataList, the adapter and the own-rank
        // fields keep their earlier values.
        listView.setLoadComplete(false);
    }

    @Override
    public void onSuccessData(Object entity) {
        listView.setLoadComplete(true);
        RankingActivity.applyRankData(activity, listView, dataList, listenerType, entity);
        adapter.notifyDataSetChanged();
        if (activity.gender == tabIndex) {
            activity.myRankStatus = JsonUtil.getInt(entity, "haveMe");
            activity.myRankData = JsonUtil.parseObject(entity, RankDatas.class, "rank");
        }
        RankingActivity.showMyRank(activity);
    }

    @Override
    public void onFailureData(Object entity) {
        listView.setLoadComplete(true);
        RankingActivity.applyRankData(activity, listView, dataList, listenerType, entity);
        adapter.notifyDataSetChanged();
        if (activity.gender == tabIndex) {
            activity.myRankStatus = JsonUtil.getInt(entity, "haveMe");
            activity.myRankData = JsonUtil.parseObject(entity, RankDatas.class, "rank");
        }
        RankingActivity.showMyRank(activity);
    }
}
