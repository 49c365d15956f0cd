package com.dalvario.dgq.customCamera;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvario.dgq.customCamera.model.TagModel;
import com.dalvario.dgq.customCamera.tagview.TagView;
import com.dalvario.dgq.customCamera.tagview.TagsView;
import com.alrario.activity.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The tagged picture shows with its tags where they point.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTagsShowTest {

	@Test
	public void showsTheTagsOfThePicture() throws Exception {
		File picture = File.createTempFile("tagged", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		TagShowHolder.imagePath = picture.getAbsolutePath();
		TagShowHolder.tagModels.clear();
		TagModel model = new TagModel();
		model.text = "下午茶";
		model.posX = 0.5f;
		model.posY = 0.25f;
		TagShowHolder.tagModels.add(model);

		ActivityController<ActivityTagsShow> controller = Robolectric.buildActivity(ActivityTagsShow.class).setup();
		ActivityTagsShow activity = controller.get();
		View content = activity.findViewById(android.R.id.content);
		content.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 400, 300);
		// The tags are placed once the view knows its size (no looper idling: the tag points
		// pulse without end).
		content.getViewTreeObserver().dispatchOnGlobalLayout();

		TagsView tagsView = (TagsView) activity.findViewById(R.id.tagsView);
		ViewGroup tags = (ViewGroup) tagsView.getChildAt(1);
		assertEquals(1, tags.getChildCount());
		TagView tag = (TagView) tags.getChildAt(0);
		assertEquals("下午茶", ((TextView) tag.getChildAt(1)).getText().toString());
		assertEquals(200, ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).leftMargin);
		assertEquals(75, ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).topMargin);
	}
}
