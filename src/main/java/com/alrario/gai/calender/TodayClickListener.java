package com.alrario.gai.calender;

import android.view.View;

final class TodayClickListener implements android.view.View.OnClickListener
{
    final CalenderActivity activity;

    TodayClickListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // If the page changes, the posted page-change runnable runs after initialPage is set to
        // 500. It then takes the equal-page branch and leaves cycleIndex as set here: today's period.
        activity.viewPager.setCurrentItem(500);
        activity.initialPage = 500;
        activity.cycleIndex = 0;
        activity.updateMonthView();
        activity.updateSalaryInfo();
    }
}
