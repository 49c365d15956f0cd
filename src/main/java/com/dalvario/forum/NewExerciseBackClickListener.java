/*
 * Finishes the new-exercise activity on any click of the view this listener is attached to.
 */
package com.dalvario.forum;

import android.view.View;

final class NewExerciseBackClickListener implements View.OnClickListener {

    final NewExerciseActivity activity;

    NewExerciseBackClickListener(final NewExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }

}
