package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.util.PrefsStore;
import com.dalvario.dgq.main.MainFragmentActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

/**
 * The cover screen: the first launch offers the old-user and new-user choices, a later launch
 * moves on to the main screen by itself after 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontCoverActivityTest {

	@Before
	public void startServer() {
		ReplacementServer.start();
	}

	@Test
	public void firstLaunchNewUserOpensMainScreen() {
		frontCoverActivity cover = Robolectric.buildActivity(frontCoverActivity.class).setup().get();
		View newUser = cover.findViewById(R.id.tv_new);
		assertEquals(View.VISIBLE, newUser.getVisibility());
		assertEquals(View.VISIBLE, cover.findViewById(R.id.tv_old).getVisibility());

		newUser.performClick();

		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, new PrefsStore().get("old_or_new", 0));
		assertTrue(cover.isFinishing());
	}

	@Test
	public void firstLaunchOldUserOpensLogin() {
		frontCoverActivity cover = Robolectric.buildActivity(frontCoverActivity.class).setup().get();

		cover.findViewById(R.id.tv_old).performClick();

		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(Loging_Activity.class.getName(), next.getComponent().getClassName());
		assertSame(LoginFrom.frontCoverActivity, BaseApp.loginFrom);
		assertEquals(1, new PrefsStore().get("old_or_new", 0));
	}

	@Test
	public void coverLoadsTheShareTitle() throws Exception {
		String id = new org.json.JSONObject(com.dalvario.forum.CommunityServer.callJson("jll_param/add",
				"{\"results\":{\"jjb_qq_share_title\":\"记加班，算工资\"}}")).getJSONObject("results").getString("id");
		try {
			Robolectric.buildActivity(frontCoverActivity.class).setup();
			com.dalvario.forum.CommunityServer.settle();
			assertEquals("记加班，算工资", com.dalvario.dgq.parser.DeployInfoManager.getInstance().getDeployInfo().jjb_qq_share_title);
		} finally {
			com.dalvario.forum.CommunityServer.call("jll_param/del", "id=" + id);
		}
	}

	@Test
	public void laterLaunchMovesOnAfterThreeSeconds() {
		new PrefsStore().put("isfirst", false);
		frontCoverActivity cover = Robolectric.buildActivity(frontCoverActivity.class).setup().get();
		assertEquals(View.GONE, cover.findViewById(R.id.tv_new).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(cover).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(cover.isFinishing());
	}

	/** A cover picture asked for by a second screen while the first's download of it runs reaches both screens. */
	@Test
	public void aCoverAskedTwiceWhileItDownloadsReachesBoth() throws Exception {
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		String part = "--b\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\ncover80951.png\r\n--b\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"cover80951.png\"\r\n\r\n";
		java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(ReplacementServer.start()
				+ "/upload").openConnection();
		upload.setDoOutput(true);
		upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		upload.getOutputStream().write(part.getBytes("ISO-8859-1"));
		upload.getOutputStream().write(png.toByteArray());
		upload.getOutputStream().write("\r\n--b--\r\n".getBytes("ISO-8859-1"));
		upload.getInputStream().close();

		String url = ReplacementServer.start() + "/cover80951.png";
		android.graphics.Bitmap[] shown = new android.graphics.Bitmap[2];
		com.dalvario.dgq.net.ImageCache covers = com.dalvario.dgq.net.ImageCache.getInstance(BaseApp.getContext());
		covers.loadAsync(url, bitmap -> shown[0] = bitmap);
		covers.loadAsync(url, bitmap -> shown[1] = bitmap);
		com.dalvario.forum.CommunityServer.until(() -> shown[0] != null && shown[1] != null);
		assertEquals(8, shown[0].getWidth());
		assertEquals(8, shown[1] == null ? 0 : shown[1].getWidth());
	}
}
