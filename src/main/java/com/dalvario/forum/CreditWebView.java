/*
 * Hosts a web page screen whose header is either a normal title bar or an ad bar with a claim
 * button, chosen from intent extras in initData and applied by showPage, which then loads loadUrl.
 * initView must run before initData, because initData and showPage write to the views it looks up.
 * PageWebViewClient carries hasError from onReceivedError to onPageFinished and swaps the page for
 * an error layout whose retry button reloads the failing URL. onResume can switch the screen to a
 * URL taken from the app cache. Back presses walk the WebView history before closing. Setup also
 * starts a countdown timer of 10 to 19 seconds.
 */
package com.dalvario.forum;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CreditWebView extends BaseActivity implements View.OnClickListener {
	//导航条
	private RelativeLayout headLayout;
	Button exitButton;
	TextView titleText;
	private LinearLayout totalMoneyLayout;
	TextView totalMoneyText;

	//页面加载
	private WebView webView;
	private LinearLayout loadingLayout;// 加载进度
	private LinearLayout errorLayout;// 加载错误页面
	private Button retryButton;// 重试跳转到指定页面

	// 页面加载是否出错
	private boolean hasError = false;
	
	String title = "";// 标题
	/**
	 * Filled from the "loadurl" extra or from the cached resume URL, and passed to the WebView
	 * only inside showPage.
	 */
	private String loadUrl = "";// 初始化页面
	/**
	 * Written only by onReceivedError, so it stays empty until a load fails; the retry button
	 * reloads whatever it holds.
	 */
	private String retryUrl = "";// 当加载错误点击重新载入时目标页面和初始化页面可能不一致
	/**
	 * When true, showPage shows the total-points layout with the session's payPoints.
	 */
	private boolean isAd = false;
	/**
	 * When true, showPage hides the normal head bar and shows the ad bar with the claim button
	 * instead.
	 */
	private boolean isAdDetail = false;
	private RelativeLayout adLayout;
	private TextView adBackText;
	Button adGetMoneyButton;
	private TextView adMoneyText;
	
	Context context;
	Activity activity;
	com.dalvario.dgq.net.NetClient netClient;
	com.dalvario.dgq.net.RequestManager requestManager;
	
	/**
	 * 广告详情
	 */
	String adMoney = "";
	/**
	 * Must hold a decimal integer by the time the claim button is clicked, because onClick passes
	 * it through Integer.parseInt.
	 */
	private String adId;// 广告ID
	
	/**
	 * 浏览页面时间
	 */
	int delaySeconds = 10;

	/**
	 * 上传图片
	 */
	ValueCallback<Uri> uploadCallback;
	/**
	 * Request codes that onActivityResult matches to choose how the returned image is handled.
	 */
	static final int PIC_SEL = 2;
	static final int PIC_CRP = 3;
	/**
	 * Read as a File in the PIC_SEL branch of onActivityResult, so it must name the captured image
	 * before that result arrives.
	 */
	String imagePath;// 图片路径
	Uri imageUri;

	
	/**
	 * Built with this activity at field initialisation, before onCreate runs.
	 */
	Handler handler = new CreditWebHandler(this);

	private int uid;
	private String fromWhere;

	// 压缩图片后的图片地址
	String uploadDirPath = "";
	
	/**
	 * The layout must be set before initView looks up its views, and initView must finish before
	 * initData writes to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_webview_activity);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		headLayout = (RelativeLayout) findViewById(R.id.rl_bbs_head);
		adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
		totalMoneyLayout = (LinearLayout) findViewById(R.id.ll_my_total_money);
		exitButton = (Button) findViewById(R.id.btn_bbs_exit);
		
		adBackText = (TextView)findViewById(R.id.tv_ad_back);
		adGetMoneyButton = (Button)findViewById(R.id.btn_ad_getMoney);
		adMoneyText = (TextView)findViewById(R.id.tv_ad_money);
		totalMoneyText = (TextView)findViewById(R.id.tv_my_total_money);
		
		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_webview);
		loadingLayout = (LinearLayout) findViewById(R.id.LL_pb);
		errorLayout = (LinearLayout) findViewById(R.id.LL_err);
		titleText = (TextView) findViewById(R.id.tv_webView_title);
	}

	@Override
	protected void onResume() {
		// A cached URL turns the screen into an ad list page (isAd on, isAdDetail off) and reloads
		// it through showPage with a fixed title; when nothing is cached the current page is left
		// as it is.
		Object url = BaseApp.getInstance().takeCacheObject("webviewOnResumeUrl", true);
		if(url != null) {
			loadUrl = (String) url;
			isAd = true;
			isAdDetail = false;
			showPage("赚工钱");
		}
		super.onResume();
	}

	private final class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Hides any earlier error layout when a link is followed inside the WebView; returning
			// the default result lets the WebView load the link itself.
			errorLayout.setVisibility(View.INVISIBLE);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Resetting here keeps a failure from an earlier page from marking the new page as
			// failed.
			hasError = false;
			loadingLayout.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			hasError = true;
			// Remembers the exact failing URL, because it can differ from loadUrl after the user
			// has navigated.
			retryUrl = failingUrl;
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// onReceivedError fires before this callback, so hasError already tells whether to
			// show the page or the error layout; the loading spinner is hidden in both cases.
			if (hasError) {
				errorLayout.setVisibility(View.VISIBLE);
				view.setVisibility(View.INVISIBLE);
			} else {
				errorLayout.setVisibility(View.INVISIBLE);
				view.setVisibility(View.VISIBLE);
			}
			loadingLayout.setVisibility(View.INVISIBLE);
			super.onPageFinished(view, url);
		}

	}

	public final class CustomChromeClient extends WebChromeClient {

		/**
		 * Alerts become short toasts instead of dialogs; confirms and prompts are logged and then
		 * passed to the default handling.
		 */
		@Override
		public final boolean onJsAlert(WebView view, String url,
				String message, JsResult result) {
			Log.e("BBSActivity", "onJsAlert " + message);
			Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
			// Confirming at once releases the page's script, which otherwise waits on the alert
			// result.
			result.confirm();
			return true;
		}

		@Override
		public final boolean onJsConfirm(WebView view, String url,
				String message, JsResult result) {
			Log.e("BBSActivity", "onJsConfirm " + message);
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public final boolean onJsPrompt(WebView view, String url,
				String message, String defaultValue, JsPromptResult result) {
			Log.e("BBSActivity", "onJsPrompt " + url);
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	/**
	 * 下载事件监听器：若指定应用已安装，则直接启动该应用
	 * 
	 */
	private final class DownloadHandler implements DownloadListener {
		/**
		 * Checks only the package that DeviceInfo.getPackageName returns and launches it when
		 * installed; nothing else happens, so this listener never starts a download.
		 */
		@Override
		public final void onDownloadStart(String url, String ua,
				String contentDisposition, String mimetype, long arg4) {
			if (DeviceInfo.isAppInstalled(DeviceInfo.getPackageName())) {
				DeviceInfo.launchApp(DeviceInfo.getPackageName(), context);
			}
		}
	}
	
	@Override
	protected final void initData() {
		context = this;
		activity = this;
		netClient = new com.dalvario.dgq.net.NetClient();
		requestManager = new com.dalvario.dgq.net.RequestManager(context);
		// Math.random() is in [0, 1), so the cast gives 10 to 19; for example 0.37 gives 13.7,
		// truncated to 13 seconds, and msg becomes 13000 ms.
		delaySeconds = (int) (Math.random()*10 + 10);// 时间在10-20
		int msg = delaySeconds * 1000;
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new CustomChromeClient());
		webView.setDownloadListener(new DownloadHandler());
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptEnabled(true);// 启用支持javascript
		// Page scripts reach the bridge object under the global name client.
		webView.addJavascriptInterface(new ClientJsBridge(context), "client");// 注册名为client的JS接口
		webView.getSettings().setUseWideViewPort(true);
		adGetMoneyButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		// The timer starts before the intent is read, so it runs however the page is opened.
		new CreditCountdownTimer(CreditWebView.this,msg).start();
		
		
		Intent getIntent = getIntent();
		// When an extra is missing, its string field becomes null and uid becomes 0; a null title
		// is replaced by the default in showPage.
		if (getIntent != null) {
			loadUrl = getIntent.getStringExtra("loadurl");// 资源地址
			title = getIntent.getStringExtra("webView_title");// 标题
			isAd = getIntent.getBooleanExtra("isAd", false);
			isAdDetail = getIntent.getBooleanExtra("isAdDetail", false);
			adMoney = getIntent.getStringExtra("adMoney");
			adId = getIntent.getStringExtra("adId");
			fromWhere = getIntent.getStringExtra("from_where");
			uid = getIntent.getIntExtra("uid", 0);
		}
		showPage(title);
		
		exitButton.setOnClickListener(this);
		adBackText.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		adGetMoneyButton.setOnClickListener(this);
	}

	/**
	 * 显示页面
	 * 
	 * @param title
	 */
	private void showPage(String title) {
		// A null argument keeps the current title, and a still-null title falls back to the
		// default community name.
		if(title != null){
			this.title= title;
		}
		this.title = this.title == null ? "工友社区" : this.title;
		
		// Coming from MineFragment, the title view is not set here and CreditWebChromeClient
		// replaces the CustomChromeClient installed in initData.
		if (fromWhere!=null && fromWhere.equals("MineFragment")) {
			webView.setWebChromeClient(new CreditWebChromeClient(this));
		} else {
			titleText.setText(this.title);
		}
		adMoneyText.setText("+"+adMoney);
		if(isAd) {
			totalMoneyLayout.setVisibility(View.VISIBLE);
			totalMoneyText.setText(""+BaseApp.userSession.payPoints);
		} else {
			totalMoneyLayout.setVisibility(View.GONE);
		}
		
		if(isAdDetail) {
			headLayout.setVisibility(View.GONE);
			adLayout.setVisibility(View.VISIBLE);
		} else {
			headLayout.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.GONE);
		}
		// Loaded only after the header, ad bar and points display are set up for the current mode.
		webView.loadUrl(loadUrl);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// The exit button and the ad back text both return to the main activity when opened from
		// frontCoverActivity; only the exit button steps back through the WebView history first.
		switch (v.getId()) {
		case R.id.btn_bbs_exit:
			if (fromWhere!=null && fromWhere.equals("frontCoverActivity")) {
				openActivity(MainFragmentActivity.class);
				finish();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.btn_retry:
			// Reloads the URL that failed, not loadUrl, so a retry lands on the page the user was
			// trying to reach.
			webView.loadUrl(retryUrl);
			break;
		case R.id.tv_ad_back:
			if (fromWhere!=null && fromWhere.equals("frontCoverActivity")) {
				openActivity(MainFragmentActivity.class);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.btn_ad_getMoney:
			// Sends the claim request for this ad, and CreditRegisterApiListener receives the
			// response.
			HttpHelper.send(
					ApiClient.getMoney(Integer.parseInt(adId)),
					new CreditRegisterApiListener(this));
			
			break;
		default:
			break;
		}
	}

	/**
	 * 返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: it goes back in history when possible, otherwise it
		// closes the screen, opening the main activity first when launched from
		// frontCoverActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				if (fromWhere==null || !fromWhere.equals("frontCoverActivity")) {
					finish();
				}else{
					openActivity(MainFragmentActivity.class);
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds only the context it is given; initData registers an instance under the name client.
	 */
	public final class ClientJsBridge {
		Context context;

		public ClientJsBridge(Context context) {
			this.context = context;		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			Uri uri = null;
			// Result code 601 finishes the screen, but the rest of this method still runs.
			if(resultCode == 601) {
				finish();
			}
			// Cancelled picks, or no pending file chooser callback, end here without answering
			// anything.
			if (resultCode == RESULT_CANCELED || uploadCallback == null)
				return;
			// Registers the captured file in the media store as a JPEG, writes a compressed copy
			// to uploadDirPath, and answers with imageUri.
			if (requestCode == PIC_SEL) {
				File file = new File(imagePath);
				ContentValues values = new ContentValues();
				values.put(Media.DATA, file.getAbsolutePath());
				values.put(Media.MIME_TYPE, "image/jpeg");
				getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
				String temp=file.getPath();
				BitmapUtils.compressImageFile(temp, uploadDirPath);
				uri = imageUri;
			} else if (requestCode == PIC_CRP) {
				// Resolves the picked content URI to a file path through the media store's DATA
				// column.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(data.getData(), proj, null, null,
						null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					Log.i("afterChosePic getCount", "" + cursor.getCount());
					String imgPath = cursor.getString(column_index);
					// The extension check ignores case, so "photo.jpg" becomes "PHOTO.JPG" and
					// passes; any other extension, or a null path, answers null with a toast.
					String upperPath = imgPath == null ? null : imgPath.toUpperCase();
					if (upperPath != null && (upperPath.endsWith(".PNG") || upperPath.endsWith(".JPG")
							|| upperPath.endsWith(".GIF"))) {
						uri = Uri.fromFile(BitmapUtils.compressImageFile(imgPath, uploadDirPath));
					} else {
						Toast.makeText(CreditWebView.this,
								"上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
						uri = null;
					}
				} else {
					Toast.makeText(CreditWebView.this, "上传的图片仅支持png或jpg格式",
							Toast.LENGTH_SHORT).show();
					uri = null;
				}
			}
			// The pending callback always gets a value, null for rejected picks or other request
			// codes, and is then cleared so the next chooser can install its own.
			uploadCallback.onReceiveValue(uri);
			uploadCallback = null;
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			// 选择图片出错时忽略
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the activity is torn down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
