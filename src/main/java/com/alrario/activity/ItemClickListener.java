package com.alrario.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ItemClickListener
    implements android.view.View.OnClickListener
{

    ItemClickListener(WorkShiftAdapter adapter, int position)
    {
        super();
		this.adapter = adapter;
		this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        // suppressClick swallows exactly one click and then resets itself.
        if(adapter.suppressClick)
        {
        	adapter.suppressClick = false;
            return;
        }
        Intent intent = new Intent();
        switch(view.getId())
        {
        // shift is parsed with Integer.valueOf, so it must be a numeric string. The context
        // must be an Activity to start this for a result with request code 0.
        case R.id.LL_time1:
            intent.setClass(adapter.context,SalaryWorkTypeSelectActivity.class);
            intent.putExtra("shiftType", Integer.valueOf(adapter.items.get(position).shift));
            intent.putExtra("position", position);
            intent.putExtra("txt_date", adapter.items.get(position).date);
            ((Activity)adapter.context).startActivityForResult(intent, 0);
			return;
            // 加班 and 请假 open the day's hour picker on their tab, as the main screen does; it
            // answers 100 with pos_clicked, which SalaryInDetailActivity reloads on.
            case R.id.LL_time2:
            case R.id.LL_time3:
            {
            intent.setClass(adapter.context, com.alrario.gai.calender.Hour_select.class);
            intent.putExtra("type", view.getId() == R.id.LL_time2 ? "overtime" : "leave");
            intent.putExtra("position", position);
            intent.putExtra("txt_date", adapter.items.get(position).date);
            intent.putExtra("IsFormDetail", true);
            intent.putExtra("pos_clicked", position);
            ((Activity)adapter.context).startActivityForResult(intent, 0);
        	break;
            }
        }
    }
    final WorkShiftAdapter adapter;
    final int position;
}
