/*
 * Handles the result of a charts load. It always stops both lists' refresh indicators. On code 0
 * it parses the rankings, refreshes the list on the visible tab, calls showSecondMine and
 * showFirstMine, and sets both period titles; any other code shows the message as a toast.
 */
package com.alrario.gai.promote;

import com.alrario.gai.sync.ResultCallback;

final class ChartsDataCallback implements ResultCallback {
    final PromoteChartsActivity activity;

    ChartsDataCallback(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int code, String message, Object data) {
        activity.firstListView.onRefreshComplete();
        activity.secondListView.onRefreshComplete();
        if(code == 0) {
            activity.chartsData.parseRanking(data);
            // Only the adapter of the tab in view, 0 or 1, is notified, and only when that tab's
            // ranking list is not empty.
            if(activity.currentTab == 0) {
                if(!activity.chartsData.lastWeekRanking.isEmpty())
                    activity.firstAdapter.notifyDataSetChanged();
            } else
            if(activity.currentTab == 1) {
                if(!activity.chartsData.weekRanking.isEmpty())
                    activity.secondAdapter.notifyDataSetChanged();
            }
            activity.showSecondMine();
            // weekTitles must hold at least two entries, or get(1) throws.
            activity.secondPeriodText.setText(activity.chartsData.weekTitles.get(1));
            activity.showFirstMine();
            activity.firstPeriodText.setText(activity.chartsData.weekTitles.get(0));
        } else {
            activity.showShortToast(message);
        }
    }
}
