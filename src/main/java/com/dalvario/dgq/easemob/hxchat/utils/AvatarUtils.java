package com.dalvario.dgq.easemob.hxchat.utils;

import android.widget.ImageView;

import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.HxChatHelper;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.alrario.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Shows a chat contact's avatar, or the default head when the contact has none.
 */
public final class AvatarUtils {
	public static void setUserAvatar(String username, ImageView imageView) {
		Map<String, User> users = ((HxChatHelper) BaseHelper.getInstance()).getUsers();
		User user = users == null ? null : users.get(username);
		if (user != null && user.getAvatar() != null && user.getAvatar().length() > 0) {
			ImageLoader.getInstance().displayImage(user.getAvatar(), imageView);
		} else {
			imageView.setImageResource(R.drawable.default_user_head);
		}
	}
}
