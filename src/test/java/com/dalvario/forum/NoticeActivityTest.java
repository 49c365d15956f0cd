package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.dalvario.dgq.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

	/** The channel's manager pins a notice: it is stored for the channel and then shown. */
	@Test
	public void aPinnedNoticeIsStoredAndShown() throws Exception {
		ReplacementServer.start();
		TopicManagerActivity manager = Robolectric.buildActivity(TopicManagerActivity.class,
				new Intent().putExtra("tid", 7062).putExtra("towntalk", "包装厂")).setup().get();
		manager.findViewById(R.id.rl_add_notice).performClick();
		PostActivity post = Robolectric.buildActivity(PostActivity.class, shadowOf(manager).getNextStartedActivity())
				.setup().get();
		post.richEditor.getFocus().setText("本周六全厂加班，按双倍工资");
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_announcement/content_list", "tid=7062", "双倍工资");
		assertTrue(stored, stored.contains("本周六全厂加班"));

		Intent[] shown = new Intent[1];
		CommunityServer.until(() -> (shown[0] = shadowOf(post).getNextStartedActivity()) != null);
		assertEquals(NoticeActivity.class.getName(), shown[0].getComponent().getClassName());
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, shown[0]).setup().get();
		CommunityServer.until(() -> notice.commentsHead.longMessage != null && notice.commentsHead.longMessage.length() > 0);
		assertTrue(notice.commentsHead.longMessage, notice.commentsHead.longMessage.contains("本周六全厂加班"));
		CommunityServer.settle(); // the notice's other answers land in this test, not in the next one's start
	}

	/** A notice, kept as the rich editor sent it, is listed by its text and reads with the time it was posted. */
	@Test
	public void aNoticeReadsAsItsTextWithItsDate() throws Exception {
		String now = DateUtil.momentPast((int) (System.currentTimeMillis() / 1000));
		CommunityServer.call("jll_users/add", "uid=7067&sex=1&nickname=" + java.net.URLEncoder.encode("阿公", "UTF-8"));
		com.alrario.gai.base.BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7067,\"nickname\":\"阿公\"}}");
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.addAnnouncement(7066,
				"[{\"height\":0,\"width\":0,\"inputStr\":\"下周一起换夏季工服，请到仓库领取\",\"type\":0,\"hight\":0}]"));
		String sent = CommunityServer.call("jll_announcement/content_list", "tid=7066");
		TopicManagerActivity manager = Robolectric.buildActivity(TopicManagerActivity.class,
				new Intent().putExtra("tid", 7066).putExtra("towntalk", "服装厂")).setup().get();
		ListView notices = (ListView) manager.findViewById(R.id.alv_post_notice_list);
		CommunityServer.until(() -> notices.getAdapter().getCount() > notices.getHeaderViewsCount() + notices.getFooterViewsCount());
		assertEquals("下周一起换夏季工服，请到", ((TextView) notices.getAdapter().getView(notices.getHeaderViewsCount(), null, notices)
				.findViewById(R.id.tv_notice_content)).getText().toString());

		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, new Intent().putExtra("tid", 7066)
				.putExtra("pkid", new org.json.JSONObject(sent).getJSONArray("data").getJSONObject(0).getInt("id"))).setup().get();
		CommunityServer.until(() -> notice.timeView.getText().length() > 0);
		assertEquals("发表于 " + now, notice.timeView.getText().toString());
		assertEquals("阿公", notice.nicknameView.getText().toString());
		CommunityServer.settle();
	}

	/** 编辑 in a notice's menu opens the editor holding the notice's text. */
	@Test
	public void aNoticeEditedStartsFromItsText() throws Exception {
		CommunityServer.call("jll_users/add", "uid=47067&sex=1&nickname=" + java.net.URLEncoder.encode("阿编", "UTF-8"));
		com.alrario.gai.base.BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47067,\"nickname\":\"阿编\"}}");
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.addAnnouncement(47066,
				"[{\"height\":0,\"width\":0,\"inputStr\":\"食堂周五停餐一天\",\"type\":0,\"hight\":0}]"));
		String sent = CommunityServer.call("jll_announcement/content_list", "tid=47066");
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, new Intent().putExtra("tid", 47066)
				.putExtra("pkid", new org.json.JSONObject(sent).getJSONArray("data").getJSONObject(0).getInt("id"))).setup().get();
		CommunityServer.until(() -> notice.arrowButton.getVisibility() == android.view.View.VISIBLE);
		notice.arrowButton.performClick();
		notice.dialog.getWindow().findViewById(R.id.tv_set_editorial_black_list).performClick();
		PostActivity editor = Robolectric.buildActivity(PostActivity.class, shadowOf(notice).getNextStartedActivity())
				.setup().get();
		CommunityServer.settle();
		com.alrario.gai.base.BaseApp.userSession.logout();
		assertTrue(editor.richEditor.getContentText(), editor.richEditor.getContentText().contains("食堂周五停餐一天"));
	}
}
