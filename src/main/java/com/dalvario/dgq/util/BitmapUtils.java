package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;

import com.alrario.gai.base.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的读取、缩放、变换与保存
 */
public final class BitmapUtils {

	/** 上传和分享的图片不超过100KB */
	private static final int MAX_BYTES = 100 * 1024;

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void createDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	// ------------------------------------------------------------------ 读取

	public static Bitmap decodeRawResource(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static Bitmap decodeBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** 按采样率读取文件，sampleSize为2即宽高各一半 */
	private static Bitmap decodeFile(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap loadBitmap(String path) {
		return decodeFile(path, 1);
	}

	public static Bitmap decodeBitmapHalf(String path) {
		return decodeFile(path, 2);
	}

	public static Bitmap decodeBitmapQuarter(String path) {
		return decodeFile(path, 4);
	}

	public static Bitmap decodeBitmapEighth(String path) {
		return decodeFile(path, 8);
	}

	/** 读取文件并压缩到100KB以内 */
	public static Bitmap loadCompressedBitmap(String path) {
		Bitmap bitmap = decodeBitmapHalf(path);
		return bitmap == null ? null : compressBitmapTo100KB(bitmap);
	}

	// ------------------------------------------------------------------ 变换

	/** 逐步降低JPEG质量，直到不超过100KB */
	public static Bitmap compressBitmapTo100KB(Bitmap bitmap) {
		byte[] bytes = compress(bitmap);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private static byte[] compress(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MAX_BYTES && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 顺时针旋转90度（相机照片） */
	public static Bitmap rotateBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 可修改像素的ARGB_8888副本 */
	public static Bitmap prepareBitmap(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** 裁成圆形 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(BaseApp.getContext().getResources(), bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	// ------------------------------------------------------------------ 保存

	/** 写入dir下以当前时间命名的文件，返回其路径，失败时为null */
	private static String save(Bitmap bitmap, File dir, boolean png, int quality) {
		if (bitmap == null) {
			return null;
		}
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + (png ? ".png" : ".jpg"));
		try {
			OutputStream out = new FileOutputStream(file);
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			return null;
		}
	}

	private static File sdcardDataDir() {
		return new File(Environment.getExternalStorageDirectory(), "data/jjb");
	}

	/** 应用自己的目录 */
	public static String saveBitmapToAppDir(Bitmap bitmap, Boolean png) {
		return save(bitmap, BaseApp.getContext().getFilesDir(), png, 100);
	}

	public static String saveBitmapToExternalDir(Bitmap bitmap, String dir) {
		return save(bitmap, new File(dir), false, 100);
	}

	public static String saveBitmapToSdcardDataDir(Bitmap bitmap) {
		return save(bitmap, sdcardDataDir(), false, 100);
	}

	public static String saveBitmapToSdcardWithQuality(Bitmap bitmap, int quality) {
		return save(bitmap, sdcardDataDir(), false, quality);
	}

	/** 压缩到100KB以内再保存 */
	public static String saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = sdcardDataDir();
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(compress(bitmap));
			} finally {
				out.close();
			}
			return file.getPath();
		} catch (IOException e) {
			return null;
		}
	}

	public static String saveToFile(Bitmap bitmap) {
		return saveBitmap(bitmap);
	}

	/** 压缩到100KB以内，存为dest */
	public static File compressImageFile(String src, String dest) {
		Bitmap bitmap = loadBitmap(src);
		if (bitmap == null) {
			return new File(src);
		}
		File file = new File(dest);
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(compress(bitmap));
			out.close();
			return file;
		} catch (IOException e) {
			return new File(src);
		}
	}

	/** 存入系统相册 */
	public static String saveBitmapToMediaStore(Bitmap bitmap) {
		return MediaStore.Images.Media.insertImage(BaseApp.getContext().getContentResolver(), bitmap,
				String.valueOf(System.currentTimeMillis()), "");
	}
}
