package com.alrario.gai.base;

/**
 * 记加班应用配置：日志开关、分享内容、相关下载地址
 */
public final class AppConfig {

	/** 是否输出调试日志 */
	public static final boolean isLoggingEnabled = false;

	/** 官方QQ群 */
	public static final String QQ_GROUP = "YOUR_QQ_GROUP_KEY";

	/** 综合版应用包名与下载地址 */
	public static final String comprehensivePackage = "com.alrario.gai";
	public static final String comprehensiveApkUrl = "http://api.worklog.example/download/jjb.apk";

	/** 打工圈网页 */
	public static final String workingCircleUrl = "http://api.worklog.example/index.php?m=circle";

	/** 工资PK分享图标 */
	public static final String pkLogoUrl = "http://api.worklog.example/images/pk_logo.png";

	/**
	 * 分享链接
	 * @param userId 分享人
	 * @param platform 分享到的平台（QQ、QQZone）
	 */
	public static String getShareUrl(String userId, String platform) {
		return "http://www.worklog.example/share.php?uid=" + userId + "&from=" + platform;
	}

	public static String getShareTitle() {
		return "记加班";
	}

	public static String getShareSummary() {
		return "我在用记加班记录加班、计算工资，你也来试试吧！";
	}

	public static String getShareImageUrl() {
		return "http://api.worklog.example/images/share_logo.png";
	}
}
