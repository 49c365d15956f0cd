/*
 * Lets the user pick a gallery image or take a photo, shows it in a screen-wide square, and saves
 * either a square crop or the whole fitted image. onCreate reads its settings from the
 * "takeimageinfo" extra and launches the gallery (request 3) or the camera (request 2), as chosen
 * by the static pickMode. onActivityResult turns the result into a file path, loadImage decodes
 * it, and showBitmap puts the same bitmap into both preview views. On confirm, captureCropBitmap
 * screenshots the window, cuts out the CropCanvas rectangle, and stores the saved file's path
 * through appHelper under the key held in imageOutputPath. The "imagePaths" preference keeps the
 * last camera or gallery path so it can be recovered when a result has no data.
 */
package com.dalvario.forum;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;
import com.dalvario.dgq.easemob.hxchat.widget.photoview.PhotoView;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.util.BitmapLoader;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.CropCanvas;
import com.dalvario.dgq.view.ScaleImageView;
import com.alrario.activity.R;

import java.io.File;

/**
 * 图片拍摄页
 */
public class TakeImageActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	private ScaleImageView zoomImage;// 展示用的图
	Activity activity;
	/**
	 * loadImage decodes only while this is false.
	 */
	Boolean loading = false;
	TakeImageInfo imageInfo;
	private String outputPath = "";// 输出目录

	private CropCanvas cropCanvas;// 用于控制剪切的范围选择框
	private LinearLayout bottomBar;// 操作按钮区
	private LinearLayout rootLayout;
	// 截图完成
	private TextView cropButton;
	private TextView cancelText;
	// 图片旋转
	private ImageView changeImage;
	// 不需要截图
	private ImageView notCropImage;
	// 是否需要截图
	boolean cropEnabled;
	// 是否截稿
	private boolean narrow = true;

	/**
	 * Set by captureCropBitmap from the CropCanvas rectangle, with width and height each reduced
	 * by 2.
	 */
	private int captureWidth;// 剪切框宽度
	private int captureHeight;// 剪切框高度
	private int captureLeft;// 剪切框左边距离
	private int captureTop;// 剪切框顶部距离
	private TakeImageType imageType;
	Bitmap bitmap = null;
	private PhotoView photoView;
	private File cameraFile;// 照相机图片文件
	private ImageView guideImage;
	// 底层背景
	private ImageView imageBackground;
	// 10 拍照，20 从相册选择
	public static int pickMode = 20;
	/**
	 * onCreate builds this as a timestamped .jpg path under appdata/temp on external storage; it
	 * stays "" when no storage is mounted.
	 */
	String tempPath = "";
	/**
	 * onResume shows the current bitmap again only when this is false, then sets it back to true.
	 */
	boolean resumePending = true;
	Bitmap scaledBitmap = null;
	/**
	 * Read from the "is_first_type_guide_four_dgq" preference in showGuide.
	 */
	private boolean firstGuideShown;
	/**
	 * Path chosen in onActivityResult and passed to loadImage.
	 */
	String selectedPath = "";

	/**
	 * The views and settings are set up first, because the launched picker's result comes back
	 * through onActivityResult, which uses rootLayout and imageInfo.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_take_image_activity);
		context = this;
		activity = this;
		initView();
		initData();
		int mode = pickMode;
		// 判断sd卡是否存在
		boolean hassdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!hassdcard) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		if (hassdcard) {
			switch (mode) {
			case 20:
				Intent intent;
				if (Build.VERSION.SDK_INT < 19) {
					intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
				} else {
					intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				startActivityForResult(intent, 3);
				break;
			// 拍照
			case 10:
				// If this second storage check fails, the camera is not started, but tempPath is
				// still built below.
				if (!LastMessageFormatter.isSdcardExist()) {
					String message = getResources().getString(R.string.sd_card_does_not_exist);
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					break;
				}
				// Gives a unique name such as <external>/appdata/temp/<millis>.jpg. mkdirs creates
				// the folder so the camera app has somewhere to write EXTRA_OUTPUT.
				cameraFile = new File(Environment.getExternalStorageDirectory().getPath(),
						"/appdata/temp/" + System.currentTimeMillis() + ".jpg");
				cameraFile.getParentFile().mkdirs();
				// Stored so that request 2 can still find the photo path when cameraFile is null
				// or missing.
				appHelper.setString("imagePaths", cameraFile.getAbsolutePath());
				startActivityForResult(
						new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 2);
				break;
			default:
				break;
			}
			tempPath = Environment.getExternalStorageDirectory().getPath() + "/appdata/temp";
			new File(tempPath).mkdirs();
			tempPath += File.separator + System.currentTimeMillis() + ".jpg";
		}
	}

	@Override
	protected final void initView() {
		rootLayout = (LinearLayout) findViewById(R.id.ll_post_main);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottomBar);// 底部按钮的布局
		photoView = (PhotoView) findViewById(R.id.iv_post_image);
		cropCanvas = (CropCanvas) findViewById(R.id.cc_post_capture);

		cropCanvas.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		cropButton = (TextView) findViewById(R.id.btn_post_crop);
		cancelText = (TextView) findViewById(R.id.tv_post_cancle);
		changeImage = (ImageView) findViewById(R.id.iv_post_change);
		notCropImage = (ImageView) findViewById(R.id.iv_post_not_crop);
		imageBackground = (ImageView) findViewById(R.id.iv_post_image_bg);
		guideImage = (ImageView) findViewById(R.id.iv_dgq_guide_four);
		zoomImage = (ScaleImageView) findViewById(R.id.iv_post_zoom_image);
	}

	@Override
	protected final void initData() {
		// Trims 50 pixels from the height that loadImage later uses as a decode bound.
		screenHeight -= 50;
		Intent intent = getIntent();
		// A missing TakeImageInfo ends the page; the return skips the layout setup that depends on
		// it.
		if (intent != null) {
			imageInfo = (TakeImageInfo) intent.getSerializableExtra("takeimageinfo");
			if (imageInfo != null) {
				outputPath = imageInfo.imageOutputPath;
				imageType = imageInfo.takeImageType;
				narrow = imageInfo.isNarrow;
			} else {
				showShortToast("初始化输出路径为空!");
				finish();
				return;
			}
		}

		// 设置放大预览图的高度
		ViewGroup.LayoutParams imageparams = zoomImage.getLayoutParams();
		// The zoom preview is a screenWidth by screenWidth square.
		imageparams.height = screenWidth;
		imageparams.width = screenWidth;
		zoomImage.setLayoutParams(imageparams);

		FrameLayout.LayoutParams cropFparams = null;
		// 设置剪切范围框尺寸
		if (imageInfo.takeImageType == TakeImageType.isphoto || imageInfo.takeImageType == TakeImageType.isPost
				|| imageInfo.takeImageType == TakeImageType.replacephoto
				|| imageInfo.takeImageType == TakeImageType.chatOutputImage
				|| imageInfo.takeImageType == TakeImageType.istopicimage) {
			cropCanvas.setScreenHight(screenWidth);
			cropFparams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
			changeImage.setVisibility(View.VISIBLE);
			if (imageInfo.isNarrow) {
				notCropImage.setVisibility(View.VISIBLE);
				showGuide(guideImage);
			} else {
				guideImage.setVisibility(View.GONE);
				notCropImage.setVisibility(View.GONE);
			}
		} else {
			cropCanvas.setScreenHight(screenWidth);
			cropFparams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
			changeImage.setVisibility(View.VISIBLE);
			if (imageInfo.isNarrow) {
				notCropImage.setVisibility(View.VISIBLE);
				showGuide(guideImage);
			} else {
				guideImage.setVisibility(View.GONE);
				notCropImage.setVisibility(View.GONE);
			}
		}
		// 底部正方形布局
		cropFparams.gravity = Gravity.CENTER_VERTICAL;
		imageBackground.setLayoutParams(cropFparams);
		// The page starts in crop mode; the no-crop button toggles this flag.
		cropEnabled = true;
		cropButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		changeImage.setOnClickListener(this);
		notCropImage.setOnClickListener(this);
	}

	/** 引导页 */
	private void showGuide(View view) {
		// 是否第一次进入
		firstGuideShown = appHelper.getBoolean("is_first_type_guide_four_dgq", true);
		// The preference defaults to true, so the guide shows on the first visit only. The flag is
		// then cleared to false, and later visits hide the view.
		if (firstGuideShown) {
			view.setVisibility(View.VISIBLE);
			appHelper.setBoolean("is_first_type_guide_four_dgq", false);
			TakeImageHideClickListener hideClick = new TakeImageHideClickListener(this,view);
			view.setOnClickListener(hideClick);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!resumePending) {
			resumePending = true;
			if (bitmap != null) {
				showBitmap(bitmap);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Any exception thrown while handling a click is swallowed, and the page stays as it was.
		try {
			switch (v.getId()) {
			// 取消
			case R.id.tv_post_cancle:
				// 发帖时结束所有已记录的页面
				if (imageInfo.takeImageType == TakeImageType.isPost) {
					// While posting, this activity is added to BaseApp.activities and then every
					// recorded activity is finished, which closes the whole posting flow.
					com.alrario.gai.base.BaseApp.activities.add(activity);
					for (Activity act : com.alrario.gai.base.BaseApp.activities) {
						act.finish();
					}
				} else {
					finish();
				}
				break;
			// 旋转图
			case R.id.iv_post_change:
				// Rotating always goes back to crop mode with the PhotoView shown. The stored
				// bitmap is replaced by its rotated copy and shown again.
				cropEnabled = true;
				photoView.setVisibility(View.VISIBLE);
				zoomImage.setVisibility(View.GONE);
				bitmap = BitmapUtils.rotateBitmap(bitmap);
				showBitmap(bitmap);
				break;
			// 不需要截图
			case R.id.iv_post_not_crop:
				// Toggles between crop mode (PhotoView) and whole-image mode (the ScaleImageView
				// over the square background).
				if (cropEnabled) {
					cropEnabled = false;
					imageBackground.setVisibility(View.VISIBLE);
					photoView.setVisibility(View.GONE);
					zoomImage.setVisibility(View.VISIBLE);
				} else {
					cropEnabled = true;
					imageBackground.setVisibility(View.GONE);
					photoView.setVisibility(View.VISIBLE);
					zoomImage.setVisibility(View.GONE);
				}
				break;
			// 确认
			case R.id.btn_post_crop:
				// In whole-image mode the root is painted white before the screen is captured.
				if (!cropEnabled) {// 不需要截图，直接使用此图
					rootLayout.setBackgroundColor(Color.WHITE);
				}
				// On success the saved file path is stored under the key in imageOutputPath and
				// the page finishes. On failure the bottom bar comes back, a toast appears, and
				// the page stays open.
				Bitmap cropBitmap = captureCropBitmap();
				if (cropBitmap != null) {
					String filePath = BitmapUtils.saveBitmapToSdcardDataDir(cropBitmap);
					appHelper.setString(imageInfo.imageOutputPath,filePath);
				} else {
					bottomBar.setVisibility(View.VISIBLE);
					showShortToast("截图失败，请重试");
					break;
				}
				finish();
				break;
			}
		} catch (Exception e) {
		}

	}

	// 截取带有StatusBar的图
	@SuppressWarnings("deprecation")
	private Bitmap captureCropBitmap() {

		// Hides the button bar so it does not appear in the capture. On success it is shown again
		// at the end of the try block; on failure onClick restores it.
		Bitmap bitmap = null;
		View view = null;
		try {
			bottomBar.setVisibility(View.INVISIBLE);
			view = activity.getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			// The decor view's drawing cache covers the whole window, including the status bar.
			// The status bar height (frame.top) is therefore added to the crop top.
			Bitmap cacheBitmap = view.getDrawingCache();
			// 获取状态栏高度
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			
			// 获取剪切的矩阵框
			Rect captureRect =  cropCanvas.getCaptureRect();
			captureLeft = captureRect.left;
			captureTop = captureRect.top;
			captureWidth = captureRect.width() - 2;
			captureHeight = captureRect.height() - 2;
			bitmap = Bitmap.createBitmap(cacheBitmap, captureLeft, captureTop + statusBarHeight + 2, captureWidth, captureHeight);
			// The source cache bitmap is recycled once the crop has been made from it.
			if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
				try {
					cacheBitmap.recycle();
				} catch (Exception e) {
				}
			}
			bottomBar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		} finally {
			// Releases the drawing cache whether or not the crop succeeded.
			view.destroyDrawingCache();
		}
		// Null after any exception or OutOfMemoryError, which onClick treats as a failed crop.
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Makes the root visible again now that the picker or camera has returned.
		rootLayout.setVisibility(View.VISIBLE);
		try {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				// Prefers the camera file when it exists; otherwise falls back to the path saved
				// in "imagePaths" in onCreate.
				case 2:
					if (cameraFile != null && cameraFile.exists())
						selectedPath = cameraFile.getAbsolutePath();
					else
						selectedPath = appHelper.getString("imagePaths", "");
					if (selectedPath != null) {
						loadImage(selectedPath);
					} else {
						com.alrario.gai.base.BaseApp.activities.add(activity);
						for (Activity act : com.alrario.gai.base.BaseApp.activities) {
							act.finish();
						}
					}
					break;
				case 3:
					String picturePath = "";
					// 获取返回的图片
					if (data != null) {
						Uri uri = data.getData();
						if (uri != null) {
							ContentResolver cr = getContentResolver();
							Cursor cursor = cr.query(uri, null, null, null, null);
							String cantFindPictures = getResources().getString(R.string.cant_find_pictures);
							if (cursor != null) {
								try {
									if (cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0)
										picturePath = cursor.getString(cursor.getColumnIndex("_data")); // 图片文件路径
									else
										picturePath = null;
								} finally {
									cursor.close();
								}
								// A path equal to the text "null" also counts as missing; a valid
								// path is saved in "imagePaths".
								if (picturePath != null && !picturePath.equals("null")) {
									appHelper.setString("imagePaths",  picturePath);
								} else {
									Toast toast = Toast.makeText(this, cantFindPictures, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									picturePath = null;
								}
							} else {
								// When the query returns no cursor, the Uri's path is treated as a
								// file path, for example for a file Uri.
								File file = new File(uri.getPath());
								if (!file.exists()) {
									Toast toast = Toast.makeText(this, cantFindPictures, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									picturePath = null;
								} else {
									appHelper.setString("imagePaths", file.getAbsolutePath());
									picturePath = file.getAbsolutePath();
								}
							}
						}
					}
					// With isCut set, the image is loaded for cropping. Otherwise the picked path
					// is written directly under the output key and the page closes.
					if (imageInfo.isCut) {
						// If this pick returned no data, the last stored "imagePaths" value is used
						// instead; a picture reported missing closes the page.
						if (picturePath != null && !picturePath.equals(""))
							selectedPath = picturePath;
						else
							selectedPath = picturePath == null ? null : appHelper.getString("imagePaths", "");
						if (selectedPath != null) {
							loadImage(selectedPath);
						} else {
							finish();
						}
					} else {
						appHelper.setString(imageInfo.imageOutputPath, picturePath);
						this.finish();
					}
					break;
				// Takes the bitmap from the "data" extra and shows it only in the PhotoView.
				case 4:
					Bundle extras = data.getExtras();
					if (extras != null) {
						bitmap = extras.getParcelable("data");
						photoView.setImageBitmap(bitmap);
					}
					break;
				}

				// The base class is notified only for RESULT_OK results.
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				// A cancelled or failed result adds this activity to BaseApp.activities and
				// finishes every recorded one.
				com.alrario.gai.base.BaseApp.activities.add(activity);
				for (Activity act : com.alrario.gai.base.BaseApp.activities) {
					act.finish();
				}
			}
		} catch (Exception e) {

		}

	}

	private void loadImage(String path) {
		try {
			// Decodes a sampled bitmap bounded by screenHeight (already reduced by 50) and
			// screenWidth. A thrown exception or OutOfMemoryError leaves the previous bitmap in
			// place.
			if (!loading) {
				bitmap = BitmapLoader.decodeSampledBitmap(path, screenHeight, screenWidth);
				if (bitmap != null)
					showBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		}

	}

	// 展示图片
	private void showBitmap(Bitmap bitmap) {
		// The same bitmap goes into both views, so toggling crop mode needs no reload. Its size is
		// passed to the ScaleImageView.
		imageBackground.setVisibility(View.VISIBLE);
		try {
			int imageWidth = bitmap.getWidth();
			int imageHeight = bitmap.getHeight();

			zoomImage.setImageBitmap(bitmap);
			photoView.setImageBitmap(bitmap);
			zoomImage.setImageHeight(imageHeight);
			zoomImage.setImageWidth(imageWidth);
		} catch (Exception e) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes every activity recorded in BaseApp.activities, including this one, and
		// still passes the key to the base class.
		case KeyEvent.KEYCODE_BACK:
			com.alrario.gai.base.BaseApp.activities.add(activity);
			for (Activity act : com.alrario.gai.base.BaseApp.activities) {
				act.finish();
			}
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Recycles the decoded bitmap, then swaps in an empty layout before the base class tears
		// the activity down.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
