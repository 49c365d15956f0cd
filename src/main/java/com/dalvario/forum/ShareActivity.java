/*
 * Shows a full-screen share panel that closes when touched outside, reads the share content from
 * the launching intent, and sends it to a friend list screen, a WeChat chat or Moments, QQ or
 * Qzone. initData branches on the from_where extra to choose which extras fill the shared fields,
 * then builds the share link and, when no url was given, a fallback URL from shareType. For
 * several sources, each click in onClick first records a click event whose code depends on source
 * and target, then hands the fields to the friend screen or to a share helper. A successful share
 * calls reportShare, which sends the report, shows a thank-you dialog and finishes at once. When
 * that report completes, the app handler is notified and the thread share is reported.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.dalvario.dgq.database.TopicDao;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestClient;
import com.dalvario.dgq.net.VolleyListener;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.FileSizeUtil;
import com.dalvario.dgq.share.ShareCallback;
import com.dalvario.dgq.wxapi.WXShareHelper;
import com.dalvario.dgq.wxapi.WXShareListener;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.json.JSONObject;

import java.io.File;

/**
 * 分享页面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener{
	/** 加载中的提示框 */
	ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);
	/** 点击统计 */
	TopicDao statisticsHelper = new TopicDao();
	
	/**
	 * The five share targets; initView binds them and initData routes all their clicks to onClick.
	 */
	private TextView shareToCircleView;
	private TextView shareToWeixinView;
	private TextView shareToWeixinCircleView;
	private TextView shareToQqView;
	private TextView shareToQzoneView;
	
	
	/**
	 * Set to this in onCreate before initView and initData run, because initData passes it to both
	 * share helpers and reportShare casts it back to BaseActivity to finish.
	 */
	private Context activityContext;

	private WXShareHelper wxShareHelper;
	private QqShareHelper qqShareHelper;
	/**
	 * Divider that is hidden or shown together with the friend-share target.
	 */
	private LinearLayout lineView;
	/**
	 * Compared case-insensitively everywhere; it picks which extras initData reads and which event
	 * codes and extras onClick uses.
	 */
	String fromWhere;//区分来源的标记
	
	/**
	 * Sources that don't send tid or thid leave them at 0, and both values feed shareLink.
	 */
	int tid;//帖子id
	int thid;
	/**
	 * Defaults to 0 when absent; it is used only to build the fallback share URL.
	 */
	int shareType;//分享的类型
	/**
	 * Holds either a URL from the intent or a fixed icon URL; loadShareBitmap also uses it as the
	 * disk-cache key.
	 */
	String image;//分享的图片链接地址
	int uid;//用户id
	
	private String author;//发帖人姓名
	String message;//要分享的描述
	String towntalk;//要分享的标题
	private String icon;//图标
	/**
	 * Only the two web sources read this from the intent; for every other source initData builds
	 * it from shareType and shareLink.
	 */
	String url;//分享的网址
	private int fsid;
	private int sex;//性别
	
	private int recommendTid;//如果此帖为推荐帖子，则返回此字段
	private String recommendIcon;//推荐帖子的图标
	
	/**
	 * Built once in initData and sent with every success report.
	 */
	String shareLink;//上报的参数内容
	
	NetClient shareTracker;
	/**
	 * App-wide handler taken from BaseApp; notifyShareSuccess checks it for null before sending.
	 */
	Handler handler;



	/**
	 * Loaded before the intent is read, because the WebviewCreditActivity branch falls back to its
	 * shareSubtitle.
	 */
	private BaseDeployInfo deployInfo;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_setup_share_activity);
	    // Touching outside the panel finishes the activity without sharing anything.
	    this.setFinishOnTouchOutside(true); 
		activityContext = this;
		// initView must run first, because initData sets visibility and click listeners on the
		// views it binds.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		shareToCircleView = (TextView) this
				.findViewById(R.id.tv_share_to_circle);
		this.lineView = (LinearLayout) findViewById(R.id.ll_view_line);
		shareToQqView = (TextView) findViewById(R.id.tv_share_to_qq);
		shareToQzoneView = (TextView) findViewById(R.id.tv_share_to_qzone);
		shareToWeixinView = (TextView) findViewById(R.id.tv_share_to_weixin);
		shareToWeixinCircleView = (TextView) findViewById(R.id.tv_share_to_weixin_circle);
	}

	@Override
	protected final void initData() {
		qqShareHelper = new QqShareHelper(activityContext, this);
		wxShareHelper = new WXShareHelper(activityContext);
		shareTracker = new NetClient();
		handler = BaseApp.getInstance().getHandler();
		deployInfo = DeployInfoManager.getInstance().loadDeployInfo(true);
		
		//获取跳转页面的intent信息
		Intent intent = this.getIntent();
		// Each branch reads only the extras its source sends; fields a branch skips keep their
		// defaults of 0 or null.
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");
			// PostedAdapter is the only source that reads recommendTid and recommendIcon, which
			// onClick forwards to the friend screen.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = this.getIntent().getStringExtra("recommendIcon");
				shareType = intent.getIntExtra("shareType", 0);
				image = this.getIntent().getStringExtra("image");
				message = this.getIntent().getStringExtra("message");
				towntalk = this.getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
				sex = intent.getIntExtra("sex", 0);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = this.getIntent().getStringExtra("image");
				message = this.getIntent().getStringExtra("message");
				towntalk = this.getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
			} else if (fromWhere.equalsIgnoreCase("CommentsActivity")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = this.getIntent().getStringExtra("image");
				message = this.getIntent().getStringExtra("message");
				towntalk = this.getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
				sex = intent.getIntExtra("sex", 0);
			} else if (fromWhere.equalsIgnoreCase("CommentsActivityList")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = this.getIntent().getStringExtra("image");
				message = this.getIntent().getStringExtra("message");
				towntalk = this.getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
				sex = intent.getIntExtra("sex", 0);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				// This source reads fsid and uid but no tid or title, so tid stays 0 and the
				// friend screen later gets a fixed title.
				thid = intent.getIntExtra("thid", 0);
				fsid = intent.getIntExtra("fsid", 0);
				sex = intent.getIntExtra("sex", 0);
				uid = intent.getIntExtra("uid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = this.getIntent().getStringExtra("image");
				author = intent.getStringExtra("author");
				message = this.getIntent().getStringExtra("message");
			} else if (fromWhere.equalsIgnoreCase("MedalShowActivity")) {// 勋章墙
				image = this.getIntent().getStringExtra("image");
				shareType = intent.getIntExtra("shareType", 0);
				message = this.getIntent().getStringExtra("message");
			} else if (fromWhere.equalsIgnoreCase("WebviewActivity")) {// webview页面
				url = this.getIntent().getStringExtra("url");// 要跳转的url
				towntalk = this.getIntent().getStringExtra("share_title");// 要分享的标题信息
				message = this.getIntent().getStringExtra("share_desc");// 要分享的内容信息
				icon = this.getIntent().getStringExtra("icon");//图标
				// The image comes from a fixed URL here and is not read from the intent.
				image = UrlConfig.SHARE_ICON_URL;
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				url = this.getIntent().getStringExtra("url");// 要跳转的url
				towntalk = this.getIntent().getStringExtra("share_title");// 要分享的标题信息
				message = this.getIntent().getStringExtra("share_desc");// 要分享的内容信息
				// The literal string "null" counts as a missing description, so share_desc "null"
				// is replaced by deployInfo.shareSubtitle, just as an empty one is.
				if(message==null || message.equals("") || message.equals("null")){
					message = deployInfo.shareSubtitle;
				}
				image = this.getIntent().getStringExtra("image");
			}
		}
		// Only the WebviewActivity source hides the friend-share target and its divider; every
		// other source shows them.
		if (fromWhere.equalsIgnoreCase("WebviewActivity")) {
			shareToCircleView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		} else {
			shareToCircleView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		}
		// 第一个参数为uid，这里传0
		shareLink  = ApiUrls.buildVisitJson(0, tid, thid);
		// Sources other than the two web ones never set url, so they always take this path; a web
		// source takes it only when its url is missing or empty.
		if(url==null||url.equals("")){
			url = QqShareHelper.getShareUrl(shareType, shareLink);
		}
		shareToCircleView.setOnClickListener(this);
		shareToQqView.setOnClickListener(this);
		shareToQzoneView.setOnClickListener(this);
		shareToWeixinView.setOnClickListener(this);
		shareToWeixinCircleView.setOnClickListener(this);
	}

	/** 上报帖子的分享 */
	private void reportThreadShare() {
		// Called only after reportShare's request completes; both callbacks are empty, so whatever
		// the server answers is ignored.
		RequestClient.request(ApiUrls.buildThreadShareUrl(thid), new VolleyListener() {
			@Override
			protected void loadError() {
			}
			@Override
			protected void loadComplete(JSONObject response) {
			}
		});
	}

	/** 通知应用分享成功 */
	private void notifyShareSuccess() {
		// When BaseApp has no handler nothing is sent; otherwise the message carries what 2 and
		// is_share 1 in its data bundle for whatever listens on that handler.
		if (handler != null) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.what = 2;
			bundle.putInt("is_share", 1);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share_to_circle://分享给好友
			// Only these three sources record a click for this target; every other source records
			// nothing.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				statisticsHelper.recordEvent("184",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				statisticsHelper.recordEvent("190",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				statisticsHelper.recordEvent("248",OpType.onClick);
			}
			// Each source forwards its own set of extras; a source without a branch, such as
			// CommentsActivityList, passes only from_where.
			Intent intent = new Intent();
			intent.setClass(this, MyFriendsActivity.class);
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				intent.putExtra("thid", thid);
				intent.putExtra("post_image", image);
				intent.putExtra("post_content", message);
				intent.putExtra("author", author);
				intent.putExtra("towntalk", towntalk);
				intent.putExtra("recommendTid", recommendTid);
				intent.putExtra("recommendIcon", recommendIcon);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				intent.putExtra("tid", tid);
				intent.putExtra("thid", thid);
				intent.putExtra("post_image", image);
				intent.putExtra("post_content", message);
				intent.putExtra("author", author);
				intent.putExtra("towntalk", towntalk);
			} else if (fromWhere.equalsIgnoreCase("CommentsActivity")) {
				intent.putExtra("thid", thid);
				intent.putExtra("post_image", image);
				intent.putExtra("post_content", message);
				intent.putExtra("author", author);
				intent.putExtra("towntalk", towntalk);
			} else if (fromWhere.equalsIgnoreCase("NymphListAdapater")) {
				intent.putExtra("thid", thid);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				intent.putExtra("thid", thid);
				intent.putExtra("fsid", fsid);
				intent.putExtra("post_image", image);
				intent.putExtra("post_content", message);
				intent.putExtra("author", author);
				intent.putExtra("sex", sex);
				// A fixed title is sent here, since this source never reads towntalk.
				intent.putExtra("towntalk", "爱拍拍");
				intent.putExtra("uid", uid);
			} else if (fromWhere.equalsIgnoreCase("MedalShowActivity")) {
				// Medal shares use a fixed title and the signed-in user's nickname as author.
				intent.putExtra("towntalk", "勋章");
				intent.putExtra("post_content", message);
				intent.putExtra("author", BaseApp.userSession.nickname);
				intent.putExtra("post_image", image);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				intent.putExtra("url", this.url);
				intent.putExtra("towntalk", towntalk);
				intent.putExtra("post_content", message);
				intent.putExtra("post_image", image);
			}
			intent.putExtra("from_where", fromWhere);
			// The friend screen takes over the share, so this panel finishes right after starting
			// it and makes no report itself.
			startActivity(intent);
			this.finish();
			break;
		case R.id.tv_share_to_weixin://分享到微信
			// Four sources record a click for this target; WebviewCreditActivity has its own codes
			// for both WeChat targets and both QQ targets.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				statisticsHelper.recordEvent("187",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				statisticsHelper.recordEvent("193",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				statisticsHelper.recordEvent("251",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				statisticsHelper.recordEvent("274",OpType.onClick);
			}
			// For this source the WeChat share gets title and description exchanged and no image.
			// The exchange is made on local copies, so the title and description fields keep their values.
			String wxTitle = towntalk;
			String wxDesc = message;
			if (fromWhere.equalsIgnoreCase("WebviewActivity")) {
				wxTitle = message;
				wxDesc = towntalk;
				// Unlike the title and description, image is cleared on the field itself, so
				// loadShareBitmap is asked for a null key and any later click in this activity
				// sees no image.
				image = null;
			}
			// false sends to a WeChat chat and true to Moments. loadShareBitmap runs now, so the bitmap
			// is read from disk before the share starts.
			wxShareHelper.shareWebpage(false, url, wxTitle, wxDesc, loadShareBitmap(), new WXShareListener() {
				@Override
				public void onFailed() {
				}
				@Override
				public void onSuccess() {
					// On success a shareSuccess broadcast goes out first, then reportShare with
					// channel 0, which finishes this activity; failure and cancel do nothing, so
					// the panel stays open.
					Intent intent = new Intent("com.dalvario.shareSuccess");
					ShareActivity.this.sendBroadcast(intent);
					reportShare(0,shareLink);
				}
				@Override
				public void onCancel() {// 取消分享
				}
				
			});
			break;
		case R.id.tv_share_to_weixin_circle://分享到微信朋友圈
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				statisticsHelper.recordEvent("188",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				statisticsHelper.recordEvent("194",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				statisticsHelper.recordEvent("252",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				statisticsHelper.recordEvent("275",OpType.onClick);
			}
			// Works like the WeChat chat branch, except that Moments is requested and the report
			// uses channel 1.
			String circleTitle = towntalk;
			String circleDesc = message;
			if (fromWhere.equalsIgnoreCase("WebviewActivity")) {
				circleTitle = message;
				circleDesc = towntalk;
				image = null;
			}
			wxShareHelper.shareWebpage(true, url, circleTitle, circleDesc, loadShareBitmap(), new WXShareListener() {
				@Override
				public void onFailed() {
				}
				@Override
				public void onSuccess() {
					Intent intent = new Intent("com.dalvario.shareSuccess");
					ShareActivity.this.sendBroadcast(intent);
					reportShare(1,shareLink);
				}
				@Override
				public void onCancel() {//取消分享
				}
			});
			break;
		case R.id.tv_share_to_qq://分享到QQ
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				statisticsHelper.recordEvent("185",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				statisticsHelper.recordEvent("191",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				statisticsHelper.recordEvent("249",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				statisticsHelper.recordEvent("272",OpType.onClick);
			}
			// The QQ helper gets the image URL rather than a decoded bitmap; status 0 counts as
			// success and is reported with channel 0, while any other status leaves the panel
			// open.
			qqShareHelper.shareToQQ(this, url, towntalk, message, image,new ShareCallback() {
				@Override
				public void onShareResult(int status, String msg, Bundle data, Bitmap result) {
					if (status == 0) {
						reportShare(0,shareLink);
					}
				}
			});
			break;
		case R.id.tv_share_to_qzone://分享到QQ空间
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				statisticsHelper.recordEvent("186",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				statisticsHelper.recordEvent("192",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				statisticsHelper.recordEvent("250",OpType.onClick);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				statisticsHelper.recordEvent("273",OpType.onClick);
			}
			// Mirrors the QQ branch, but the report uses channel 1.
			qqShareHelper.shareToQzone(this, url, towntalk, message, image,new ShareCallback() {
				@Override
				public void onShareResult(int status, String msg, Bundle data, Bitmap result) {
					if (status == 0) {
						reportShare(1,shareLink);
					}
				}
			});
			break;
		default:
			break;
		}
	}
	


	/** 从图片磁盘缓存读取分享用的图片，大图压缩读取 */
	private Bitmap loadShareBitmap() {
		// Stays null, and null is returned, when the cache has no file, the size comes back as 0,
		// or any Exception or OutOfMemoryError is thrown during lookup or decoding.
		Bitmap bit = null;
		try {
			String imageFilePath = "";
			int shareImageSize = 0;
			DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
			// The image URL is the cache key, so only an image the loader has already cached can
			// be shared as a bitmap.
			File file = diskCache.get(image);
			if (file != null) {
				imageFilePath = file.getPath().toString();
			}
			if (imageFilePath != null) {
				shareImageSize = (int) FileSizeUtil
						.getFileSize(new File(imageFilePath));
			}
			if (shareImageSize != 0) {
				// Files of 10240 bytes or more are decoded scaled down: a 25,000-byte file goes to
				// decodeScaled, a 6,000-byte file to decode, and a size of 0 skips decoding.
				if (shareImageSize >= 1024 * 10) {
					bit = BitmapUtil.decodeScaled(imageFilePath);
				} else {
					bit = BitmapUtil
							.decode(imageFilePath);
				}
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return bit;
	}
	
	/**
	 * 向服务器上报分享
	 * @param type 分享渠道
	 * @param json 上报的参数内容
	 */
	public final void reportShare(int type,String json) {
		// This local url shadows the url field; type is the channel the callers pass, 0 for a
		// WeChat chat or QQ and 1 for Moments or Qzone.
		String url = ApiUrls.buildShareReportUrl(type,json,null);
		// Only when this request completes are the app handler notified and the thread share
		// reported; errors are dropped and trigger neither.
		RequestClient.request(url, new VolleyListener() {
			@Override
			protected void loadError() {
			}
			@Override
			protected void loadComplete(JSONObject response) {
				notifyShareSuccess();
				reportThreadShare();
			}
		});
		// The dialog is shown and the activity finished right after the request is issued, without
		// waiting for the response, so the callbacks above run after this activity has finished.
		progressDialog.showProgress("感谢你的分享，帮助打工圈更快的成长！");
		((BaseActivity) activityContext).finish();
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
