/*
 * Entry screen with a capture button that starts the camera flow for request code 1001. On a
 * successful result it opens ActivityTagsShow, which reads the tagged picture from TagShowHolder
 * rather than from the returned intent.
 */
package com.dalvario.dgq.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrario.activity.R;

public class CCMainActivity extends Activity {
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customcamera_main);
		findViewById(R.id.capture).setOnClickListener(new CaptureClickListener(
				this));
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 must match the request code used by CaptureClickListener.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// 单添加标签后的图片
			String activityAddTagsImg = data.getStringExtra("photo_path");
			// The tagged picture is shown with its tags (handed on in TagShowHolder).
			startActivity(new Intent(this, ActivityTagsShow.class));
		}
	}
}
