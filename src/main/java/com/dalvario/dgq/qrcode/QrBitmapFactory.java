package com.dalvario.dgq.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.c;
import com.google.zxing.common.b;

public final class QrBitmapFactory {

	public static Bitmap encode(String key) {
		Bitmap bitmap = null;
		try {
			// make BitMatrix via ZXing
			c writer = new c();
			b matrix = writer.a(key,
					com.google.zxing.a_2.a);
			// remember width and height
			int width = matrix.a;
			int height = matrix.b;
			// now set pixels
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.a(x, y)) {
						// set pixel to black where the matrix bit is set
						pixels[y * width + x] = 0xff000000;
					}
				}
			}
			// create bitmap and add pixels to it
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

}
