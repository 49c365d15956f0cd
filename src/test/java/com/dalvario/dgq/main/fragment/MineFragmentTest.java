package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.forum.SetIEditorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.ReplacementServer;

/** The "me" tab of the main screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	private static MainFragmentActivity openMeTab(int uid) {
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		BaseApp.userSession.uid = uid;
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logged out, the tab offers login and keeps its placeholder once the server finds no user 0. */
	@Test
	public void loggedOutTabOffersLogin() throws Exception {
		ReplacementServer.start();
		// Logged out as the settings' logout leaves it (an earlier test may have logged in).
		BaseApp.userSession.logout();
		MainFragmentActivity main = openMeTab(0);
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_not).getVisibility());
		assertEquals("踏上你的奇妙之旅吧~", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
	}

	/**
	 * Logged in, the tab's user-centre request fills the name, friends, coins and sign state from
	 * what the server keeps, and my details open my page.
	 */
	@Test
	public void tabShowsTheUserCentre() throws Exception {
		String server = ReplacementServer.start();
		HttpURLConnection c = (HttpURLConnection) new URL(server + "/jll_users/add").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		OutputStream out = c.getOutputStream();
		out.write("{\"uid\":80801,\"nickname\":\"阿明\",\"userInfo\":{\"friendNum\":3,\"payPoints\":120,\"todayIsSign\":1}}"
				.getBytes("UTF-8"));
		out.close();
		c.getInputStream().close();
		// Logged in as the login's answer leaves it.
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80801,\"nickname\":\"阿明\"}}");
		// A phone's standard input is empty: the chat login's DesCipher.decrypt reads it once.
		java.io.InputStream stdin = System.in;
		System.setIn(new java.io.ByteArrayInputStream(new byte[0]));
		try {
			meTabShowsUserCentreAndOpensMyPage();
		} finally {
			System.setIn(stdin);
		}
	}

	private void meTabShowsUserCentreAndOpensMyPage() throws Exception {
		MainFragmentActivity main = openMeTab(BaseApp.userSession.uid);
		TextView friends = (TextView) main.findViewById(R.id.tv_setmain_friend_int);
		waitFor(() -> "3".equals(friends.getText().toString()));
		assertEquals("3", friends.getText().toString());
		assertEquals("阿明", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("120", ((TextView) main.findViewById(R.id.tv_my_circle_int)).getText().toString());
		assertEquals("已签", ((TextView) main.findViewById(R.id.tv_topic_editorail)).getText().toString());

		main.findViewById(R.id.rl_setmain_myself).performClick();
		Intent myPage = shadowOf(main).getNextStartedActivity();
		assertEquals(SetIEditorialActivity.class.getName(), myPage.getComponent().getClassName());
		assertEquals(80801, myPage.getIntExtra("uid", 0));
		assertEquals("阿明", myPage.getStringExtra("author"));
	}
}
