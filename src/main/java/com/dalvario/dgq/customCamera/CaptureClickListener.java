/*
 * Click handler that starts ActivityCapture for a result from the given CCMainActivity. It uses
 * request code 1001, which that activity's onActivityResult checks for.
 */
package com.dalvario.dgq.customCamera;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.customCamera.camera.ActivityCapture;

 final class CaptureClickListener implements android.view.View.OnClickListener{
	final CCMainActivity activity;
	CaptureClickListener(CCMainActivity activity){
		this.activity = activity;
	};
	@Override
	public final void onClick(View v) {
    	Intent intent = new Intent(this.activity, ActivityCapture.class);
    	activity.startActivityForResult(intent, 1001);
	};
};
