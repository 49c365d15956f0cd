/*
 * Relays the result of a friend-list request to AddFriendActivity, tagged with the ListenerType
 * this instance was built with, so the activity knows which kind of load returned. Each callback
 * that has a payload hands it to onFriendsLoaded, and every callback then refreshes
 * contactAdapter. Both failure callbacks turn load-more off on contactListView, and onSuccess
 * turns it back on.
 */
package com.dalvario.forum;

final class AddFriendListener implements
		com.dalvario.dgq.net.ObjectResponseListener {
	final com.dalvario.forum.AddFriendActivity activity;
	final com.dalvario.dgq.entity.enums.ListenerType listenerType;

	AddFriendListener(
			com.dalvario.forum.AddFriendActivity activity,
			com.dalvario.dgq.entity.enums.ListenerType listenerType) {
		this.activity = activity;
		this.listenerType = listenerType;
	}

	@Override
	public void onSuccessData(Object data) {
		activity.onFriendsLoaded(listenerType, data);
		activity.contactAdapter
				.notifyDataSetChanged();

	}

	@Override
	public void onFailureData(Object data) {

		activity.contactListView.setLoadEnable(false);
		activity.onFriendsLoaded(listenerType, data);
		activity.contactAdapter
				.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(int status, String msg,
			Object data) {

		activity.contactListView.setLoadEnable(true);
		activity.onFriendsLoaded(listenerType, data);
		activity.contactAdapter
				.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {

		activity.contactListView.setLoadEnable(false);
		com.dalvario.dgq.entity.SearchOrInviteInfo placeholder = new com.dalvario.dgq.entity.SearchOrInviteInfo();
		placeholder.setTag(1);
		// The tag-1 SearchOrInviteInfo is added only to an empty contactList, so repeated failures
		// still leave a single placeholder row.
		if (activity.contactList.size() == 0)
			activity.contactList
					.add(placeholder);
		activity.contactAdapter
				.notifyDataSetChanged();
	}

}
