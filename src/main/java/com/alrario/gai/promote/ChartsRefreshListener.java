/*
 * Reloads the charts through the activity's loadCharts whenever the list is pulled to refresh.
 */
package com.alrario.gai.promote;

import com.dalvario.dgq.view.AutoListView;

final class ChartsRefreshListener implements AutoListView.OnRefreshListener {
    final PromoteChartsActivity activity;

    ChartsRefreshListener(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCharts();
    }
}
