/*
 * Opens a topic from the list and marks it read. It maps the list position to a tolkList index,
 * selects it in the adapter and refreshes the view. It opens TopicStatusAcivity unless the entry
 * is bound with company status -1.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.JjbTolkInfo;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final SetIEditorialActivity activity;

	TopicItemClickListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first two list rows are skipped, so position 2 maps to index 0 and position 5 to
		// index 3.
		if (position > 1) {
			int p = position-2;

			JjbTolkInfo tolkinfo = activity.tolkList.get(p);
			activity.tolkAdapter.setSelectedPosition(p);
			activity.statisticsHelper.markTopicRead(tolkinfo.tid);
			// The status is set to 0 locally before notifyDataSetChanged, so the row redraws at
			// once.
			tolkinfo.status = 0;
			activity.tolkAdapter.notifyDataSetChanged();
			// Only an entry with binding 1 and companyStatus -1 opens nothing.
			if ((activity.tolkList.get(p)).binding != 1 || (activity.tolkList.get(p)).companyStatus != -1) {
				Intent intent = new Intent();
				intent.setClass(activity.activityContext, TopicStatusAcivity.class);
				intent.putExtra("tid", tolkinfo.tid);
				activity.activityContext.startActivity(intent);
			}
		}
	}
}
