/*
 * Failure half of the blacklist flow: closes the dialog that BlacklistAddTask was given and shows
 * a short failure toast.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.Toast;

import com.alrario.activity.R;

final class BlacklistFailTask implements Runnable {
    /**
     * Gives access to the originating activity and to the dialog that must be closed.
     */
    final BlacklistAddTask task;

    BlacklistFailTask(BlacklistAddTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.dialog.dismiss();
        // Runs on the UI thread.
        Toast.makeText(this.task.activity.getApplicationContext(), R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
    }
}
