/*
 * Returns the tapped image to the caller. It clears the stored "topicimage" value, puts the item's
 * position, full URL, image and id on the activity's intent, sets result code 116 and finishes.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ChangeImageItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeImageWhiteActivity activity;

	ChangeImageItemClickListener(ChangeImageWhiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.appHelper.remove("topicimage");
		// getIntent returns the intent that started this activity, so the extras it already
		// carries are sent back along with the new ones.
		Intent intent = activity.getIntent();
		intent.putExtra("position", position);
		intent.putExtra("url", activity.images.get(position).fullImage);
		intent.putExtra("image", activity.images.get(position).image);
		intent.putExtra("img_id", activity.images.get(position).imgid);
		activity.setResult(116,intent);
		activity.finish();
	}
}
