/*
 * Lazily decodes avatar, gender and placeholder images and keeps them in static fields, so each
 * getter decodes once and then returns the same object on later calls. The bitmap getters choose
 * by sex == 1, where 1 means man and any other value means woman. Most resource-ID helpers test
 * sex == 0 instead, where 0 means woman and any other value means man. For values other than 0 and
 * 1 the two groups therefore disagree. The resource-ID helpers return IDs without loading
 * anything.
 */
package com.dalvario.dgq.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.activity.R;

/**
 * 常用头图标缓存
 */
public final class AvatarBitmaps {

	/**
	 * These static caches start empty and live for the process; the Context passed on the first
	 * call is the one used to decode.
	 */
	private static Bitmap defaultManBitmap = null;
	private static Bitmap defaultWomanBitmap = null;
	private static Drawable defaultManDrawable = null;
	private static Drawable defaultWomanDrawable = null;

	private static Bitmap postPhoto = null;
	private static Bitmap manIcon = null;
	private static Bitmap womanIcon = null;
	private static Bitmap manTrantIcon = null;
	private static Bitmap womanTrantIcon = null;

	private static Drawable gradeBackground = null;
	private static Drawable addPhotoIcon = null;

	/**
	 * Sex 1 gives the man bitmap; 0, 2 or any other value gives the woman bitmap.
	 */
	public static Bitmap defaultAvatar(Context context, int sex) {
		Bitmap b = null;
		if (sex == 1) {
			if (defaultManBitmap == null) {
				defaultManBitmap = BitmapUtils.decodeRawResource(context,
						R.drawable.defult_man);
			}
			b = defaultManBitmap;
		} else {
			if (defaultWomanBitmap == null) {
				defaultWomanBitmap = BitmapUtils.decodeRawResource(context,
						R.drawable.defult_women);
			}
			b = defaultWomanBitmap;
		}
		return b;
	}

	public static int defaultAvatarRes(int sex) {
		// Same rule as defaultAvatar: only 1 maps to the man resource.
		return sex == 1 ? R.drawable.defult_man
				: R.drawable.defult_women;
	}

	/**
	 * Same 1-versus-other rule as defaultAvatar, using the trant icon pair.
	 */
	public static Bitmap trantAvatar(Context context, int sex) {
		Bitmap b = null;
		if (sex == 1) {
			if (manTrantIcon == null) {
				manTrantIcon = BitmapUtils.decodeRawResource(context,
						R.drawable.icn_man_trant);
			}
			b = manTrantIcon;
		} else {
			if (womanTrantIcon == null) {
				womanTrantIcon = BitmapUtils.decodeRawResource(context,
						R.drawable.icn_women_trant);
			}
			b = womanTrantIcon;
		}
		return b;
	}

	public static Bitmap avatar(Context context, int sex) {
		Bitmap b = null;
		if (sex == 1) {
			if (manIcon == null) {
				manIcon = BitmapUtils.decodeRawResource(context,
						R.drawable.icn_man);
			}
			b = manIcon;
		} else {
			if (womanIcon == null) {
				womanIcon = BitmapUtils.decodeRawResource(context,
						R.drawable.icn_women);
			}
			b = womanIcon;
		}
		return b;
	}

	public static Bitmap postPhotoBitmap(Context context) {
		if (postPhoto == null) {
			postPhoto = BitmapUtils.decodeRawResource(context,
					R.drawable.post_photogra);
		}
		return postPhoto;
	}

	/**
	 * The one Drawable instance is handed to every caller, so changes such as bounds or alpha on
	 * it are seen by all.
	 */
	public static Drawable gradeBackgroundDrawable(Context context) {
		if (gradeBackground == null) {
			gradeBackground = context.getResources().getDrawable(
					R.drawable.dgq_god_give_mark_grade_bg);
		}
		return gradeBackground;
	}

	public static Drawable addPhotoDrawable(Context context) {
		if (addPhotoIcon == null) {
			addPhotoIcon = context.getResources().getDrawable(
					R.drawable.dgq_photo_add6_04);
		}
		return addPhotoIcon;
	}

	/**
	 * Tests 0 instead of 1: 0 maps to woman and every other value to man, so sex 2 gives the man
	 * icon here but the woman bitmap from avatar().
	 */
	public static int avatarIconRes(int sex) {
		return sex == 0 ? R.drawable.icn_women
				: R.drawable.icn_man;
	}

	public static int trantAvatarRes(int sex) {
		return sex == 0 ? R.drawable.icn_women_trant
				: R.drawable.icn_man_trant;
	}

	public static int genderIconRes(int sex) {
		return sex == 0 ? R.drawable.icn_women
				: R.drawable.icn_man;
	}

	/**
	 * 0 maps to woman and anything else to man, which for sex 2 is the opposite of
	 * defaultAvatarRes.
	 */
	public static int defaultAvatarResByGender(int sex) {
		return sex == 0 ? R.drawable.defult_women
				: R.drawable.defult_man;
	}

	/** 图片占位图，见postPhotoBitmap */
	public static Bitmap defaultPicture(Context context) {
		return postPhotoBitmap(context);
	}
}
