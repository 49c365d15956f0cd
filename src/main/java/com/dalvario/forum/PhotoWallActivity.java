/*
 * Shows a user's photos in a grid and lets the owner add photos and act on existing ones. onCreate
 * builds the views and then runs initData, which creates the photo list and its adapter, reads the
 * "uid" extra and fetches the list through loadPhotos. refreshPhotos refills that list from a
 * response. handlePhotoAction acts on one photo by action code 0 to 3, the same four choices
 * showPhotoActionDialog offers. The state field links picking an image to uploading it: the upload
 * button sets 1 and the replace action sets 2. When the activity comes back to the front, onResume
 * uploads the path stored under the matching key.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.dalvario.dgq.parser.EmptyParser;
import com.dalvario.dgq.parser.EditorialParser;
import com.dalvario.dgq.adapter.PhotoWallAdapter2;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.PictureUploader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**照片墙Activity
 */
public class PhotoWallActivity extends BaseActivity implements
        View.OnClickListener {
	private Button backButton, companyButton;
	private TextView backText;
	private GridView photoGrid;

	/**
	 * Id of the user whose wall is shown; it is 0 when the Intent has no "uid" extra.
	 */
	int uid;
	List<Photo> photos;

	PhotoWallAdapter2 photoAdapter;
	ProgressDialogHelper loadingDialog;

	private EmptyParser dataLoader;

	private EditorialParser photoRequester;
	/**
	 * 0 means nothing pending, 1 means a new photo was picked, 2 means a replacement was picked;
	 * onResume reads it and resetState sets it back to 0.
	 */
	int state = 0;
	AlertDialog alertDialog;
	/**
	 * avatarPath holds the file written from the full-size bitmap for action 1 before it is
	 * uploaded.
	 */
	String avatarPath="",pendingPath;
	/**
	 * Index handed to ReplaceImageCallback along with a state-2 upload.
	 */
	int replacePosition;

	private ArrayList<String> tempPaths;

	/**
	 * 加载指定照片的大图，加载完成后执行对应操作
	 */
	static void loadFullPhoto(PhotoWallActivity activity, int position, int action) {
		// position must be a valid index into photos, or get throws IndexOutOfBoundsException.
		String fullPhoto = activity.photos.get(position).fullPhoto;
		ImageLoader.getInstance().loadImage(fullPhoto, new PhotoWallImageLoadListener(activity, action, position));
	}

	/**
	 * 用请求结果刷新照片列表
	 */
	static void refreshPhotos(PhotoWallActivity activity, Object result) {
		// Clearing first makes a refresh replace the old entries rather than add to them.
		activity.photos.clear();
		activity.photos = EditorialParser.parsePhotos(result, activity.photos);
		activity.photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 弹出照片操作选择框
	 */
	static void showPhotoActionDialog(PhotoWallActivity activity, int position) {
		activity.alertDialog = new AlertDialog.Builder(activity).create();
		// show() comes before setContentView so that the custom layout replaces the dialog content
		// once the window exists.
		activity.alertDialog.show();
		Window window = activity.alertDialog.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		TextView titleText = (TextView) window.findViewById(R.id.tv_list_dialog);
		TextView bigPhotoText = (TextView) window.findViewById(R.id.tv_jubao_seqing);
		TextView avatarText = (TextView) window.findViewById(R.id.tv_jubao_weifa);
		TextView replaceText = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
		TextView deleteText = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
		TextView unusedText = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
		titleText.setText("选择你的操作");
		bigPhotoText.setText("查看大图");
		avatarText.setText("设置为头像");
		replaceText.setText("替换");
		deleteText.setText("删除");
		// The layout has five entries and only four actions are offered, so the fifth is hidden.
		unusedText.setVisibility(View.GONE);
		bigPhotoText.setOnClickListener(new PhotoWallMenuOption0Listener(activity, position));
		avatarText.setOnClickListener(new PhotoWallMenuOption1Listener(activity, position));
		replaceText.setOnClickListener(new PhotoWallMenuOption2Listener(activity, position));
		deleteText.setOnClickListener(new PhotoWallMenuOption3Listener(activity, position));
	}

	/**
	 * Returns the new value, 0, so a caller can use the reset in an expression.
	 */
	static int resetState(PhotoWallActivity activity) {
		activity.state = 0;
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_photo_wall);
		initView();
		initData();
	}

	/**
	 * Passed to every PictureUploader.uploadFile call in this class, together with that call's
	 * callback.
	 */
	Handler handler = new PhotoWallHandler(this);

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText("自拍墙");
		companyButton = (Button) findViewById(R.id.btn_company);
		companyButton.setText("传照片");
		photoGrid = (GridView) findViewById(R.id.gv_photo_wall);
	}

	@Override
	protected final void initData() {
		loadingDialog = new ProgressDialogHelper(context);
		backButton.setOnClickListener(this);
		companyButton.setOnClickListener(this);
		dataLoader = new EmptyParser();
		tempPaths = new ArrayList<String>();
		photoRequester = new EditorialParser();
		photos = new ArrayList<Photo>();
		photoAdapter = new PhotoWallAdapter2(context, photos);
		photoGrid.setAdapter(photoAdapter);
		uid = getIntent().getIntExtra("uid", 0);
		// The upload button appears only when the wall belongs to the signed-in user.
		if( uid==BaseApp.userSession.uid){
			companyButton.setVisibility(View.VISIBLE);
		}else{
			companyButton.setVisibility(View.GONE);
		}
		loadPhotos();
		photoGrid.setOnItemClickListener(new PhotoWallItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// onResume also runs when the picker opened by showPickDialog returns, so this is where
		// the picked image is uploaded. An empty string means nothing was stored under the key,
		// and then nothing is uploaded.
		if (state == 1) {
			String imageOutPath = appHelper.getString(
					"photowallOutImage", "");
			if (!imageOutPath.equals("")) {
				loadingDialog.showStaticMessage("正在上传照片...");
				PictureUploader.getInstance().uploadFile(imageOutPath,handler, new ImageUploadCallback(this));
			}
		} else if(state ==2){
			String imageOutPath = appHelper.getString(
					"replaceOutImage", "");
			if (!imageOutPath.equals("")) {
				loadingDialog.showStaticMessage( "正在替换图片");
				PictureUploader.getInstance().uploadFile(imageOutPath, handler,new ReplaceImageCallback(this,replacePosition));
			}
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Result code 212 tells the caller that the wall was closed with the back button.
			setResult(212);
			finish();
			break;
		case R.id.btn_company:
			// The cap is checked against the photos currently loaded; for example, 11 photos still
			// allows one more. Setting state to 1 makes onResume upload the picked image.
			if (photos.size() < 12) {
				showPickDialog("photowallOutImage",TakeImageType.isphoto);
				state = 1;
			} else {
				showShortToast("最多可上传12张照片");
			}
			break;
		default:
			break;
		}
	}

	final void loadPhotos() {
		ApiRequest request = ApiClient.listUserPhotos(uid);
		HttpHelper.send(request,	new PhotoWallCallback(this));
	}

	private void showPickDialog(String picPath, TakeImageType type) {
		CharSequence[] chioceItem = { "相册", "相机" };
		AlertDialog.Builder pikcddialog = new AlertDialog.Builder(this);
		pikcddialog.setTitle("请选择图片来源");
        // The listener gets the preferences key and the image type, so the picked image is stored
        // under the key that onResume reads.
        pikcddialog.setItems(chioceItem, new PhotoChoiceListener(this,chioceItem,type,picPath));
		pikcddialog.create().show();
	}

	@Override
	protected void onDestroy() {
		// Removing the stored paths keeps a later instance from uploading a leftover image.
		appHelper.remove("photowallOutImage");
		appHelper.remove("replaceOutImage");
		appHelper.remove("outputImage");
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	/**
	 * 按操作类型处理选中的照片：0查看大图，1设置为头像，2替换，3删除
	 */
	static void handlePhotoAction(PhotoWallActivity activity, Bitmap bitmap, int action, int position) {
		switch (action) {
		case 0:
			// Case 0 uses only position and uid; the bitmap is ignored.
			Intent intent = new Intent(activity.context, BigPhotoActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("uid", activity.uid);
			activity.startActivity(intent);
			break;
		case 1:
			// Case 1 writes the bitmap to a file, then uploads that file; PhotoWallSaveListener
			// gets the result.
			activity.avatarPath = BitmapUtil.saveBitmap(bitmap);
			activity.loadingDialog.showStaticMessage("正在更换头像...");
			PictureUploader.getInstance().uploadFile(activity.avatarPath, activity.handler, new PhotoWallSaveListener(activity));
			break;
		case 2:
			// Case 2 follows the same pattern as the upload button, but uses the replace key and
			// state 2.
			activity.showPickDialog("replaceOutImage", TakeImageType.replacephoto);
			activity.state = 2;
			break;
		case 3:
			// Case 3 deletes by the server id of the photo at position; DeleteResultCallback
			// handles the reply.
			int id = activity.photos.get(position).id;
			Log.i("TAG", id + "删除的id");
			HttpHelper.send(ApiClient.deletePhoto(id), new DeleteResultCallback(activity));
			break;
		default:
			break;
		}
	}

}
