/*
 * Button handler for the overtime tip dialog; it ignores which button was pressed.
 */
package com.alrario.gai.util;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 对话框确认按钮点击事件（空白操作）
 */
final class OvertimeTipClickListener implements ConfirmDialog.ActionSheetListener {
    @Override
    public final void onClick(int which) {
    }
}
