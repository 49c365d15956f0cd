package com.alrario.gai.user_info;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.base.AppPaths;
import com.alrario.gai.base.JJBBaseActivity;

import java.io.File;

/**
 * 选择图片：拍照（存到调用方给的"photoPath"）或从相册选。选好后以结果码100返回，
 * 调用方给的extras原样带回，另加"imagePath"。
 */
public class User_Center_SelectImageActivity extends JJBBaseActivity {

	private View cameraView;
	private View galleryView;
	private View cancelView;
	String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center_select_image);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		cameraView = findViewById(R.id.tv_from_camera);
		galleryView = findViewById(R.id.select_pic);
		cancelView = findViewById(R.id.btn_cancel);
	}

	@Override
	protected final void initData() {
		photoPath = getIntent().getStringExtra("photoPath");
		if (photoPath == null) {
			photoPath = AppPaths.getPhotoPath();
		}
		cameraView.setOnClickListener(new CameraSourceClickListener(this));
		galleryView.setOnClickListener(new GallerySourceClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
	}

	/** 0 拍照，1 相册 */
	final void pickImage(int source) {
		Intent intent;
		if (source == 0) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
		}
		startActivityForResult(intent, source);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = photoPath;
		if (requestCode == 1 && data != null && data.getData() != null) {
			path = data.getData().getPath();
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		Intent result = new Intent();
		if (getIntent().getExtras() != null) {
			result.putExtras(getIntent().getExtras());
		}
		result.putExtra("imagePath", path);
		// 工资单保存时从设置里读"imagePath"，如选工厂、职位时一样先存下
		if (getIntent().getBooleanExtra("from_bill", false)) {
			preferences.put("imagePath", path);
		}
		setResult(100, result);
		finish();
	}
}
