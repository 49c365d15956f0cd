/*
 * Offers two ways to get an image: from the album through TakeImageLauncher, or from the system
 * camera, whose photo path is stored under "chatOutputImage". When started with activityname
 * "SetIEditorialActivity", it instead shows only a button that adds the intent's uid to the
 * blacklist after confirmation. The camera path is kept in photoFile, saved in onSaveInstanceState
 * and restored in onCreate, so a recreated activity can still find the file in onActivityResult.
 */
package com.dalvario.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.customCamera.TakeImageLauncher;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;

import java.io.File;

/*****
 * 选择图标Activity
 */
public class ChangeImageActivity extends BaseActivity implements View.OnClickListener {

	private Button cameraButton;
	private Button albumButton;
	private Button cancelButton;
	private int uid;
	private ConfirmDialog dialog;
	private Activity activity;
	private Button editorialButton;
	private String activityName = "";
	private File photoFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The path is restored first, since the activity can be destroyed and recreated while the
		// camera app is in front.
		if (savedInstanceState != null) {
			String photoPath = savedInstanceState.getString("photoFile");
			if (photoPath != null) {
				photoFile = new File(photoPath);
			}
		}
		setContentView(R.layout.dgq_change_image);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		editorialButton = (Button) findViewById(R.id.btn_setietiorial_hei);
		albumButton = (Button) findViewById(R.id.btn_photo);
		albumButton.setText("从手机相册选择");
		cameraButton = (Button) findViewById(R.id.btn_cam);
		cameraButton.setText("相机");
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setText("取消");
	}

	@Override
	protected final void initData() {
		activity = this;
		dialog = new ConfirmDialog(context);
		uid = getIntent().getIntExtra("uid", 0);
		activityName = getIntent().getStringExtra("activityname");
		// A null extra falls to the else branch, which shows the album and camera buttons.
		if (activityName != null && activityName.equals("SetIEditorialActivity")) {
			editorialButton.setVisibility(View.VISIBLE);
			albumButton.setVisibility(View.GONE);
			cameraButton.setVisibility(View.GONE);
		} else {
			editorialButton.setVisibility(View.GONE);
			albumButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
		}
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		editorialButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_photo:
			TakeImageInfo imageInfo = new TakeImageInfo();
			imageInfo.takeImageType = TakeImageType.chatOutputImage;
			imageInfo.imageOutputPath = "chatOutputImage";
			// Album picks go out uncropped. The launcher receives all the options, and this
			// activity finishes at once without waiting for a result.
			imageInfo.isCut = false;
			imageInfo.photoOrCamera = PhotoOrCamera.photo;
			TakeImageLauncher.start(context, imageInfo);
			finish();
			break;
		case R.id.btn_cam:
			// Without mounted external storage, the camera is not launched and a short toast
			// explains why.
			if (!BitmapUtils.isSdCardMounted()) {
				String info = this.getResources().getString(R.string.sd_card_does_not_exist);
				Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
				break;
			}
			TakeImageInfo imageInfo2 = new TakeImageInfo();
			imageInfo2.takeImageType = TakeImageType.chatOutputImage;
			imageInfo2.imageOutputPath = "chatOutputImage";
			imageInfo2.isfullScreen = true;
			imageInfo2.photoOrCamera = PhotoOrCamera.camera;
			
			// The file name is the current time in milliseconds, so a time of 1000 gives 1000.jpg.
			// The file sits inside a dgq folder that mkdirs creates if needed.
			photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/dgq", System.currentTimeMillis() + ".jpg");
			photoFile.getParentFile().mkdirs();
			// EXTRA_OUTPUT makes the camera write the full picture to photoFile. 18 is the request
			// code that onActivityResult checks.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)), 18);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_setietiorial_hei:
			// 拉黑：确认后把uid关进小黑屋，成功时关闭本页
			dialog.showConfirm("是否关进小黑屋!!!", new ConfirmDialog.ActionSheetListener() {
				@Override
				public void onClick(int which) {
					// Only choice 0 sends the request. Any other choice does nothing here.
					if (which == 0) {
						HttpHelper.send(ApiClient.addToBlacklist(uid), new ResponseListener() {
							@Override
							public void onSuccess(int status, String msg, Object data) {
								// Only status 0 shows the toast and finishes. Other statuses and
								// failures leave the page open with no message.
								if (status == 0) {
									showShortToast("已被关进小黑屋!");
									finish();
								}
							}

							@Override
							public void onFailure(int status, String msg, Object data) {
							}
						});
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a path set by the camera branch is saved.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 18) {
				// The file must exist, so a capture that wrote nothing leaves the activity open.
				if (photoFile != null && photoFile.exists()) {
					String filePath = photoFile.getAbsolutePath();
					// This is the same key the picker options use as imageOutputPath.
					ChatPrefs.save("chatOutputImage", filePath);
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The content is swapped for an empty layout before the base class destroys the activity.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
