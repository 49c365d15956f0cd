/*
 * Applies one ranking page response to the list this callback was created for, then refreshes the
 * adapter. When the activity's gender equals this callback's index, it also stores the user's own
 * rank status and rank data from the response. showMyRank then displays whatever values are
 * stored. onFailure only marks the load as failed.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

class RankingDataCallback implements ObjectResponseListener {
	final RankingActivity activity;
	final AutoListView view;
	final RankingAdapter adapter;
	/**
	 * list, type and index are fixed for each request, so a response updates the list and mode it
	 * was requested for.
	 */
	final List list;
	final ListenerType type;
	final int index;

	RankingDataCallback(final RankingActivity activity, final AutoListView view, final RankingAdapter adapter, final List list,
			final ListenerType type, final int index) {
		this.activity = activity;
		this.view = view;
		this.adapter = adapter;
		this.list = list;
		this.type = type;
		this.index = index;
	}

	@Override
	public void onSuccess(int code, String msg, Object data) {
		view.setLoadSuccess(true);
		RankingActivity.applyRankData(activity, view, list, type, data);
		// For example, with gender 1, a callback built with index 0 leaves myRankStatus and
		// myRankData unchanged.
		if (activity.gender == index) {
			activity.myRankStatus = JsonUtil.getInt(
					data, "haveMe");
			activity.myRankData = JsonUtil.parseObject(data,
					RankDatas.class, "rank");
		}
		// showMyRank runs even when gender and index differ. In that case it uses the values from
		// the last matching response.
		RankingActivity.showMyRank(activity);
		// The adapter is notified last, after applyRankData has changed list.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int code, String msg, Object data) {
		view.setLoadSuccess(false);
	}

	@Override
	public void onSuccessData(Object data) {
		view.setLoadSuccess(true);
		RankingActivity.applyRankData(activity, view, list, type, data);
		if (activity.gender == index) {
			activity.myRankStatus = JsonUtil.getInt(
					data, "haveMe");
			activity.myRankData = JsonUtil.parseObject(data,
					RankDatas.class, "rank");
		}
		RankingActivity.showMyRank(activity);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailureData(Object data) {
		// onFailureData follows the same steps as a success, including setLoadSuccess(true).
		view.setLoadSuccess(true);
		RankingActivity.applyRankData(activity, view, list, type, data);
		if (activity.gender == index) {
			activity.myRankStatus = JsonUtil.getInt(
					data, "haveMe");
			activity.myRankData = JsonUtil.parseObject(data,
					RankDatas.class, "rank");
		}
		RankingActivity.showMyRank(activity);
		adapter.notifyDataSetChanged();
	}

}
