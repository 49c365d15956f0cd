/*
 * Reacts to three broadcasts. On a package install it strips the scheme from the data string and
 * sends the bare package name as message 804 to the handlers registered as "regHandler" and
 * "downAppAdapater". On a removal it only prints the data string. On a connectivity change it
 * sends message 202 with no payload to "topicFragmentHandler", but only if DeviceInfo reports a
 * connection. The three action checks are separate ifs, so each broadcast is tested against all
 * three.
 */
package com.dalvario.dgq.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;

public class AppInstallReceiver extends BroadcastReceiver {
	private Handler installHandler = null;
	private Handler downloadHandler = null;
	private Handler topicHandler = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			String packageName = intent.getDataString();
			if (packageName != null) {
				// Example: "package:com.example.app" becomes "com.example.app". If there is no
				// colon, indexOf returns -1 and the whole string is kept.
				packageName = packageName.substring(packageName
						.indexOf(":") + 1, packageName.length());
				ListUtil.sendHandlerMessage("regHandler", 804, packageName);
				// 下载中心应用安装成功;
				ListUtil.sendHandlerMessage("downAppAdapater", 804, packageName);
			}
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString();
			System.out.println("卸载了:" + packageName + "包名的程序");
		}
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (DeviceInfo.isNetworkConnected()) {
				ListUtil.sendHandlerMessage("topicFragmentHandler", 202, null);
			}
		}
	}
}
