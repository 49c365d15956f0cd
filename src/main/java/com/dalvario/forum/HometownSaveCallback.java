package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 保存家乡的回调。在找朋友页面保存成功后显示同乡列表。
 */
final class HometownSaveCallback implements ResponseListener {
	final AddFriendActivity activity;
	final SetIEditorialTwoActivity editActivity;

	HometownSaveCallback(AddFriendActivity activity) {
		this.activity = activity;
		this.editActivity = null;
	}

	HometownSaveCallback(SetIEditorialTwoActivity activity) {
		this.activity = null;
		this.editActivity = activity;
	}

	@Override
	public void onSuccess(int code, String message, Object data) {
		if (activity != null && code == 0) {
			activity.fellowListLayout.setVisibility(View.VISIBLE);
			activity.fellowSearchLayout.setVisibility(View.GONE);
			activity.setupSearchList(activity.fellowAdapter, activity.fellowListView, activity.fellowList,
					SearchAndInviteType.fellow);
		}
	}

	@Override
	public void onFailure(int code, String message, Object data) {
		if (activity != null) {
			activity.showShortToast(message);
		} else {
			editActivity.showShortToast(message);
		}
	}
}
