package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.aboutMe.view.AboutListActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.forum.AppealMineActivity;
import com.dalvario.forum.CommentMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ReplacementServer;

/**
 * The messages tab: a reply to me pushed to the phone shows as its entry with the text and one unread;
 * a tap opens the comments to me; the posts waiting for my reply open theirs; the tab's rows above the list open
 * the comments to me, the likes and the posts asking my reply.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	private static void push(String payload) {
		Intent push = new Intent("com.igexin.sdk.action." + RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra("action", 10001);
		push.putExtra("payload", payload.getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tab's row with the name, its position kept in its tag. */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
				row.setTag(R.id.name, i);
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void pushedRepliesShowInTheTabAndOpenTheirScreens() {
		ReplacementServer.start();
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		BaseApp.userSession.uid = 7301;
		BaseApp.userSession.loggedIn = true;
		ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		MainFragmentActivity main = screen.get();
		main.findViewById(R.id.rl_dgq_main_message).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		push("{\"type\":\"post\",\"to\":7301,\"body\":\"回复了你的帖子\",\"adddate\":\"1700000000\"}");
		push("{\"type\":\"thread\",\"body\":\"TA在等你回复\",\"adddate\":\"1700000100\"}");
		// The user comes back to the tab.
		screen.pause().resume();

		ListView list = (ListView) main.findViewById(R.id.mlv_main_message_recent_contacts);
		View row = row(list, "评论和回复");
		assertEquals("回复了你的帖子", ((TextView) row.findViewById(R.id.message)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		list.performItemClick(row, (Integer) row.getTag(R.id.name), 0);
		assertEquals(CommentMineActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The posts waiting for my reply: the red dot goes.
		row = row(list, "待回复");
		list.performItemClick(row, (Integer) row.getTag(R.id.name), 0);
		assertEquals(AppealMineActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(PrefsHelper.getInstance().getBoolean("thread", true));

		// The tab's own rows above the list: comments to me, who cares about me, posts asking my reply.
		int[] rows = {R.id.rl_main_message_comment_my, R.id.rl_main_message_agree_my, R.id.rl_main_message_appeal_my};
		Class<?>[] opened = {CommentMineActivity.class, AboutListActivity.class, AppealMineActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
