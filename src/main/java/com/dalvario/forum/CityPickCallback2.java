package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class CityPickCallback2 implements LocationHelper.LocationCallback {
    final SearchCityActivity activity;

    CityPickCallback2(SearchCityActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onLocated(String str, String str2, String str3, String str4) {
        this.activity.keyword = str;
        this.activity.searchKey = str2;
        this.activity.lastKey = str3;
        // The loading flag keeps one city request in flight. A location arriving meanwhile only
        // updates the keys.
        if (!this.activity.loading) {
            this.activity.loading = true;
            this.activity.loadCities();
        }
    }
}
