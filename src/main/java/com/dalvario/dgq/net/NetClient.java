/*
 * Sends encrypted POST requests on a pool and turns replies into ResponseResult, alongside static
 * helpers that read one field from JSON text. request rejects empty data, drops any request whose
 * data digest is already pending, and otherwise queues a RequestTask2. The task calls post, which
 * builds a signed multipart body, maps HTTP and JSON status codes to a result, and keeps or
 * deletes the FileCache entry for the digest. The task removes the digest from the pending map
 * when it ends, so identical data can be sent again.
 */
package com.dalvario.dgq.net;

import android.content.Context;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.util.DateFormatUtil;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * 支持多线程的网络请求类
 */
public final class NetClient {
	private String baseUrl = UrlConfig.mainUrl;
	int retryCount = 0;
	FileCache cache;
	/**
	 * Digests of request data in flight, taken from ThreadPools; RequestTask2 removes each entry
	 * when it finishes.
	 */
	Hashtable<String, Integer> pendingRequests;
	private ExecutorService executor;

	public NetClient() {
		cache = FileCache.getInstance();
		pendingRequests = ThreadPools.getPendingMap();
		executor = ThreadPools.getExecutor();
	}

	/**
	 * 请求数据接口
	 * 
	 * @param url
	 *            请求URL
	 * @param data
	 *            请求数据
	 * @param listener
	 *            结果回调接口
	 */
	public final void request(String url, String data, ResponseListener listener) {
		doRequest(url, data, listener);
	}

	/**
	 * 请求数据接口,默认请求主站
	 * 
	 * @param listener
	 *            结果回调接口
	 */
	public final void request(ResponseListener listener) {
		// No data is passed, so doRequest reports the -500 parameter failure at once.
		doRequest(baseUrl, null, listener);
	}

	private void doRequest(String url, String data, ResponseListener listener) {
		ResultHandler cb = new ResultHandler(listener);
		// Null or empty data fails at once on the caller's thread, before the network check.
		if (data == null || data.equals("")) {
			listener.onFailure(-500, "请求参数有误", "");
			return;
		}
		// Deduplication uses the data alone, so the same data sent to two URLs counts as one
		// request.
		String dgst = ContentParser.digest(data);
		url = url == null || url.equals("") ? UrlConfig.mainUrl : url;

		if (!DeviceInfo.isNetworkConnected()) {
			// 网络连接失败，提示用户网络连接错误
			listener.onFailure(-500, "网络连接失败", "");
		} else {
			// 如果key已经有一个线程在请求中，则直接返回，不再请求
			if (pendingRequests.containsKey(dgst)) {
				// The duplicate's listener is never called; only the first caller gets a result.
				return;
			}
			pendingRequests.put(dgst, 0);
			// 开新线程请求
			RequestTask2 task = new RequestTask2(this, data, url, dgst, cb);
			executor.execute(task);
		}

	}

	public NetClient(Context context) {
		this();
	}

	/** 见HttpHelper.send */
	public static void send(ApiRequest request, ResponseListener listener) {
		HttpHelper.send(request, listener);
	}

	/** 见optJsonString */
	public static String getString(Object jo, String key) {
		return optJsonString(jo, key);
	}

	public static String getJsonString(Object jo, String key) {
		return optJsonString(jo, key);
	}

	/** 见optJsonInt */
	public static int getInt(Object jo, String key) {
		return optJsonInt(jo, key);
	}

