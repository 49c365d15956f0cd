/*
 * Opens the invite code dialog. It builds a non-cancelable dialog, asks for the soft keyboard,
 * stores the dialog's input field on the activity and wires the cancel and confirm buttons.
 * ConfirmClickListener reads that stored field, and InviterCallback closes the dialog on success,
 * so both depend on this click having run first.
 */
package com.alrario.gai.promote;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;

/**
 * 填写邀请码
 */
final class ExchangeCodeClickListener implements View.OnClickListener {
    final Promote_record activity;

    ExchangeCodeClickListener(Promote_record activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AlertDialog alertDialog = (new android.app.AlertDialog.Builder(activity.activityContext)).create();
        // Not cancelable, so back presses and outside touches do not close it; the cancel button
        // or a successful inviter reply closes it.
        alertDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(activity.activityContext).inflate(R.layout.jjb_hong_bao_exchange_code_dialog, null);
        alertDialog.setView(dialogView);
        if(alertDialog != null)
            alertDialog.show();
        // The content is replaced with a fresh inflation after show, so the fields below are found
        // through alertDialog.findViewById rather than dialogView.
        alertDialog.getWindow().setContentView(R.layout.jjb_hong_bao_exchange_code_dialog);
        // Asks for the soft keyboard to be shown while this window is focused.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
        inputMethodManager.showSoftInput(dialogView, 0);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Shared through the activity so the confirm handler can read the typed code.
        activity.inviterInput = (EditText)alertDialog.findViewById(R.id.et_Inviter);
        TextView confrimText = (TextView)alertDialog.findViewById(R.id.btn_inviter_confrim);
        TextView cancelText = (TextView)alertDialog.findViewById(R.id.btn_inviter_cancle);
        // Both handlers get the dialog so they can close it.
        cancelText.setOnClickListener(new CancelClickListener(this, alertDialog));
        confrimText.setOnClickListener(new ConfirmClickListener(this, alertDialog));
    }
}
