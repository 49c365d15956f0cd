package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

	/** A web page opens at the address it is handed. */
	@Test
	public void pageLoadsTheGivenAddress() {
		WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
				new Intent().putExtra("loadurl", "http://127.0.0.1/help.html").putExtra("webView_title", "找工作"))
				.setup().get();
		WebView web = (WebView) activity.findViewById(R.id.wv_webview);
		assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());
	}

	/** A picture asked for by the page and then not picked answers the page with none, and the page can ask again. */
	@Test
	public void aPictureNotPickedLetsThePageAskAgain() {
		WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
				new Intent().putExtra("loadurl", "http://127.0.0.1/upload.html")).setup().get();
		WebviewActivity.MyWebChrome chrome = (WebviewActivity.MyWebChrome) shadowOf(
				(WebView) activity.findViewById(R.id.wv_webview)).getWebChromeClient();
		java.util.List<Uri> answers = new java.util.ArrayList<Uri>();
		chrome.openFileChooser(answers::add, "image/*");
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1); // 从相册中选择
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(java.util.Arrays.asList((Uri) null), answers);

		chrome.openFileChooser(answers::add, "image/*");
		assertNotSame(chooser, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The page the screen opened shares through the app; a page of another site it is led to does not. */
	@Test
	public void onlyTheOpenedSiteSharesThroughTheApp() {
		WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
				new Intent().putExtra("loadurl", "http://127.0.0.1/event.html")).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.wv_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		WebviewActivity.JsOperation bridge = (WebviewActivity.JsOperation) shadowOf(web).getJavascriptInterface("client");
		client.onPageStarted(web, "http://127.0.0.1/event.html", null);
		bridge.shareUrl("http://127.0.0.1/event.html", "加班活动", "", "");
		assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		client.onPageStarted(web, "http://elsewhere.example/", null);
		bridge.shareUrl("http://elsewhere.example/", "加班活动", "", "");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
