/*
 * Negative-button handler for the delete-record dialog; its onClick does nothing, so the dialog
 * closes and the record is left as it was.
 */
package com.alrario.gai.calender;

import android.content.DialogInterface;

final class DeleteCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteRecordClickListener deleteListener;

    DeleteCancelClickListener(DeleteRecordClickListener deleterecordclicklistener)
    {
        deleteListener = deleterecordclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
