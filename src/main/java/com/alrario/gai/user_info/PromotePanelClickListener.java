/*
 * Click handler for the promote row of the person settings screen; its onClick runs no code, so a
 * tap changes nothing.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class PromotePanelClickListener implements View.OnClickListener {
    final person_SetActivity activity;

    PromotePanelClickListener(person_SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
