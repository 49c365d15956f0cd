package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.forum.TakeImageActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeBackGroundTest {

	/** A picture picked from the album becomes the saved background, selected over the default one. */
	@Test
	public void pickedPictureSavedAsBackground() {
		ActivityController<ChangeBackGroundActivity> controller =
				Robolectric.buildActivity(ChangeBackGroundActivity.class).setup();
		ChangeBackGroundActivity screen = controller.get();
		screen.findViewById(R.id.tv_change_back_up).performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		chooser.findViewById(R.id.tv_from_picture).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(TakeImageActivity.class.getName(), pick.getComponent().getClassName());
		TakeImageInfo info = (TakeImageInfo) pick.getSerializableExtra("takeimageinfo");

		// The picture screen leaves the cut picture's path under the key it was handed.
		String picture = BitmapUtils.saveBitmapToSdcardDataDir(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
		PrefsHelper.getInstance().setString(info.imageOutputPath, picture);
		controller.pause().resume();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_change_back_self_select).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.iv_change_back_defult_select).getVisibility());

		screen.findViewById(R.id.tv_topic).performClick();
		assertTrue(PrefsHelper.getInstance().getBoolean("isSelfSelect", false));
		assertTrue(new File(PrefsHelper.getInstance().getString("selfImageUrl", "")).isFile());
		assertTrue(screen.isFinishing());
	}
}
