/*
 * Hosts a forum page in a WebView and keeps its own loading, error and header views in step with
 * the page. The intent's loadurl and title extras choose the start page and header text.
 * BBSWebViewClient redirects some links, switches the loading and error layouts and remembers the
 * last failing URL for the retry button. BBSDownloadListener turns any download into launching or
 * fetching the client app. The hasError flag is cleared in onPageStarted, set by onReceivedError
 * and read in onPageFinished; onActivityResult answers uploadCallback with a picked or captured
 * image, or null, and always leaves it cleared.
 */
package com.alrario.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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

import com.alrario.gai.net.DownloadManager;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.ImageUtils2;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.share.ShareHelper;
import com.alrario.gai.user_info.AgreementActivity;

import java.io.File;

/**
 * 外链 论坛界面
 */
public class BBSWebview extends JJBBaseActivity implements View.OnClickListener {
	Handler handler;
	TextView exitView;
	private Button clientButton;
	private Button retryButton;
	WebView webView;
	TextView loadingText;
	HttpUploader uploader;
	JsonRequestBuilder requestBuilder;
	private RelativeLayout headLayout;
	DownloadManager apkDownloader;
	UserSession userSession;

	ShareHelper helper;
	Context context;
	Activity activity;

	private TextView titleView;
	private LinearLayout loadingLayout;
	private LinearLayout errorLayout;
	/**
	 * True until the first page finishes; onPageFinished uses it to run its one-time reload check
	 * exactly once.
	 */
	private boolean firstLoad = true;
	/**
	 * Reset at each page start and set by onReceivedError, so only an error within the current
	 * load makes onPageFinished show the error layout.
	 */
	private boolean hasError = false;
	String title = "";
	/**
	 * Replaced in initData by the loadurl extra; onPageFinished reloads this value in two cases.
	 */
	String url = "http://job.portal.example";// 默认地址
	String loginUrl;

	/**
	 * Last URL reported by onReceivedError and reloaded by the retry button; it stays empty until
	 * an error occurs.
	 */
	private String failedUrl = "";

