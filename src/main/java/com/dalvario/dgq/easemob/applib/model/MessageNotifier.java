package com.dalvario.dgq.easemob.applib.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.dalvario.dgq.util.PrefsHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;

import java.util.List;

/**
 * Tells the user of new chat messages: a notification in the status bar while the app is in the
 * background, and a tone with a short vibration. What the notification says and opens comes from
 * the NotificationProvider the app sets.
 */
public class MessageNotifier {
	private static final int NOTIFY_ID = 341;

	protected Context context;

	protected NotificationProvider notificationProvider;

	protected NotificationManager notificationManager;

	protected long lastNotifyTime;

	protected int notificationNum;

	public interface NotificationProvider {
		/** The ticker and text of the notification for this message. */
		String getNotificationText(EMMessage message);

		/** The screen the notification opens. */
		Intent getNotificationIntent(EMMessage message);
	}

	public void init(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setNotificationProvider(NotificationProvider provider) {
		notificationProvider = provider;
	}

	/**
	 * A new message: a notification when the app is in the background, and a tone.
	 */
	public synchronized void notifyMessage(EMMessage message) {
		if (EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}
		if (!EasyUtils.isAppRunningForeground(context)) {
			showNotification(message, false);
		}
		playSound(message);
	}

	/** Messages that came while offline, each told as a new message. */
	public synchronized void notifyMessages(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			notifyMessage(message);
		}
	}

	/** Same as notifyMessage. */
	public void handleMessage(EMMessage message) {
		notifyMessage(message);
	}

	/** Same as playSound. */
	public void addMessage(EMMessage message) {
		playSound(message);
	}

	/** The user sees the conversations: the notification goes away and its count starts again. */
	public void loadConversations() {
		notificationNum = 0;
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFY_ID);
		}
	}

	protected void showNotification(EMMessage message, boolean isForeground) {
		if (notificationProvider == null) {
			return;
		}
		String text = notificationProvider.getNotificationText(message);
		Intent intent = notificationProvider.getNotificationIntent(message);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notificationNum++;
		CharSequence title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setTicker(text)
				.setContentTitle(title)
				.setContentText(text)
				.setNumber(notificationNum)
				.setContentIntent(pendingIntent)
				.build();
		notificationManager.notify(NOTIFY_ID, notification);
	}

	/**
	 * A tone and a short vibration as the 消息 settings' 声音 and 震动 allow, at most once a second.
	 */
	public void playSound(EMMessage message) {
		if (message != null && EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - lastNotifyTime < 1000) {
			return;
		}
		lastNotifyTime = now;
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null && PrefsHelper.getInstance().getBoolean("isshock", false)) {
			vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
		Ringtone ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null && PrefsHelper.getInstance().getBoolean("issongopen", true)) {
			ringtone.play();
		}
	}
}
