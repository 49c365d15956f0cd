/*
 * Closes the owning date dialog when its cancel button is clicked, without passing any date to the
 * dialog's listener.
 */
package com.dalvario.dgq.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final DateSelectDialog dateSelectDialog;
    CancelClickListener(DateSelectDialog dateSelectDialog) {
        this.dateSelectDialog=dateSelectDialog;
    }

    @Override
    public void onClick(View v) {
    	dateSelectDialog.dismiss();
    }

}
