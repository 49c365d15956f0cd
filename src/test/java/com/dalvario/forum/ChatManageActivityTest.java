package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

/**
 * Chat management, opened from the settings: "don't let them see me" is turned on at the server and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatManageActivityTest {

	@Test
	public void turnsThePrivateLimitOnAndKeepsIt() throws Exception {
		ReplacementServer.start();
		BaseApp.userSession.uid = 7701;
		BaseApp.userSession.loggedIn = true;
		PrefsHelper.getInstance().setBoolean("islimited", false);
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.rl_setmain_nearby).performClick();
		Intent open = shadowOf(setup).getNextStartedActivity();
		assertEquals(ChatManageActivity.class.getName(), open.getComponent().getClassName());

		ChatManageActivity manage = Robolectric.buildActivity(ChatManageActivity.class, open).setup().get();
		manage.findViewById(R.id.rl_limit_private).performClick();
		for (int i = 0; i < 100 && !manage.isLimited; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(manage.isLimited);
		assertTrue(PrefsHelper.getInstance().getBoolean("islimited", false));
	}
}
