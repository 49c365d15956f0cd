/*
 * Sends an inviter code typed in the dialog. The text is uppercased and kept on the activity, sent
 * through the API client under a progress dialog, and InviteResultCallback then shows or clears
 * it.
 */
package com.alrario.activity;

import android.content.DialogInterface;

import com.alrario.gai.sync.SoapRequest;

final class InviterDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    InviterDialogClickListener(SetupActivity owner)
    {
        super();
		this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.inviterCode = owner.inviteEdit.getText().toString().toUpperCase();
        // Codes of any length other than six are dropped with no message and no request.
        if(owner.inviterCode.length() == 6)
        {
        	owner.inviterText.setText("更新中...");
        	SoapRequest request=owner.apiClient.requestBuilder.buildInviterRequest(owner.inviterCode);
	        owner.apiClient.postWithDialog(request, true, "更新中...", new InviteResultCallback(this));
        }
    }

    final  SetupActivity owner;
}
