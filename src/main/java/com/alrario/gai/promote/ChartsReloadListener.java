/*
 * Passes a refresh gesture on the list to the activity's loadCharts, which reloads the charts
 * data.
 */
package com.alrario.gai.promote;

import com.dalvario.dgq.view.AutoListView;

final class ChartsReloadListener implements AutoListView.OnRefreshListener {
    final PromoteChartsActivity activity;

    ChartsReloadListener(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCharts();
    }
}
