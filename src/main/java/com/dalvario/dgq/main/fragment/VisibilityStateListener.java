/*
 * Listener the main activity calls to show or hide the message fragment's messageLayout: 0 hides
 * it, 1 shows it, and any other value leaves it unchanged.
 */
package com.dalvario.dgq.main.fragment;

import android.view.View;

import com.dalvario.dgq.main.MainFragmentActivity;

final class VisibilityStateListener implements MainFragmentActivity.OnMessageListener {
    final MessageFragment host;

    VisibilityStateListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onMessageAction(int visibility) {
        switch (visibility) {
            //隐藏
            case 0:
                host.messageLayout.setVisibility(View.GONE);
                break;
            //显示
            case 1:
                host.messageLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

}
