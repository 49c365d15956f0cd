/*
 * Opens MedalShowActivity for a tapped medal, passing the row position, medal type 0 and the
 * activity's uid as extras. The notGotMedals list travels separately, through the app's object
 * cache under a fixed key, rather than in the intent.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MedalItemClickListener2 implements AdapterView.OnItemClickListener {
    final AllMedalActivity activity;
    private Intent intent;

    MedalItemClickListener2(AllMedalActivity allMedalActivity) {
        this.activity = allMedalActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.intent = new Intent(this.activity.context, MedalShowActivity.class);
        this.intent.putExtra("position", position);
        this.intent.putExtra("medal_type", 0);
        this.intent.putExtra("uid", this.activity.uid);
        this.activity.app.putCacheObject("allmedal", this.activity.notGotMedals);
        this.activity.startActivity(this.intent);
    }
}
