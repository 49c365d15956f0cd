package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class NymphGodThemeItemClickListener implements AdapterView.OnItemClickListener {

	final NymphGodThemeActivity activity;

	NymphGodThemeItemClickListener(NymphGodThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		// Reuses the launching intent, adds the clicked theme's index (the list's refresh header
		// counts as position 0), and returns it with result code 602.
		Intent intent = activity.getIntent();
		intent.putExtra("position", position - 1);
		activity.setResult(602, intent);
		activity.finish();
	}
}
