package com.dalvario.dgq.easemob.hxchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;
import com.dalvario.dgq.easemob.hxchat.widget.photoview.PhotoView;
import com.alrario.activity.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat picture on the phone opens big; a tap closes it; opened again from the cache it shows no spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImageTest {

	@Test
	public void showsAPictureOnThePhoneAndClosesOnATap() throws Exception {
		File picture = File.createTempFile("chat", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent().putExtra("uri", Uri.fromFile(picture)).putExtra("remotepath", (String) null);

		ShowBigImage activity = Robolectric.buildActivity(ShowBigImage.class, intent).setup().get();
		// The picture is decoded away from the UI thread, then shown.
		for (int i = 0; i < 100 && ImageCache.getInstance().get(picture.getAbsolutePath()) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		PhotoView photoView = (PhotoView) activity.findViewById(R.id.image);
		assertNotNull(ImageCache.getInstance().get(picture.getAbsolutePath()));
		assertNotNull(photoView.getDrawable());

		photoView.performClick();
		assertTrue(activity.isFinishing());

		// Opened again, the picture comes from the cache, with no loading spinner under it.
		ShowBigImage again = Robolectric.buildActivity(ShowBigImage.class, intent).setup().get();
		assertNotNull(((PhotoView) again.findViewById(R.id.image)).getDrawable());
		assertEquals(View.GONE, again.findViewById(R.id.pb_load_local).getVisibility());
	}
}
