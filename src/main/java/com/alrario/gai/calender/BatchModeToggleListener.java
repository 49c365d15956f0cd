/*
 * Click handler that switches the calendar screen between single-day mode and multi-select batch
 * mode. It flips the activity's isMultiSelect flag and swaps which header controls and bottom bars
 * are visible. It then pushes the new flag to the grid adapter and redraws the grid.
 */
package com.alrario.gai.calender;

import android.view.View;

import com.alrario.gai.util.OvertimeTipDialog;

final class BatchModeToggleListener implements View.OnClickListener
{
    final CalenderActivity activity;

    BatchModeToggleListener(CalenderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Entering batch mode hides the back, month and today controls and shows the OK button
        // with a prompt. It slides the title bar down and starts with the batch confirm text
        // disabled.
        if (!activity.isMultiSelect)
        {
            activity.isMultiSelect = true;
            activity.batchText.setVisibility(View.GONE);
            activity.okButton.setText("\u8bf7\u9009\u62e9\u6279\u91cf\u8bb0\u5f55\u7684\u65e5\u671f");
            activity.okButton.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.GONE);
            activity.backView.setVisibility(View.GONE);
            activity.monthText.setVisibility(View.GONE);
            activity.goTodayText.setVisibility(View.GONE);
            activity.topTitleLayout.setLayoutAnimation(LayoutAnimations.fadeSlideDownAnimation());
            activity.detailBottomLayout.setVisibility(View.GONE);
            activity.batchBottomLayout.setVisibility(View.VISIBLE);
            activity.batchOkText.setEnabled(false);
            OvertimeTipDialog.showOvertimeTip(activity.context);
        }
        else
        {
            activity.isMultiSelect = false;
            activity.detailBottomLayout.setVisibility(View.VISIBLE);
            activity.batchBottomLayout.setVisibility(View.GONE);
            activity.okButton.setVisibility(View.GONE);
            activity.topTitleLayout.setVisibility(View.VISIBLE);
        }
        // Both branches end here. The activity refreshes its own batch state first. The adapter
        // then receives the new flag and toggles the selection at selectedIndex. Finally
        // lastVisibleDay is reset to 0 and the grid redraws.
        activity.updateBatchMode();
        activity.gridAdapter.setMultiSelect(Boolean.valueOf(activity.isMultiSelect));
        activity.gridAdapter.toggleSelection(activity.selectedIndex);
        activity.gridAdapter.lastVisibleDay = 0;
        activity.gridAdapter.notifyDataSetChanged();
    }
}
