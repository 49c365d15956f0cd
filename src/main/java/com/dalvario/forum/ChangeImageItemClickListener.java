package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.TopicGroupImage;

final class ChangeImageItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeImageWhiteActivity activity;

	ChangeImageItemClickListener(ChangeImageWhiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.appHelper.remove("topicimage");
		// Reuses the launching intent to return the chosen image's position, url, image and img_id
		// with result code 116.
		Intent intent = activity.getIntent();
		intent.putExtra("position", position);
		// Entries of images are cast to TopicGroupImage, so the list must hold only that type.
		intent.putExtra("url", ((TopicGroupImage) activity.images.get(position)).fullImage);
		intent.putExtra("image", ((TopicGroupImage) activity.images.get(position)).image);
		intent.putExtra("img_id", ((TopicGroupImage) activity.images.get(position)).imgid);
		activity.setResult(116,intent);
		activity.finish();
	}
}
