/*
 * Click listener that does nothing; it holds the adapter but never reads it.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	NoopClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
	}
}
