/*
 * Turns a Bitmap into JPEG bytes for a share thumbnail by copying its top-left square into an
 * RGB_565 bitmap and compressing that at quality 100.
 */
package com.dalvario.dgq.wxapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/**
 * @Descrption 对于BitMap进行压缩的类
 */
public final class BitmapCompressor {

	/**
	 * 将缩略图转换成为数组形式
	 */
	public static byte[] toThumbBytes(Bitmap image) {

		int width = 0;
		int height = 0;
		// The side is the shorter edge: a 300x200 image gives a 200x200 square taken from its
		// top-left corner.
		if (image.getHeight() > image.getWidth()) {
			width = image.getWidth();
			height = image.getWidth();
		} else {
			width = image.getHeight();
			height = image.getHeight();
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);

		while (true) {
			c.drawBitmap(image, new Rect(0, 0, width, height), new Rect(0, 0,
					width, height), null);
			// Both the input and the copy are recycled, so callers must not use the passed Bitmap
			// afterwards.
			image.recycle();

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

			bitmap.recycle();

			byte[] b = os.toByteArray();
			try {
				os.close();
				return b;
			} catch (Exception e) {
				width = image.getHeight();
				height = image.getHeight();
			}

		}
	}

}
