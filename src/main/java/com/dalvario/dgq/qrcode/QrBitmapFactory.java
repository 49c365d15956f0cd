package com.dalvario.dgq.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public final class QrBitmapFactory {

	public static Bitmap encode(String key) {
		Bitmap bitmap = null;
		try {
			// make BitMatrix via ZXing
			MultiFormatWriter writer = new MultiFormatWriter();
			// no size given: one pixel per module
			BitMatrix matrix = writer.encode(key,
					BarcodeFormat.QR_CODE, 0, 0);
			// remember width and height
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// now set pixels
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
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
