/*
 * Receives the feedback-history reply, parses it through ApiRequester into the activity's fahdList
 * and refreshes the list adapter.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.entity.FeedbackHistoryData;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.ResultCallback;

import java.util.ArrayList;
import java.util.List;

final class HistoryResultCallback implements ResultCallback {
	
	@SuppressWarnings("synthetic-access")
	HistoryResultCallback(User_Feedback_HistoryActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onResult(int statusCode, String reasonMessage, Object data) {
		// Any non-negative status counts as success; a negative status leaves the rows already
		// shown unchanged.
		if (statusCode >= 0) {
			List<FeedbackHistoryData> list = new ArrayList<FeedbackHistoryData>();
			// Clearing before addAll replaces earlier entries instead of appending to them.
			activity.fahdList.clear();
			list = ApiRequester.parseFeedbackHistory(data);
			activity.fahdList.addAll(list);
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	final User_Feedback_HistoryActivity activity;
	
}
