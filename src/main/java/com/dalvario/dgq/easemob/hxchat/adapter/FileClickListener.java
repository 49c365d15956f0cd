package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.alrario.activity.R;

import java.io.File;

/**
 * Opens a file message's file with an app that shows it, once it is on the phone.
 */
final class FileClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final String filePath;
	final EMMessage message;

	FileClickListener(ChatMessageAdapter adapter, String filePath, EMMessage message) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		File file = new File(filePath);
		if (!file.exists()) {
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.Did_not_download), Toast.LENGTH_SHORT).show();
			return;
		}
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		try {
			adapter.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(adapter.activity, file.getName(), Toast.LENGTH_SHORT).show();
		}
	}
}
