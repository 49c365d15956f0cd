package com.dalvario.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

	/** The viewer opens at the tapped picture and counts the pages as they turn. */
	@Test
	public void viewerCountsPages() {
		BaseApp.getInstance().putCacheObject("selectPicture",
				new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
		BigImageActivity activity = Robolectric.buildActivity(BigImageActivity.class,
				new Intent().putExtra("position", 1).putExtra("from", "post")).setup().get();
		assertEquals("2/3", activity.backText.getText().toString());
		new BigImagePageChangeListener(activity).onPageSelected(2);
		assertEquals("3/3", activity.backText.getText().toString());
	}
}
