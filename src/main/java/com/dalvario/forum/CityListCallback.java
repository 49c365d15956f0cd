package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;

import java.util.ArrayList;

final class CityListCallback implements ResponseListener {
    final SearchCityActivity activity;

    CityListCallback(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        this.activity.cities = new ArrayList<>();
        this.activity.cityLoader.parse(data);
        // Parsed cities are narrowed by the index letters and city before they are shown.
        this.activity.cities = this.activity.cityLoader.filter(this.activity.letterListView.letters, this.activity.city);
        this.activity.showCities(this.activity.cities);
        // The loading bar is hidden only after the adapter is filled.
        this.activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
    }
}
