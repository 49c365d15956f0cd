package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.forum.CommunityServer;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.TopicStatusAcivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

	/** The topics tab shows my channels (those I follow, each with the channel it names) in its list, first, and the
	 * recommended channels the server lists, five at a time. */
	@Test
	public void theTopicsTabListsRecommendedChannels() throws Exception {
		for (int i = 0; i < 7; i++) {
			CommunityServer.callJson("jll_index_set/add", "{\"tid\":" + (7100 + i) + ",\"towntalkInfo\":{\"tid\":" + (7100 + i) + ",\"towntalk\":\"频道" + i + "\"}}");
		}
		// I (7109) follow a channel: the server keeps my row joined to the channel it names.
		CommunityServer.call("jll_towntalk/add", "id=7110&tid=7110&towntalk=我的频道&postStatus=0");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7109,\"nickname\":\"阿路\"}}");
		com.dalvario.forum.AddFriendActivityTest.sent(ApiClient.joinTownTalk(7110));
		// The cover stores the holiday tables the first tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		TopicFragment topics = null;
		for (int i = 0; i < 100 && (topics == null || recommended(topics) < 5 || !mine(topics)); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			topics = (TopicFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content);
		}
		assertEquals(5, recommended(topics));
		assertTrue(mine(topics));

		// A tapped channel opens through its status check, which is handed the channel's id, on its posts.
		View row = null;
		for (int i = 0; row == null; i++) {
			row = topics.topicListView.getChildAt(i).findViewById(R.id.relativeLayout_recommend_topic);
		}
		row.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TopicStatusAcivity.class.getName(), next.getComponent().getClassName());
		int tid = 7110; // my channel: the first row
		assertEquals(tid, next.getIntExtra("tid", 0));
		TopicStatusAcivity status = Robolectric.buildActivity(TopicStatusAcivity.class, next).setup().get();
		Intent[] opened = new Intent[1];
		for (int i = 0; i < 150 && (opened[0] = shadowOf(status).getNextStartedActivity()) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(PostListActivity.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(tid, opened[0].getIntExtra("tid", 0));
		BaseApp.userSession.logout();
	}

	/** A channel I follow, long-pressed among my channels, offers 取消关注, which leaves it. */
	@Test
	public void aFollowedChannelLongPressedIsLeft() throws Exception {
		TopicFragment topics = myChannelsListing(47111, "长按厂", 47112, "阿按");
		MainFragmentActivity main = (MainFragmentActivity) topics.getActivity();
		android.widget.ListView list = topics.topicListView;
		int at = list.getHeaderViewsCount();
		while (((JjbTopicEntity) list.getAdapter().getItem(at)).tid != 47111) {
			at++;
		}
		list.getAdapter().getView(at, null, list).findViewById(R.id.relativeLayout_recommend_topic).performLongClick();
		com.dalvario.forum.AttentionDiaLogAcivity menu = Robolectric.buildActivity(
				com.dalvario.forum.AttentionDiaLogAcivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		android.widget.TextView leave = (android.widget.TextView) menu.findViewById(R.id.dgq_attention_dialog_tv_attention);
		assertEquals("取消关注", leave.getText().toString());
		leave.performClick();
		CommunityServer.until(menu::isFinishing);
		BaseApp.userSession.logout();
		assertTrue(!CommunityServer.call("jll_users_towntalk/list", "uid=47112").contains("47111"));
	}

	/** A channel of mine held pressed opens its menu only: the press is not also taken as a tap opening the channel. */
	@Test
	public void aLongPressOpensOnlyTheMenu() throws Exception {
		TopicFragment topics = myChannelsListing(47161, "长按二厂", 47162, "阿压");
		MainFragmentActivity main = (MainFragmentActivity) topics.getActivity();
		CommunityServer.settle();
		android.widget.ListView list = topics.topicListView;
		int at = 0;
		while (!(list.getItemAtPosition(list.getFirstVisiblePosition() + at) instanceof JjbTopicEntity)
				|| ((JjbTopicEntity) list.getItemAtPosition(list.getFirstVisiblePosition() + at)).tid != 47161) {
			at++;
		}
		View row = list.getChildAt(at).findViewById(R.id.relativeLayout_recommend_topic);
		long down = android.os.SystemClock.uptimeMillis();
		row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
		row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
				android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		BaseApp.userSession.logout();
		assertEquals(com.dalvario.forum.AttentionDiaLogAcivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	/** A new user following a recommended channel from the tab no longer reads that he follows none. */
	@Test
	public void followingARecommendedChannelEndsTheNoneNote() throws Exception {
		for (int i = 0; i < 7; i++) {
			CommunityServer.call("jll_towntalk/add", "id=" + (47120 + i) + "&tid=" + (47120 + i) + "&postStatus=0&towntalk=推" + i);
			CommunityServer.callJson("jll_index_set/add", "{\"tid\":" + (47120 + i) + ",\"towntalkInfo\":{\"tid\":" + (47120 + i) + ",\"towntalk\":\"推" + i + "\"}}");
		}
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47119,\"nickname\":\"阿新\"}}");
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		TopicFragment[] topics = new TopicFragment[1];
		CommunityServer.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content)
				instanceof TopicFragment && recommended(topics[0] = (TopicFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.fl_activity_main_content)) == 5);
		CommunityServer.settle(); // the tab's own lists (mine among them) have landed before he taps
		View none = topics[0].getView().findViewById(R.id.rl_topic_my_not_data);
		assertEquals(View.VISIBLE, none.getVisibility());
		android.widget.ListView list = topics[0].topicListView;
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_guess_compile).performClick();
		CommunityServer.until(() -> topics[0].recommendList.size() == 1);
		BaseApp.userSession.logout();
		assertEquals(View.GONE, none.getVisibility());
	}

	/** 换一批 under the recommended channels loads them again: one no longer recommended leaves the list. */
	@Test
	public void changingTheBatchLoadsTheRecommendedChannelsAgain() throws Exception {
		for (int i = 0; i < 8; i++) {
			CommunityServer.callJson("jll_index_set/add", "{\"tid\":" + (47140 + i) + ",\"towntalkInfo\":{\"tid\":" + (47140 + i) + ",\"towntalk\":\"批" + i + "\"}}");
		}
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47149,\"nickname\":\"阿批\"}}");
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		TopicFragment[] topics = new TopicFragment[1];
		CommunityServer.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content)
				instanceof TopicFragment && (topics[0] = (TopicFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.fl_activity_main_content)).topicList.size() - topics[0].recommendList.size() == 5);
		CommunityServer.settle();
		int first = topics[0].topicList.get(topics[0].recommendList.size()).tid;
		CommunityServer.call("jll_index_set/del", "tid=" + first); // the operator recommends it no more
		android.widget.ListView list = topics[0].topicListView;
		list.getAdapter().getView(list.getHeaderViewsCount() + topics[0].topicList.size() - 1, null, list)
				.findViewById(R.id.tv_main_topi_change).performClick();
		CommunityServer.until(() -> !mine(topics[0], first));
		BaseApp.userSession.logout();
		assertTrue(!mine(topics[0], first));
		assertEquals(5, topics[0].topicList.size() - topics[0].recommendList.size());
	}

	/** The recommended channels shown: all but mine (other tests may keep recommended channels of their own). */
	/** The topic tab of a user who follows the channel tid, once his channels list it. */
	private static TopicFragment myChannelsListing(int tid, String towntalk, int uid, String nickname) throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=" + tid + "&tid=" + tid + "&towntalk=" + towntalk + "&postStatus=0");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":" + uid + ",\"nickname\":\"" + nickname + "\"}}");
		com.dalvario.forum.AddFriendActivityTest.sent(ApiClient.joinTownTalk(tid));
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		TopicFragment[] topics = new TopicFragment[1];
		CommunityServer.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content)
				instanceof TopicFragment && mine(topics[0] = (TopicFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.fl_activity_main_content), tid));
		return topics[0];
	}

	private static int recommended(TopicFragment topics) {
		int count = 0;
		for (JjbTopicEntity topic : topics.topicList) {
			count += topic.tid != 7110 ? 1 : 0;
		}
		return count;
	}

	private static boolean mine(TopicFragment topics, int tid) {
		for (JjbTopicEntity topic : topics.topicList) {
			if (topic.tid == tid) {
				return true;
			}
		}
		return false;
	}

	private static boolean mine(TopicFragment topics) {
		for (JjbTopicEntity topic : topics.topicList) {
			if (topic.tid == 7110 && topic.towntalkInfo.towntalk.equals("我的频道")) {
				return true;
			}
		}
		return false;
	}

}