	/**
	 * Reparses jo.toString() on each call; returns null for null or unparsable input and an empty
	 * string when the key is absent.
	 */
	public static String optJsonString(Object jo, String key) {
		String ret = null;
		if (jo != null) {
			try {
				ret = new JSONObject(jo.toString()).optString(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns 0 for null or unparsable input and for a missing or non-numeric key.
	 */
	public static int optJsonInt(Object jo, String key) {
		int ret = 0;
		if (jo != null) {
			try {
				ret = new JSONObject(jo.toString()).optInt(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Synchronized on this NetClient, so its posts run one at a time even on a multi-thread pool;
	 * dgst is the FileCache key.
	 */
	final synchronized ResponseResult post(String urlStr, String inputStr,
			String voiceKey, List<Map<String, Object>> files, boolean useCache,
			String dgst) {
		// 防止socket time block
		BasicHttpParams httpParams = new BasicHttpParams();
		// 30-second connect and socket timeouts; a client is built per call and shut down in
		// finally.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
		HttpClient client = new DefaultHttpClient(httpParams);
		ResponseResult ret = new ResponseResult();
		try {
			HttpPost post = new HttpPost(UrlConfig.server(urlStr));
			post.setHeader("Cookie",
					"PHPSESSID=" + BaseApp.getCurrentUserName());
			post.setHeader("Connection", "Keep-Alive");
			post.addHeader("accept-encoding", "gzip");
			// 处理POST 请求参数
			MultipartEntity multipartEntity = new MultipartEntity();
			multipartEntity.addPart("data",
					new StringBody(inputStr, Charset.forName("UTF-8")));
			// reqKey carries the encrypted current time in milliseconds.
			String requestKey = String.valueOf(System.currentTimeMillis());
			multipartEntity
					.addPart(
							"reqKey",
							new StringBody(DesCipher.encrypt(requestKey), Charset
									.forName("UTF-8")));
			// 添加sign
			String time = DateFormatUtil.randomTimestamp();
			String userid = String.valueOf(BaseApp.userSession.uid);
			String token = "SIGN_SALT_PLACEHOLDER";
			// craft the signature
			String sign = null;
			// sign is the digest of the data, time, user id and token joined together; if
			// digesting fails it stays null.
			try {
				sign = ContentParser
						.digest(inputStr + time + userid + token);
			} catch (Exception e) {

			} catch (OutOfMemoryError e) {
			}
			multipartEntity.addPart("sign",
					new StringBody(sign, Charset.forName("UTF-8")));
			multipartEntity.addPart("usrid",
					new StringBody(userid, Charset.forName("UTF-8")));
			multipartEntity.addPart("time",
						new StringBody(time, Charset.forName("UTF-8")));
			// 添加语音文件
			if (voiceKey != null) {
				// voiceKey is a local file path sent as the audio part.
				multipartEntity.addPart("audio", new FileBody(
						new File(voiceKey), "audio/*"));
			}
			// 添加上传图片
			if (files != null) {
				// Each map needs imageName, the form field, and imagePath, the file; a missing
				// entry throws and the call ends as -500.
				for (int i = 0; i < files.size(); i++) {
					Map<String, Object> tempHashMap = new HashMap<String, Object>();
					tempHashMap = files.get(i);
					String imageFormName = tempHashMap.get("imageName")
							.toString();
					String imagePath = tempHashMap.get("imagePath").toString();
					multipartEntity.addPart(imageFormName, new FileBody(
							new File(imagePath), "image/*"));
				}
			}
			post.setEntity(multipartEntity);
			HttpResponse httpResponse = client.execute(post);
			// 错误码处理
			int httpCode = httpResponse.getStatusLine().getStatusCode();
			// A non-200 reply returns at once with null data: 404, 500 and 408 become their
			// negatives, and any other code becomes -200.
			if (httpCode != HttpStatus.SC_OK) {
				int status = 0;
				String msg = "";
				switch (httpCode) {
				case HttpStatus.SC_NOT_FOUND:
					status = -404;
					msg = "请求失败";
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					status = -500;
					msg = "服务错误";
					break;
				case HttpStatus.SC_REQUEST_TIMEOUT:
					status = -408;
					msg = "请求超时";
					break;
				default:
					status = -200;
					msg = "连接失败";
					break;
				}
				ret.setStatus(status);
				ret.setMsg(msg);
				ret.setData(null);
				return ret;
			}
			// 读取服务器返回的结果
			InputStream in = httpResponse.getEntity().getContent();
			Header encoding = httpResponse.getFirstHeader("Content-Encoding");
			// The body is gunzipped only when Content-Encoding starts with gzip.
			boolean isGZIP = encoding != null
					&& encoding.getValue().startsWith("gzip");
			String responseText = GzipUtils.readStream(in, isGZIP);
			if (responseText == null || responseText.equals("")) {
				ret.setStatus(-500);
				ret.setMsg("系统错误,无数据响应");
				ret.setData("");
				return ret;
			}
			// 去除头的BOM编码
			responseText = stripBom(responseText);
			// 处理返回json
			JSONObject json = new JSONObject(responseText);
			// 处理标准返回码
			int status = json.getInt("status");
			// A missing status or msg field throws, which ends in the -500 catch result.
			String msg = json.getString("msg");
			switch (status) {
			case 0:
				ret.setStatus(status);
				ret.setMsg(msg);
				ret.setData(responseText);
				// 保存数据到缓存
				// 如果有data字段，才往文件添加key
				if (useCache && json.has("data")) {
					cache.put(dgst, responseText);
				} else {
					// 否则移除之前可能存在的key
					FileCache.remove(dgst);
				}
				break;
			// -4 logs the user out and returns empty data with the server's message.
			case -4:
				// 处理未登陆
				BaseApp.userSession.logout();
				ret.setStatus(status);
				ret.setMsg(msg);
				ret.setData("");
				break;
			// Other statuses return the full response text with the server's status and message.
			default:
				if (responseText == null) {
					responseText = "";
				}
				ret.setStatus(status);
				ret.setMsg(msg);
				ret.setData(responseText);
				break;
			}
			return ret;
		} catch (Exception e) {
			// Any exception, whether from networking, a missing file or JSON parsing, becomes
			// status -500 with empty data.
			ret.setStatus(-500);
			ret.setMsg("小丸子一直在努力，网络实在不给力！");
			ret.setData("");
			return ret;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	private static String stripBom(String str) {
		String ret = str;
		if (str != null) {
			try {
				// Removes every U+FEFF, not only a leading one; on failure the text is returned
				// unchanged.
				ret = str.replaceAll("\ufeff", "");
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
		}
		return ret;
	}
}
