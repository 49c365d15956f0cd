package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片读取与保存，见BitmapUtils
 */
public final class BitmapUtil {

	public static Bitmap readBitmap(Context context, int resId) {
		return BitmapUtils.decodeRawResource(context, resId);
	}

	public static Bitmap decode(String path) {
		return BitmapUtils.loadBitmap(path);
	}

	/** 大图按一半尺寸读取 */
	public static Bitmap decodeScaled(String path) {
		return BitmapUtils.decodeBitmapHalf(path);
	}

	public static Bitmap convert(Bitmap bitmap) {
		return BitmapUtils.prepareBitmap(bitmap);
	}

	public static String saveBitmap(Bitmap bitmap) {
		return BitmapUtils.saveBitmap(bitmap);
	}
}
