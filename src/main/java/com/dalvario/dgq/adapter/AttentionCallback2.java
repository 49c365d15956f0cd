/*
 * Applies a successful attention reply (status 0) to one topic: it decrements the adapter's
 * selected count, clears the topic's mark, swaps the progress bar for the icon and refreshes the
 * list. Failures are ignored.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class AttentionCallback2 implements ResponseListener {
	final JjbTolkInfo info;
	final TopicListAdapter adapter;

	AttentionCallback2(TopicListAdapter adapter, JjbTolkInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		if (status == 0) {
			this.adapter.selected -= 1;
			this.info.mark = 0;
			this.adapter.holder
					.setVisibility(R.id.pb_topic_attention_compile,
							View.GONE)
					.setVisibility(R.id.iv_topic_attention,
							View.VISIBLE);
			// When the count reaches zero, the title goes back to its skip label.
			if (this.adapter.selected == 0) {
				this.adapter.title.setText("跳过");
			}
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
	}
}
