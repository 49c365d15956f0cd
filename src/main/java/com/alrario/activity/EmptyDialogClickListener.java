/*
 * A dialog button listener whose click handler is empty, so pressing the button runs no code of
 * this app's own.
 */
package com.alrario.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    EmptyDialogClickListener(SetupActivity owner)
    {
        super();
		this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
    final SetupActivity owner;
}
