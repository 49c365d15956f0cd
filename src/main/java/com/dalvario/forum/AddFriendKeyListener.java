/*
 * Every key event the dialog receives empties the activity's city field, and the method returns
 * false so the dialog still handles the key in its usual way.
 */
package com.dalvario.forum;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AddFriendKeyListener implements DialogInterface.OnKeyListener
{

    final AddFriendActivity activity;

    AddFriendKeyListener(final AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        activity.city = "";
        return false;
    }

}