	/**
	 * Passed as the output name to ImageUtils2.compressImage in both image branches of
	 * onActivityResult.
	 */
	String fileName = "";// 存储本地图片的名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_bbs_activity);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		headLayout = (RelativeLayout) findViewById(R.id.rl_bbs_head);
		exitView = (TextView) findViewById(R.id.tv_bbs_exit);
		retryButton = (Button) findViewById(R.id.btn_retry);
		clientButton = (Button) findViewById(R.id.btn_bbs_client);
		webView = (WebView) findViewById(R.id.wv_webview);
		loadingLayout = (LinearLayout) findViewById(R.id.LL_pb);
		errorLayout = (LinearLayout) findViewById(R.id.LL_err);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		titleView = (TextView) findViewById(R.id.tv_webView_title);
	}

	@Override
	protected final void initData() {
		context = BBSWebview.this;
		activity = BBSWebview.this;
		userSession = new UserSession(context);
		helper = new ShareHelper(context, BBSWebview.this);
		requestBuilder = new JsonRequestBuilder(context);
		uploader = new HttpUploader(context);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置wesettings的DomStorage
		webView.getSettings().setDomStorageEnabled(true);
		// 设置WebView的缓存
		webView.getSettings().setDatabaseEnabled(true);

		// Database and app-cache storage share one webcache folder under the app's private files
		// directory.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";

		Log.i("BBSActivity", "cacheDirPath=" + cacheDirPath);

		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
		// The clients and listener are attached before loadUrl below, so the very first page
		// already goes through them.
		webView.setWebViewClient(new BBSWebViewClient());
		webView.setWebChromeClient(new BBSWebChromeClient());
		webView.setDownloadListener(new BBSDownloadListener());
		apkDownloader = new DownloadManager(context);

		Intent intent = getIntent();
		// A missing extra replaces the default address with null, since getStringExtra returns
		// null for an absent key.
		url = intent.getStringExtra("loadurl");
		title = intent.getStringExtra("webView_title");
		title = title != null ?  title : "工友社区";
		titleView.setText(title);
		handler = new BBSWebviewHandler(BBSWebview.this);
		webView.loadUrl(url);
		exitView.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		clientButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		Log.i("Jerry", "Onclick");
		switch (v.getId()) {
		case R.id.btn_retry:
			// Reloads whichever URL last failed, as stored by onReceivedError.
			webView.loadUrl(failedUrl);
			break;
		case R.id.tv_bbs_exit:
			finish();
			break;
		case R.id.btn_bbs_client:
			// An installed client package is launched; otherwise its download page opens inside
			// this WebView, and a download started there reaches BBSDownloadListener.
			if (DeviceUtil.isPackageInstalled("com.appbyme.app101225")) {
				DeviceUtil.launchApp("com.appbyme.app101225", context);
			} else {
				webView.loadUrl("http://www.portal.example/bbs/mobcent/download/down.php");
			}
			break;
		default:
			break;
		}
	}

	String picturePath; // 拍照上传的照片所在路径
	Uri pictureUri;
	/**
	 * Request codes that onActivityResult compares to tell a camera capture from a gallery pick.
	 */
	static final int RESULT_CAMERA = 2; // 拍照
	static final int RESULT_PICTURE = 3; // 选取对话框

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Keeps every navigation inside this WebView and drives the loading and error layouts from the
	 * load callbacks.
	 */
	private final class BBSWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Hides any earlier error as soon as a new link is followed.
			errorLayout.setVisibility(View.INVISIBLE);
			// The agreement page opens a native screen instead of loading in the WebView.
			if (url.startsWith("http://api.portal.example/index.php?m=Home&c=Mi&a=agreement")) {
				Intent intent = new Intent();
				intent.setClass(context, AgreementActivity.class);
				startActivity(intent);
			} else if (url.indexOf("member.php?mod=logging&action=login") > 0) {
				// A login link is matched anywhere after the first character, because indexOf must
				// be above 0, and is sent to loginUrl instead.
				view.loadUrl(loginUrl);
			} else {
				view.loadUrl(url);
			}
			// Returning true for every URL turns off the WebView's own handling, so the branches
			// above alone decide what loads.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Cleared at each start so an error from an earlier load does not carry into this one.
			hasError = false;
			super.onPageStarted(view, url, favicon);
			loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// An error during this load keeps the page hidden behind the error layout even though
			// loading has finished.
			if (hasError) {
				errorLayout.setVisibility(View.VISIBLE);
				view.setVisibility(View.INVISIBLE);
			} else {
				errorLayout.setVisibility(View.INVISIBLE);
				view.setVisibility(View.VISIBLE);

				// Landing on this forum guide page sends the WebView back to the intent's start
				// URL.
				if (url.endsWith("bbs/forum.php?mod=guide&view=hot&mobile=2&mobile=1&simpletype=no")) {
					view.loadUrl(BBSWebview.this.url);
				}
			}
			loadingLayout.setVisibility(View.INVISIBLE);

			// Only the first finished page runs this check: it loads the start URL once more
			// unless that URL begins with the activityURL value stored in preferences.
			if (firstLoad) {
				firstLoad = false;

				String activityUrl = preferences.get("activityURL", "");

				if (!BBSWebview.this.url.startsWith(activityUrl)) {
					view.loadUrl(BBSWebview.this.url);
				}

			}
			loadingText.setText("玩命加载中...");
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.i("onReceivedError", failingUrl);
			view.setVisibility(View.INVISIBLE);
			// Stored for the retry button; hasError then tells the following onPageFinished to
			// keep the error layout shown.
			failedUrl = failingUrl;
			errorLayout.setVisibility(View.VISIBLE);
			hasError = true;
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Every download the page starts is redirected here: the installed client is launched, or the
	 * URL is handed to apkDownloader.
	 */
	private final class BBSDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// 已安装客户端时直接打开，否则下载客户端
			if (DeviceUtil.isPackageInstalled("com.appbyme.app101225")) {
				DeviceUtil.launchApp("com.appbyme.app101225", context);
			} else {
				apkDownloader.startDownload(url, "正在下载客户端,成功后将自动安装");
			}
		}
	}

	public final class BBSWebChromeClient extends WebChromeClient {
		/**
		 * Shows the alert text as a toast and confirms at once, so the page's script resumes
		 * without a blocking dialog; returning true stops the WebView from showing its own.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Log.e("BBSActivity", "onJsAlert " + message);
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			result.confirm();
			return true;
		}

		/**
		 * Confirm and prompt are only logged; the default WebChromeClient behaviour still answers
		 * them.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			Log.e("BBSActivity", "onJsConfirm " + message);
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			Log.e("BBSActivity", "onJsPrompt " + url);
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView's history and finishes the screen only when none is left, always
		// consuming the key; any other key returns false without calling super.
		boolean isKey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			isKey = true;
		}

		return isKey;
	}

	/**
	 * Pending file request from the page; onActivityResult answers it once with an image Uri or
	 * null and then clears it.
	 */
	ValueCallback<Uri> uploadCallback;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays null unless one of the branches below produces an image.
		Uri result = null;

		// A cancelled result skips the picture handling; the callback is then answered with null
		// and cleared below.
		if (resultCode != RESULT_CANCELED) {
			try {
				if (uploadCallback != null) {
					// Camera case: the photo at picturePath is registered with the media store so
					// the gallery lists it, then compressed, and the page receives pictureUri.
					if (requestCode == RESULT_CAMERA) {
						// 通知相册更新
						File file = new File(picturePath);

						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
						ContentResolver resolver = getContentResolver();
						resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

						ImageUtils2.compressImage(file.getPath(), fileName);
						result = pictureUri;
					} else if (requestCode == RESULT_PICTURE) {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						// Resolves the file path behind the chosen content Uri; only the first row
						// is read.
						Cursor cursor = managedQuery(data.getData(), filePathColumn, null, null, null);

						if (cursor != null) {

							int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();

							Log.i("afterChosePic getCount", cursor.getCount() + "");
							String path = cursor.getString(columnIndex);
							Log.i("path", path);

							// 判断选中的图片格式是否是png、jpg或gif
							if (path != null && (path.toUpperCase().endsWith(".PNG")
									|| path.toUpperCase().endsWith(".JPG") || path.toUpperCase().endsWith(".GIF"))) {
								// The extension test ignores case because the path is upper-cased
								// first: photo.Jpg becomes PHOTO.JPG and passes, while photo.webp
								// leaves result null.
								File file = ImageUtils2.compressImage(path, fileName);// 根据路径压缩图片
								result = Uri.fromFile(file);
							} else {
								Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
						}

					}
					// Answered even when result is still null, so the page is not left waiting for
					// this pick.
					uploadCallback.onReceiveValue(result);
					uploadCallback = null;
					super.onActivityResult(requestCode, resultCode, data);
				}
			} catch (Exception e) {
				// An exception skips the answer above and leaves uploadCallback set, so the block
				// below still answers it with null.
				Log.i("Jerry", "" + e.getMessage());
			}
		}
		// A cancelled or failed pick still answers the pending request, with null.
		if (uploadCallback != null) {
			uploadCallback.onReceiveValue(null);
			uploadCallback = null;
		}
	}
}
