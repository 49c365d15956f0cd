/*
 * Image file helpers. compressImage shrinks a photo toward 200 pixels, turns it upright from its
 * EXIF orientation and writes it as JPEG. loadBitmap decodes a local file, and saveBitmap writes a
 * bitmap into the app cache directory and can record the path in preferences. Failures print a
 * trace and yield null rather than throwing.
 */
package com.alrario.gai.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.util.PrefsStore;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils2 {

    /*
     * 图片压缩，旋转
     */
    public static File compressImage(String filePath, String targetPath) {
        File file = null;
        // 获取照片
        Bitmap bm = null;
        // 获取解析
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置只取边距的参数
        options.inJustDecodeBounds = true;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);
        // 计算保存比例
        int scal = 1;
        if (options.outHeight > 200 || options.outWidth > 200) {
            int bHeight = Math.round(options.outHeight / 200f);
            int bWidth = Math.round(options.outWidth / 200f);
            // The smaller of the two rounded ratios is used so that neither side drops far below
            // 200; for example, 4000x3000 gives round(20)=20 and round(15)=15, so scal is 15.
            scal = bHeight < bWidth ? bHeight : bWidth;
        }
        Log.i("scale", "scal =" + scal);
        // 获取照片
        options.inJustDecodeBounds = false;
        options.inSampleSize = scal;
        bm = BitmapFactory.decodeFile(filePath, options);
        if (bm == null) {
            return null;
        }
        // Re-creates the decoded bitmap as ARGB_8888; the copy is immutable, and createBitmap
        // below accepts that as a source.
        bm = bm.copy(Bitmap.Config.ARGB_8888, false);
        // 目标rotation
        int angle = readExifRotation(filePath);
        Matrix m = new Matrix();
        m.postRotate(angle);
        System.out.println("angle2=" + angle);
        // An angle of 0 gives an identity matrix, so an unrotated photo passes through at its
        // sampled size.
        Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m,
                true);
        // 设置保存图片的质量
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
        byte[] bytes = out.toByteArray();
        try {
            file = writeBytes(bytes, targetPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled whether or not the write succeeded, since only the file is
            // returned.
            if (rotated != null && !rotated.isRecycled()) {
                rotated.recycle();
            }
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
        return file;
    }

    /**
     * Maps the EXIF orientation tag to degrees of rotation; normal, mirrored and unreadable files
     * all give 0.
     */
    private static int readExifRotation(String filePath) {
        int orientation = 0;
        try {
            ExifInterface mediaInterface = new ExifInterface(filePath);
            int orientationFlag = mediaInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientationFlag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Returns null when the file cannot be opened, written or closed, so callers can treat a
     * non-null result as a complete write.
     */
    private static File writeBytes(byte[] bytes, String targetPath) {
        BufferedOutputStream bos = null;
        File file = null;
        try {
            file = new File(targetPath);
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    /*
     * 加载本地图片
     */
    public static Bitmap loadBitmap(String filePath) {
        // A null or missing path returns null without opening anything; decodeStream can itself
        // return null for data it cannot decode.
        if (filePath != null && new File(filePath).exists()) {
            Bitmap bm = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filePath);
                bm = BitmapFactory.decodeStream(fis);
                return bm;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;

    }

    /*
     * 保存加载
     */
    public static String saveBitmap(Bitmap bm, String fileName,
                                    boolean saveToSharePreference) {
        String path = null;
        FileOutputStream fos = null;
        try {
            // The name gets a .jpg suffix in the cache directory, so avatar becomes avatar.jpg
            // there; quality 100 keeps the most detail.
            path = DeviceUtil.getCacheDirPath() + "/" + fileName + ".jpg";
            fos = new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (saveToSharePreference) {
                DeviceUtil.getAppContext();
                // The preference key is the bare fileName without the suffix, mapped to the full
                // path.
                new PrefsStore().put(fileName, path);
            }
        } catch (Exception e) {
            // Any failure, including a null bitmap, returns null even if the file was partly
            // written.
            path = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }
}
