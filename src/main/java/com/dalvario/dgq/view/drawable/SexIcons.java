package com.dalvario.dgq.view.drawable;

/**
 * 性别图标
 */
public final class SexIcons {

	public static int getIconRes(int sex) {
		return AvatarBitmaps.genderIconRes(sex);
	}
}
