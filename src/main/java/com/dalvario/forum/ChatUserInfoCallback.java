/*
 * Loads the other user's profile for the chat page. On status 0 it parses the reply into
 * editorialEntity, copies its fields onto the activity and then calls showUserInfo. Any other
 * status, and any failure, shows the message in a short toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.EditorialParser;

final class ChatUserInfoCallback implements ResponseListener {
	final ChatEditoralActivity activity;

	ChatUserInfoCallback(ChatEditoralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		switch (status) {
			case 0:
				// The current entity is passed in and the returned one replaces the field.
				activity.editorialEntity = EditorialParser.parseEditorial(
						data, activity.editorialEntity);
				activity.avatar = activity.editorialEntity.fullAvatar;
				activity.sex = activity.editorialEntity.sex;
				activity.author = activity.editorialEntity.nickname;
				// userInfo must be non-null after parsing, or these reads throw. affectivestatus
				// goes into feeling and isWaiter into isAdmin.
				activity.rank = activity.editorialEntity.userInfo.rank;
				activity.feeling = activity.editorialEntity.userInfo.affectivestatus;
				activity.isAdmin = activity.editorialEntity.userInfo.isWaiter;
				// isFollow 0 means not followed. Any other value, for example 1 or 2, counts as
				// followed.
				if (activity.editorialEntity.isFollow == 0) {
					activity.isAttention = false;
				} else {
					activity.isAttention = true;
				}
				// showUserInfo runs only after all the fields above are filled.
				activity.showUserInfo();
				break;
			default:
				activity.showShortToast(message);
				break;
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		activity.showShortToast(message);
	}
}
