/*
 * A Runnable whose run does nothing; it only holds a connection listener.
 */
package com.dalvario.dgq.main;

final class MainEmptyRunnable implements Runnable {

    MainEmptyRunnable(
            MainFragmentActivity.ConnectionListener listener) {
        this.listener = listener;
    }

    public final void run() {
    }

    final MainFragmentActivity.ConnectionListener listener;
}
