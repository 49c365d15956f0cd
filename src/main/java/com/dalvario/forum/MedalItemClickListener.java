/*
 * Opens MedalShowActivity for the tapped medal and passes its position, medal type 1 and the user
 * id.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MedalItemClickListener implements AdapterView.OnItemClickListener {
	final AllMedalActivity activity;

	MedalItemClickListener(final AllMedalActivity activity) {
		this.activity = activity;
	}

	private Intent intent;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(activity.context, MedalShowActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("medal_type", 1);
		intent.putExtra("uid", activity.uid);
		// The medal list goes through the app cache under "allmedal" instead of the intent. It is
		// stored before startActivity, so the entry is already there when the new screen launches.
		activity.app.putCacheObject("allmedal", activity.gotMedals);
		activity.startActivity(intent);

	}
}
