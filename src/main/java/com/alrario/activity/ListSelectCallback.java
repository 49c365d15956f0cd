/*
 * Scrolls the calendar's list view to a fixed position each time the slide animation calls
 * onUpdate.
 */
package com.alrario.activity;

import com.alrario.gai.keboard.widget.SlideAnimation;

final class ListSelectCallback
    implements SlideAnimation.UpdateListener
{

    ListSelectCallback(CalendarAnimationCallback listContainer, int position)
    {
        super();
		this.listContainer = listContainer;
		this.position = position;
    }

    @Override
    public final void onUpdate()
    {
        listContainer.calendar.listView.setSelection(position);
    }
    final CalendarAnimationCallback listContainer;
    final int position;
}
