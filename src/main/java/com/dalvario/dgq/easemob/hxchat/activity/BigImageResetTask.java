/*
 * Closes the progress dialog and falls back to the default image resource in the photo view.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

final class BigImageResetTask implements Runnable {
    final BigImageLoader holder;

    BigImageResetTask(BigImageLoader holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Precondition: progressDialog is non-null when this runs.
        holder.activity.progressDialog.dismiss();
        holder.activity.photoView.setImageResource(holder.activity.defaultImageRes);
    }
}
