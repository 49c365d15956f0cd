/*
 * Drives a web view screen from message codes: 0 and 1 update the loading text, 1 also opens the
 * login page, 900 posts a status request tagged with reply code 904, and 904 builds the page URL
 * and loads it, while -900 and 901 only show toasts.
 */
package com.alrario.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class BBSWebviewHandler extends Handler
{
	final BBSWebview webview;

BBSWebviewHandler(BBSWebview webview)
{
    super();
    this.webview = webview;
}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		Log.i("Msgwhat:", "" + msg.what);
		switch (msg.what)
		{
			case -900:
				webview.showShortToast("分享失败了，再来一次吧！");
				break;
			case 0:
				webview.loadingText.setText("正在同步账号...");
				break;
			case 1:
				webview.loadingText.setText("正在登录...");
				webview.webView.loadUrl(webview.loginUrl);
				break;
			case 900:
				String validCode = webview.requestBuilder.buildStatusRequest();
				webview.uploader.postTextWithCode(validCode, webview.handler, 904);
				break;
			case 901:
				webview.showShortToast("不能放弃哦，米4与你只差一步了！");
				break;
			case 904:
				// 1 is passed as the fallback for the "xiaomi" preference.
				int where = webview.preferences.get("xiaomi", 1);
				String data = webview.requestBuilder.buildPageRequest(where);
				webview.url = "http://api.service.example/index.php?c=mi&data=" + data;
				webview.webView.loadUrl(webview.url);
				break;
			default:
				break;
		}
	}
}
