/*
 * Click handler that stores false under "is_first_hour_guide" in the owner's preference store,
 * then hides guideLayout with GONE so it gives up its space, and clears its focus.
 */
package com.alrario.gai.calender;

import android.view.View;

final class GuideDismissListener implements View.OnClickListener {
    final Hour_select owner;

    GuideDismissListener(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.prefStore.put("is_first_hour_guide", false);
        owner.guideLayout.setVisibility(View.GONE);
        owner.guideLayout.clearFocus();
    }
}
