package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.forum.CommentMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/**
 * The messages tab: a reply to me pushed to the phone shows as its entry with the text and one unread;
 * a tap opens the comments to me.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	@Test
	public void aPushedReplyShowsInTheTabAndOpensTheCommentsToMe() {
		ReplacementServer.start();
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		BaseApp.userSession.uid = 7301;
		BaseApp.userSession.loggedIn = true;
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_message).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent push = new Intent("com.igexin.sdk.action." + RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra("action", 10001);
		push.putExtra("payload", "{\"type\":\"post\",\"to\":7301,\"body\":\"回复了你的帖子\",\"adddate\":\"1700000000\"}".getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) main.findViewById(R.id.mlv_main_message_recent_contacts);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("回复了你的帖子", ((TextView) row.findViewById(R.id.message)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());

		list.performItemClick(row, 0, 0);
		assertEquals(CommentMineActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
