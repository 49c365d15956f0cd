/*
 * Handles action sheet picks; only position 0 acts, opening the forum package's SearchCityActivity
 * for a result with request code 1000.
 */
package com.alrario.gai.bill;

import android.content.Intent;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.forum.SearchCityActivity;

final class SearchFactoryMenuListener implements ConfirmDialog.ActionSheetListener {

	final SearchFactoryActivity activity;

	SearchFactoryMenuListener(SearchFactoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(activity, SearchCityActivity.class);
			activity.startActivityForResult(intent, 1000);
			break;
		}
	}

}
