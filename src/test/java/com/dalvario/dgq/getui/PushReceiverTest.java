package com.dalvario.dgq.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.forum.NotifyActivity;
import com.dalvario.forum.PostListActivity;
import com.igexin.sdk.PushManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/**
 * Push: the client id Getui hands the app is kept and bound to the user at the server; a pushed topic's
 * notification opens the main screen, which goes on to the topic's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	@Test
	public void theClientIdIsKeptAndBound() throws Exception {
		ReplacementServer.start();
		BaseApp.userSession.uid = 7801;
		BaseApp.userSession.loggedIn = true;
		PrefsHelper prefs = PrefsHelper.getInstance();
		prefs.setInt("cidbind", 0);
		PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 100 && prefs.getInt("cidbind", 0) == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(32, prefs.getString("cid", "").length());
		assertEquals(1, prefs.getInt("cidbind", 0));
	}

	@Test
	public void aTopicPushOpensItsPosts() {
		ReplacementServer.start();
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		Intent tapped = new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class)
				.putExtra("notifType", "push").putExtra("isBackground", false)
				.putExtra("jsonData", "{\"type\":\"push\",\"pushtype\":\"topic\",\"pushid\":3,"
						+ "\"data\":\"{\\\"tid\\\":5,\\\"towntalk\\\":\\\"老乡\\\"}\"}");
		NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, tapped).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent main = shadowOf(notify).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());

		MainFragmentActivity screen = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();
		Intent posts = shadowOf(screen).getNextStartedActivity();
		assertEquals(PostListActivity.class.getName(), posts.getComponent().getClassName());
		Bundle topic = posts.getBundleExtra("topic");
		assertEquals(5, topic.getInt("tid"));
		assertEquals("老乡", topic.getString("towntalk"));
	}
}
