package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/**
 * A message pushed by the official account is the system-messages entry of the messages tab, unread;
 * the system messages screen lists the notices from the server and marks the entry read.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

	private static int unread(int uid) {
		for (Friend friend : new DataStoreImpl().getFriends(uid)) {
			if (friend.getUid() == -100) {
				return friend.getRead_status();
			}
		}
		return -1;
	}

	@Test
	public void anOfficialMessageIsUnreadUntilTheNoticesAreSeen() throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(ReplacementServer.start()
				+ "/jll_system_notification/add").openConnection();
		post.setDoOutput(true);
		OutputStream out = post.getOutputStream();
		out.write("snid=7351&type=1&updateTime=1700000000&message=工资条上线了7351".getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, post.getResponseCode());
		BaseApp.userSession.uid = 7351;
		BaseApp.userSession.loggedIn = true;

		Intent push = new Intent("com.igexin.sdk.action." + RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra("action", 10001);
		push.putExtra("payload", "{\"type\":\"chat\",\"from\":20000,\"body\":\"官方消息\",\"adddate\":\"1700000000\"}".getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, unread(7351));

		SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		boolean listed = false;
		for (int i = 0; i < 100 && !listed; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < notices.adapter.getCount(); j++) {
				listed |= "工资条上线了7351".equals(((com.dalvario.dgq.entity.SystemMessage) notices.adapter.getItem(j)).message);
			}
		}
		assertTrue(listed);
		assertEquals(0, unread(7351));
	}
}
