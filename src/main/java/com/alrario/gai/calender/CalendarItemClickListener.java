/*
 * Forwards taps on a month page's day grid to the shared CalendarSelectionListener, but only for
 * cells that the page's adapter marks visible.
 */
package com.alrario.gai.calender;

import android.view.View;
import android.widget.AdapterView;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener
{
    final CalendarPageFragment fragment;

    CalendarItemClickListener(CalendarPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The length check keeps a position past the end of cellVisibility from being read. A null
        // array, a short array or a hidden cell makes the tap do nothing.
        if (fragment.adapter.cellVisibility != null &&
                fragment.adapter.cellVisibility.length > position &&
                fragment.adapter.cellVisibility[position])
        {
            // Resets the adapter's first-row hiding state before reporting the day.
            fragment.adapter.lastVisibleDay = 0;
            CalendarPageFragment.listener.onDaySelected(position, fragment.adapter);
        }
    }
}
