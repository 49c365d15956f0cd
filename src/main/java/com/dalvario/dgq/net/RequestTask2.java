/*
 * Runs one queued request: it encrypts the data, calls NetClient.post, and sends the result to the
 * handler as a Message with status and msg in its Bundle and the response text in obj. The
 * constructor sets no files, no audio and no caching. Any exception sends status -500 instead, and
 * finally always frees the data digest in pendingRequests.
 */
package com.dalvario.dgq.net;

import android.os.Bundle;
import android.os.Message;

import com.dalvario.jobcircle.util.DesCipher;


import java.util.List;

/**
 * 异步请求任务类
 */
final class RequestTask2 implements Runnable {
	final String data; // input data we posted to server
	final String url; // the post URL to server
	final String key; // the localFile to be upload
	final List files;
	final boolean useCache;
	final String tag; // the message digest to data
	final ResultHandler callback; // send result
	final NetClient netClient;

	RequestTask2(NetClient p, String data, String url, String tag,
			ResultHandler callback) {
		this.netClient = p;
		this.data = data;
		this.url = url;
		this.files = null;
		this.key = null;
		this.useCache = false;
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			String encryptData = DesCipher.encrypt(data);
			ResponseResult result = netClient.post(url, encryptData, key,
					files, useCache, tag);
			if (result != null) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					Message msg = new Message();
					// obj stays null when the result has no data, as for non-200 replies.
					if (result.getData() != null) {
						msg.obj = result.getData();
					}
					bundle.putInt("status", result.getStatus());
					bundle.putString("msg", result.getMsg());
					msg.setData(bundle);
					callback.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			if (callback != null) {
				Bundle bundle = new Bundle();
				Message msg = new Message();
				msg.obj = "";
				bundle.putInt("status", -500);
				bundle.putString("msg", "请求失败");
				msg.setData(bundle);
				callback.sendMessage(msg);
			}
		} finally {
			netClient.pendingRequests.remove(tag);
		}
	}
}
