package com.dalvario.dgq.base;

import com.alrario.gai.base.BaseApp;

/**
 * 服务器地址
 */
public final class UrlConfig {

	/** 接口主机 */
	public static final String baseApiUrl = "api.app.example";
	/** 社区接口 */
	public static final String mainUrl = "http://api.app.example/index.php?m=Dgq&c=Api";
	/** 加密接口 */
	public static final String apiUrl = "http://api.app.example/index.php?m=Api&c=Index";
	/** 接口签名参数 */
	public static final String secretParam = "key=YOUR_API_SECRET";
	/** 分享页（data 参数接在后面） */
	public static final String dataUrl = "http://share.app.example/index.php?data=";
	/** 帖子分享页（data 参数接在后面） */
	public static final String postDataUrl = "http://share.app.example/post.php?data=";
	/** 分享图标 */
	public static final String logoUrl = "http://cdn.app.example/images/logo.png";
	public static final String SHARE_ICON_URL = "http://cdn.app.example/images/share_icon.png";
	/** 记加班安装包 */
	public static final String jjbApkUrl = "http://download.app.example/jjb.apk";
	/** QQ互联 AppID */
	public static final String qqKey = "YOUR_QQ_APP_ID_2";

	/**
	 * 浏览广告赚工钱的页面
	 */
	public static String buildAdListUrl() {
		return "http://api.app.example/index.php?m=Dgq&c=Ad&a=index&uid=" + BaseApp.userSession.uid;
	}

	/**
	 * 发送请求的地址：设置了系统属性 app.server 时，把 url 的协议和主机换成它
	 */
	public static String server(String url) {
		String server = System.getProperty("app.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = start + 3;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(end);
	}
}
