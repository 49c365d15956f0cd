/*
 * A CountDownTimer that swaps an ImageView between the two bitmaps in AppConstants.blinkIcons on
 * every tick for ten minutes. The caller must call start(), and nothing happens when it finishes.
 */
package com.alrario.gai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.dalvario.dgq.util.BitmapUtils;

/**
 * 图片闪烁动画（QQ群图标交替显示）
 */
public final class ImageBlinkTimer extends CountDownTimer {

    ImageView iv;
    Context ctx;
    /**
     * Index into blinkIcons; it flips before use, so the first tick shows index 1.
     */
    int frame = 0;

    /**
     * @param countDownInterval 闪烁间隔（毫秒）
     * @param targetView        目标ImageView
     * @param ctx               上下文
     */
    public ImageBlinkTimer(long countDownInterval, ImageView targetView, Context ctx) {
        // Fixed total of 600,000 ms; only the tick interval is configurable.
        super(10 * 60 * 1000, countDownInterval);
        this.iv = targetView;
        this.ctx = ctx;
    }

    @Override
    public final void onFinish() {
        // nothing to do
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (frame == 0) {
            frame = 1;
        } else {
            frame = 0;
        }
        // Decodes a fresh bitmap on every tick instead of caching the two frames.
        Bitmap bmp = BitmapUtils.decodeRawResource(ctx, AppConstants.blinkIcons[frame]);
        iv.setImageBitmap(bmp);
    }
}
