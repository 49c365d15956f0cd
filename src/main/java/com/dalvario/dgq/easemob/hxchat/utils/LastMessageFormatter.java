package com.dalvario.dgq.easemob.hxchat.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.dalvario.dgq.easemob.hxchat.adapter.ChatAllHistoryAdapter;

import java.util.List;

/**
 * A message's one-line summary, the screen on top, and whether there is external storage.
 */
public final class LastMessageFormatter {
	/** The summary the conversation list shows (ChatAllHistoryAdapter.getMessageSummary). */
	public static String format(EMMessage message, Context context) {
		return ChatAllHistoryAdapter.getMessageSummary(message, context);
	}

	/** The class name of the app's screen on top, or "" if there is none. */
	public static String getTopActivityName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getClassName();
	}

	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
