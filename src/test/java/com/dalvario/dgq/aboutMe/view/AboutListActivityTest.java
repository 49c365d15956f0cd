package com.dalvario.dgq.aboutMe.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import android.content.Intent;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.forum.CommentsActivity;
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
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80850,\"nickname\":\"小红80850\"}}");
		CommunityServer.callJson("jll_sys_good/add", "{\"sysMid\":\"80851\",\"actionContent\":\"赞了你\",\"time\":\"1765800000\",\"users\":{\"uid\":80851,\"nickname\":\"小青80851\"},\"threadInfo\":{\"uid\":80850}}");

		AboutListActivity page = Robolectric.buildActivity(AboutListActivity.class).setup().get();
		assertEquals("在乎我的", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
		for (int i = 0; i < 150 && find(page) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("小青80851", find(page).users.nickname);
		BaseApp.userSession.logout();
	}

	/** A like another user gives my post, from its page, is listed in my 在乎我的 with who gave it. */
	@Test
	public void aLikeOfMyPostReachesMe() throws Exception {
		CommunityServer.call("jll_users/add", "uid=40031&nickname=阿写&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=40032&nickname=阿赞&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=40033&thid=40033&tid=7050&uid=40031&message=今天不加班");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":40032,\"nickname\":\"阿赞\"}}");
		CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", 40033))
				.setup().get();
		CommunityServer.settle();
		post.findViewById(R.id.ll_include_comments_like).performClick();
		CommunityServer.settle();

		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":40031,\"nickname\":\"阿写\"}}");
		AboutListActivity page = Robolectric.buildActivity(AboutListActivity.class).setup().get();
		CommunityServer.until(() -> !page.data.isEmpty());
		assertEquals(1, page.data.size());
		assertEquals("阿赞", page.data.get(0).users.nickname);
		assertEquals(40033, page.data.get(0).threadInfo.thid);
		BaseApp.userSession.logout();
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
