package com.dalvario.forum;

/**
 * Bridges friend-list network callbacks to AddFriendActivity. Every path ends with
 * notifyDataSetChanged so the list redraws from the activity's current data.
 */
final class AddFriendListener implements
		com.dalvario.dgq.net.ObjectResponseListener {
	final com.dalvario.forum.AddFriendActivity activity;
	final com.dalvario.dgq.entity.enums.ListenerType listenerType;

	AddFriendListener(
			com.dalvario.forum.AddFriendActivity paramAddFriendActivity,
			com.dalvario.dgq.entity.enums.ListenerType paramListenerType) {
		this.activity = paramAddFriendActivity;
		this.listenerType = paramListenerType;
	}

	@Override
	public void onSuccessData(Object paramObject) {
		activity.onFriendsLoaded(listenerType, paramObject);
		activity.contactAdapter
				.notifyDataSetChanged();

	}

	@Override
	public void onFailureData(Object paramObject) {

		// A data failure turns load-more off, while a full success turns it back on.
		activity.contactListView.setLoadEnable(false);
		activity.onFriendsLoaded(listenerType, paramObject);
		activity.contactAdapter
				.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(int paramInt, String paramString,
			Object paramObject) {

		activity.contactListView.setLoadEnable(true);
		activity.onFriendsLoaded(listenerType, paramObject);
		activity.contactAdapter
				.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int paramInt, String paramString,
			Object paramObject) {

		// After a failure, one placeholder row with tag 1 is added, but only when the list is
		// empty. Repeated failures therefore never stack placeholders.
		activity.contactListView.setLoadEnable(false);
		com.dalvario.dgq.entity.SearchOrInviteInfo localSearchOrInviteInfo = new com.dalvario.dgq.entity.SearchOrInviteInfo();
		localSearchOrInviteInfo.setTag(1);
		if (activity.contactList.size() == 0)
			activity.contactList
					.add(localSearchOrInviteInfo);
		activity.contactAdapter
				.notifyDataSetChanged();
	}

}
