package com.alrario.activity;

import com.alrario.gai.sync.ResultCallback;

final class InviteResultCallback
    implements ResultCallback
{

    InviteResultCallback(InviterDialogClickListener owner)
    {
        super();
		this.owner = owner;
    }

    @Override
    public final void onResult(int code, String message, Object data)
    {
        // Only result code 0 shows the code and stores it under "Inviter". Any other code says
        // why and empties the label, so the row takes a code again.
        if(code==0)
        {
            owner.owner.inviterText.setText(owner.owner.inviterCode);
            owner.owner.preferences.put("Inviter", owner.owner.inviterCode);
        }
        else
        {
            owner.owner.inviterText.setText("");
            owner.owner.showShortToast(message);
        }
    }
    
    final InviterDialogClickListener owner;
}
