/*
 * Hosts a web page in a WebView inside an activity used for ad, reward and general pages. initData
 * sets up the clients, exposes JsOperation to scripts as "client", starts a random ad countdown,
 * reads the Intent extras and calls loadPage, which sets the header or ad bar and then loads url.
 * WebClient tracks the loading and error layouts and records pageUrl, and the bridge methods
 * answer only while pageUrl is on the same host as url. For image uploads, openFileChooser stores
 * filePathCallback and shows a picker dialog; takePhoto and pickPhoto start activities with
 * request codes 2 and 3, and onActivityResult delivers a Uri and clears the callback.
 */
package com.dalvario.forum;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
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
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.DownloadManager;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestFactory;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;

/**
 * H5页面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebviewActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	NetClient netClient;
	Button exitButton;
	private Button retryButton;
	Button  adGetMoneyButton;
	private TextView  adBackText ,adMoneyText;
	TextView totalMoneyText;
	private RelativeLayout headLayout,adLayout;
	private LinearLayout errorLayout,loadingLayout,totalMoneyLayout;
	/**
	 * Set in onReceivedError, reset in onPageStarted and read in onPageFinished to choose between
	 * the error layout and the page.
	 */
	private boolean loadError = false;
	String title = "";
	// 加载的url地址
	private String url = "";
	// 重试的URL地址
	private String retryUrl = "";
	// 正在显示的页面地址（JS 接口只给打开的页面所在主机用）
	private volatile String pageUrl = "";
	// 是否是加载广告页
	private boolean isAd = false;
	// 是否是广告详情页
	private boolean isAdDetail = false;
	Context context;
	Activity activity;
	String adMoney = "";
	private String fromWhere,adId;
	private int uid;
	RequestManager requestManager;
	TextView titleText;
	/**
	 * Replaced in initData by a random value from 10 to 19.
	 */
	int countdownSeconds = 10; //广告时间 10-20 秒
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_webview_activity);
		initView ();
		initData();

	}

	@Override
	protected final void initView() {
		this.headLayout = (RelativeLayout) findViewById(R.id.rl_bbs_head);
		this.adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
		this.totalMoneyLayout = (LinearLayout) findViewById(R.id.ll_my_total_money);
		this.exitButton = (Button) findViewById(R.id.btn_bbs_exit);
		this.adBackText = (TextView) findViewById(R.id.tv_ad_back);
		this.adGetMoneyButton =(Button) findViewById(R.id.btn_ad_getMoney);
		this.adMoneyText = (TextView) findViewById(R.id.tv_ad_money);
		this.totalMoneyText = (TextView) findViewById(R.id.tv_my_total_money);
		this.retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		this.webView = (WebView) findViewById(R.id.wv_webview);
		this.loadingLayout = (LinearLayout) findViewById(R.id.LL_pb);
		this.errorLayout = (LinearLayout) findViewById(R.id.LL_err);
		this.titleText = (TextView) findViewById(R.id.tv_webView_title);
	}
	
	@Override
	protected void onResume() {
		// When a URL has been left in the app cache under this key, the activity switches to an ad
		// page with a fixed title. Because onResume also runs after onCreate, this can replace the
		// page that initData just loaded.
		Object obj = BaseApp.getInstance().takeCacheObject("webviewOnResumeUrl", true);
		if(obj != null) {
			url = (String) obj;
			isAd = true;
			isAdDetail = false;
			loadPage("赚工钱");
		}
			
		super.onResume();
	}

	@Override
	protected final void initData() {
		this.context =this;
		this.activity = this;
		this.netClient = new NetClient();
		this.requestManager = new RequestManager(this.context);
		// Math.random() is in [0,1), so the result is in [10,20) and the cast truncates it to
		// 10..19. For example, 0.57 gives 15.7, then 15, then 15000 ms on the next lines.
		this.countdownSeconds = (int) (Math.random() * 10 + 10);
		downloadManager = new DownloadManager(this.activity);
		int millisInFuture = this.countdownSeconds * 1000; //ad countdown
		webView.setWebViewClient(new WebClient());
		webView.setWebChromeClient(new MyWebChrome()); 
		webView.setDownloadListener(new AppDownloadListener());
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// JavaScript is enabled and the bridge is exposed under the name "client"; each bridge
		// method first checks fromOpenedSite.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsOperation(context), "client");
		webView.getSettings().setUseWideViewPort(true) ;
		webView.getSettings().setSupportZoom(true);
		adGetMoneyButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		// The countdown starts before the page is loaded, so its length covers the loading time as
		// well.
		new WebviewCountdownTimer(this, millisInFuture).start();
		Intent intent = getIntent();
		if(intent != null) {
			// Extras that are absent come back as null or as the defaults given here; a null title
			// is handled in loadPage.
			url = intent.getStringExtra("loadurl");
			title = intent.getStringExtra("webView_title");
			isAd = intent.getBooleanExtra("isAd", false);
			isAdDetail = intent.getBooleanExtra("isAdDetail", false);
			adMoney = intent.getStringExtra("adMoney");
			adId = intent.getStringExtra("adId");
			fromWhere = intent.getStringExtra("from_where");
			uid = intent.getIntExtra("uid", 0);
		}
		// The operation is logged only when the screen was opened from the "MineFragment" source.
		if(fromWhere != null && fromWhere.equals("MineFragment")) {
			new TopicDao().logOperation("241", OpType.onClick);
		}
		loadPage(title);
		
		this.exitButton.setOnClickListener(this);
		this.adBackText.setOnClickListener(this);
		this.retryButton.setOnClickListener(this);
		adGetMoneyButton.setOnClickListener(this);
		
	}
	
	/**
	 * Sets the title, the money labels and the header or ad bar, then loads the current url. A
	 * null pageTitle keeps the previous title, and if that is also null the default community
	 * title is used.
	 */
	private void loadPage(String pageTitle) {
		int total;
		if(pageTitle != null)
		this.title = pageTitle;
		this.title = this.title == null ? "工友社区" : this.title;
		// For URLs containing this host string, MyWebChrome is replaced by
		// WebviewTitleChromeClient and the title text is not set here. The alert toast and file
		// chooser of MyWebChrome then no longer apply.
		if(url != null && url.contains("www.duiba.com")) {
			webView.setWebChromeClient(new WebviewTitleChromeClient(this));
		}else {
			this.titleText.setText(this.title);
		}
		// Prefixes the reward amount with a plus sign, so an adMoney of "5" shows "+5".
		this.adMoneyText.setText("+" + adMoney);
		if(isAd) {
			totalMoneyLayout.setVisibility(View.VISIBLE);
			total  = BaseApp.userSession.payPoints;
			this.totalMoneyText.setText(total + "");
		}else {
			totalMoneyLayout.setVisibility(View.GONE);
		}
		// An ad detail page swaps the normal header for the ad bar with its back and reward
		// buttons.
		if(isAdDetail) {
			headLayout.setVisibility(View.GONE);
			adLayout.setVisibility(View.VISIBLE);
		} else {
			headLayout.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.GONE);
		}
		webView.loadUrl(url);
	}
	
	 //自定义WebViewClient ,加载页面 ,及页面加载错误时有所处理的！
	 private final class WebClient extends WebViewClient {


	     @Override
	     public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	 // Any navigation hides the error layout until the next load finishes.
	    	 errorLayout.setVisibility(View.INVISIBLE);
	    	 // tel: links open the dialer with the number filled in. Returning true stops the
	    	 // WebView from trying to load them.
	    	 if(url.startsWith("tel:")) {
	    		 Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse(url));
				startActivity(intent); 
				return true;
	    	 }
	         return super.shouldOverrideUrlLoading(view, url);
	     }

	     @Override
	     public final void onPageStarted(WebView view, String url, Bitmap favicon) {
	         loadError = false;
	         // Written on the UI thread but read by bridge methods, which WebView calls on another
	         // thread; this is why the field is volatile.
	         pageUrl = url;
	         loadingLayout.setVisibility(View.VISIBLE);
	         super.onPageStarted(view, url, favicon);
	     }
	     @Override
	     public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	         loadError = true;
	         // Kept so that the retry button reloads the URL that failed rather than the first
	         // url.
	         retryUrl = failingUrl;
	         super.onReceivedError(view, errorCode, description, failingUrl);
	     }
	     @Override
	     public final void onPageFinished(WebView view, String url) {
	     	// onPageFinished also fires after an error, so loadError decides whether the error
	     	// layout or the page is shown.
	     	if(loadError){
	     		errorLayout.setVisibility(View.VISIBLE);
	     		view.setVisibility(View.INVISIBLE);
			}else{
				errorLayout.setVisibility(View.INVISIBLE);
				view.setVisibility(View.VISIBLE);
			}
			loadingLayout.setVisibility(View.INVISIBLE);
	         super.onPageFinished(view, url);
	     }

	   }
	 Handler messageHandler = new WebviewMessageHandler(this);
 	 private DownloadManager downloadManager;
	 Uri imageUri;
	 String imagePath;
	 ValueCallback<Uri> filePathCallback;
	 private final class AppDownloadListener implements DownloadListener {

		@Override
		public final void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// If DeviceInfo reports the package it names as installed, that app is launched and
			// nothing is downloaded.
			if(DeviceInfo.isAppInstalled(DeviceInfo.getPackageName())) {
				DeviceInfo.launchApp(DeviceInfo.getPackageName() , context);
				return;
			}
			downloadManager.downloadFromUrl(url, "正在下载客户端,成功后将自动安装");
		}
		 
	 }
	 String savePath = "";

	 // 拍照并保存到临时文件
	 void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The current time in milliseconds gives each photo its own file name under the temp
		// folder.
		imagePath = Environment.getExternalStorageDirectory().getPath() + "/forumapp/temp/"
				+ System.currentTimeMillis() + ".jpg";
		File file = new File(imagePath);
		// A missing file gets its parent folders created; an existing file with the same name is
		// deleted so the camera writes a fresh one.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else if (file.exists()) {
			file.delete();
		}
		imageUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 2 is matched in onActivityResult to register and compress the photo.
		startActivityForResult(intent, 2);
	 }

	 // 从相册中选择图片
	 void pickPhoto() {
		// Any earlier file at savePath is removed before picking; an empty savePath skips this
		// step.
		String oldPath = savePath;
		if (!TextUtils.isEmpty(oldPath)) {
			File file = new File(oldPath);
			if (file.exists()) {
				file.delete();
			}
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Request code 3 is matched in onActivityResult to resolve the chosen image's path.
		startActivityForResult(Intent.createChooser(intent, null), 3);
	 }

	public class JsOperation {
		Context context;

		public JsOperation(Context context) {
			this.context = context;
		}

		// 页面跳到了别的主机时不应答
		private boolean fromOpenedSite() {
			return url != null && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(url).getHost());
		}


		/**
		 * 打开广告详情页
		 */
		@JavascriptInterface
		public void viewAd(String title, String money, String adId,
				String adMoney) {
			if (!fromOpenedSite()) return;
			// Posts the money value as message 0 to messageHandler, which runs it on the main
			// thread, away from the bridge thread.
			Message msg = new Message();
			msg.obj = money;
			msg.what = 0;
			messageHandler.sendMessage(msg);
			Intent intent = new Intent();
			intent.setClass(context, WebviewActivity.class);
			intent.putExtra("isAdDetail", true);
			// The first argument is used as the new page's URL.
			intent.putExtra("loadurl", title);
			intent.putExtra("adId", adId);
			intent.putExtra("adMoney", adMoney);
			// onActivityResult finishes this activity when the returned resultCode is 601.
			startActivityForResult(intent, 601);

		}

		/**
		 * 跳转到下载app列表
		 */
		@JavascriptInterface
		public void downloadApp(String title) {
			if (!fromOpenedSite()) return;
			Intent intent = new Intent(context, DownLoadAPPActivity.class);
			startActivity(intent);

		}

		/**
		 * 分享
		 */
		@JavascriptInterface
		public void shareUrl(String url, String title, String desc, String icon) {
			if (!fromOpenedSite()) return;
			Intent intent = new Intent(context, ShareActivity.class);
			intent.putExtra("from_where", "WebviewActivity");
			intent.putExtra("url", url);
			intent.putExtra("share_title", title);
			intent.putExtra("share_desc", desc);
			intent.putExtra("icon", icon);
			startActivity(intent);

		}

		public void sendInfoToJs(View view) {
			webView.loadUrl("http://api1.forumapp.example/index.php?m=G&c=H5");
		}

	}

	public class MyWebChrome extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The alert is shown as a toast and confirmed at once, so the page script carries on
			// without a dialog.
			Log.e("BBSActivity", "onJsAlert " + message);
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
					.show();
			result.confirm();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {

			// Confirm and prompt are only logged and then left to the default handling.
			Log.e("BBSActivity", "onJsConfirm " + message);
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			Log.e("BBSActivity", "onJsPrompt " + url);
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		/**
		 * These overloads are not overrides; they match the hidden file chooser callbacks of older
		 * WebView versions. A new request is accepted only while no earlier callback is still
		 * waiting.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if(filePathCallback == null) {
				filePathCallback = uploadMsg;
				WebviewActivity activity = WebviewActivity.this;
				boolean sdCardExist    =   Environment.getExternalStorageState().equals 
		    		  (Environment.MEDIA_MOUNTED);     
		    		  if  (!sdCardExist)    
				{
		        	Toast.makeText(activity, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
				}  
				if(sdCardExist)
		    	{
		            
		            AlertDialog.Builder builder  = new AlertDialog.Builder(activity); 
		    		
		    		builder.setTitle("选择图片"); 
		    		String[] items = {"拍照","从相册中选择"};

		    		// WebviewImagePickDialogListener handles the choice between camera and
		    		// gallery.
		    		builder.setItems(items,new WebviewImagePickDialogListener(activity) ); 
		    		
		    		builder.create().show(); 
		            
		    	} 
				Log.i("openFileChooser", "openFileChooser");
			}
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// Both shorter and longer signatures forward here, so every variant ends up in the
			// same chooser flow.
			openFileChooser(uploadMsg, "");
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

	}

	 
	  
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {

		 boolean result = false;
		 // Back first walks back through the web history and finishes only when none is left; the
		 // key is consumed in both cases.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if (webView.canGoBack()) {
				 webView.goBack();
				 return true;
			 }
			 result = true;
			 if(null == fromWhere) {
			}else {
				if(fromWhere.equals("frontCoverActivity")) {
					
				}
			}

			finish();
		 } else {
			 result = super.onKeyDown(keyCode, event);
		 }
		 return result;
	 }
	// 声明界面的按钮监听器
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// When opened from "frontCoverActivity", exit opens the main screen before finishing;
			// otherwise it behaves like the back key.
			case R.id.btn_bbs_exit:
				if(null == fromWhere) {
					if (webView.canGoBack()) {
						webView.goBack();
					}else {
						finish();
					}
				}else {
					if(fromWhere.equals("frontCoverActivity")) {
						openActivity(MainFragmentActivity.class);
						finish();
					}else {
						if (webView.canGoBack()) {
							webView.goBack();
						}else {
							finish();
						}
					}
				}
				
				break;
			case R.id.btn_retry:
				// Reloads the URL recorded in onReceivedError.
				webView.loadUrl(retryUrl);
				break;
			case R.id.tv_ad_back:
				if(null == fromWhere) {
					finish();
				}else {
					if(fromWhere.equals("frontCoverActivity")) {
						openActivity(MainFragmentActivity.class);
						finish();
					}else {
						finish();
					}
				}
				break;
			case R.id.btn_ad_getMoney:
				// Sends a reward request for this ad id; WebviewRewardCallback handles the reply.
				ApiRequest request = RequestFactory.createAdRequest(this.adId);
				requestManager.send(request, new WebviewRewardCallback(this));
				break;


			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			try {
			// Checks resultCode, not requestCode, so any child that returns 601 closes this screen
			// too.
			if(resultCode == 601){
				finish();
			}
			if(resultCode != Activity.RESULT_CANCELED) {
				if(filePathCallback != null) {
					Uri uri = null;
					// The photo is registered in the media store and compressed into savePath, but
					// the Uri delivered is the original camera file.
					if(requestCode == 2) {
						File file = new File(imagePath);
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.ImageColumns.DATA,file.getAbsolutePath());
						values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
						getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
						BitmapUtils.compressImageFile(file.getPath(), savePath);
						uri = imageUri;
					}else if(requestCode == 3) {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
						if(cursor != null) {
							// 获得用户选择的图片的索引值  
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
							cursor.moveToFirst();  
							Log.i("afterChosePic getCount", ""+cursor.getCount());
							String imagePath = cursor.getString(column_index); // 获取从媒体库中返回的图片的路径
							if(imagePath != null && (imagePath.toUpperCase().endsWith(".PNG") || imagePath.toUpperCase().endsWith(".JPG") || imagePath.toUpperCase().endsWith(".GIF"))) {
								File file = BitmapUtils.compressImageFile(imagePath, savePath);
								uri = Uri.fromFile(file);
							}else {
								Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
							}
							
						}else {
							Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
						}
					}
					// The callback receives the uri, possibly null, and is cleared so that the
					// next chooser request is accepted.
					filePathCallback.onReceiveValue(uri);
					filePathCallback = null;
					super.onActivityResult(requestCode, resultCode, data);
				}
				
			}
			} catch (Exception e) {
				Log.e("WebviewActivity", "onActivityResult", e);
			}
			// A file request left unanswered, by a cancel or an error, gets no file.
			if(filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
		}
		
		
		@Override
		protected void onDestroy() {
			// Swaps in an empty layout before the base class destroys the activity.
			setContentView(R.layout.dgq_null_act);
			super.onDestroy();
		}
}
