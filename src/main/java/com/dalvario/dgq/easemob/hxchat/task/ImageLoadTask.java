package com.dalvario.dgq.easemob.hxchat.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.ImageUtils;
import com.dalvario.dgq.easemob.hxchat.activity.ShowBigImage;
import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;

import java.io.File;

/**
 * Shows a picture message's thumbnail (or, for a sent picture, the picture itself made small);
 * a tap opens the big picture. A received picture not yet on the phone is fetched.
 * Parameters: thumbnail path, picture path, remote dir, chat type, ImageView, activity, message.
 */
public final class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView;
	private String thumbnailPath;
	private String localFullSizePath;
	private Activity activity;
	private EMMessage message;

	@Override
	protected Bitmap doInBackground(Object... args) {
		thumbnailPath = (String) args[0];
		localFullSizePath = (String) args[1];
		imageView = (ImageView) args[4];
		activity = (Activity) args[5];
		message = (EMMessage) args[6];
		if (new File(thumbnailPath).exists()) {
			return ImageUtils.decodeScaleImage(thumbnailPath, 160, 160);
		}
		if (message.direct == EMMessage.Direct.SEND && localFullSizePath != null && new File(localFullSizePath).exists()) {
			return ImageUtils.decodeScaleImage(localFullSizePath, 160, 160);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			if (message.direct == EMMessage.Direct.RECEIVE && message.status == EMMessage.Status.FAIL) {
				EMChatManager.getInstance().asyncFetchMessage(message);
			}
			return;
		}
		imageView.setImageBitmap(bitmap);
		ImageCache.getInstance().put(thumbnailPath, bitmap);
		imageView.setClickable(true);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowBigImage.class);
				File file = localFullSizePath != null ? new File(localFullSizePath) : null;
				if (file != null && file.exists()) {
					intent.putExtra("uri", Uri.fromFile(file));
				} else {
					ImageMessageBody body = (ImageMessageBody) message.getBody();
					intent.putExtra("secret", body.getSecret());
					intent.putExtra("remotepath", body.getRemoteUrl());
				}
				activity.startActivity(intent);
			}
		});
	}
}
