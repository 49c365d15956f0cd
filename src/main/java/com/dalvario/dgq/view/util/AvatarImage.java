package com.dalvario.dgq.view.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvario.dgq.view.drawable.AvatarBitmaps;

/**
 * 默认头像（男/女）
 */
public final class AvatarImage {

	public static int getDefaultAvatarRes(int sex) {
		return AvatarBitmaps.defaultAvatarRes(sex);
	}

	public static Bitmap getDefaultAvatar(Context context, int sex) {
		return AvatarBitmaps.defaultAvatar(context, sex);
	}
}
