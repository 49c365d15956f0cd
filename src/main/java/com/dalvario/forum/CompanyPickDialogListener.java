/*
 * Confirm-dialog callback for a company picked in the "appl_recom" flow. Button 0 returns the pick
 * to the caller: the display name, the company's lat and lng, the activity's current city and the
 * address captured at tap time go into an Intent, which is set as result 501 before the activity
 * finishes. Other buttons leave the screen open.
 */
package com.dalvario.forum;

import android.content.Intent;

final class CompanyPickDialogListener implements
		com.dalvario.dgq.widget.ConfirmDialog.ActionSheetListener {
	final com.dalvario.forum.CompanyItemClickListener outer;
	final com.dalvario.dgq.entity.Company company;
	final String address;

	CompanyPickDialogListener(
			com.dalvario.forum.CompanyItemClickListener outer,
			com.dalvario.dgq.entity.Company company, String address) {
		this.outer = outer;
		this.company = company;
		this.address = address;
	}

	@Override
	public void onDialogButton(int which) {

		switch (which) {
		default:
			return;
		case 0:
			Intent intent = new Intent();
			intent.putExtra("title",
					outer.activity.companyDisplayName);
			intent.putExtra("lat", company.lat);
			intent.putExtra("lng", company.lng);
			intent.putExtra("city", outer.activity.cityName);
			intent.putExtra("address", address);
			outer.activity.setResult(501, intent);
			outer.activity.finish();
			return;

		}
	}

}
