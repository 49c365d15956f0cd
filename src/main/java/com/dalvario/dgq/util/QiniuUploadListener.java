/*
 * Receives Qiniu's completion for one file. A failed put sends message 223 to the handler. A
 * success stores "<md5>.jpg" under the file's local MD5 and sends 222. When no entry is still
 * empty, the listener joins the names in md5List order and passes them with the domain to the
 * owner's callback. The cancelled flag is not checked here.
 */
package com.dalvario.dgq.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

final class QiniuUploadListener implements UpCompletionHandler {
	final PictureUploader owner;
	final File file;
	final String md5;
	final Handler handler;
	final String domain;

	QiniuUploadListener(PictureUploader owner, File file,
			String md5, Handler handler, String domainStr) {
		this.owner = owner;
		this.file = file;
		this.md5 = md5;
		this.handler = handler;
		this.domain = domainStr;
	}

	@Override
	public void complete(String key,
			ResponseInfo info,
			JSONObject response) {
		// A failed send is reported as message 223, as a refused token request is.
		if (!info.isOK()) {
			Message failed = new Message();
			failed.what = 223;
			handler.sendMessage(failed);
			return;
		}
		file.getAbsolutePath();
		// Recomputes the local MD5 so the key matches the one PictureUploader put into resultMap.
		owner.resultMap.put(PictureUploader.fileMd5(file),
				md5 + ".jpg");
		Message uploaded = new Message();
		uploaded.what = 222;
		handler.sendMessage(uploaded);
		if (owner.joinBuffer.length() > 0)
			owner.joinBuffer.delete(0, owner.joinBuffer.length());

		// Only report once every selected file has its stored name
		boolean flag = true;
		// Example: with three files, after two completions one value is still "", so flag stays
		// false; the third completion reports "a.jpg,b.jpg,c.jpg".
		for (Map.Entry entry : owner.resultMap.entrySet()) {
			if (!entry.getValue().equals("")) {
				continue;
			}
			flag = false;
		}
		if (flag) {
			for (int i = 0; i < owner.md5List.size(); i++) {
				String storedName = (String) owner.resultMap
						.get(owner.md5List.get(i));
				if (owner.joinBuffer.length() > 0) {
					owner.joinBuffer.append(",");
				}
				owner.joinBuffer.append(storedName);
			}
			owner.callback.onResult(owner.joinBuffer.toString(), domain);
		}
	}
}
