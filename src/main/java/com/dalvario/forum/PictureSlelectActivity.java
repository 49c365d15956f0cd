/*
 * Lets the user pick images from the device, with a folder popup, a count label and camera
 * capture. The chosen paths go back to the caller through BaseApp's object cache under
 * "selectPicture", with result 334. onCreate runs initView, starts ImageScanRunnable on a new
 * thread when external storage is mounted, and then runs initData, which loads any earlier
 * selection from the cache. showImages builds the grid adapter from imagePaths and cameraDir.
 * getItems makes the file Uri for a camera shot, and onActivityResult adds that path for request
 * 201. The static instance field exposes the live activity through getInstance until onDestroy
 * clears it.
 */
package com.dalvario.forum;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.ImageFloder;
import com.dalvario.dgq.view.FolderPopup;
import com.dalvario.dgq.adapter.PictureGridAdapter;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**手机相册选择界面
 *
 */
public class PictureSlelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null when no instance is
	 * alive.
	 */
	private static PictureSlelectActivity instance;

	private Context activityContext;

	private BaseApp baseApp;
	private Button backButton;
	private TextView folderText;
	private ImageView previewImage;
	private View divider;
	private TextView okText;
	TextView numText;
	GridView gridView;

	ProgressDialog scanProgressDialog;
	List<String> imagePaths;
	FolderPopup folderPopup;
	PictureGridAdapter imageAdapter;
	/**
	 * clearCheckedPaths sets this to null, so any use after that call needs a null check.
	 */
	HashSet<String> checkedPaths = new HashSet<String>();
	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	int selectedCount = 0;
	/**
	 * Stays null when the cache holds no earlier selection.
	 */
	List<String> selectedPaths;

	private Uri photoUri = null;
	int cameraFlag;
	/**
	 * null means the scan found no image; otherwise its absolute path goes to the adapter.
	 */
	File cameraDir;

	/**扫描完成后显示图片列表
	 */
	static void showImages(PictureSlelectActivity activity) {
		if (activity.cameraDir == null) {
			Toast.makeText(activity.getApplicationContext(),
					"擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
		} else {
			// A "cache" string is put at index 0 of the path list; the contains check keeps
			// repeated calls from inserting it twice.
			if (!activity.imagePaths.contains("cache")) {
				activity.imagePaths.add(0, "cache");
			}
			activity.imageAdapter = new PictureGridAdapter(activity.getApplicationContext(), activity.imagePaths,
					activity.cameraDir.getAbsolutePath(), activity.numText);
			// Seeds the new adapter with the earlier selection, so previously chosen images stay
			// chosen.
			activity.imageAdapter.setSelectedPaths(activity.selectedPaths);
			activity.gridView.setAdapter(activity.imageAdapter);
		}
	}

	static void initPopupDismiss(PictureSlelectActivity activity) {
		activity.folderPopup.setOnDismissListener(new PopupDismissListener(activity));
	}

	static HashSet<String> clearCheckedPaths(PictureSlelectActivity activity) {
		activity.checkedPaths = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_picture_slelect);
		activityContext = this;
		instance = this;
		initView();
		// Scanning runs only when storage is mounted; otherwise a toast is shown, no progress
		// dialog is created and the grid stays empty.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		} else {
			scanProgressDialog = ProgressDialog.show(this, null, "正在加载...");
			new Thread(new ImageScanRunnable(this)).start();
		}
		initData();
	}

	public static PictureSlelectActivity getInstance() {
		return instance;
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_picture_back);
		folderText = (TextView) findViewById(R.id.sel_pic);
		previewImage = (ImageView) findViewById(R.id.iv_picture_slelect);
		divider = findViewById(R.id.v_picture_line);
		gridView = (GridView) findViewById(R.id.gv_show);
		okText = (TextView) findViewById(R.id.tv_picture_ok);
		numText = (TextView) findViewById(R.id.tv_select_picture_num);
		imagePaths = new ArrayList<String>();
	}

	Handler handler = new PictureSelectHandler(this);

	@Override
	protected final void initData() {
		baseApp = BaseApp.getInstance();
		Object object = baseApp.takeCacheObject("selectPicture", false);
		if (object != null) {
			// This unchecked cast assumes the cache stores a list of path strings.
			selectedPaths = (List<String>) object;
		}
		// The count label shows 0 when no earlier selection exists.
		numText.setText((selectedPaths == null ? 0 : selectedPaths.size()) + "");
		backButton.setOnClickListener(this);
		folderText.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	/**按钮事件的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_picture_back:
			finish();
			break;
		case R.id.sel_pic:
			// Tapping the folder label does nothing while folderPopup is null.
			if (folderPopup != null) {
				folderPopup.showAsDropDown(divider);
				// The window is dimmed to alpha 0.3 while the folder popup is shown.
				WindowManager.LayoutParams layoutParams = getWindow()
						.getAttributes();
				layoutParams.alpha = 0.3f;
				getWindow().setAttributes(layoutParams);
			}
			break;
		case R.id.tv_picture_ok:
			// Without an adapter, for example when no scan ran, the cached selection is passed
			// back unchanged, which may be null.
			if (imageAdapter != null) {
				selectedPaths = imageAdapter.getSelectedPaths();
			}
			baseApp.putCacheObject("selectPicture", selectedPaths);
			setResult(334);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 201 is handled only when getItems has set photoUri.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 201:
				if (photoUri != null) {
					String uPath = photoUri.toString();
					if (uPath.contains("file:///") && uPath.length() >= 8) {
						uPath = uPath.substring((7), uPath.length());
					}
					// 将这张图添加到已选列表
					selectedPaths = imageAdapter.getSelectedPaths();
					selectedPaths.add(uPath);
					baseApp.putCacheObject("selectPicture", selectedPaths);
					setResult(334);
					finish();
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**在SD卡图片目录下生成拍照文件的Uri
	 */
	@SuppressLint("SimpleDateFormat")
	public final Uri getItems() {
		File filePicturedir;
		File filepic = null;
		// Only the "removed" state shows the toast; other unavailable states still try the
		// Pictures directory.
		if ("removed".equals(Environment.getExternalStorageState())) {
			Toast.makeText(getApplicationContext(), "oh,no, SD卡不存在", Toast.LENGTH_SHORT).show();
		} else {
			filePicturedir = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES);
			File mediaStorageDir = new File(filePicturedir, "MyPictures");
			// The MyPictures folder is created on first use; if creating it fails, the failure is
			// logged and filepic stays null.
			if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
				Log.i("MyPictures", "创建图片存储路径目录失败");
				Log.i("MyPictures", "mediaStorageDir : "
						+ mediaStorageDir.getPath());
			} else {
				// The file name comes from the current time to the second, so shots taken in
				// different seconds get different names.
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
						.format(new Date());
				String muluppath = mediaStorageDir.getPath() + File.separator;
				String amphotoPath = muluppath + "IMG_" + timeStamp + ".jpg";
				filepic = new File(amphotoPath);
			}
		}
		// Only a path is built here, not a file on disk; on failure photoUri becomes null, which
		// onActivityResult checks.
		photoUri = filepic == null ? null : Uri.fromFile(filepic);
		return photoUri;
	}

}
