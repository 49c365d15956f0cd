/*
 * Applies a sex choice from the picker dialog on the register screen, then closes the dialog. A
 * choice puts the sex_one drawable on the chosen icon and sex_two on the other, and writes 男 or 女
 * into sexText.
 */
package com.dalvario.dgq.login;

import android.app.AlertDialog;
import android.view.View;

import com.alrario.activity.R;

/**
 * The listener for sex picker.
 */
final class SexPickerClickListener implements View.OnClickListener {

    private final RegisterTwoActivity activity;
    private final int sexIndex;
    private final AlertDialog dialog;

    SexPickerClickListener(RegisterTwoActivity activity, int sexIndex, AlertDialog dialog) {
        this.activity = activity;
        this.sexIndex = sexIndex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // sexIndex 1 selects male and 0 selects female. Any other value changes nothing and only
        // cancels the dialog.
        if (sexIndex == 1) {
            activity.maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
            activity.femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
            activity.sexText.setText("男");
        } else if (sexIndex == 0) {
            activity.maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
            activity.femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
            activity.sexText.setText("女");
        }
        dialog.cancel();
    }

}
