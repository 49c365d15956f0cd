/*
 * Replaces the progress dialog's message with a label followed by a percentage.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

final class BigImageProgressTask implements Runnable {
    final BigImageLoader holder;
    final String percentText;
    final int progress;

    BigImageProgressTask(BigImageLoader holder, String percentText, int progress) {
        this.holder = holder;
        this.percentText = percentText;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The label, number and percent sign are joined with no separator, so a label "Loading "
        // with progress 42 reads "Loading 42%". Precondition: progressDialog is non-null here.
        holder.activity.progressDialog.setMessage(percentText + progress + "%");
    }
}
