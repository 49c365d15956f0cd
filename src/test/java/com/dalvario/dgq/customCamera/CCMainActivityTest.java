package com.dalvario.dgq.customCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrario.activity.R;
import com.dalvario.dgq.customCamera.camera.ActivityCapture;
import com.dalvario.dgq.customCamera.tagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Camera with tags: a picture picked from the album gets a tag where it is tapped, and the tagged picture is
 * shown with its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class CCMainActivityTest {

	@Test
	public void picksAPictureTagsItAndShowsTheTags() {
		CCMainActivity main = Robolectric.buildActivity(CCMainActivity.class).setup().get();
		main.findViewById(R.id.capture).performClick();
		Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityCapture camera = Robolectric.buildActivity(ActivityCapture.class, capture).setup().get();

		camera.findViewById(R.id.btn_photo).performClick();
		Intent pick = shadowOf(camera).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://media/external/images/media/1101");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		String path = shadowOf(camera).getResultIntent().getStringExtra("photo_path");

		Intent addTags = shadowOf(camera).getNextStartedActivity();
		assertEquals(path, addTags.getStringExtra("image_path"));
		ActivityAddTags tagging = Robolectric.buildActivity(ActivityAddTags.class, addTags).setup().get();
		tagging.onWindowFocusChanged(true);
		android.view.View image = tagging.findViewById(R.id.image);
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 4f, 0));
		image.performClick();
		AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(tags).clickOnItem(1);
		ViewGroup container = (ViewGroup) tagging.findViewById(R.id.tagsContainer);
		assertEquals(1, container.getChildCount());
		tagging.findViewById(R.id.tv_head_right).performClick();
		assertTrue(tagging.isFinishing() && camera.isFinishing());

		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
		Intent show = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityTagsShow.class.getName(), show.getComponent().getClassName());
		// The tags pulse without end: the screen is laid out once, and its tags checked, without running the looper on.
		ActivityController<ActivityTagsShow> shown = Robolectric.buildActivity(ActivityTagsShow.class, show);
		shown.create().start().resume().visible();
		TagView tag = findTag(shown.get().getWindow().getDecorView());
		assertEquals("小清新", ((TextView) tag.getChildAt(1)).getText().toString());
		assertEquals(0.5f, tag.getTagInfo().x, 0.01f);
		assertEquals(0.25f, tag.getTagInfo().y, 0.01f);
	}

	private static TagView findTag(android.view.View view) {
		if (view instanceof TagView) {
			return (TagView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TagView found = findTag(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
