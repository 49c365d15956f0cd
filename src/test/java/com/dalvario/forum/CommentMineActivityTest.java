package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.aboutMe.model.AboutMine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CommentMineActivityTest {

	/** The replies to me are asked of the server; with none yet, the screen shows its empty picture. */
	@Test
	public void noRepliesShowTheEmptyPicture() throws Exception {
		ReplacementServer.start();
		CommentMineActivity activity = Robolectric.buildActivity(CommentMineActivity.class).setup().get();
		CommunityServer.until(() -> activity.findViewById(R.id.lv_commentmine_list).getVisibility() == View.GONE);
		assertEquals(View.GONE, activity.findViewById(R.id.lv_commentmine_list).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_commentmine_img).getVisibility());
	}

	/** A reply another user writes under my post is listed in my 回复我的, with who wrote it and what. */
	@Test
	public void aReplyUnderMyPostReachesMe() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7094&nickname=阿楼&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=7095&nickname=阿回&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=7096&thid=7096&tid=7050&uid=7094&message=厂里的饭堂怎么样");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7095,\"nickname\":\"阿回\"}}");
		CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", 7096))
				.setup().get();
		CommunityServer.until(() -> post.head.tid == 7050);
		post.commentEditText.setText("饭菜还行，就是贵");
		post.findViewById(R.id.btn_send).performClick();
		CommunityServer.waitFor("jll_thread_post/list", "thid=7096", "就是贵");

		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7094,\"nickname\":\"阿楼\"}}");
		CommentMineActivity activity = Robolectric.buildActivity(CommentMineActivity.class).setup().get();
		ListView list = activity.listView;
		CommunityServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("阿回", ((TextView) row.findViewById(R.id.tv_agree_title)).getText().toString());
		assertEquals("回复了你：饭菜还行，就是贵", ((TextView) row.findViewById(R.id.tv_agree_content)).getText().toString());
		BaseApp.userSession.logout();
	}

	/** Two replies under my post: my 回复我的 lists the latest first. */
	@Test
	public void theLatestReplyIsListedFirst() throws Exception {
		CommunityServer.call("jll_users/add", "uid=47094&nickname=阿主&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=47095&nickname=阿早&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=47096&nickname=阿晚&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=47097&thid=47097&tid=7050&uid=47094&message=夜班补贴发了吗");
		for (String[] reply : new String[][] { { "47095", "阿早", "上周发了" }, { "47096", "阿晚", "我还没收到" } }) {
			BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":" + reply[0] + ",\"nickname\":\"" + reply[1] + "\"}}");
			AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.addThreadPost(47097, reply[2], 0, "", ""));
		}
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47094,\"nickname\":\"阿主\"}}");
		CommentMineActivity activity = Robolectric.buildActivity(CommentMineActivity.class).setup().get();
		ListView list = activity.listView;
		CommunityServer.until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 2);
		BaseApp.userSession.logout();
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("回复了你：我还没收到", ((TextView) row.findViewById(R.id.tv_agree_content)).getText().toString());
	}

	/** A reply to my post whose writer renamed himself since is listed in my 回复我的 by his new name. */
	@Test
	public void aReplyOfARenamedWriterShowsHisNewName() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7097&nickname=阿帖&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=7098&nickname=小赵&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=7099&thid=7099&tid=7050&uid=7097&message=夜班补贴多少");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7098,\"nickname\":\"小赵\"}}");
		CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", 7099))
				.setup().get();
		CommunityServer.until(() -> post.head.tid == 7050);
		post.commentEditText.setText("一晚三十");
		post.findViewById(R.id.btn_send).performClick();
		CommunityServer.waitFor("jll_thread_post/list", "thid=7099", "一晚三十");
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.updateUserField("nickname", "赵师傅"));

		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7097,\"nickname\":\"阿帖\"}}");
		CommentMineActivity activity = Robolectric.buildActivity(CommentMineActivity.class).setup().get();
		ListView list = activity.listView;
		CommunityServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("赵师傅", ((TextView) row.findViewById(R.id.tv_agree_title)).getText().toString());
		BaseApp.userSession.logout();
	}

	/**
	 * A reply to my post, as the server keeps its notice (jll_sys_post), is listed with who replied and what;
	 * a tap opens my post and marks the notice read.
	 */
	@Test
	public void aReplyToMyPostIsListedAndOpensThePost() throws Exception {
		BaseApp.userSession.uid = 7093;
		BaseApp.userSession.loggedIn = true;
		int id = new JSONObject(CommunityServer.callJson("jll_sys_post/add", "{\"sysMid\":\"m70931\","
				+ "\"time\":\"1765800000\",\"actionContent\":\"写得真好\",\"actionSort\":2,"
				+ "\"users\":{\"uid\":70931,\"nickname\":\"小王70931\"},"
				+ "\"threadInfo\":{\"thid\":70932,\"tid\":3,\"uid\":7093,\"message\":\"今天加班三小时\"}}"))
				.getJSONObject("data").getInt("id");
		try {
			CommentMineActivity activity = Robolectric.buildActivity(CommentMineActivity.class).setup().get();
			ListView list = activity.listView;
			CommunityServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
			View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
			assertEquals("小王70931", ((TextView) row.findViewById(R.id.tv_agree_title)).getText().toString());
			assertEquals("回复了你：写得真好", ((TextView) row.findViewById(R.id.tv_agree_content)).getText().toString());

			AboutMine mine = (AboutMine) list.getAdapter().getItem(list.getHeaderViewsCount());
			row.findViewById(R.id.rl_agree_mine_item_content).performClick();
			Intent post = shadowOf(activity).getNextStartedActivity();
			assertEquals(CommentsActivity.class.getName(), post.getComponent().getClassName());
			assertEquals(70932, post.getIntExtra("thid", 0));
			assertEquals("今天加班三小时", post.getStringExtra("message"));
			// The tap also tells the server the notice is read.
			CommunityServer.until(() -> mine.read == 1);
			assertEquals(1, mine.read);
			CommunityServer.idle(1);
		} finally {
			// The store is shared with the other tests: the notice goes as the screen's delete sends it.
			CommunityServer.call("jll_sys_post/del_comment", "id=" + id);
		}
	}
}
