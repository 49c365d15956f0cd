/*
 * Finishes the registration activity each time this Runnable is run.
 */
package com.dalvario.forum;

final class RegistrationFinishRunnable implements Runnable {
    final MainRegistrationActivity activity;

    RegistrationFinishRunnable(MainRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
