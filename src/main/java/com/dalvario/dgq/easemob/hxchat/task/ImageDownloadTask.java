package com.dalvario.dgq.easemob.hxchat.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;

import java.io.File;

/**
 * Shows a video message's thumbnail from the phone; a received one not yet here is fetched and
 * the list redrawn. Parameters: thumbnail path, its remote url, ImageView, activity, message,
 * adapter.
 */
public final class ImageDownloadTask extends AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView;
	private String localPath;
	private EMMessage message;
	private BaseAdapter adapter;

	@Override
	protected Bitmap doInBackground(Object... args) {
		localPath = (String) args[0];
		imageView = (ImageView) args[2];
		message = (EMMessage) args[4];
		adapter = (BaseAdapter) args[5];
		if (new File(localPath).exists()) {
			return ImageUtils.decodeScaleImage(localPath, 160, 160);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			ImageCache.getInstance().put(localPath, bitmap);
			imageView.setImageBitmap(bitmap);
		} else if (message.direct == EMMessage.Direct.RECEIVE) {
			EMChatManager.getInstance().asyncFetchMessage(message);
			adapter.notifyDataSetChanged();
		}
	}
}
