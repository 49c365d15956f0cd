package com.alrario.activity;

import com.alrario.gai.keboard.widget.SlideAnimation;

final class ListSelectCallback
    implements SlideAnimation.UpdateListener
{

    ListSelectCallback(CalendarAnimationCallback calendaranimationcallback, int i)
    {
        super();
		this.listContainer = calendaranimationcallback;
		this.position = i;
    }

    @Override
    public final void onUpdate()
    {
        listContainer.calendar.listView.setSelection(position);
    }
    final CalendarAnimationCallback listContainer;
    final int position;
}
