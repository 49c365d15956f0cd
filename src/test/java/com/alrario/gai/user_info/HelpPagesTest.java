package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.gai.base.DeviceUtil;
import com.dalvario.forum.CommunityServer;
import com.dalvario.forum.SignPicsActivity;
import com.dalvario.forum.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

	/** The about page shows the installed version; its back button closes it. */
	@Test
	public void aboutPageShowsVersionAndCloses() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(DeviceUtil.getAppVersion(), ((TextView) about.findViewById(R.id.textViewRev)).getText().toString());
		about.findViewById(R.id.btn_about_back).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * The settings' 提问帮助 opens the help questions the operator keeps: the four head questions (extraInfo) and the
	 * list; a question opens its page, the fourth the user's order page.
	 */
	@Test
	public void helpQuestionsOpenFromTheSettings() throws Exception {
		StringBuilder heads = new StringBuilder();
		for (int i = 1; i <= 4; i++) {
			heads.append(i > 1 ? "," : "").append("{\"title\":\"H问题").append(i)
					.append("\",\"url\":\"http://help.example/").append(i).append("\"}");
		}
		CommunityServer.callJson("jll_article/add", "{\"results\":[{\"title\":\"H更多\"}],\"extraInfo\":["
				+ heads + "]}");
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.rl_quest_help).performClick();
		Intent opened = shadowOf(setup).getNextStartedActivity();
		SignPicsActivity help = Robolectric.buildActivity(SignPicsActivity.class, opened).setup().get();
		TextView second = (TextView) help.findViewById(R.id.tv_sign_pics_item2);
		CommunityServer.until(() -> second.getText().length() > 0);
		assertEquals("H问题2", second.getText().toString());
		second.performClick();
		Intent page = shadowOf(help).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://help.example/2", page.getStringExtra("loadurl"));
		// The fourth, the user's order page, carries his session: it opens over https.
		help.findViewById(R.id.tv_sign_pics_item4).performClick();
		assertTrue(shadowOf(help).getNextStartedActivity().getStringExtra("loadurl").startsWith("https://"));
	}
}
