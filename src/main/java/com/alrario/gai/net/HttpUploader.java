/*
 * Posts an encoded text payload and optional image files as a multipart form to one fixed
 * endpoint, then reports the JSON reply. Each post method encodes the text with CredentialHasher
 * and hands it to an HttpUploadThread, which calls the synchronized upload, so one uploader runs
 * its uploads one at a time. Results go to the public resultStatus and resultMessage fields, which
 * each call overwrites. They also go to the caller's Handler as the given code with the JSON, as
 * -1 for no data, or as -2 for any other failure.
 */
package com.alrario.gai.net;

import com.dalvario.dgq.base.UrlConfig;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrario.gai.crypto.CredentialHasher;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpUploader {
	private static final int HANDLER_WHAT_NO_DATA = -1;
	private static final int HANDLER_WHAT_SERVER_ERROR = -2;

	/**
	 * A value of 1 marks a connection or system error set locally; any other value is copied from
	 * the reply's status field.
	 */
	public int resultStatus = 0;
	public String resultMessage = "";
	Context context;

	private String uploadUrl = "http://api.service.example/index.php?m=api";

	public HttpUploader(Context context) {
		this.context = context;
	}

	/**
	 * No Handler is passed, so the caller learns the result only through resultStatus and
	 * resultMessage.
	 */
	public final void postText(String message, List<Map<String, Object>> uploadImageList) {
		Log.i("Kim", "textJsonParam" + message);
		message = CredentialHasher.encode(message);
		uploadInThread(message, uploadImageList, null, 0);
	}

	public final void postTextWithHandler(String message, List<Map<String, Object>> uploadImageList, android.os.Handler handler) {
		Log.i("Kim", "textJsonParam" + message);
		message = CredentialHasher.encode(message);
		uploadInThread(message, uploadImageList, handler, 0);
	}

	/**
	 * Sends text only; code becomes msg.what when the reply status is 0.
	 */
	public final void postTextWithCode(String message, final Handler handler, final int code) {
		Log.i("Kim", "textJsonParam" + message);
		message = CredentialHasher.encode(message);
		uploadInThread(message, null, handler, code);
	}

	private void uploadInThread(String textStr, List<Map<String, Object>> imageList, Handler handler, int code) {
		new HttpUploadThread(this, textStr, imageList, handler, code).start();
	}

	/**
	 * 上传文件到服务器
	 * 
	 * @throws HttpException
	 */
	final synchronized void upload(String textStr, String audioSD, List<Map<String, Object>> imageList, Handler handler, int code) throws HttpException {
		HttpClient httpclient = null;
		try {
		    /* 设置连接超时和 Socket 超时，以毫秒为单位 */
		    
			int timeoutConnection = 10000;
			HttpParams httpParameters = new BasicHttpParams();
		    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		    /* 设置 socket 超时，以毫秒为单位  */
		    
			int timeoutSocket = 10000;
		    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		    
			httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(UrlConfig.server(uploadUrl)); // 服务器路径
			MultipartEntity multipartEntity = new MultipartEntity();
			/* 要加入多语言编码支持 */
			multipartEntity.addPart("data", new StringBody(textStr, Charset.forName("UTF-8"))); // 表单值
			if (audioSD != null) {
				multipartEntity.addPart("audio", new FileBody(new File(audioSD), "audio/*"));
			}
			// Each map must hold imageName, used as the form part name, and imagePath; a missing
			// key throws, and the upload then reports a system error.
			if (imageList != null) {
				for (int i = 0; i < imageList.size(); i++) {
					Map<String, Object> imgMap = imageList.get(i);
					String imageName = imgMap.get("imageName").toString();
					String imagePath = imgMap.get("imagePath").toString();
					multipartEntity.addPart(imageName, new FileBody(new File(imagePath), "image/*"));
				}
			}
			httppost.setEntity(multipartEntity);
			HttpResponse response = httpclient.execute(httppost);
			// A non-200 reply skips JSON parsing entirely and reports -2.
			if (response.getStatusLine().getStatusCode() != 200) {
				resultStatus = 1;
				resultMessage = "连接失败";
				if (handler != null) {
					handler.sendEmptyMessage(HANDLER_WHAT_SERVER_ERROR);
				}
			} else {
				String resultStrArr = EntityUtils.toString(response.getEntity());
				if (resultStrArr != null) {
					// Strips U+FEFF byte-order marks, which would otherwise make the JSONObject
					// parse fail.
					resultStrArr = resultStrArr.replaceAll("\ufeff", "");
				}
				JSONObject resultJSON = new JSONObject(resultStrArr);
				resultStatus = resultJSON.getInt("status");
				resultMessage = resultJSON.getString("msg");
				switch (resultStatus) {
				case 0:
					if (handler != null) {
						Message msg = new Message();
						msg.obj = resultJSON;
						msg.what = code;
						handler.sendMessage(msg);
					}
					break;
				// Server status -1 means no data, and the server's msg is replaced with local
				// text.
				case -1:
					resultMessage = "无数据";
					if (handler != null) {
						handler.sendEmptyMessage(HANDLER_WHAT_NO_DATA);
					}
					break;
				default:
					resultMessage = "查询失败";
					if (handler != null) {
						handler.sendEmptyMessage(HANDLER_WHAT_SERVER_ERROR);
					}
					break;
				}
				Log.i("httpResult", resultStrArr);
			}
		} catch (Exception e) {
			// Parse errors, missing status or msg fields, timeouts and file errors all end here as
			// status 1 and handler code -2.
			e.printStackTrace();
			resultStatus = 1;
			resultMessage = "系统错误";
			if (handler != null) {
				handler.sendEmptyMessage(HANDLER_WHAT_SERVER_ERROR);
			}
		} finally {
			if (httpclient != null) {
				// Shutting down the connection manager releases the connection held by this
				// one-off client.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}
}
