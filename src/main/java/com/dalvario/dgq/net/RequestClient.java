package com.dalvario.dgq.net;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvario.dgq.base.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public final class RequestClient {
	Context context;
	Gson gson;
	Map<String, Object> params;
	String version = "";
	int jjbFlag = 0;

	public RequestClient(Context context) {
		this.context = context;
		gson = new Gson();
		params = new HashMap<String, Object>();
		if (DeviceInfo.isGaiApp()) {
			version = "2.6.2.2";
			jjbFlag = 1;
		} else {
			version = DeviceInfo.getVersionName();
			jjbFlag = 0;
		}
	}


}
