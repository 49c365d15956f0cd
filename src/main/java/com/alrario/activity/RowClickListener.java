/*
 * Handles a tap on a whole row of WorkShiftAdapter. In display mode 0 it notifies the adapter's
 * listener, loads that day into recordStore and toggles the adapter's single open row: row colour
 * and arrow icon. The other display modes do nothing beyond indexing items. The expanded,
 * expandedRow, expandedArrow, collapsedArrow and clickEnabled fields it changes are shared with
 * the adapter's getView.
 */
package com.alrario.activity;

import android.view.View;

import java.util.Timer;

final class RowClickListener
    implements android.view.View.OnClickListener
{

    RowClickListener(WorkShiftAdapter adapter, int position, View view, WorkShiftAdapter.ViewHolder viewHolder)
    {
        super();
		this.adapter = adapter;
		this.position = position;
		rowView = view;
		holder = viewHolder;
    }

    @Override
    public final void onClick(View view)
    {
        // Once any highlight is set (not -1), a tap paints the old highlighted row white and moves
        // the highlight here. While it is -1 the highlight never moves from this code.
        if(adapter.highlightPosition != -1)
        {
            adapter.expandedRow.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            adapter.highlightPosition = position;
        }
        // Modes 1 and 2 only index items here, which throws if position is past the end.
        if(adapter.displayMode == 2)
        {
            adapter.items.get(position);
        } else
        if(adapter.displayMode == 1)
        {
            adapter.items.get(position);
        } else
        if(adapter.clickEnabled)
        {
            // Taps within 500 ms of an accepted tap are ignored until ClickLockResetTask sets
            // clickEnabled back.
            adapter.clickEnabled = false;
            (new Timer()).schedule(new ClickLockResetTask(this), 500L);
            // recordStore is replaced by the store for this row's date before the listener hears
            // of the tap.
            adapter.recordStore = adapter.recordStore.loadDay(adapter.items.get(position).date);
            WorkShiftAdapter.ItemActionListener listener = adapter.listener;
            adapter.items.get(position);
            adapter.items.get(position);
            rowView.getTop();
            listener.onRowTapped(rowView, position);
            // expanded is one flag for the whole adapter. With row A open, tapping row B collapses
            // A and leaves B closed; a second tap on B opens it.
            if(!adapter.expanded)
            {
            	adapter.expanded = true;
                // colorIndex comes from the 1-based dateType, so dateType 1 picks shiftColors[0].
                holder.rowView.setBackgroundColor(adapter.shiftColors[holder.colorIndex - 1]);
                holder.arrowIcon.setImageResource(R.drawable.jjb_detail_arrow_up);
                adapter.collapsedArrow = holder.arrowIcon;
                adapter.expandedRow = holder.rowView;
                adapter.expandedArrow = holder.arrowIcon;
                return;
            } else
            {
                // Collapsing repaints expandedRow and resets collapsedArrow, both set when the row
                // was opened or on first-run expansion in getView.
                adapter.expanded = false;
                adapter.expandedArrow = null;
                adapter.expandedRow.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            	adapter.collapsedArrow.setImageResource(R.drawable.jjb_detail_arrow_dn);
                return;
            }
        }
    }
    
	final WorkShiftAdapter adapter;
    final WorkShiftAdapter.ViewHolder holder;
    final int position;
    final View rowView;
}
