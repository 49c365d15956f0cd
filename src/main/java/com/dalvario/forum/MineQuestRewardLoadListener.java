/*
 * Receives the quest-reward list response for MineQuestRewardRefreshListener and reaches the
 * activity through that owner. Every fill goes to MineQuestRewardActivity.fillRewards with
 * ListenerType.onRefresh, whatever triggered the request.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 任务奖励 加载监听
 * 
 * @ClassName: MineQuestRewardLoadListener
 */
final class MineQuestRewardLoadListener implements ObjectResponseListener {

	final MineQuestRewardRefreshListener owner;

	MineQuestRewardLoadListener(final MineQuestRewardRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(final int code, final String note, final Object data) {
		// Only code 0 ends loading and fills; any other success code does nothing here.
		switch (code) {
		case 0:
			owner.activity.rewardList.onLoadComplete(true);
			MineQuestRewardActivity.fillRewards(owner.activity, data, ListenerType.onRefresh);
			break;
		}
	}

	@Override
	public final void onFailure(final int code, final String note, final Object data) {
		// Failures end loading without touching the shown rewards.
		owner.activity.rewardList.onLoadComplete(false);
	}

	@Override
	public final void onSuccessData(final Object entity) {
		MineQuestRewardActivity.fillRewards(owner.activity, entity, ListenerType.onRefresh);
	}

	@Override
	public final void onFailureData(final Object entity) {
		// Ends loading as successful before filling from the entity.
		owner.activity.rewardList.onLoadComplete(true);
		MineQuestRewardActivity.fillRewards(owner.activity, entity, ListenerType.onRefresh);
	}

}
