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
        String request = activity.locationListener.buildSearchRequest(activity.queryText,
                activity.gpsSession.getLocation(), 0);
        activity.factoryDbHelper.postTextWithHandler(request, null, activity.handler);
    }
}
