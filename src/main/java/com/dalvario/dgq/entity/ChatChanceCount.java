/*
 * Static helpers for chat limits: a per-user cache check, and a stored "chat_count" that rises
 * with each used chat and lowers the chances left.
 */
package com.dalvario.dgq.entity;

import android.content.Context;

import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.net.FileCache;
import com.dalvario.dgq.util.PrefsHelper;

public class ChatChanceCount {

	private static int chat_chance;

	/**
	 * False when the cache entry for the encoded toUid is "yes" or sex is 1; a missing entry
	 * counts as empty.
	 */
	public static boolean isExistChat(Context mContext, int toUid,
			int sex) {
		boolean isExistChat = true;
		String userChat = FileCache.getInstance().get(ContentParser.encode(String.valueOf(toUid)));
		
		if (userChat == null) {
			userChat = "";
		}
		if (userChat.equals("yes")) {
			isExistChat = false;
		} else {
			if (sex == 1) {
				isExistChat = false;
			}
		}
		return isExistChat;
	}

	public static void addChatChance(Context mContext) {
		PrefsHelper prefs = PrefsHelper.getInstance();
		int chatCount = prefs.getInt("chat_count", 0);
		chatCount += 1;
		prefs.setInt("chat_count", chatCount);
	}

	/**
	 * E.g. dgqDays 8 with chat_count 2 gives 5 - 2 = 3; over 15 days gives 100 whatever the count.
	 */
	public static int setChanceCount(Context mContext, int dgqDays) {
		PrefsHelper prefs = PrefsHelper.getInstance();
		int chat_count = prefs.getInt("chat_count", 0);
		if (dgqDays < 3) {
			chat_chance = 0;
		} else if (dgqDays > 2 && dgqDays < 7) {
			chat_chance = 3 - chat_count;
		} else if (dgqDays > 6 && dgqDays < 11) {
			chat_chance = 5 - chat_count;
		} else if (dgqDays > 10 && dgqDays < 16) {
			chat_chance = 10 - chat_count;
		} else if (dgqDays > 15) {
			chat_chance = 100;
		}
		return chat_chance;
	}
}
