package com.dalvario.forum;

import android.content.Intent;

/**
 * Confirms a company picked in the "appl_recom" flow.
 */
final class CompanyPickDialogListener implements
		com.dalvario.dgq.widget.ConfirmDialog.ActionSheetListener {
	final com.dalvario.forum.CompanyItemClickListener outer;
	final com.dalvario.dgq.entity.Company company;
	final String address;

	CompanyPickDialogListener(
			com.dalvario.forum.CompanyItemClickListener paramCompanyItemClickListener,
			com.dalvario.dgq.entity.Company paramCompany, String paramString) {
		this.outer = paramCompanyItemClickListener;
		this.company = paramCompany;
		// The address is captured at tap time and passed in with the company.
		this.address = paramString;
	}

	@Override
	public void onDialogButton(int paramInt) {

		switch (paramInt) {
		default:
			return;
		// Only button 0 acts. It returns result 501 with the name, coordinates, city and address,
		// then closes the screen.
		case 0:
			Intent localIntent = new Intent();
			localIntent.putExtra("title",
					outer.activity.companyDisplayName);
			localIntent.putExtra("lat", company.lat);
			localIntent.putExtra("lng", company.lng);
			localIntent.putExtra("city", outer.activity.cityName);
			localIntent.putExtra("address", address);
			outer.activity.setResult(501, localIntent);
			outer.activity.finish();
			return;

		}
	}

}
