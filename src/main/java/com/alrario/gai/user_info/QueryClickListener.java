package com.alrario.gai.user_info;

import android.view.View;

/**
 * Sends the typed company name with the current location as a factory search; the reply goes
 * to the activity's handler.
 */
final class QueryClickListener implements View.OnClickListener {
    final GpsActivity activity;

    QueryClickListener(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.queryText = activity.searchEdit.getText().toString().trim();
        String request = activity.requestBuilder.buildSearchRequest(activity.queryText,
                activity.locationHelper.getLocation(), 0);
        activity.uploader.postTextWithHandler(request, null, activity.handler);
    }
}
