/*
 * Long-pressing a view makes the AboutActivity's channelLayout visible.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class AboutLongClickListener implements View.OnLongClickListener {
	
	@SuppressWarnings("synthetic-access")
	AboutLongClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final boolean onLongClick(View v) {
		activity.channelLayout.setVisibility(View.VISIBLE);
		// Returning false leaves the long press unconsumed, so a regular click may still follow.
		return false;
	}
	
	final AboutActivity activity;
	
}
