package com.dalvario.dgq.net;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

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

	/**
	 * Created lazily on the first request and reused by every later call.
	 */
	private static AsyncHttpClient client;

	/** GETs url; a JSON object answer goes to loadComplete, anything else to loadError. */
	public static void request(String url, final VolleyListener listener) {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		client.get(UrlConfig.server(url), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject response;
				try {
					response = new JSONObject(new String(responseBody, "UTF-8"));
				} catch (Exception e) {
					listener.loadError();
					// The return keeps loadComplete from running after a parse failure.
					return;
				}
				// This call sits outside the try, so an exception thrown by the listener is not
				// reported as loadError.
				listener.loadComplete(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.loadError();
			}
		});
	}
}
