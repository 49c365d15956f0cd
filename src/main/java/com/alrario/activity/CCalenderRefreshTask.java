/*
 * On each timer run, finds key_board_panel inside the first child of calender.listView and stores
 * it in expandedView; when the list has no child, expandedView keeps its old value.
 */
package com.alrario.activity;

import java.util.TimerTask;

final class CCalenderRefreshTask extends TimerTask {

    final CCalender calender;
    CCalenderRefreshTask(CCalender calender) {
        this.calender = calender;
    }

    @Override
    public final void run() {
        if (calender.listView.getChildAt(0) != null) {
            calender.expandedView = calender.listView.getChildAt(0).findViewById(
                    R.id.key_board_panel);
        }
    }
}
