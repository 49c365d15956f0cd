/*
 * Shows and dismisses one progress Dialog built from the dgq_progress_dialog layout. show() first
 * closes any showing dialog, then inflates the layout, sets the message, background color and
 * cancel flags, and shows it. dismiss() and isDialogShowing() act on the same dialog field.
 * Exceptions during setup, dismissal and the showing check are swallowed.
 */
package com.alrario.gai.promote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.DeviceInfo;
import com.alrario.activity.R;

public final class ProgressDialogHelper {

    private Dialog dialog;    //进度条
    private Context context;
    private int progressValue = 0;
    private int minHeightPx = 0;
    private int timeoutMs = 2000;
    /**
     * Background colors written as #AARRGGBB strings. Only colors[colorIndex] is read, and
     * colorIndex stays 0 here.
     */
    String[] colors = {"#7f000000", "#dc001d52", "#dcff4a41",};
    private int colorIndex = 0;
    private String message = "";

    public ProgressDialogHelper(Context context) {
        this.context = context;
        this.progressValue = 0;
        this.minHeightPx = DeviceInfo.dipToPx(50.0F);
    }

    public final boolean isDialogShowing() {
        try {
            // Before the first show, or after dismiss sets dialog to null, this call throws, and
            // the catch reports false.
            return dialog.isShowing();
        } catch (Exception e) {
            return false;
        }
    }


    @SuppressWarnings("deprecation")
    public final Dialog show(String message, boolean iscancel) {
        // Each call closes any earlier Dialog before making a new one, so at most one is showing.
        dismiss();
        dialog = new Dialog(context, R.style.dialog);
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dgq_progress_dialog, null);
            final TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

            view.findViewById(R.id.progressBar);
            LinearLayout ll_dialog = (LinearLayout) view.findViewById(R.id.ll_dialog);

            ll_dialog.setBackgroundColor(Color.parseColor(colors[colorIndex]));

            // Android requires the no-title request before setContentView, and throws if it comes
            // after.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // Stored so the helper keeps the last message it showed.
            this.message = message;
            tv_msg.setText(this.message);

            dialog.setCancelable(iscancel);
            // Touching outside never closes the dialog; iscancel only governs the back key.
            dialog.setCanceledOnTouchOutside(false);

            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }

        } catch (Exception e) {
        }
        // Returned even if setup failed inside the try, in which case the dialog may not be
        // showing.
        return dialog;

    }

    public final void dismiss() {
        try {
            // A dialog that is not showing is left as it is, and its reference is kept.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
    }
}
