package com.alrario.gai.promote;

import com.alrario.gai.sync.ResultCallback;

final class ChartsDataCallback implements ResultCallback {
    final PromoteChartsActivity activity;

    ChartsDataCallback(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int i, String msg, Object data) {
        // Both lists stop their refresh indicator on every result, success or failure, so neither
        // is left spinning.
        activity.firstListView.stopRefresh();
        activity.secondListView.stopRefresh();
        if(i == 0) {
            activity.chartsData.parse(data);
            // Only the visible tab's adapter is notified, and only when its list is non-empty.
            if(activity.currentTab == 0) {
                if(!activity.chartsData.firstList.isEmpty())
                    activity.firstAdapter.notifyDataSetChanged();
            } else
            if(activity.currentTab == 1) {
                if(!activity.chartsData.secondList.isEmpty())
                    activity.secondAdapter.notifyDataSetChanged();
            }
            PromoteChartsActivity.access$4800(activity);
            // periodTitles must hold at least two entries, or get(1) throws.
            activity.secondPeriodText.setText(activity.chartsData.periodTitles.get(1));
            PromoteChartsActivity.access$5000(activity);
            activity.firstPeriodText.setText(activity.chartsData.periodTitles.get(0));
        } else {
            activity.showToast2(msg);
        }
    }
}
