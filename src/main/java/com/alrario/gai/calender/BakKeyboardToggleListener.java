/*
 * Each tap logs operation "080", flips Hour_select_bak's gridVisible flag, passes the new value to
 * access$4400 and relabels the toggle. The label is "分钟键盘" while the grid is hidden and "小时键盘"
 * while it is shown.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.alrario.gai.dbmanager.OP_type;

final class BakKeyboardToggleListener
    implements View.OnClickListener {
    final Hour_select_bak owner;

    BakKeyboardToggleListener(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        owner.dbManager.recordOperation("080", OP_type.onClick);

        if(owner.gridVisible) {
            owner.gridVisible = false;
            Hour_select_bak.access$4400(owner, owner.gridVisible);
            owner.keyboardToggleText.setText("分钟键盘");
        }
        else {
            owner.gridVisible = true;
            Hour_select_bak.access$4400(owner, owner.gridVisible);
            owner.keyboardToggleText.setText("小时键盘");
        }
    }
}
