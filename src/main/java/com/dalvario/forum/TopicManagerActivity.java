/*
 * Shows a channel's management screen: its icon, thread and follower counts, its announcement
 * list, and entries for editing the description, changing the icon, adding an announcement and
 * opening two help pages. onCreate binds the views in initView, then initData wires listeners,
 * reads the launching intent's extras and requests the announcements, whose response
 * TopicManagerDataCallback receives along with this activity. Icon changes run through getItems: a
 * processed image path cached in the "topicimage" preference is uploaded first with
 * PictureUploader, otherwise submitTopicEdit sends the update at once, and the uploading flag
 * tells submitTopicEdit which case it is in. Leaving by the back button or the system back key
 * returns the current description and icon URL with result code 520.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.NoticeAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.PostNoticeParser;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.PictureUploader;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类说明：频道管理
 */
public class TopicManagerActivity extends BaseActivity implements View.OnClickListener {
	/** 返回键 */
	private Button backButton;
	/** 标题名称 */
	private TextView titleView;
	/** 更换头像 */
	private RelativeLayout iconLayout;
	/** 编写说明 */
	private RelativeLayout editDescLayout;
	/** 管理规范 */
	private RelativeLayout manageLayout;
	/** 进行推广 */
	private RelativeLayout extendLayout;
	/** 频道图标 */
	private ImageView iconView;
	/** 频道说明内容 */
	private String description;
	/** 频道帖子数 */
	private TextView topicCountView;
	/** 频道关注数 */
	private TextView attentionCountView;
	/** 频道帖子数 */
	private String threadCount;
	/** 频道关注数 */
	private int memberCount;
	/** 添加公告布局 */
	RelativeLayout addNoticeLayout;
	/** 公告列表 */
	private AutoListViewWithScrollView noticeListView;
	/**
	 * The adapter is built over the list object held here at initData time; showNoticeList later
	 * replaces this field with whatever parseNoticeList returns.
	 */
	List<PostNoticeData> postNoticeList;
	NoticeAdapter noticeAdapter;
	PostNoticeParser noticeParser;
	private String townTalk;
	private Intent mIntent;
	private TextView managerRedDot;
	private TextView extendRedDot;
	private String helpUrl;

	private String topicIconUrl;
	/** 频道id */
	private int topicId;

	private RequestManager loader;
	/** 选择的图片 */
	private String imagePath;
	/** 图片的id */
	private int imageId;
	/** 待提交的图片 */
	String pendingImagePath;
	/** 缓存头像的路径 */
	private String cachedImagePath;
	/** 异步处理上传图片 */
	private boolean uploading = false;

