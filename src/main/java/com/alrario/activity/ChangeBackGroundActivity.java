/*
 * Lets the user choose between the bundled default background and a custom image, keeping the
 * choice in PrefsHelper. Tapping a thumbnail writes isSelfSelect at once, while a newly picked
 * image is read from the bgOutImage preference in onResume and shown. Only the save action writes
 * that bitmap to storage and records its path as selfImageUrl. onDestroy removes bgOutImage, so an
 * unsaved pick is dropped.
 */
package com.alrario.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.forum.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.JJBBaseActivity;

/**
 * 主题商店
 */
public class ChangeBackGroundActivity extends JJBBaseActivity implements
		View.OnClickListener {

	AlertDialog dialog;
	private Button backButton;
	private TextView backText;
	private TextView saveText;
	private ImageView defaultImage;
	private ImageView defaultSelect;
	private ImageView selfImage;
	private ImageView selfSelect;
	private TextView changeUpText;
	private PrefsHelper prefs;
	private Context context;// 上下文
	/**
	 * Mirrors the isSelfSelect preference; which tick mark is visible follows it.
	 */
	private boolean isSelf;
	private String selfImagePath;
	private Bitmap bitmap;
	/**
	 * Path read from bgOutImage on each resume; empty means no new image is waiting.
	 */
	private String outImagePath;
	/**
	 * Set once onResume has shown a picked image; save writes the image only when this is true.
	 */
	private boolean hasOutImage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_change_back_ground);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		saveText = (TextView) findViewById(R.id.tv_topic);
		defaultImage = (ImageView) findViewById(R.id.iv_change_back_defult);
		defaultSelect = (ImageView) findViewById(R.id.iv_change_back_defult_select);
		selfImage = (ImageView) findViewById(R.id.iv_change_back_self);
		selfSelect = (ImageView) findViewById(R.id.iv_change_back_self_select);
		changeUpText = (TextView) findViewById(R.id.tv_change_back_up);
		saveText.setVisibility(View.VISIBLE);
		backText.setText("主题商店");
		saveText.setText("保存");

	}

	@Override
	protected final void initData() {
		context = this;
		Bitmap bm = BitmapUtils.decodeRawResource(context,
				R.drawable.jjb_main_defult_bg);
		defaultImage.setImageBitmap(bm);
		prefs = PrefsHelper.getInstance();

		selfImagePath = prefs.getString("selfImageUrl", "");
		// A previously saved custom image makes the custom thumbnail visible and fills it.
		if (selfImagePath != null && !selfImagePath.equals("")) {
			selfImage.setVisibility(View.VISIBLE);
			bitmap = BitmapUtils.decodeBitmapHalf(selfImagePath);
			selfImage.setImageBitmap(bitmap);
		}
		backButton.setOnClickListener(this);
		saveText.setOnClickListener(this);
		changeUpText.setOnClickListener(this);
		defaultImage.setOnClickListener(this);
		selfImage.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isSelf = prefs.getBoolean("isSelfSelect", false);

		// The stored flag decides which of the two tick marks shows each time the screen returns.
		if (isSelf) {
			defaultSelect.setVisibility(View.GONE);
			selfSelect.setVisibility(View.VISIBLE);
		} else {
			defaultSelect.setVisibility(View.VISIBLE);
			selfSelect.setVisibility(View.GONE);
		}
		outImagePath = prefs.getString("bgOutImage", "");
		// A picked image overrides that: it is shown, ticked and becomes the bitmap that save
		// writes, though isSelfSelect is only written on save.
		if (!outImagePath.equals("")) {
			selfImage.setVisibility(View.VISIBLE);
			defaultSelect.setVisibility(View.GONE);
			selfSelect.setVisibility(View.VISIBLE);
			hasOutImage = true;

			bitmap = BitmapUtils.decodeBitmapHalf(outImagePath);
			selfImage.setImageBitmap(bitmap);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_topic:
			// Saving writes the bitmap last decoded in onResume and marks the custom background as
			// chosen; without a new pick the button just closes the screen, since thumbnail taps
			// already stored the choice.
			if(hasOutImage){
				isSelf=true;
				prefs.setBoolean("isSelfSelect", isSelf);
				selfImagePath=BitmapUtils.saveBitmapToSdcardDataDir(bitmap);
				prefs.setString("selfImageUrl", selfImagePath);
			}
			finish();
			break;
		case R.id.tv_from_picture:
			// Closes the choice dialog first; these two cases are reached from the dialog's text
			// views, which use this same listener.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			// 图库选取背景图片
			TakeImageActivity.pickMode = 20;
			// The gallery request and the camera request below differ only in photoOrCamera and
			// the pickMode value, 20 here and 10 for the camera; both name bgOutImage as their
			// output.
			TakeImageInfo takeImageInfo = new TakeImageInfo();
			takeImageInfo.takeImageType = TakeImageType.bgOutImage;
			takeImageInfo.imageOutputPath = "bgOutImage";
			takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
			takeImageInfo.isNarrow = false;
			TakeImageActivity.pickMode = 20;
			intent.setClass(context, TakeImageActivity.class);
			intent.putExtra("takeimageinfo",takeImageInfo);
			context.startActivity(intent);
			break;
		case R.id.tv_from_camera:
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			TakeImageInfo takeImageInfoCamera = new TakeImageInfo();
			takeImageInfoCamera.takeImageType = TakeImageType.bgOutImage;
			takeImageInfoCamera.imageOutputPath = "bgOutImage";
			takeImageInfoCamera.photoOrCamera = PhotoOrCamera.camera;
			takeImageInfoCamera.isNarrow = false;
			TakeImageActivity.pickMode = 10;
			intent.setClass(context, TakeImageActivity.class);
			intent.putExtra("takeimageinfo",takeImageInfoCamera);
			context.startActivity(intent);
			break;
		case R.id.iv_change_back_defult:
			// Tapping a thumbnail stores the choice at once, without waiting for save.
			defaultSelect.setVisibility(View.VISIBLE);
			selfSelect.setVisibility(View.GONE);
			isSelf = false;
			prefs.setBoolean("isSelfSelect", isSelf);
			break;
		case R.id.iv_change_back_self:
			defaultSelect.setVisibility(View.GONE);
			selfSelect.setVisibility(View.VISIBLE);
			isSelf = true;
			prefs.setBoolean("isSelfSelect", isSelf);
			break;
		case R.id.tv_change_back_up:
			// The dialog is shown before its window content is set, so the picker layout replaces
			// the content the dialog installs when it first shows.
			dialog = new AlertDialog.Builder(context).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dgq_select_picture);
			TextView selectPicture = (TextView) window
					.findViewById(R.id.tv_from_picture);
			TextView selectCamera = (TextView) window
					.findViewById(R.id.tv_from_camera);
			selectPicture.setOnClickListener(this);
			selectCamera.setOnClickListener(this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending picked image so the next visit starts from the saved choice; a saved
		// image survives under selfImageUrl.
		prefs.remove("bgOutImage");
	}

}
