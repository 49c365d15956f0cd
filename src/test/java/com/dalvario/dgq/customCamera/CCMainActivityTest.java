package com.dalvario.dgq.customCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrario.activity.R;
import com.dalvario.dgq.customCamera.camera.ActivityCapture;
import com.dalvario.dgq.customCamera.tagview.TagView;
import com.dalvario.dgq.customCamera.tagview.TagsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Camera with tags: a picture picked from the album gets a tag where it is tapped (two here), and the tagged
 * picture is shown with its tags.
 */
// The phone's own graphics: the picked picture is decoded by the host's native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
		// A tag pulses without end once in a window: the tagging screen is only created and laid out by hand.
		ActivityAddTags tagging = Robolectric.buildActivity(ActivityAddTags.class, addTags).create().get();
		layOut(((ViewGroup) tagging.findViewById(android.R.id.content)).getChildAt(0), 320, 480);
		tagging.onWindowFocusChanged(true);
		View image = tagging.findViewById(R.id.image);
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 4f, 0));
		image.performClick();
		AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(choices).clickOnItem(1);
		ViewGroup container = (ViewGroup) tagging.findViewById(R.id.tagsContainer);
		assertEquals(1, container.getChildCount());
		// A second tag, elsewhere on the picture.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		image.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(2, container.getChildCount());
		tagging.findViewById(R.id.tv_head_right).performClick();
		assertTrue(tagging.isFinishing() && camera.isFinishing());

		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
		Intent show = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityTagsShow.class.getName(), show.getComponent().getClassName());
		ActivityTagsShow shown = Robolectric.buildActivity(ActivityTagsShow.class, show).create().get();
		TagsView tags = (TagsView) shown.findViewById(R.id.tagsView);
		layOut(tags, 400, 300);
		tags.getViewTreeObserver().dispatchOnGlobalLayout();
		TagView tag = findTag(tags);
		assertEquals(200, ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).leftMargin);
		assertEquals(75, ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).topMargin);
		assertEquals("小清新", ((TextView) tag.getChildAt(1)).getText().toString());
	}

	/** A picture taken while the phone turns the capture screen goes on to tagging. */
	@Test
	public void aPictureTakenWhileTheScreenTurnsGoesOnToTagging() throws Exception {
		ActivityController<ActivityCapture> controller = Robolectric.buildActivity(ActivityCapture.class).setup();
		controller.get().findViewById(R.id.capture).performClick();
		Intent camera = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		controller.recreate();
		File taken = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream out = new FileOutputStream(taken);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
		Intent addTags = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(taken.getAbsolutePath(), addTags.getStringExtra("image_path"));
	}

	private static void layOut(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private static TagView findTag(View view) {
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
