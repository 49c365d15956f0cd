package com.dalvario.forum;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

/**
 * 兑换商城的网页
 */
public class WebviewCreditActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    private Button backButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_credit_webview_activity);
        initView();
        initData();
    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        webView = (WebView) findViewById(R.id.wv_webview);
    }

    @Override
    protected final void initData() {
        String title = getIntent().getStringExtra("webView_title");
        setTitleText(title != null ? title : "商城兑换");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebviewCreditViewClient(this));
        webView.setWebChromeClient(new WebviewCreditChromeClient(this));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        backButton.setOnClickListener(this);
    }

    final void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * 商城内的链接都在本页面打开
     */
    final boolean handleUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
