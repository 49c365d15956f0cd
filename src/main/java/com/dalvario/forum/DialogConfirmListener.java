/*
 * Commits the province and city chosen in the city dialog. Mode 1 sets the residence fields and
 * their label; any other mode sets the birthplace fields and asks for hometown confirmation. Both
 * modes close the dialog afterwards.
 */
package com.dalvario.forum;

import android.graphics.Color;
import android.view.View;

final class DialogConfirmListener implements
		View.OnClickListener {
	final SetIEditorialTwoActivity activity;
	final int mode;

	DialogConfirmListener(SetIEditorialTwoActivity mainActivity, int selectMode) {
		activity = mainActivity;
		mode = selectMode;
	}

	@Override
	public final void onClick(View view) {
		if (this.mode == 1) {
			// Completeness gets the old label text before it is replaced below.
			this.activity.updateCompleteness(this.activity.resideCityText
					.getText().toString());
			this.activity.resideCityText.setTextColor(Color
					.parseColor("#444444"));
			// The Init values are copied into both the province/city pair and the residing pair,
			// so they stay equal.
			this.activity.province =this.activity.residingProvinceInit;
			this.activity.city =this.activity.residingCityInit;
			this.activity.residingCity = this.activity.residingCityInit;
			this.activity.residingProvince = this.activity.residingProvinceInit;
			this.activity.resideCityText.setText(this.activity.residingProvince
					+ "  " + this.activity.residingCity);
		} else {
			// The birthplace takes the same Init values that the spinners fill.
			this.activity.birthCity = this.activity.residingCityInit;
			this.activity.birthProvince = this.activity.residingProvinceInit;
			this.activity.showHometownConfirm();
		}
		this.activity.cityDialog.cancel();
	}
}
