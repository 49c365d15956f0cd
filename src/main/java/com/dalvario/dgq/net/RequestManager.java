/*
 * Runs ApiRequests synchronously on a shared thread pool and posts results through a
 * ResultHandler. send validates the request, checks connectivity, drops a request whose encrypted
 * data is already pending, optionally shows a progress dialog, and queues a RequestTask. That task
 * calls executeRequest and afterwards clears the pending entry and the dialog. executeRequest
 * builds a multipart POST and maps HTTP errors and JSON replies to a status, message and data.
 */
package com.dalvario.dgq.net;

import android.content.Context;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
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
import org.json.JSONObject;

public final class RequestManager {
	Context context;
	ProgressDialogHelper loadingDialog;
	String baseUrl = UrlConfig.mainUrl;
	FileCache cacheStore;
	/**
	 * Process-wide table from ThreadPools, keyed by encrypted request data; only key presence
	 * matters, and this code always stores 0.
	 */
	Hashtable<String, Integer> pendingRequests;
	public RequestFactory taskTracker;
	private ExecutorService es;

	public RequestManager(Context context) {
		this.context = context;
		this.cacheStore = FileCache.getInstance();
		this.loadingDialog = new ProgressDialogHelper(this.context);
		pendingRequests = ThreadPools.getPendingMap();
		es = ThreadPools.getExecutor();
		taskTracker = new RequestFactory();
	}

	//开启线程操作，耗时
	public final void send(ApiRequest request, ResponseListener listener) {
		ResultHandler callback = new ResultHandler(listener);
		if (request == null || request.getBody() == null
				|| request.getUrl() == null || request.getEncryptedData() == null) {
			listener.onFailure(-500, "请求参数有误", "");
			return;
		}
		request.clearFlag();
		String channel = request.getEncryptedData();
		boolean isConnected = DeviceInfo.isNetworkConnected();		
		if(request.isFlag()) {
			String optValue = this.cacheStore.get(channel);
			if (!isConnected) {
				if (optValue != null) {
					((ObjectResponseListener) null).onFailureData(optValue);
				} else {
					((ObjectResponseListener) null).onFailure(-500, "网络连接失败", "");
				}
				return;
			}
			if (optValue != null)
				((ObjectResponseListener) null).onSuccessData(optValue);
			
		}else {
			// Without the flag, an offline device fails at once with -500 and nothing is queued.
			if (!isConnected) {
				listener.onFailure(-500, "网络连接失败", "");
				return;
			}
		}

		// 同一请求正在执行时不再重复发送
		if (pendingRequests.containsKey(channel)) {
			// A duplicate is dropped silently, so neither callback fires for it.
			return;
		}
		
		// RequestTask's finally block removes this entry, which frees the channel once the task
		// ends, whatever its outcome.
		pendingRequests.put(channel, 0);

		// For isSent requests a progress dialog is shown, and a null or empty tag is replaced by a
		// default upload message.
		if (request.isSent()) {
			if (request.getTag() == null) {
				request.setTag("小丸子全力上传中…");
			} else if (request.getTag().length() == 0) {
				request.setTag("小丸子全力上传中…");
			}

			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.showStaticMessageInfo(request.getTag());
			}
		}

