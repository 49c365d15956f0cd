package com.dalvario.dgq.view.avatar;

import com.dalvario.dgq.view.drawable.AvatarBitmaps;

/**
 * 默认头像资源（男/女）
 */
public final class DefaultAvatar {

	public static int getResId(int sex) {
		return AvatarBitmaps.defaultAvatarRes(sex);
	}
}
