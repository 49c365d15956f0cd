package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

	/** A reply written under a post is stored as that post's comment and shows under it. */
	@Test
	public void aReplyIsStoredUnderThePost() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7055&thid=7055&tid=7050&message=昨天加班到几点");
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7055).putExtra("isPost", true)).setup().get();
		// Replied once its comments have loaded, as a user sees them: a list read before the reply, coming after it,
		// would refill the comments without it.
		android.widget.TextView header = (android.widget.TextView) activity.listView.getAdapter()
				.getView(0, null, activity.listView);
		CommunityServer.until(() -> !"正在刷新...".equals(header.getText().toString()));
		activity.commentEditText.setText("同感，我们厂也是");
		activity.findViewById(R.id.btn_send).performClick();
		String stored = CommunityServer.waitFor("jll_thread_post/list", "thid=7055", "同感");
		assertTrue(stored, stored.contains("同感，我们厂也是"));
		CommunityServer.until(() -> activity.commentsList.size() > 0
				&& "同感，我们厂也是".equals(activity.commentsList.get(activity.commentsList.size() - 1).message));
		assertEquals("同感，我们厂也是", activity.commentsList.get(activity.commentsList.size() - 1).message);
	}

	/** Three replies written under a post all show when it is opened again, each at its floor, under their count. */
	@Test
	public void repliesShowAtTheirFloorsWhenOpenedAgain() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7060&thid=7060&tid=7050&message=周末加班吗");
		Intent open = new Intent().putExtra("thid", 7060).putExtra("isPost", true);
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		for (String reply : new String[] { "第一个回复", "第二个回复", "第三个回复" }) {
			activity.commentEditText.setText(reply);
			activity.findViewById(R.id.btn_send).performClick();
			CommunityServer.waitFor("jll_thread_post/list", "thid=7060", reply);
		}
		CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> again.commentsList.size() == 3 && again.head.posts == 3);
		assertEquals("已有3回复", again.replyHintView.getText().toString() + again.replyCountView.getText()
				+ again.replyLabelView.getText());
		AutoListView list = (AutoListView) again.findViewById(R.id.pull_refresh_list_comments);
		for (int i = 0; i < 3; i++) {
			android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
			assertEquals((i + 1) + "楼", ((android.widget.TextView) row.findViewById(R.id.tv_floor)).getText().toString());
		}
	}

	/** An empty reply is refused with its toast, under a post that carries its author as the server knows him. */
	@Test
	public void anEmptyReplyIsRefused() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7059&nickname=老李&sex=1");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7059,\"nickname\":\"老李\"}}");
		AddFriendActivityTest.sent(ApiClient.addTownThread(0, 7059, "", "", "", 0, "车间的空调坏了", ""));
		int thid = new org.json.JSONObject(CommunityServer.call("jll_thread/list", "tid=7059")).getJSONArray("data")
				.getJSONObject(0).getInt("thid");
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", thid)).setup().get();
		CommunityServer.until(() -> "老李".equals(activity.head.users.nickname));
		activity.findViewById(R.id.btn_send).performClick();
		assertEquals("回复不能为空,请输入内容！", ShadowToast.getTextOfLatestToast());
		BaseApp.userSession.logout();
	}

	/** A writer who renames himself after posting is shown to another reader of his post by his new name. */
	@Test
	public void aRenamedWritersPostShowsHisNewName() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7074&nickname=老王&sex=1");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7074,\"nickname\":\"老王\"}}");
		for (com.dalvario.dgq.net.ApiRequest request : new com.dalvario.dgq.net.ApiRequest[] {
				ApiClient.addTownThread(0, 7074, "", "", "", 0, "食堂换菜了", ""), ApiClient.updateUserField("nickname", "王师傅") }) {
			AddFriendActivityTest.sent(request);
		}
		int thid = new org.json.JSONObject(CommunityServer.call("jll_thread/list", "tid=7074")).getJSONArray("data")
				.getJSONObject(0).getInt("thid");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7075,\"nickname\":\"阿读\"}}");
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", thid)).setup().get();
		CommunityServer.until(() -> activity.head != null && activity.head.tid == 7074);
		assertEquals("王师傅", activity.nicknameView.getText().toString());
		BaseApp.userSession.logout();
	}

	/** A like on a post is stored, and the like list opened from the post shows it. */
	@Test
	public void aLikeShowsInTheLikeList() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7056&thid=7056&tid=7050&message=今天发工资了");
		BaseApp.userSession.loggedIn = true;
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7056)).setup().get();
		CommunityServer.idle(20);
		activity.headView.findViewById(R.id.ll_include_comments_like).performClick();
		String stored = CommunityServer.waitFor("jll_thread_good/list", "thid=7056", "7056");
		assertTrue(stored, stored.contains("\"thid\":\"7056\""));

		activity.headView.findViewById(R.id.iv_include_item_like_entry).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		CommentsListActivity likes = Robolectric.buildActivity(CommentsListActivity.class, next).setup().get();
		AutoListView list = (AutoListView) likes.findViewById(R.id.pull_refresh_comments_list_view);
		CommunityServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		BaseApp.userSession.loggedIn = false;
	}

	/** A like is kept with its post: opened again, the post counts it and shows it liked, with me among its likers. */
	@Test
	public void aLikeIsKeptWithThePost() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7065&nickname=阿赞&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=7066&thid=7066&tid=7050&uid=7067&message=夜班的宵夜不错");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7065,\"nickname\":\"阿赞\"}}");
		Intent open = new Intent().putExtra("thid", 7066);
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> activity.head.tid == 7050);
		activity.headView.findViewById(R.id.ll_include_comments_like).performClick();
		CommunityServer.waitFor("jll_thread_good/list", "thid=7066", "7066");
		CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> again.head.tid == 7050 && again.head.good == 1);
		assertEquals("1", again.goodText.getText().toString());
		assertEquals(1, again.head.goodstatus);
		assertEquals(android.view.View.VISIBLE, again.likeAvatar0.getVisibility());
		BaseApp.userSession.logout();
	}

	/** The writer of a post followed from its detail is not offered again when the post is opened again. */
	@Test
	public void aFollowedWriterIsNotOfferedAgain() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7071&nickname=阿写&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=7072&nickname=阿看&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=7073&thid=7073&tid=7050&uid=7071&message=关注我吧");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7072,\"nickname\":\"阿看\"}}");
		Intent open = new Intent().putExtra("thid", 7073);
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> activity.head.tid == 7050);
		activity.headView.findViewById(R.id.tv_comments_user_compile).performClick();
		CommunityServer.until(() -> activity.head.isFollow == 1);
		CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> again.head.tid == 7050);
		CommunityServer.settle();
		assertEquals(1, again.head.isFollow);
		assertEquals(android.view.View.GONE, again.headView.findViewById(R.id.ll_comments_user_compile).getVisibility());
		BaseApp.userSession.logout();
	}

	/** Two likers I follow are unfollowed one after the other from the post's like list: neither stays followed. */
	@Test
	public void twoLikersAreUnfollowedFromTheLikeList() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7080&thid=7080&tid=7050&message=今天不加班");
		for (int liker : new int[] { 7081, 7082 }) {
			CommunityServer.call("jll_users_follow/add", "uid=7083&fid=" + liker);
			CommunityServer.callJson("jll_thread_good/add", "{\"thid\":7080,\"uid\":" + liker + ",\"isFollow\":1,"
					+ "\"users\":{\"uid\":" + liker + ",\"nickname\":\"阿" + liker + "\"}}");
		}
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7083,\"nickname\":\"阿关\"}}");
		CommentsListActivity likes = Robolectric.buildActivity(CommentsListActivity.class,
				new Intent().putExtra("thid", 7080)).setup().get();
		AutoListView list = (AutoListView) likes.findViewById(R.id.pull_refresh_comments_list_view);
		CommunityServer.until(() -> likes.adapter.getCount() == 2);
		for (int row = 0; row < 2; row++) {
			list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list)
					.findViewById(R.id.iv_comments_item_add_attention).performClick();
			CommunityServer.settle();
		}
		String follows = CommunityServer.call("jll_users_follow/list", "uid=7083");
		assertTrue(follows, !follows.contains("\"fid\":\"7081\"") && !follows.contains("\"fid\":\"7082\""));
		BaseApp.userSession.logout();
	}

	/**
	 * A reply deleted by its writer is no longer counted when the post is opened again; the post deleted by its
	 * writer from its detail is gone and its screen closes.
	 */
	@Test
	public void aReplyAndThenThePostAreDeleted() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7068&nickname=阿删&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=7069&nickname=阿回&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=7070&thid=7070&tid=7050&uid=7068&message=这帖子等下删掉");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7069,\"nickname\":\"阿回\"}}");
		Intent open = new Intent().putExtra("thid", 7070);
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> activity.head.tid == 7050);
		CommunityServer.settle(); // the comments' list too, before the reply joins it
		activity.commentEditText.setText("回复一下再删");
		activity.findViewById(R.id.btn_send).performClick();
		CommunityServer.until(() -> activity.commentsList.size() == 1);
		AutoListView list = (AutoListView) activity.findViewById(R.id.pull_refresh_list_comments);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_th).performClick();
		confirm();
		CommunityServer.until(() -> activity.commentsList.isEmpty());
		CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> again.head.tid == 7050);
		CommunityServer.settle();
		assertEquals(0, again.head.posts);

		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7068,\"nickname\":\"阿删\"}}");
		CommentsActivity mine = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
		CommunityServer.until(() -> mine.head.tid == 7050);
		mine.findViewById(R.id.ib_arrow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_th).performClick();
		confirm();
		CommunityServer.until(mine::isFinishing);
		assertTrue(mine.isFinishing());
		assertTrue(!CommunityServer.call("jll_thread/list", "tid=7050").contains("这帖子等下删掉"));
		BaseApp.userSession.logout();
	}

	/** The channel's owner hides another's post from its more menu (隐藏): it is sent and he is told so. */
	@Test
	public void theChannelsOwnerHidesAPost() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7762&nickname=阿写&sex=1&fullAvatar=");
		CommunityServer.call("jll_thread/add", "id=7763&thid=7763&tid=7764&uid=7762&message=这帖子要被隐藏");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7761,\"nickname\":\"阿主\"}}");
		CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", 7763)
				.putExtra("tid", 7764).putExtra("uid", 7762).putExtra("tuid", 7761)).setup().get();
		CommunityServer.settle();
		post.findViewById(R.id.ib_arrow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_hidden).performClick();
		CommunityServer.until(() -> "隐藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("隐藏成功", ShadowToast.getTextOfLatestToast());
		BaseApp.userSession.logout();
	}

	/** Taps the confirming button of the dialog showing. */
	private static void confirm() {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定",
				android.view.View.FIND_VIEWS_WITH_TEXT);
		for (android.view.View view : found) {
			if (view instanceof android.widget.Button) {
				view.performClick();
			}
		}
	}

	/** A post shared to QQ from its detail closes the share panel and is reported to the server as shared. */
	@Test
	public void aPostSharedToQqIsReported() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7057&thid=7057&tid=7050&message=厂里发了中秋月饼");
		BaseApp.userSession.loggedIn = true;
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7057)).setup().get();
		CommunityServer.until(() -> activity.head.tid == 7050);
		activity.headView.findViewById(R.id.ll_include_comments_share).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		share.findViewById(R.id.tv_share_to_qq).performClick();
		// The share is logged with the post and the target (the log's data carries the share action, 1).
		String stored = "";
		for (int i = 0; i < 150 && !stored.contains("\"lf\":\"qq\""); i++) {
			CommunityServer.idle(1);
			stored = CommunityServer.get("index.php?action=1&thid=7057");
		}
		assertTrue(stored, stored.contains("\"lf\":\"qq\""));
		assertTrue(share.isFinishing());
		BaseApp.userSession.loggedIn = false;
	}

	/** Tapping a comment answers it: the reply names its floor and author and is stored against that floor. */
	@Test
	public void aCommentIsAnsweredByItsFloor() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7058&thid=7058&tid=7050&message=谁知道社保怎么交");
		CommunityServer.call("jll_thread_post/add", "id=7590&thid=7058&sort=2&author=老张&message=去社保局问");
		BaseApp.userSession.loggedIn = true;
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7058)).setup().get();
		CommunityServer.until(() -> activity.commentsList.size() > 0);
		AutoListView list = (AutoListView) activity.findViewById(R.id.pull_refresh_list_comments);
		list.performItemClick(null, 2, 0);
		assertEquals("回复：1楼 @老张", activity.commentEditText.getHint().toString());
		activity.commentEditText.setText("谢谢，明天就去");
		activity.findViewById(R.id.btn_send).performClick();
		String stored = CommunityServer.waitFor("jll_thread_post/list", "thid=7058", "明天就去");
		assertTrue(stored, stored.contains("\"mark_post\":\"2\""));
		// Opened again, the reply (2楼) quotes 1楼.
		CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7058)).setup().get();
		CommunityServer.until(() -> again.commentsList.size() == 2);
		AutoListView rows = (AutoListView) again.findViewById(R.id.pull_refresh_list_comments);
		android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
		assertEquals("2楼", ((android.widget.TextView) row.findViewById(R.id.tv_floor)).getText().toString());
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.LL_Recomment).getVisibility());
		assertEquals("1楼", ((android.widget.TextView) row.findViewById(R.id.tv_Masterfloor)).getText().toString());
		BaseApp.userSession.loggedIn = false;
	}

	/** The chat-room notice is the app's own: the action broadcast through the system, as another app can, shows none. */
	@Test
	public void aChatRoomBroadcastThroughTheSystemShowsNoNotice() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7153&thid=7153&tid=7050&message=有人去聊天室吗");
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7153)).setup().get();
		activity.sendBroadcast(new Intent("chatroomaction").putExtra("message", "快来聊天室").putExtra("roomid", "1"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(android.view.View.GONE, activity.roomNotifyLayout.getVisibility());
	}
}