		RequestTask task = new RequestTask(this, request, callback,
				channel);
		es.execute(task);
	}

	// 从json串中得到对应字段的int值
	public static int optIntFromJson(Object json, String field) {
		// Returns 0 for null input, for text that is not a JSON object, or for a missing or
		// non-numeric field; for example, {"code":"7"} gives 7 because optInt coerces numeric
		// strings.
		int result = 0; // 默认值为0
		try {
			if (json != null) {
				JSONObject obj = new JSONObject(json.toString());
				result = obj.optInt(field);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	 //同步任务库
	synchronized ResponseResult executeRequest(ApiRequest request) throws HttpException {
		
		
		 // The method is synchronized on the manager, so one manager runs at most one request at a
		 // time even on a ten-thread pool. Each call builds its own client with 30-second connect
		 // and read timeouts.
		 BasicHttpParams httpParameters = new BasicHttpParams();
		  int timeoutConnection = 30 * 1000;
		  HttpConnectionParams.setConnectionTimeout(httpParameters,
				                             timeoutConnection);
		  int timeoutSocket = 30 * 1000;
		  HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		  HttpClient httpclient = new DefaultHttpClient(httpParameters);

		  ResponseResult rr = new ResponseResult();
		 HttpPost post = null;
		 MultipartEntity entity = null;

		 int status = -500;
		   // errorMsg later holds the whole response body text.
		   String errorMsg = "";
		   int statusCode = -1;
		   String errorInfo = "";

		   try {
		       post = new HttpPost(UrlConfig.server(request.getUrl()));
		       post.setHeader("Cookie", "PHPSESSID=" + BaseApp.getCurrentUserName());
			   post.setHeader("Connection", "Keep-Alive");
			   post.setHeader("accept-encoding", "gzip");
			   if (request.getHeader() != null) {
			     Map<String, Object> header = request.getHeader();
			     Iterator<Entry<String, Object>> iterator = header
			       .entrySet().iterator();
			     while (iterator.hasNext()) {
			      Entry<String, Object> e = iterator.next();
			      post.addHeader(e.getKey().toString(), e.getValue()
			        .toString());
			     }
			    }			   
			   entity = new MultipartEntity();
			   
			   // getErrorMsg is used as a file path, and that file is attached as part audio.
			   if(request.getErrorMsg()!=null){
					FileBody audioBody = new FileBody(new File(
							request.getErrorMsg()), "audio/*");
					entity.addPart("audio", audioBody);
				}
			   if(request.getRecords()!=null){
				   
				   for (int i = 0; i < request.getRecords().size(); i++) {
					   
					   Map<String, Object> record = request.getRecords().get(i);
					   	// Each record needs imageName and imagePath; if either key is missing, the
					   	// request ends in the -500 catch.
					   	String imageName = record.get("imageName").toString();
					   	String imagePath = record.get("imagePath").toString();
					   	FileBody imageBody = new FileBody(new File(
								imagePath), "image/*");
						entity.addPart(imageName, imageBody);
				   }
				}
			   
			   
			   if (request.getBody() != null) {
		       Map<String, Object> body = request.getBody();
		       Iterator<Entry<String, Object>> iterator = body.entrySet()
		         .iterator();
			   while (iterator.hasNext()) {
			       Entry<String, Object> e = iterator.next();
			       String key = e.getKey().toString();
			       String value = e.getValue().toString();
			       StringBody textBody = new StringBody(value, Charset.forName("UTF-8"));
			   	   entity.addPart(key, textBody);
		    	 }
			    }
			   post.setEntity(entity);  
			   HttpResponse response = httpclient.execute(post);
		   
		   
		   statusCode = response.getStatusLine().getStatusCode();
		   InputStream inputStream = null;
		   try {
			    inputStream = response.getEntity().getContent();
		   } catch (OutOfMemoryError e) {
		   
		   } catch (Exception e) {
		   }
		   Header encoding = response.getFirstHeader("Content-Encoding");
		   boolean gzipFlag = encoding != null && encoding.getValue().startsWith("gzip"); // gzip flag
		   errorMsg = GzipUtils.readStream(inputStream, gzipFlag);
		   // An empty body yields -500 with a no-data message, whatever the HTTP code was.
		   if (errorMsg == null || errorMsg.equals("")) {
			   rr.setStatus(-500);
			   rr.setMsg("系统错误,无数据响应");
			   rr.setData("");
			   return rr;
		   }

		   String resultTxt = stripBom(errorMsg);
		   // Non-200 codes become negative statuses: 408, 500 and 404 keep their number, and any
		   // other code, for example 503, becomes -200. data carries the raw body.
		   if (statusCode != 200) {
		    switch (statusCode) {
		    case 408:
		     status = -408;
		     errorInfo = "请求超时";
		     break;
		    case 500:
		     status = -500;
		     errorInfo = "服务错误";
		     break;
		    case 404:
		     status = -404;
		     errorInfo = "请求失败";
		     break;
		    default:
		     status = -200;
		     errorInfo = "连接失败";
		     break;
		    }			    
		    rr.setStatus(status);
		    rr.setMsg(errorInfo);
			rr.setData(resultTxt);
			return rr;
		   } else {
		      // 如果status=0则则直接将数据返回，否则直接返回请求结果
			   JSONObject jsInfo = new JSONObject(resultTxt);
			   // A 200 body that is not JSON, or that lacks the status or message key, throws into
			   // the catch.
			   status = jsInfo.getInt(request.getStatusKey());
			   errorInfo = jsInfo.getString(request.getMsgKey());
			   switch (status) {
			    
			    case 0:
			    	 rr.setStatus(status);
			    	 rr.setMsg(errorInfo);
			    	 rr.setData(resultTxt);
			    	 // Status 0 returns the full body as data; when the flag is set and the body
			    	 // has the data key, that text is also cached.
			    	 if (!request.isFlag()) {		            
			    		FileCache.remove("");
			    		return rr;
			    	  }else{
			    		  if (jsInfo.has(request.getDataKey())) {
				              cacheStore.put(request.getEncryptedData(), resultTxt);
			    			  return rr;
			    		  }
			    		  FileCache.remove("");
			    		  return rr;
			    	  }
	 
			    case -4:
			    	//session失效，登录状态改变
			    	BaseApp.userSession.logout();
			    	// Status -4 logs the user out and leaves the switch for the trailing lines,
			    	// which return -4 with the server message and empty data.
			    	break;
			    default:
			    	if (resultTxt == null) {
			    		resultTxt = "";
			    	}
			    	rr.setStatus(status);
			    	rr.setMsg(errorInfo);
					rr.setData(resultTxt);
					return rr;
			   }
			  }
		  } catch (Exception e) {
			  // Any exception, such as a missing file or a connection error, becomes -500 with a
			  // generic message and empty data.
			  rr.setStatus(-500);
			  rr.setMsg("小丸子一直在努力，网络实在不给力！");
			  rr.setData("");
			  return rr;
		  } finally {
			  // Runs on every exit, so each call releases its own client's connections.
			  httpclient.getConnectionManager().shutdown();
		  }
		 rr.setStatus(status);
		 rr.setMsg(errorInfo);
		 rr.setData("");
		 return rr;
	}

	/**
	 * Removes every U+FEFF character, not only a leading one, so the text can parse as JSON; null
	 * passes through unchanged.
	 */
	private static String stripBom(String str) {
		if (str != null) {
			try {
				str = str.replaceAll("\ufeff", ""); // 消除bom
			} catch (Exception e) {

			} catch (OutOfMemoryError e) {

			}
		}

		return str;
	}
}
