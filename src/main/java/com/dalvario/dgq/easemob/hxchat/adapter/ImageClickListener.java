/*
 * Click handler for an image message that opens ShowBigImage. It passes either the local file's
 * URI, when the file at path exists, or the body's secret plus the remote path, so the viewer can
 * get the image. Before starting the activity it may send a read receipt for the message.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.hxchat.activity.ShowBigImage;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
	final String path;
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final String remotePath;

	ImageClickListener(ChatMessageAdapter adapter, String path, EMMessage message, String remotePath) {
		this.adapter = adapter;
		this.path = path;
		this.message = message;
		this.remotePath = remotePath;
	}

	public final void onClick(View view) {
		EMLog.d("msg", "image view on click");
		Intent intent = new Intent(adapter.activity, ShowBigImage.class);
		File file = new File(path);
		// A file that exists locally wins over the remote path; otherwise the viewer gets only
		// "secret" and "remotepath".
		if (file.exists()) {
			intent.putExtra("uri", Uri.fromFile(file));
			EMLog.d("msg", "here need to check why download everytime");
		} else {
			intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
			intent.putExtra("remotepath", remotePath);
		}
		// Acks only received messages in one-to-one chats that are not yet acked; group and
		// chat-room messages are never acked here.
		if ((message != null) && (message.direct == EMMessage.Direct.RECEIVE) && (!message.isAcked)
				&& (message.getChatType() != EMMessage.ChatType.GroupChat) && (message.getChatType() != EMMessage.ChatType.ChatRoom)) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				// Marking the message acked stops a second click from sending the receipt again;
				// if the ack call throws, the flag stays false and the viewer still opens.
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adapter.activity.startActivity(intent);
	}
}
