/*
 * Resend button handler for User_reg_Activity that only checks connectivity, stores the result in
 * networkOk and shows a toast when offline; it sends no request itself.
 */
package com.alrario.gai.user_info;

import android.view.View;
import android.widget.Toast;

import com.alrario.gai.base.DeviceUtil;

final class NetworkCheckClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	NetworkCheckClickListener(User_reg_Activity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(final View v) {
		// 获取网络状态
		activity.networkOk = DeviceUtil.isNetworkConnected(activity.context);
		
		if (!activity.networkOk) {
			Toast.makeText(activity, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
		}
	}
	
	final User_reg_Activity activity;
	
}
