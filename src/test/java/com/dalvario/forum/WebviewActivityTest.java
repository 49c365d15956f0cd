package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
