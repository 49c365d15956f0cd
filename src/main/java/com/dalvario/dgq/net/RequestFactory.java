/*
 * Builds signed ApiRequest objects for API actions. commonParams supplies referer, version, is_jjb
 * and usrid, and each create method adds its action number and fields. buildRequest then encrypts
 * the map as JSON, signs it with a timestamp, the user id and the request key, and puts these
 * results back into the same map, which becomes the body.
 */
package com.dalvario.dgq.net;

import com.google.gson.Gson;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.util.DateFormatUtil;
import com.alrario.gai.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

public final class RequestFactory {

	static Gson gson;

	private static ApiRequest buildRequest(Map<String, Object> params) {
		ApiRequest request = new ApiRequest();
		String time = DateFormatUtil.randomTimestamp();
		request.setUrl(UrlConfig.apiUrl);
		// json covers only the caller's fields, because it is computed before data, reqKey, sign
		// and time are added; usrid is later replaced by its string form.
		String json = encodeParams(params);
		// sign digests the encrypted JSON, time, uid and request key joined in that order, so
		// changing any one of them changes the sign.
		String sign = ContentParser.digest(json+time+BaseApp.userSession.uid+request.getSecret());
		request.setEncryptedData(ContentParser.digest(json));
		request.setStatusKey("status");
		request.setMsgKey("msg");
		request.setDataKey("data");
		if (params != null) {
			params.put("data", json);
			params.put("reqKey", request.getSecret());
			params.put("sign", sign);
		    params.put("usrid", BaseApp.userSession.uid+"");
		    params.put("time", time);
		}

		request.setBody(params);
		return request;
	}
	private static Map<String,Object> commonParams() {
		Map<String,Object> bodyParams = new HashMap<String, Object>();
		String version;
		int jjbFlag;
		if (DeviceInfo.isGaiApp()) {
			version = "2.6.2.2";
			jjbFlag = 1;
		} else {
			version = DeviceInfo.getVersionName();
			jjbFlag = 0;
		}
		bodyParams.put("referer", DeviceInfo.getUmengChannel());
		bodyParams.put("version", version);
		bodyParams.put("is_jjb", jjbFlag);
		bodyParams.put("usrid", BaseApp.userSession.uid);
		return bodyParams;
	}
	private static String encodeParams(Map<String,Object> map) {
		String json = "";
		if (map == null) {
			json = "";
		} else {
			if (gson == null) {
				gson = new Gson();
			}
			try {
				// If encryption throws, json stays empty and the request goes out with empty data
				// and a sign built over that empty string.
				json = DesCipher.encrypt(gson.toJson(map));
			} catch (Exception e) {
			}
		}
		return json;
	}
	public static ApiRequest createDeviceRequest(String gtid) {
		Map<String,Object> params = commonParams();
		params.put("action", 1146);
		params.put("device", gtid);
		return buildRequest(params);
	}
	public static ApiRequest createAdRequest(String ad_id) {
		Map<String,Object> params = commonParams();
		params.put("action", 1155);
		params.put("device", BaseApp.userSession.deviceId);
		params.put("ad_id", ad_id);
		params.put("mac", DeviceInfo.getMacAddress());
		params.put("imei", DeviceInfo.getImei());
		params.put("model", DeviceInfo.getModel());
		return buildRequest(params);
	}
}
