package com.dalvario.dgq.net;

import com.dalvario.dgq.base.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the calls that RequestClient sends as plain GET requests.
 */
public final class ApiUrls {

	/** The encrypted visit data that a share link carries. */
	public static String buildVisitJson(int index, int townTalkId, int threadId) {
		return ApiClient.buildVisitJson(index, townTalkId, threadId);
	}

	/** Counts a share of the thread. */
	public static String buildThreadShareUrl(int threadId) {
		return "http://" + UrlConfig.baseApiUrl + "/jll_thread/share?thid=" + threadId;
	}

	/** Logs a share: type is the channel, shareType what was shared, taskType the share task if any. */
	public static String buildShareReportUrl(int type, String shareType, String taskType) {
		String url = "http://" + UrlConfig.baseApiUrl + "/jll_share_log/add?type=" + type
				+ "&share_type=" + encode(shareType);
		if (taskType != null && !"".equals(taskType)) {
			url += "&task_type=" + encode(taskType);
		}
		return url;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
