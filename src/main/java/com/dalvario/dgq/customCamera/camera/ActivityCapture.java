package com.dalvario.dgq.customCamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dalvario.dgq.customCamera.ActivityAddTags;
import com.dalvario.dgq.customCamera.util.BitmapUtils;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.alrario.activity.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the album, then opens the tagging screen for
 * it. The picture's path is the result ("photo_path").
 */
public class ActivityCapture extends Activity implements View.OnClickListener {
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_ALBUM = 2;

	File pictureFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customcamera_activity_capture);
		if (savedInstanceState != null && savedInstanceState.getString("picture_file") != null) {
			pictureFile = new File(savedInstanceState.getString("picture_file"));
		} else {
			pictureFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
					"capture_" + System.currentTimeMillis() + ".jpg");
		}
		findViewById(R.id.capture).setOnClickListener(this);
		findViewById(R.id.btn_photo).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picture_file", pictureFile.getAbsolutePath());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.capture:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
			startActivityForResult(camera, REQUEST_CAMERA);
			break;
		case R.id.btn_photo:
			Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(album, REQUEST_ALBUM);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			copyPicked(data.getData());
		} else if (requestCode == REQUEST_CAMERA && !pictureFile.exists() && data != null
				&& data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			// A camera that gives only a small picture back.
			BitmapUtils.saveBitmap((Bitmap) data.getExtras().get("data"), pictureFile, Bitmap.CompressFormat.JPEG);
		}
		if (!pictureFile.exists()) {
			return;
		}
		String path = pictureFile.getAbsolutePath();
		setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
		TakeImageInfo takeImageInfo = new TakeImageInfo();
		takeImageInfo.imageOutputPath = "photo_path";
		ActivityAddTags.launch(this, path, takeImageInfo);
	}

	private void copyPicked(Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			out = new FileOutputStream(pictureFile);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(out);
			pictureFile.delete();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
