package com.alrario.gai.promote;

/**
 * Performs the same reload as ChartsRefreshListener.
 */
final class ChartsReloadListener implements PromoteRefreshListView.OnRefreshListener {
    final PromoteChartsActivity activity;

    ChartsReloadListener(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PromoteChartsActivity.access$3900(activity);
    }
}