	/**
	 * Created with the activity and handed to PictureUploader.uploadFile together with the upload
	 * listener.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dgq_topic_manager);
		initView();
		initData();

	}
	
	
	@Override
	protected void onResume() {
		// The "add_notice" flag is only read here, not cleared, so every resume reloads the
		// announcements while it stays true.
		if (ChatPrefs.getBoolean("add_notice", false)) {
			loadAnnouncements();
		}

		// A non-empty path is decoded at half size, scaled to 200x200, saved at quality 100, and
		// the saved path becomes cachedImagePath before getItems uploads it; submitTopicEdit
		// removes "topicimage", so a later resume does not repeat the upload.
		String path_ = ChatPrefs.getString("topicimage", "");
		if (!path_.equals("")) {
			Bitmap mBitmap = null;
			Bitmap decodeBitmapHalf = BitmapUtils.decodeBitmapHalf(path_);
			mBitmap = BitmapUtils.scaleBitmap(decodeBitmapHalf, 200, 200);
			cachedImagePath = BitmapUtils.saveBitmapToSdcardWithQuality(mBitmap, 100);
			getItems();
		}else {
			// An empty cachedImagePath makes a later getItems call from onActivityResult skip the
			// upload and submit imagePath directly.
			cachedImagePath = "";
		}
		
		
		super.onResume();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("频道管理");
		topicCountView = (TextView) findViewById(R.id.manager_topic_count);
		attentionCountView = (TextView) findViewById(R.id.topic_manager_attention_count);

		editDescLayout = (RelativeLayout) findViewById(R.id.rl_edit_topic_desc);
		iconLayout = (RelativeLayout) findViewById(R.id.rl_topic_icon);
		manageLayout = (RelativeLayout) findViewById(R.id.rl_hao_manager_topic);
		managerRedDot = (TextView) findViewById(R.id.tv_topic_manager_red);
		extendLayout = (RelativeLayout) findViewById(R.id.rl_hao_extend_topic);
		extendRedDot = (TextView) findViewById(R.id.tv_topic_tuiguang_red);
		iconView = (ImageView) findViewById(R.id.iv_topic_icon);

		noticeListView = (AutoListViewWithScrollView) findViewById(R.id.alv_post_notice_list);
		addNoticeLayout = (RelativeLayout) findViewById(R.id.rl_add_notice);

	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(this);
		editDescLayout.setOnClickListener(this);
		iconLayout.setOnClickListener(this);
		manageLayout.setOnClickListener(this);
		extendLayout.setOnClickListener(this);
		addNoticeLayout.setOnClickListener(this);

		// initData dereferences the views, so it must run after initView.
		loader = new RequestManager(context);
		postNoticeList = new ArrayList<PostNoticeData>();
		noticeParser = new PostNoticeParser();
		noticeAdapter = new NoticeAdapter(context, postNoticeList,"topicmanager");
		noticeListView.setAdapter(noticeAdapter);

		Intent intent = getIntent();
		// A missing "tid" gives 0, and the thread count is turned into a string here, so a missing
		// "threads" extra shows "0".
		topicId = intent.getIntExtra("tid", 0);
		description = intent.getStringExtra("desc");
		memberCount = intent.getIntExtra("members", 0);
		threadCount = intent.getIntExtra("threads", 0) + "";
		townTalk = intent.getStringExtra("towntalk");
		topicIconUrl = intent.getStringExtra("topicIcon");

		loadTopicIcon(topicIconUrl);
		noticeAdapter.setTitle(townTalk);
		topicCountView.setText("" + threadCount);
		attentionCountView.setText("" + memberCount);

		// Each red dot stays visible until its entry is tapped in onClick, which stores false
		// under the same key.
		boolean isFristmanager = ChatPrefs.getBoolean("isfristmanager", true);
		if (isFristmanager) {
			managerRedDot.setVisibility(View.VISIBLE);
		} else {
			managerRedDot.setVisibility(View.GONE);
		}
		boolean isFristTuiguang = ChatPrefs.getBoolean("isfristtuiguang", true);
		if (isFristTuiguang) {
			extendRedDot.setVisibility(View.VISIBLE);
		} else {
			extendRedDot.setVisibility(View.GONE);
		}
		// First announcement request; onResume may request again when "add_notice" is set.
		loadAnnouncements();
	}

	// 获取公告数据
	private void loadAnnouncements() {
		// The request carries topicId; TopicManagerDataCallback receives the response and holds
		// this activity.
		ApiRequest request = ApiClient.listAnnouncements(topicId);
		HttpHelper.send(request, new TopicManagerDataCallback(this));

	}

	// 刷新公告列表，公告少于两条时显示添加公告入口
	void showNoticeList(Object data) {
		// The list is emptied before parsing, so the response replaces the old announcements; with
		// 0 or 1 entries the add entry is shown, with 2 or more it is hidden.
		postNoticeList.clear();
		postNoticeList = noticeParser.parseNoticeList(postNoticeList, data);
		if (postNoticeList.size() < 2) {
			addNoticeLayout.setVisibility(View.VISIBLE);
		} else {
			addNoticeLayout.setVisibility(View.GONE);
		}
		noticeAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回的按钮
			// The launching intent is reused as the result, with "desc" and "topicIcon"
			// overwritten by the values current at this moment.
			mIntent = getIntent();
			mIntent.putExtra("desc", description);
			mIntent.putExtra("topicIcon", topicIconUrl);
			setResult(520, mIntent);
			finish();
			break;
		// 编辑频道描述
		case R.id.rl_edit_topic_desc:
			mIntent = new Intent(this, EditTopicActivity.class);
			mIntent.putExtra("tid", topicId);
			mIntent.putExtra("desc", description);
			mIntent.putExtra("towntalk", townTalk);
			// onActivityResult switches on resultCode, so the new description is only taken when
			// the editor answers with result code 526.
			startActivityForResult(mIntent, 526);
			break;
		// 切换频道头像
		case R.id.rl_topic_icon:
			Intent intent = new Intent(context, ChangeImageWhiteActivity.class);
			intent.putExtra("tid", topicId);
			// The chosen image is only processed when this screen returns result code 116.
			startActivityForResult(intent, 117);
			break;
		// 添加公告
		case R.id.rl_add_notice:
			Intent noticeIntent = new Intent(context, PostActivity.class);
			noticeIntent.putExtra("from_activity", "notice");
			noticeIntent.putExtra("tv_post_list_title", townTalk);
			noticeIntent.putExtra("tid", topicId);
			startActivity(noticeIntent);
			break;
		// 管理规范
		case R.id.rl_hao_manager_topic:
			managerRedDot.setVisibility(View.GONE);
			ChatPrefs.putBoolean("isfristmanager", false);
			// Both help entries hide their red dot for good and open WebviewActivity with a fixed
			// address and the title "帮助".
			helpUrl = "http://api.forum.example//index.php?m=article&c=index&a=index&id=29";
			Intent rulesIntent = new Intent(this, WebviewActivity.class);
			rulesIntent.putExtra("loadurl", helpUrl);
			rulesIntent.putExtra("webView_title", "帮助");
			startActivity(rulesIntent);
			break;
		// 进行推广
		case R.id.rl_hao_extend_topic:
			extendRedDot.setVisibility(View.GONE);
			ChatPrefs.putBoolean("isfristtuiguang", false);

			helpUrl = "http://api.forum.example/index.php?m=article&c=index&a=index&id=30";
			Intent promoteIntent = new Intent(this, WebviewActivity.class);
			promoteIntent.putExtra("loadurl", helpUrl);
			promoteIntent.putExtra("webView_title", "帮助");
			startActivity(promoteIntent);
			break;
		default:
			break;
		}

	}

	/** 
	  * 有缓存头像时先上传图片，否则直接提交频道修改
	  */
	private void getItems(){
		// cachedImagePath is assigned in every onResume, which runs before any activity result can
		// arrive, so it is not null here.
		if (cachedImagePath.length() == 0) {
			uploading = false;
			// Without a cached image, the path returned by the image screen in onActivityResult is
			// submitted.
			pendingImagePath = imagePath;
			submitTopicEdit();
		}else {
			
			// 重置上传的取消状态
			PictureUploader.getInstance().setCancelled(false);
			PictureUploader.getInstance().uploadFile(cachedImagePath, handler,
				new TopicManagerNameListener(this));
			uploading = true;
			// imageId set from the "img_id" extra is reset once an upload starts.
			imageId = 0;
		}
	}

