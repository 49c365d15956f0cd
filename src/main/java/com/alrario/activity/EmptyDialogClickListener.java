package com.alrario.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    EmptyDialogClickListener(SetupActivity setupactivity)
    {
        super();
		this.owner = setupactivity;
    }

    /**
     * No action here; pressing the button only dismisses the dialog.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
    final SetupActivity owner;
}
