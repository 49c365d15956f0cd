/*
 * Reads IM connection settings from a JSON response and stores them in PrefsHelper, and sends form
 * POSTs whose result text goes to an HttpListener.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.net.HttpListener;
import com.dalvario.dgq.util.PrefsHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析IM配置
 */
public final class ImConfigParser {
	public int port = 0;
	public String deviceName = "";
	public String ipAddress = "";
	public int status = 1;
	private PrefsHelper settings = PrefsHelper.getInstance();

	/**
	 * 解析IM配置并保存到设置中
	 * 
	 * @param response
	 */
	public final void parseImConfig(Object response) {
		try {
			// If the text is not valid JSON this throws before any setting is written; otherwise
			// missing keys still write "" or 0, and isActive is set true either way.
			JSONObject object = new JSONObject(response.toString());
			String device = object.optString("device");
			String ip = object.optString("ip");
			int imPort = object.optInt("port");
			settings.setBoolean("isActive", true);
			settings.setString("device", device);
			settings.setString("IMDefineIP", ip);
			settings.setInt("IMDefinePort", imPort);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * POSTs data to url as the form field "data"; the listener gets the answer's text, or null
	 * when the request failed.
	 */
	public final void request(String url, String data, final HttpListener listener) {
		RequestParams params = new RequestParams();
		params.put("data", data);
		// The path goes through UrlConfig.server first, and AsyncHttpClient then calls either the
		// success or the failure callback, so the listener hears once per request.
		new AsyncHttpClient().post(UrlConfig.server(url), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes with the platform default charset, and a missing body is passed on as
				// null, the same as a failure.
				listener.onLoadingComplete(responseBody == null ? null : new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.onLoadingComplete(null);
			}
		});
	}
}
