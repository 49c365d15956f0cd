/*
 * Stores the device key in preferences as "devicekey" after any success reply, or after a failure
 * with status 10, so checkDeviceKey stops resending it.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.PrefsHelper;

final class DeviceKeyCallback implements ResponseListener{
	final DeployInfoManager owner;
	final String deviceKey;
	DeviceKeyCallback(DeployInfoManager deployInfoManager,String deviceKey) {
		owner = deployInfoManager;
		this.deviceKey = deviceKey;
	}

	@Override
	public void onSuccess(int status, String msg, Object object) {
		/**
		 * 成功回调
		 */
		// 设备唯一ID
		PrefsHelper.getInstance().setString("devicekey", deviceKey);
	}

	@Override
	public void onFailure(int status, String msg, Object object) {
		/**
		 * 失败回调
		 */
		if(status == 10){
			// 设备唯一ID
			PrefsHelper pref = PrefsHelper.getInstance();
			pref.setString("devicekey", deviceKey);
		}
	}
}
