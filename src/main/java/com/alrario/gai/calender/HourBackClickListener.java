/*
 * When Hour_select holds records, the back tap opens a delete confirmation and
 * HourDeleteConfirmListener handles the answer. With no records the screen simply finishes.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.dalvario.dgq.widget.ConfirmDialog;

final class HourBackClickListener
    implements View.OnClickListener {
    final Hour_select owner;

    HourBackClickListener(final Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        if(owner.recordCount > 0) {
            new ConfirmDialog(owner.activityContext).show("删除记录", "确定要删除" + owner.typeLabel + "记录？",
                "确定", "取消", new HourDeleteConfirmListener(this));
        }else {
            owner.finish();
        }
    }
}
