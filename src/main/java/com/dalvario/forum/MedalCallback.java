/*
 * Delivers the all-medal reply to AllMedalActivity. Payloads go to the static showMedals whatever
 * the status, so that display code has to handle failure payloads as well.
 */
package com.dalvario.forum;

import android.util.Log;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Every payload path, failure data included, goes to showMedals. onFailure shows the server
 * message.
 */
final class MedalCallback implements ObjectResponseListener {
    final AllMedalActivity activity;

    MedalCallback(AllMedalActivity allMedalActivity) {
        this.activity = allMedalActivity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        AllMedalActivity.showMedals(this.activity, obj);
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        this.activity.showShortToast(msg);
        // Also writes a fixed info-level log line under the tag TAG.
        Log.i("TAG", "SHIABAI");
    }

    @Override
    public final void onSuccessData(Object obj) {
        AllMedalActivity.showMedals(this.activity, obj);
    }

    @Override
    public final void onFailureData(Object obj) {
        AllMedalActivity.showMedals(this.activity, obj);
    }
}
