/*
 * Click handler that always leaves batch mode. It restores the header controls and the detail bar;
 * BatchModeToggleListener instead flips between the modes.
 */
package com.alrario.gai.calender;

import android.view.View;

final class ExitBatchModeClickListener implements View.OnClickListener
{
    final CalenderActivity activity;

    ExitBatchModeClickListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.batchText.setVisibility(View.VISIBLE);
        activity.okButton.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.backView.setVisibility(View.VISIBLE);
        activity.monthText.setVisibility(View.VISIBLE);
        activity.goTodayText.setVisibility(View.VISIBLE);
        activity.detailBottomLayout.setVisibility(View.VISIBLE);
        activity.batchBottomLayout.setVisibility(View.GONE);
        // The flag is cleared before updateBatchMode and the adapter calls, which use it. The
        // steps that follow repeat the toggle listener's exit sequence.
        activity.isMultiSelect = false;
        activity.okButton.setVisibility(View.GONE);
        activity.topTitleLayout.setVisibility(View.VISIBLE);
        activity.updateBatchMode();
        activity.gridAdapter.setMultiSelect(Boolean.valueOf(activity.isMultiSelect));
        activity.gridAdapter.toggleSelection(activity.selectedIndex);
        activity.gridAdapter.lastVisibleDay = 0;
        activity.gridAdapter.notifyDataSetChanged();
    }
}
