package com.dalvario.forum;

import android.view.View;

final class HideViewRunnable2 implements Runnable {
    final RegistrationBeforeActivity activity;
    final View view;

    HideViewRunnable2(RegistrationBeforeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Hidden with GONE, so the view also gives up its layout space.
        this.view.setVisibility(View.GONE);
    }
}
