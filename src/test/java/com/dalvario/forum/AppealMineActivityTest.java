package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "TA希望得到你的回复": the posts asking for a reply come pushed ("thread"); the screen lists the last push's
 * posts, a pull lists a newer push's, and a tap opens the post to reply to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppealMineActivityTest {

	private static void push(int thid, String nickname, String message) {
		Intent push = new Intent("com.igexin.sdk.action." + RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra("action", 10001);
		push.putExtra("payload", ("{\"type\":\"thread\",\"adddate\":\"1765800000\",\"body\":[{\"thid\":" + thid
				+ ",\"tid\":3,\"uid\":" + thid + ",\"nickname\":\"" + nickname + "\",\"message\":\"" + message
				+ "\",\"datetime\":1765800000,\"sysid\":\"s" + thid + "\"}]}").getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first post row's view (after the list's header). */
	private static View firstRow(ListView list) {
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void pushedPostsAskingForAReplyAreListedAndOpen() {
		BaseApp.userSession.uid = 9013;
		BaseApp.userSession.loggedIn = true;
		push(90131, "小红90131", "加班到深夜，谁来说句话");
		AppealMineActivity page = Robolectric.buildActivity(AppealMineActivity.class).setup().get();
		AutoListView list = (AutoListView) page.findViewById(R.id.lv_appealmine_list);
		assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount() - list.getFooterViewsCount());
		View row = firstRow(list);
		assertEquals("小红90131", ((TextView) row.findViewById(R.id.tv_agree_title)).getText().toString());
		assertEquals("我发布了一个帖子，能给我一个温暖的回复吗？",
				((TextView) row.findViewById(R.id.tv_agree_content)).getText().toString());

		push(90132, "小李90132", "新厂的饭怎么样");
		list.startRefresh();
		assertEquals("小李90132", ((TextView) firstRow(list).findViewById(R.id.tv_agree_title)).getText().toString());

		firstRow(list).findViewById(R.id.rl_agree_mine_item_content).performClick();
		Intent post = shadowOf(page).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(90132, post.getIntExtra("thid", 0));
		assertEquals("新厂的饭怎么样", post.getStringExtra("message"));
	}
}
