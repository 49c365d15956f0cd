/*
 * Renders text as a QR code bitmap of the requested size using ZXing's QRCodeWriter. Each module
 * of the resulting BitMatrix becomes an opaque black or white ARGB_8888 pixel.
 */
package com.alrario.gai.user_info;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
* 生成二维码
*
*/
public final class QrCodeUtil {
	/**
	 * 生成二维码图片
	 * 
	 * @param QrCodeText
	 *            将要转化的文字
	 * @param imgWidth
	 *            图片宽度
	 * @param imgHeight
	 *            图片高度
	 * @return 二维码图片
	 */
	public static Bitmap encodeQrBitmap(String QrCodeText, int imgWidth,
			int imgHeight) {
		Bitmap bmp = null;
		BitMatrix plainMatrix = null;
		try {
			// 生成二维码
			QRCodeWriter writer = new QRCodeWriter();
			Log.i("Sam", "生成的文本：" + QrCodeText);
			// Null or empty text returns null before any encoding is tried.
			if (QrCodeText == null || "".equals(QrCodeText)
					|| QrCodeText.length() <= 0) {
				return null;
			}
			plainMatrix = writer.encode(QrCodeText,
					BarcodeFormat.QR_CODE, imgWidth,
					imgHeight);
			System.out.println("w:" + plainMatrix.getWidth() + "h:" + plainMatrix.getHeight());
			// The CHARACTER_SET hint makes ZXing encode the text as UTF-8, so Chinese and other
			// non-Latin characters survive a scan.
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter()
					.encode(QrCodeText, BarcodeFormat.QR_CODE,
							imgWidth, imgHeight, hst);
			int[] pixels = new int[imgWidth * imgHeight];
			for (int y = 0; y < imgHeight; y++) {
				for (int x = 0; x < imgWidth; x++) {
					// Pixels are stored row by row: with imgWidth 200, the point x=3, y=2 goes to
					// index 2*200+3 = 403.
					if (bitMatrix.get(x, y)) {
						pixels[y * imgWidth + x] = 0xff000000;
					} else {
						pixels[y * imgWidth + x] = 0xffffffff;
					}
				}
			}
			bmp = Bitmap.createBitmap(imgWidth, imgHeight,
					Bitmap.Config.ARGB_8888);
			bmp.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bmp;
	}
}
