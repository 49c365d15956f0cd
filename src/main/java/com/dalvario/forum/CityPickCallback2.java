/*
 * Receives a location fix for SearchCityActivity and stores latitude, longitude and city on it. It
 * starts the city list load only once, because the loading flag stops later fixes from starting a
 * second load.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class CityPickCallback2 implements LocationHelper.LocationCallback {
    final SearchCityActivity activity;

    CityPickCallback2(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(String latitude, String longitude, String city, String district) {
        this.activity.latitude = latitude;
        this.activity.longitude = longitude;
        this.activity.city = city;
        if (!this.activity.loading) {
            this.activity.loading = true;
            this.activity.loadCities();
        }
    }
}
