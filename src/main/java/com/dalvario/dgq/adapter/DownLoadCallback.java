package com.dalvario.dgq.adapter;

/**
 * Redraws the adapter after a status request succeeds. Failures are ignored and leave the rows as
 * they were.
 */
final class DownLoadCallback implements
        com.dalvario.dgq.net.ResponseListener {
    final DownLoadAppAdapter2 adapter;

    DownLoadCallback(DownLoadAppAdapter2 mAdapter) {
        this.adapter = mAdapter;
    }

    @Override
    public void onSuccess(int statusCode, String phead, Object object) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, String desc, Object object) {
    }
}
