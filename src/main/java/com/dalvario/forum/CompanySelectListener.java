/*
 * Opens the company list from an action sheet for SetIEditorialTwoActivity; only option 0 does
 * anything.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.widget.ConfirmDialog;

final class CompanySelectListener implements ConfirmDialog.ActionSheetListener {
	final SetIEditorialTwoActivity activity;

	CompanySelectListener(SetIEditorialTwoActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onOptionSelected(int option) {
		switch (option) {
		case 0:
			// The static entryMode is set before the activity starts, together with posttype 3 in
			// the intent.
			CompanyListActivity.entryMode = 1;
			Intent intent = new Intent();
			intent.setClass(activity.context,
					CompanyListActivity.class);
			intent.putExtra("posttype", 3);
			activity.startActivity(intent);
			break;
		}
	}
}