	final void submitTopicEdit() {
		// The second argument is null; the image path comes from pendingImagePath, set in
		// getItems.
		ApiRequest request = ApiClient.updateTownTalk(topicId, null, pendingImagePath);
		if (uploading){
			request.markSent();
		}
		request.setTag("正在提交...");
		//删除缓存的图片路径
		ChatPrefs.remove("topicimage");
		HttpHelper.send(request, new TopicManagerIconCallback(TopicManagerActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so codes 526 and 116 must come from the
		// called screens' setResult.
		switch (resultCode) {
		case 526:
			// data is dereferenced without a null check for both handled result codes.
			String mString = data.getStringExtra("desc");
			description = mString;
			break;
		case 116:
			imagePath = data.getStringExtra("image");
			topicIconUrl = data.getStringExtra("url");
			imageId = data.getIntExtra("img_id", 0);
			getItems();
			break;
		default:
			break;
		}
	}

	void loadTopicIcon(String logo) {
		// Only a non-empty URL with a bound iconView is loaded through ImageLoader with the
		// rounded display parameters; otherwise the default channel icon is set as background.
		if (logo != null && !logo.equals("") && iconView != null) {
			ImageLoader.getInstance().displayImage(logo, iconView, ImageLoaderConfig.getRoundedParams().getBitmapParams(), ImageLoaderConfig.getRoundedParams().getPhotoParams());
		}else {
			iconView.setBackgroundResource(R.drawable.default_topic_icon);
		}
	}

	@Override
	public void onBackPressed() {
		// Routing back through onClick sets the same result as the back button before finishing.
		onClick(backButton);
	}

	@Override
	protected void onDestroy() {
		// The content view is swapped for an empty layout before super.onDestroy runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
