/*
 * Receives the random-nickname reply for the registration screen and closes its loading dialog in
 * both paths. Code 0 puts the returned nickname into the edit box. Any other code, or a failure,
 * shows the server message as a toast.
 */
package com.alrario.gai.alone;

import android.widget.Toast;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.UiHelper;

final class RegAddCallback implements ResponseListener {
	final User_reg_add_Activity activity;
	
	RegAddCallback(User_reg_add_Activity activity){
		this.activity = activity;
	}
			
	@Override
	public final void onSuccess(final int code, final String message, final Object data) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismissDialog();
		}
		// A success callback can still carry a nonzero code. That case is treated as an error, and
		// the message is shown instead of a nickname.
		if (code == 0) {
			String nick = JsonUtil.getString(data, "results");
			activity.nickNameEdit.setText(nick);
			UiHelper.refreshNickname(activity);
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(int code, String message, Object data) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismissDialog();
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
