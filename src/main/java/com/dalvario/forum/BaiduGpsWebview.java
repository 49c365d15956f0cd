package com.dalvario.forum;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvario.dgq.base.BaseActivity;

/**
 * The route to a company on Baidu's map page: from "sn" (where the user is) to "en" (the
 * company's address) at "lat"/"lng"; "webView_title" is the title.
 */
public class BaiduGpsWebview extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		setTitle(getIntent().getStringExtra("webView_title"));
	}

	@Override
	protected final void initData() {
		Bundle extras = getIntent().getExtras();
		String lat = String.valueOf(extras.get("lat"));
		String lng = String.valueOf(extras.get("lng"));
		String start = extras.getString("sn");
		String end = extras.getString("en");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://api.map.baidu.com/direction?origin=" + (start == null ? "" : Uri.encode(start))
				+ "&destination=latlng:" + lat + "," + lng + "|name:" + (end == null ? "" : Uri.encode(end))
				+ "&mode=driving&region=&output=html");
	}
}
