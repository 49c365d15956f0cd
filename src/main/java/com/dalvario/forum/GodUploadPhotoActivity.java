/*
 * Lets the user pick a selfie, upload it and publish it as a face-score entry for the activity
 * given by the fsid extra. initData starts a location helper and sends two requests: the women's
 * or men's theme list, chosen by the sex extra, and the user's own current entry. An image chosen
 * elsewhere arrives as a file path in the "chatOutputImage" preference, which onResume consumes by
 * saving a re-encoded copy, uploading the file through PictureUploader with resultHandler, and
 * showing a small preview. Publishing is driven by a ButtonClickListener that carries the uploaded
 * URL as its text. When infos already holds an entry, a confirmation dialog warning that the old
 * score will be cleared comes before publishing.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.PictureUploader;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class GodUploadPhotoActivity extends BaseActivity{
	private Button backButton;
	private TextView titleText;
	TextView shareButton;
	ImageView expImage;
	TextView activityTimeText;
	TextView activityDescText;
	private Button uploadButton;
	private LinearLayout emptyLayout;
	private LinearLayout photoLayout;
	private ImageView photoView;
	
	/**
	 * Holds the path returned when onResume saves a quality-90 copy of the chosen image.
	 */
	String picPath="";
	NymphParser configManager;
	private int sex;
	int fsid;
	/**
	 * A non-empty list means the user already has an entry, which makes publishing ask for
	 * confirmation first.
	 */
	ArrayList<NumyphOrMangodInfo> infos;
	List<NymphOrGodThemeData> themes;
	String describe="发布成功!";
	String progressMessage="正在发布照片...";
	String theme;
	String tag;
	String location;
	ProgressDialogHelper loadingDialog;
	/**
	 * Index into themes taken from the "qi" extra, -1 when missing; showThemeNotice shows a notice
	 * only when 0 <= qi < themes.size().
	 */
	int qi;
	Handler handler;
	private LocationHelper locationHelper;
	private ConfirmDialog confirmDialog;

	/**
	 * Shows the progress text, then sends fsid, the session uid, the photo URL, theme, tag and
	 * location. The last three are sent as they stand at call time, null unless something has
	 * assigned them.
	 */
	static void publishPhoto(GodUploadPhotoActivity activity, String picUrl) {
		activity.loadingDialog.showStaticMessage(activity.progressMessage);
		HttpHelper.send(ApiClient.addFaceScore(activity.fsid, BaseApp.userSession.uid, picUrl, activity.theme, activity.tag, activity.location),
				new UploadResultCallback(activity));
	}

	static void loadImageInto(GodUploadPhotoActivity activity, String url, ImageView view) {
		ImageLoader.getInstance().loadImage(url, new ViewImageLoadListener(activity, view));
	}

	// Passes the photo url to the app handler
	static void sendPhotoMessage(GodUploadPhotoActivity activity, String picUrl) {
		if (activity.handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 1;
			bundle.putDouble("score", 0.0);
			bundle.putInt("number", 0);
			bundle.putInt("is_grade", 0);
			bundle.putString("pic", picUrl);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	/**
	 * The callback receives picUrl so it can still publish that URL once the user confirms.
	 */
	static void showClearScoreDialog(GodUploadPhotoActivity activity, String picUrl) {
		activity.confirmDialog.showConfirmDialog("提示", "修改照片后以前的分数将清零", "确定", "取消",
				new ClearScoreConfirmCallback(activity, picUrl));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_god_upload_photo);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		this.backButton = (Button)this.findViewById(R.id.btn_back);
		this.titleText = (TextView)this.findViewById(R.id.tv_back);
		this.titleText.setText("自拍上传");
		this.shareButton = (TextView)this.findViewById(R.id.tv_share);
		this.shareButton.setVisibility(View.VISIBLE);
		this.shareButton.setText("发布");
		this.expImage = (ImageView)this.findViewById(R.id.iv_exp_image);
		this.activityTimeText = (TextView)this.findViewById(R.id.tv_god_activity_time);
		this.activityDescText = (TextView)this.findViewById(R.id.tv_god_activity_describe);
		this.uploadButton = (Button)this.findViewById(R.id.btn_upload_photo);
		this.emptyLayout = (LinearLayout)this.findViewById(R.id.ll_god_upload_image_view);
		this.photoLayout = (LinearLayout)this.findViewById(R.id.ll_god_upload_image_image);
		this.photoView = (ImageView)this.findViewById(R.id.iv_god_upload_image_image);
	}

	@Override
	protected final void initData() {
		this.loadingDialog = new ProgressDialogHelper(context);
		this.backButton.setOnClickListener(new ButtonClickListener());
		this.uploadButton.setOnClickListener(new ButtonClickListener());
		this.shareButton.setOnClickListener(new ButtonClickListener());
		this.handler = BaseApp.getInstance().getHandler();
		this.infos = new ArrayList<NumyphOrMangodInfo>();
		this.configManager = new NymphParser();
		Intent i = getIntent();
		this.fsid = i.getIntExtra("fsid", 0);
		this.sex = i.getIntExtra("sex", 0);
		this.qi=i.getIntExtra("qi", -1);
		confirmDialog=new ConfirmDialog(this.context);
		this.themes=new ArrayList<NymphOrGodThemeData>();
		this.configManager=new NymphParser();
		// Started here and stopped in onDestroy; its results go to ThemeLoadCallback.
		this.locationHelper=new LocationHelper(new ThemeLoadCallback(this));
		this.locationHelper.start();
		// A sex extra of 0, which is also the default, requests the women's list; any other value
		// requests the men's list.
		HttpHelper.send(this.sex==0?ApiClient.listWomenScores():ApiClient.listManScores(), new ThemeListCallback(this));
		HttpHelper.send(ApiClient.getMyFaceScore(this.fsid), new ActivityInfoCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		String fileName = ChatPrefs.getString("chatOutputImage", "");
		// An empty string, the preference default, means no new image is waiting.
		if(!fileName.equals("") && fileName != null){
			// Cleared before decoding, so returning to this screen later does not upload the same
			// file again.
			ChatPrefs.putString("chatOutputImage", "");
			Bitmap bitmap = BitmapUtils.decodeBitmapQuarter(fileName);
			if(bitmap != null){
			
				// The quarter-size decode only checks that the file decodes and feeds the saved
				// copy. The upload below sends the original fileName, not picPath.
				this.picPath=BitmapUtils.saveBitmapToSdcardWithQuality(bitmap, 90);
				loadingDialog.showStaticMessage("正在上传照片...");
				PictureUploader.getInstance().uploadFile(fileName, resultHandler, new UploadProgressCallback(this));
				// A second, eighth-size decode is used for the on-screen preview.
				bitmap = BitmapUtils.decodeBitmapEighth(fileName);
				emptyLayout.setVisibility(View.GONE);
				photoLayout.setVisibility(View.VISIBLE);
				photoView.setImageBitmap(bitmap);
			}
		}
	}
	
	/**
	 * Built as a field initializer when the activity object is created, so it already exists by
	 * the time onResume passes it to the uploader.
	 */
	private Handler resultHandler = new UploadResultHandler(this);
	
	protected final void showThemeNotice(){
		if(qi>=0&&themes.size()>qi){
		confirmDialog.showNoticeDialog(1, themes.get(qi).content, "知道了",new DialogDismissCallback(this));
		}
	}

	 final class ButtonClickListener implements View.OnClickListener {

		 /**
		  * URL of the uploaded photo. The three listeners set in initData use the no-arg
		  * constructor, so for them text is null and a publish click only shows the toast.
		  */
		 private String text;

		public ButtonClickListener(){}
		
		public ButtonClickListener(String text) {
			this.text=text;
		}
		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				GodUploadPhotoActivity.this.finish();
				break;
			case R.id.tv_share:
				if(text!=null&&!text.equals("")){
					// A non-empty infos means an earlier entry exists, so the user must first
					// confirm that its score is cleared.
					if(GodUploadPhotoActivity.this.infos.size()>0){
						GodUploadPhotoActivity.showClearScoreDialog(GodUploadPhotoActivity.this, text);
					}else {
						GodUploadPhotoActivity.publishPhoto(GodUploadPhotoActivity.this, text);
					}
				}else {
					showShortToast("你还没有上传照片");
				}
				break;
			case R.id.btn_upload_photo:
				// The upload button only shows the theme notice; the image itself arrives later
				// through the preference read in onResume.
				showThemeNotice();
				break;
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any image path that was stored but not yet consumed.
		ChatPrefs.remove("chatOutputImage");
		this.locationHelper.stop();
	}
	
	
	
	
}
