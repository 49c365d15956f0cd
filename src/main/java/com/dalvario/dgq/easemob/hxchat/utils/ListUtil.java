package com.dalvario.dgq.easemob.hxchat.utils;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.util.select.ImageItem;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers of the chat and download screens, and the hand-over of a message to a screen's
 * handler cached in the app under a name.
 */
public final class ListUtil {

	/** Whether a download of this app id is in the list. */
	public static boolean contains(List<DownLoadInfo> list, DownLoadInfo info) {
		for (DownLoadInfo item : list) {
			if (item.app_id == info.app_id) {
				return true;
			}
		}
		return false;
	}

	/** Same as contains. */
	public static boolean containsInfo(List<DownLoadInfo> list, DownLoadInfo info) {
		return contains(list, info);
	}

	/** Same as contains. */
	public static boolean containsItem(List<DownLoadInfo> list, DownLoadInfo info) {
		return contains(list, info);
	}

	/** Whether a post whose app has this package is in the list. */
	public static boolean containsPackage(List<JjbPostDetail> list, String appPackage) {
		for (JjbPostDetail detail : list) {
			if (detail.appPackage != null && detail.appPackage.equals(appPackage)) {
				return true;
			}
		}
		return false;
	}

	/** The paths of oldPaths that are not among the selected images. */
	public static List<String> diffPaths(List<String> oldPaths, List<ImageItem> selected) {
		List<String> removed = new ArrayList<String>();
		for (String path : oldPaths) {
			boolean kept = false;
			for (ImageItem item : selected) {
				if (path.equals(item.imagePath)) {
					kept = true;
					break;
				}
			}
			if (!kept) {
				removed.add(path);
			}
		}
		return removed;
	}

	/** The chat room's users, each uid once, in their first place. */
	public static List<DgqUserInfo> dedupe(List<DgqUserInfo> users) {
		List<DgqUserInfo> result = new ArrayList<DgqUserInfo>();
		for (DgqUserInfo user : users) {
			boolean seen = false;
			for (DgqUserInfo kept : result) {
				if (kept.uid == user.uid) {
					seen = true;
					break;
				}
			}
			if (!seen) {
				result.add(user);
			}
		}
		return result;
	}

	/** The chat room's admins first, the others after them, each in their order. */
	public static List<DgqUserInfo> sortAdminFirst(List<DgqUserInfo> users) {
		List<DgqUserInfo> result = new ArrayList<DgqUserInfo>();
		for (DgqUserInfo user : users) {
			if (user.isAdmin == 1) {
				result.add(user);
			}
		}
		for (DgqUserInfo user : users) {
			if (user.isAdmin != 1) {
				result.add(user);
			}
		}
		return result;
	}

	/** The logged-in user as the "dgquser" attribute of the chat messages carries it. */
	public static String currentUserJson() {
		DgqUserInfo userInfo = new DgqUserInfo();
		userInfo.uid = BaseApp.userSession.uid;
		userInfo.nickname = BaseApp.userSession.nickname;
		userInfo.avatar = BaseApp.userSession.avatarUrl;
		userInfo.sex = BaseApp.userSession.sex;
		userInfo.rank = BaseApp.userSession.rank;
		return UserInfoParser.toJson(userInfo);
	}

	/** Sends what and obj to the handler cached in the app under key, if there is one. */
	public static void sendHandlerMessage(String key, int what, Object obj) {
		Object cached = BaseApp.getInstance().takeCacheObject(key, false);
		if (cached instanceof Handler) {
			Message message = new Message();
			message.what = what;
			message.obj = obj;
			((Handler) cached).sendMessage(message);
		}
	}
}
