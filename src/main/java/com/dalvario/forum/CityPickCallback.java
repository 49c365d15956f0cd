package com.dalvario.forum;

final class CityPickCallback implements
		com.dalvario.dgq.location.LocationHelper.LocationCallback {
	final com.dalvario.forum.CompanyListActivity activity;

	CityPickCallback(com.dalvario.forum.CompanyListActivity paramCompanyListActivity) {
		this.activity = paramCompanyListActivity;
	}

	@Override
	public void onLocated(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		// The first, second and fourth arguments are stored directly.
		activity.inviteCode = paramString1;
		activity.inviteToken = paramString2;
		activity.sourceTag = paramString4;
		// A null third argument becomes "" so the comparison below cannot throw.
		if (paramString3 == null)
			paramString3 = "";
		// cityName is overwritten only while empty, so a city already set is kept.
		if (activity.cityName.length() == 0)
			activity.cityName = paramString3;
		if (activity.cityName.equalsIgnoreCase(paramString3))
			activity.selectedPosition = 1;
		else
			activity.selectedPosition = 0;
		// With an empty cityName the label keeps its current trimmed text.
		activity.cityText
				.setText(activity.cityName.length() > 0 ? activity.cityName : activity.cityText
						.getText().toString().trim());
		if (!activity.needBind) {
			activity.needBind = true;
		}
		// The city load is skipped while searching is set.
		if (!activity.searching)
			com.dalvario.forum.CompanyListActivity.searchCompanies(activity, true);
	}

}
