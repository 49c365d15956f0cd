package com.alrario.gai.calender;

/**
 * Receives the adapter of the page shown, plus day taps identified by grid cell position.
 */
public interface CalendarSelectionListener
{

    public abstract void onAdapterChanged(CalendarGridViewAdapter adapter);

    public abstract void onDaySelected(int position, CalendarGridViewAdapter adapter);
}
