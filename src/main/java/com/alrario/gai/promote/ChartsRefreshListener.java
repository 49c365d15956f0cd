package com.alrario.gai.promote;

/**
 * Pull-to-refresh handler that asks PromoteChartsActivity to reload its data.
 */
final class ChartsRefreshListener implements PromoteRefreshListView.OnRefreshListener {
    final PromoteChartsActivity activity;

    ChartsRefreshListener(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PromoteChartsActivity.access$3900(activity);
    }
}
