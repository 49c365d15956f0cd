/*
 * Plays the voice message behind a chat row when it is clicked. It routes audio to the speaker or
 * the earpiece, animates the row's voice icon, and for received messages sends a read ack and
 * clears the unheard marker. The static isPlaying and currentPlayListener fields are shared by
 * every instance, so starting one voice first stops another. The id of the playing message is kept
 * in ChatActivity.shareText, which onClick compares to turn a second tap on the same row into a
 * stop. A received voice whose download failed is re-fetched by MessageFetchTask.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.alrario.activity.R;

import java.io.File;

public final class VoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView iv_voice;
	ImageView iv_read_status;
	Activity activity;
	/**
	 * Shared by all instances and set true only after the player starts.
	 */
	public static boolean isPlaying = false;
	/**
	 * The listener whose voice is playing. onClick uses it to stop that voice from any row.
	 */
	public static VoicePlayClickListener currentPlayListener = null;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Refreshed after play or stop so rows redraw their icons.
	 */
	BaseAdapter adapter;
	/**
	 * Cached from the message and used to skip read acks for group chats.
	 */
	private EMMessage.ChatType chatType;

	public VoicePlayClickListener(EMMessage message, ImageView v,
			ImageView iv_read_status, BaseAdapter adapter, Activity activity) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		this.iv_voice = v;
		this.activity = activity;
		this.chatType = message.getChatType();
	}

	/**
	 * Expects playVoice to have set voiceAnimation before this is called. It restores the still
	 * icon for the message direction, stops the player, clears the shared flags and redraws.
	 */
	public void stopPlayVoice() {
		voiceAnimation.stop();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			iv_voice.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			iv_voice.setImageResource(R.drawable.chatto_voice_playing);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		// stop play voice
		isPlaying = false;
		((ChatActivity) activity).shareText = null;
		adapter.notifyDataSetChanged();
	}

	private void playVoice(String filePath) {
		// A missing file returns at once and leaves every flag unchanged.
		if (!(new File(filePath).exists())) {
			return;
		}

		((ChatActivity) activity).shareText = message.getMsgId();
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// With the speaker setting on, audio plays through the speaker in normal mode on the ring
		// stream. Otherwise the speaker is turned off and audio goes to the earpiece in call mode
		// on the voice-call stream.
		if (BaseHelper.getInstance().getSettings().isSpeakerOn()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);// 关闭扬声器
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new VoiceCompletionListener(this));
			// The flags are set only after prepare() succeeds, so a failed prepare leaves
			// isPlaying false. Exceptions in this block are logged and the player released.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			// The animated drawable matches the bubble side, received or sent.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				iv_voice.setImageResource(R.anim.voice_from_icon);
			} else {
				iv_voice.setImageResource(R.anim.voice_to_icon);
			}
			// The drawable set just above is cast to AnimationDrawable so it can be started and
			// later stopped in stopPlayVoice.
			voiceAnimation = (AnimationDrawable) iv_voice.getDrawable();
			voiceAnimation.start();
			// 如果是接收的消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				try {
					// The ack is sent only on the first play. If it throws, isAcked is set back to
					// false so a later play tries again.
					if (!message.isAcked) {
						message.isAcked = true;
						// 如果是群聊信息，不必发送已读回执
						if (chatType != EMMessage.ChatType.GroupChat)
							EMChatManager.getInstance().ackMessageRead(
									message.getFrom(), message.getMsgId());
					}
				} catch (Exception e) {
					message.isAcked = false;
				}
				// The marker is cleared and the message marked listened only when the marker view
				// exists and is still visible.
				if (!message.isListened() && iv_read_status != null
						&& iv_read_status.getVisibility() == View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					iv_read_status.setVisibility(View.INVISIBLE);
					EMChatManager.getInstance().setMessageListened(message);
				}
			}
		} catch (Exception e) {
			// On failure the player is released and the shared state reset, so no row stays shown
			// as playing.
			EMLog.e("VoicePlayClickListener", "play voice failed: " + e.getMessage());
			mediaPlayer.release();
			mediaPlayer = null;
			isPlaying = false;
			((ChatActivity) activity).shareText = null;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The "download later" text shown while a voice is still downloading or after its download
		// failed.
		String st = activity.getResources().getString(
				R.string.Is_download_voice_click_later);
		// Tapping the row that is playing only stops it. Tapping another row stops the current
		// voice and then plays this one.
		if (isPlaying) {
			if (((ChatActivity) activity).shareText != null
					&& ((ChatActivity) activity).shareText.equals(message
							.getMsgId())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}

		if (message.direct == EMMessage.Direct.SEND) {
			// Sent messages always play from their local path.
			playVoice(voiceBody.getLocalUrl());
		} else {
			// 播放接收到的语音
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile()) {
					playVoice(voiceBody.getLocalUrl());
				} else {
					EMLog.e("VoicePlayClickListener", "file not exist");
				}

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				new String();
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				// A failed download shows the notice and starts a background re-fetch, which then
				// refreshes the adapter.
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
				new MessageFetchTask(this).execute();
			}

		}

	}

}
