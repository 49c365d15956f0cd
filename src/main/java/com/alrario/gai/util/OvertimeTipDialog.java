/*
 * Shows a one-button confirm dialog telling the user to batch-record weekday and weekend overtime
 * separately, and ignores the click.
 */
package com.alrario.gai.util;

import android.content.Context;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 加班类型提醒对话框
 */
public final class OvertimeTipDialog {

    /**
     * 显示加班类型提醒对话框
     */
    public static void showOvertimeTip(Context ctx) {
        new ConfirmDialog(ctx).showDialog(0,
                "因为加班倍数不同，请分别批量记录平时加班和周末加班。",
                "确定",
                new OvertimeTipClickListener()
        );
    }
}
