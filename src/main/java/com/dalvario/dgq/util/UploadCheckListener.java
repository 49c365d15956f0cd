/*
 * Handles the app server's token response for one file. When the server says the file already
 * exists in storage, the listener records the server's name for it and reports as if the put had
 * finished. Otherwise it starts a Qiniu put keyed "<md5>.jpg" with the returned token, and
 * QiniuUploadListener handles the rest. When the owner is cancelled, both paths show a toast
 * instead. A failed request shows the server message and sends 223.
 */
package com.dalvario.dgq.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

final class UploadCheckListener implements ResponseListener {
	UploadCheckListener(PictureUploader owner, File file,
			Handler handler) {
		this.owner = owner;
		this.file = file;
		this.handler = handler;

	}

	final PictureUploader owner;
	final File file;
	final Handler handler;

	@Override
	public final void onSuccess(int i, String msg, Object obj) {
		boolean flag = true;
		// Every field below is read from the "results" object of the response.
		JSONObject results = JsonUtil.getJsonObject(obj, "results");
		boolean isFileExistInQiniu = JsonUtil.getBoolean(results, "isFileExistInQiniu");
		if (isFileExistInQiniu) {
			String serverMd5 = JsonUtil.getString(results, "md5");
			String domain = JsonUtil.getString(results, "domian");
			// The stored name uses the server's md5 while the map key is the local MD5 of the
			// file.
			this.owner.resultMap.put(PictureUploader.fileMd5(this.file), serverMd5
					+ ".jpg");
			// When cancelled, the name is already recorded but no message or callback follows.
			if (!this.owner.cancelled) {
				file.getAbsolutePath();
				Message message = new Message();
				message.what = 222;
				handler.sendMessage(message);
				// Cleared so an earlier joined result is not prefixed to this one.
				if (this.owner.joinBuffer.length() > 0)
					this.owner.joinBuffer.delete(0,
							this.owner.joinBuffer.length());
				// Only report once every selected file has its stored name
				for (Map.Entry entry : owner.resultMap.entrySet()) {
					// Any "" value means some file of the batch is still pending.
					if (entry.getValue().equals("")) {
						flag = false;
					}
				}
				// Only the response that completes the set reports; earlier ones just send 222.
				if (flag) {
					for (int j = 0; j < owner.md5List.size(); j++) {
						String storedName = (String) owner.resultMap
								.get(owner.md5List.get(j));
						if (owner.joinBuffer.length() > 0) {
							owner.joinBuffer.append(",");
						}
						owner.joinBuffer.append(storedName);
					}
					owner.callback.onResult(owner.joinBuffer.toString(),
							domain);
				}
			}else{
				Toast.makeText(BaseApp.getAppContext(), "取消上传",
						Toast.LENGTH_LONG).show();
			}
		}else{
			String uploadToken = JsonUtil.getString(results, "uploadToken");
			String md5 = JsonUtil.getString(results, "md5");
			String domain = JsonUtil.getString(results, "domian");
			if (!this.owner.cancelled) {
				// The key comes from the server's md5, matching the name QiniuUploadListener
				// records.
				String key = md5 + ".jpg";
				owner.uploader.put(file, key, uploadToken,
						new QiniuUploadListener(owner, file, md5, handler, domain), null);
			}else{
				Toast.makeText(BaseApp.getAppContext(), "取消上传",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Sends 223 in the same way as a failed Qiniu put, so the handler treats both failures alike.
	 */
	@Override
	public final void onFailure(int i, String msg, Object obj) {
		Toast.makeText(BaseApp.getAppContext(), msg,
				Toast.LENGTH_LONG).show();
		Message message = new Message();
		message.what = 223;
		handler.sendMessage(message);
	}

}
