/*
 * Click handler for the delete action on Hour_select_bak. It shows a confirmation dialog whose
 * cancel and confirm buttons are DeleteCancelClickListener and DeleteConfirmClickListener.
 */
package com.alrario.gai.calender;

import android.app.AlertDialog;
import android.view.View;

import com.alrario.activity.R;

final class DeleteRecordClickListener
    implements android.view.View.OnClickListener
{

    final Hour_select_bak activity;

    DeleteRecordClickListener(Hour_select_bak hour_select_bak)
    {
        activity = hour_select_bak;
    }

    @Override
    public final void onClick(View view)
    {
        // With dataCount at 0 or below the click does nothing. The message inserts typeLabel
        // between two fixed texts.
        if(activity.dataCount > 0)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context96);
            builder.setTitle("\u5220\u9664\u8BB0\u5F55");
            builder.setIcon(R.drawable.jjb_logo28_28);
            builder.setMessage((new StringBuilder("\u786E\u5B9A\u8981\u5220\u9664")).append(activity.typeLabel).append("\u8BB0\u5F55\uFF1F").toString());
            builder.setNegativeButton("\u53D6\u6D88", new DeleteCancelClickListener(this));
            builder.setPositiveButton("\u786E\u5B9A", new DeleteConfirmClickListener(this));
            builder.create().show();
        }
    }
}
