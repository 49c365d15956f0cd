/*
 * Switches the owner between two input modes on each click. It flips autoSelect, passes the new
 * value to showWheel and gives rollerRecordText the label for that state. Every click is also
 * logged, and the total label is reset to zero hours and zero minutes.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.alrario.gai.dbmanager.OP_type;

final class KeyboardToggleListener implements View.OnClickListener {
    final Hour_select owner;

    KeyboardToggleListener(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.salaryDbManager.logOperationNoRemark("080", OP_type.onClick);
        owner.timeTitleTotalText.setText("0小时0分钟");
        if (owner.autoSelect) {
            owner.autoSelect = false;
            owner.showWheel(owner.autoSelect);
            owner.rollerRecordText.setText("分钟键盘");
        } else {
            owner.autoSelect = true;
            owner.showWheel(owner.autoSelect);
            owner.rollerRecordText.setText("小时键盘");


        }
    }
}
