/*
 * Handles the header title button of TopicDetailAdapter. It logs operation "137" as a click
 * through the adapter's statsHelper, then starts an activity chosen by listType. For 2 it opens
 * PostListActivity with tid 2, posttype 4 and isfFrist false; for 1 it opens
 * TopicRecommendActivity.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.TopicRecommendActivity;
import com.dalvario.dgq.entity.enums.OpType;

final class TopicOpenListener implements View.OnClickListener {
	public void onClick(View v) {
		// statsHelper is assigned in the adapter's getView, so a row must have been bound before
		// this runs.
		adapter.statsHelper.logOperation("137", OpType.onClick);
		Intent intent = new Intent();

		if (adapter.listType ==2){
					intent.setClass(adapter.context,
							PostListActivity.class);
					intent.putExtra("tid", 2);
					intent.putExtra("posttype", 4);
					intent.putExtra("isfFrist", false);
		}
		
		else if (adapter.listType ==1){
			intent.setClass(adapter.context,
					TopicRecommendActivity.class);
		}
		
		adapter.context.startActivity(intent);

	}

	TopicOpenListener(TopicDetailAdapter topicDetailAdapter) {
		adapter = topicDetailAdapter;
	}

	final TopicDetailAdapter adapter;
}
