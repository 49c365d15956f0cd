/*
 * Loads the channel header: parses the reply into a JjbTolkInfo, copies its fields onto the
 * activity, then refreshes the description, thread count and member count views. The other three
 * callbacks are empty.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.parser.PostDetailParser2;

final class ChannelInfoCallback implements ObjectResponseListener {
	final ChannelDetailsActivity activity;

	ChannelInfoCallback(ChannelDetailsActivity context) {
		this.activity = context;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		JjbTolkInfo entity = new JjbTolkInfo();
		entity = PostDetailParser2.parseTolkInfo(data);
		if (entity != null) {
			activity.mark = entity.mark;
			activity.towntalk = entity.towntalk;
			activity.desc = entity.desc;
			activity.memberCount = entity.members;
			// threads becomes text here so it can go straight to setText. memberCount stays
			// numeric because the follow and unfollow callbacks change it.
			activity.threadCount = entity.threads + "";
			// entity.users must be non-null whenever entity is, or these reads throw.
			activity.author = entity.users.nickname;
			activity.avatar = entity.users.fullAvatar;
			activity.sex = entity.users.sex;
			activity.topicImage = entity.fullIcon;
			activity.postType = entity.Ttype;
		}
		// On a null entity the fields keep their earlier values, and the views still refresh from
		// them.
		// No description shows the placeholder, as the page first showed it.
		activity.descView.setText(activity.desc == null || activity.desc.equals("") ? "此频道主很懒，没有写简介~" : activity.desc);
		activity.topicCountView.setText(activity.threadCount);
		// The + "" turns the count into text; an int passed to setText would be read as a resource
		// id.
		activity.attentionCountView.setText(activity.memberCount + "");
	}

	@Override
	public void onFailure(int status, String message, Object data) {
	}

	@Override
	public void onSuccessData(Object data) {

	}

	@Override
	public void onFailureData(Object data) {
	}
}
