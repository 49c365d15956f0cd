/*
 * Helpers that decode images from a file or from bytes, rotate them and shrink them to a
 * 1600-pixel limit, and write them out compressed. A decode failure returns null instead of
 * throwing, and the failure is logged through DebugLog.
 */
package com.dalvario.dgq.customCamera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    /**
     * Decodes at full resolution with four bytes per pixel. It returns null for a null path, an
     * undecodable file, or an out-of-memory error.
     */
    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = null;

        if (path != null) {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inSampleSize = 1;
            ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                bitmap = BitmapFactory.decodeFile(path, ops);
            } catch (OutOfMemoryError e) {
                DebugLog.debugWithTag("higo", e.toString());
            }
        }

        return bitmap;
    }

    /**
     * Catches any Throwable, so null bytes or bad options also end up as a null result rather than
     * an exception.
     */
    public static Bitmap decodeBytes(byte[] bytes, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Throwable e) {
            DebugLog.debug(e.toString());
        }

        return bitmap;
    }

    public static Bitmap rotateAndScale(Bitmap bitmap, int degrees) {
        // The bitmap is left as is when there is no rotation and both sides are at most 1610.
        // Above that, or whenever degrees is non-zero, it is transformed.
        if (bitmap != null  && !(degrees == 0 && bitmap.getWidth() <= 1610 && bitmap.getHeight() <= 1610)) {
            Matrix matrix = new Matrix();
            if (degrees != 0) {
                matrix.setRotate(degrees);
            }
            float scale = 1;
            // Example: a 3200×2400 image rotated 90 degrees gets scale min(0.5, 0.667) = 0.5 and
            // comes out 1200×1600. A scale of 1 or more is never applied, so images are never
            // enlarged.
            scale = Math.min(1600.0f/bitmap.getWidth(), 1600.0f/bitmap.getHeight());
            if (scale < 1) {
                matrix.postScale(scale, scale);
            }

            DebugLog.debug("degrees: " + degrees + ", scale: " + scale);

            try {
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (newbm != null) {
                    // The input is recycled only when a new bitmap was created, so callers must
                    // use the returned bitmap. After an out-of-memory error the original is
                    // returned unchanged.
                    if (bitmap != newbm) {
                        bitmap.recycle();
                        bitmap = newbm;
                    }
                }
            } catch (OutOfMemoryError e) {
            }
        }

        return bitmap;
    }

    /**
     * Deletes any existing file first and then writes at quality 85. It returns false if the file
     * cannot be opened, otherwise the result of compress; a failed close is only logged.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (file.isFile()) {
            file.delete();
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            DebugLog.debug(e.toString());
            return false;
        }

        boolean saved = bitmap.compress(format, 85, fos);
        try {
            fos.close();
        } catch (IOException e) {
            DebugLog.debug(e.toString());
        }
        return saved;
    }

}
