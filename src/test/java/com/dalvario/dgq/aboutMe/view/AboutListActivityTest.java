package com.dalvario.dgq.aboutMe.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alrario.activity.R;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.forum.CommunityServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



/** The about-me list ("在乎我的") shows the likes the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class AboutListActivityTest {

	@Test
	public void listsWhoCaresAboutMe() throws Exception {
		CommunityServer.callJson("jll_sys_good/add", "{\"sysMid\":\"80851\",\"actionContent\":\"赞了你\",\"time\":\"1765800000\",\"users\":{\"uid\":80851,\"nickname\":\"小青80851\"}}");

		AboutListActivity page = Robolectric.buildActivity(AboutListActivity.class).setup().get();
		assertEquals("在乎我的", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
		for (int i = 0; i < 150 && find(page) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("小青80851", find(page).users.nickname);
	}

	private static AboutMine find(AboutListActivity page) {
		for (AboutMine m : page.data) {
			if ("80851".equals(m.sysMid)) {
				return m;
			}
		}
		return null;
	}
}
