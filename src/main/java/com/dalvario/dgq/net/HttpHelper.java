/*
 * Sends ApiRequests asynchronously through one shared client and parses their JSON replies. send
 * picks CachingResponseHandler for an ObjectResponseListener and ListenerResponseHandler for a
 * plain one. doRequest turns the request's header map into Header objects and its body map into
 * form params, then posts or gets. Both handlers call back into parseResponse, which reads the
 * status, message and data fields named by the request and, when asked, stores successful bodies
 * in FileCache under the request's encrypted data.
 */
package com.dalvario.dgq.net;

import android.content.Context;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.alrario.gai.base.BaseApp;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class HttpHelper {
	private static AsyncHttpClient client;
	private static Context appContext;
	/**
	 * Created lazily in doRequest only because the inner FormPart instances need an enclosing
	 * HttpHelper.
	 */
	static HttpHelper sharedInstance = null;

	static {
		client = new AsyncHttpClient() {
			// Each request gets its own context over the client's one. In the one context they all shared, a
			// request read the connection another had put there and released ("Connection has been shut down").
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
						responseHandler, context);
			}
		};
		appContext = BaseApp.getContext();
	}

	public static void send(ApiRequest request, ObjectResponseListener rListener) {
		FileCache memcache = FileCache.getInstance();
		String cacheData = memcache.get(request.getEncryptedData());
		boolean isConnected = DeviceInfo.isNetworkConnected();
		
		 // Offline with a cached copy, the listener gets it via onFailureData; the request is
		 // still sent, and the handler's onStart also passes the same copy to onSuccessData.
		 if (!isConnected&&cacheData!=null) {
             rListener.onFailureData(cacheData);
	     } 
		 
	     doRequest(request,new CachingResponseHandler(cacheData, rListener, request));
	}

	public static void send(ApiRequest request, ResponseListener rListener) {
		doRequest(request, new ListenerResponseHandler(request, rListener));
	}

	/**
	 * If the body is not JSON or lacks any of the three keys, the result is status -1 with the
	 * load-failure message, and data holds whatever text was read ("" for a null body). With
	 * isCacheFlag, a reply is cached only when its status is 0 and its data field is non-empty,
	 * and the whole body text is stored, not just the data field.
	 */
	static ResponseResult parseResponse(ApiRequest request, byte[] responseBody, boolean isCacheFlag) {
		ResponseResult rr = new ResponseResult();
		int status = -1;
		String msg = "";
		String data = "";

		try {
			InputStream stream = new ByteArrayInputStream(responseBody);
			// Because readStream appends CRLF to each line, the returned and cached text ends with
			// a line break.
			data = GzipUtils.readStream(stream, false);
			
			JSONObject jsInfo = new JSONObject(data);
			status = jsInfo.getInt(request.getStatusKey());
			msg = jsInfo.getString(request.getMsgKey());
			String channelData = jsInfo.getString(request.getDataKey());
			
			if (isCacheFlag && status == 0 && channelData != null) {
				// 数据为空时不写入缓存
				if (!channelData.equals("")) {
					FileCache.getInstance().put(request.getEncryptedData(), data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg = "数据加载失败";
		} catch (OutOfMemoryError e) {

		}

		rr.setStatus(status);
		rr.setMsg(msg);
		rr.setData(data);
		return rr;
	}

	private static void doRequest(ApiRequest request,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> headers = request.getHeader();
		String method = request.getMethod();
		// Http header set
		FormPart[] part = new FormPart[0];
		// If the header map is null, the exception is logged and part stays the empty array, so
		// the request goes out with no custom headers.
		try {
			part = new FormPart[headers.entrySet().size()];
			int j = 0;
			Set reSet = headers.entrySet();
			Iterator itReSet = reSet.iterator();
			while (itReSet.hasNext()) {
				Map.Entry reMap = (Map.Entry) itReSet.next();
				if(sharedInstance==null){
					sharedInstance = new HttpHelper();
				}
				HttpHelper loader = sharedInstance;
				part[j] = loader.new FormPart();
				String key = (String) reMap.getKey();
				part[j].setName(key);
				// A null header value is sent as an empty string; any other value is sent as its
				// string form.
				if(reMap.getValue()==null){
					part[j].setValue("");
				}else {
					Object value= reMap.getValue();
					part[j].setValue(""+value);
				}
				
				j++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// Http params set
		Map<String, Object> map = request.getBody();

		RequestParams paramsMap = new RequestParams();

		// A null body map is not caught here and throws out to send's caller.
		Set reSet = map.entrySet();
		Iterator itReSet = reSet.iterator();
		while (itReSet.hasNext()) {
			Map.Entry reMap = (Map.Entry) itReSet.next();
			String key = (String) reMap.getKey();
			Object obj = reMap.getValue();
			// Values are stringified by concatenation, so a null body value is sent as the text
			// null.
			String value = "" + obj;
			paramsMap.put(key, value);
		}

		// Send request
		String url = UrlConfig.server(request.getUrl());
		// A null method or exactly lowercase post sends a POST; any other string, including POST,
		// sends a GET.
		if (method == null || method.equals("post")) {
			client.post(appContext, url, part, paramsMap, null,
					responseHandler);
		} else {
			client.get(appContext, url, part, paramsMap,
					responseHandler);
		}

	}

	/**
	 * Minimal Header holding a name and a value and returning no parsed elements.
	 */
	final class FormPart implements Header {
		private String name;
		private String value;

		@Override
		public String getName() {
			return this.name;
		}

		@Override
		public String getValue() {
			return this.value;
		}

		@Override
		public HeaderElement[] getElements() {
			return new HeaderElement[0];
		}

		public void setName(String str) {
			this.name = str;
		}

		public void setValue(String str) {
			this.value = str;
		}
	}

}
