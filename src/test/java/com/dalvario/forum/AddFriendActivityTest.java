package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Find and invite friends: the friends and townsmen pages list the users the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

	private static boolean named(List<SearchOrInviteInfo> list, String nickname) {
		for (SearchOrInviteInfo u : list) {
			if (nickname.equals(u.getNickname())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void friendsAndTownsmenAreListed() throws Exception {
		// Two friends: the store answers a list read that finds one record with that record alone.
		CommunityServer.call("jll_users_follow/add", "fid=80831&nickname=%E5%B0%8F%E8%8A%B380831");
		CommunityServer.call("jll_users_follow/add", "fid=80833&nickname=%E5%B0%8F%E5%86%9B80833");
		CommunityServer.call("jll_users_info/add", "uid=80832&nickname=%E8%80%81%E4%B9%A180832");
		CommunityServer.call("jll_users_info/add", "uid=80834&nickname=%E8%80%81%E4%B9%A180834");
		CommunityServer.call("jll_users_info/add", "uid=80835&nickname=%E8%80%81%E4%B9%A180835");
		CommunityServer.call("jll_users_info/add", "uid=80836&nickname=%E5%A4%96%E4%B9%A180836");
		// Each picks his hometown on his own phone (80836 another town), I pick mine last: only my townsmen are listed.
		for (String[] user : new String[][] { { "80832", "郴州" }, { "80834", "郴州" }, { "80835", "郴州" },
				{ "80836", "岳阳" }, { "80830", "郴州" } }) {
			BaseApp.userSession.uid = Integer.parseInt(user[0]);
			BaseApp.userSession.deviceId = "phone" + user[0];
			boolean[] edited = { false };
			HttpHelper.send(ApiClient.updateHometown(user[1]), new ResponseListener() {
				public void onSuccess(int code, String message, Object data) {
					edited[0] = true;
				}

				public void onFailure(int code, String message, Object data) {
				}
			});
			CommunityServer.until(() -> edited[0]);
		}
		BaseApp.userSession.hometown = "郴州";
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		for (int i = 0; i < 150 && !(named(page.contactList, "小芳80831") && named(page.fellowList, "老乡80835")); i++) {
			CommunityServer.idle(1);
		}
		assertTrue(named(page.contactList, "小芳80831"));
		// Each townsman of the list is a row of the townsmen's page, the last one too.
		android.widget.ListView rows = page.fellowListView;
		java.util.List<String> shown = new java.util.ArrayList<String>();
		for (int at = rows.getHeaderViewsCount(); at < rows.getAdapter().getCount() - rows.getFooterViewsCount(); at++) {
			shown.add(((android.widget.TextView) rows.getAdapter().getView(at, null, rows)
					.findViewById(R.id.tv_dgq_include_search_item_nickname)).getText().toString());
		}
		assertEquals(3, page.fellowList.size());
		assertEquals("郴州 3", page.fellowHometownText.getText() + " " + page.fellowHometownNumText.getText());
		assertEquals(page.fellowList.size(), shown.size());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("老乡80832", "老乡80834", "老乡80835")));
	}

	/** Inviting by WeChat hands the invite to WeChat (the stand-in answers through the app's WXEntryActivity). */
	@Test
	public void inviteByWeChat() {
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		page.findViewById(R.id.rl_add_friends_weixin).performClick();
		Intent sent = shadowOf(page).getNextStartedActivity();
		assertTrue(sent.getComponent().getClassName().endsWith("WXEntryActivity"));
	}
}
