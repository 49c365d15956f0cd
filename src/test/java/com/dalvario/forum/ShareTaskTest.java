package com.dalvario.forum;

import static com.dalvario.forum.RewardsTest.store;
import static com.dalvario.forum.RewardsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/** The sign-in page's timed share task and its reward against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTaskTest {

	@Before
	public void logIn() {
		ReplacementServer.start();
		BaseApp.userSession.uid = 9600;
		BaseApp.userSession.loggedIn = true;
	}

	/** The open task shares a post to Qzone, which wins a draw: claiming it shows the sign-in reward screen. */
	@Test
	public void sharedPostWinsTheDraw() throws Exception {
		// The hot-post list names its platform, so this answer (with another) stays out of that list.
		store("jll_thread_hot/add", "{\"platform\":\"share_task\",\"results\":[{\"thid\":9601,\"tid\":9602,\"uid\":9603,\"textMessage\":\"今天加班到十点\"}],"
				+ "\"extraInfo\":{\"daily_share_status\":1,\"daily_share_endtime\":3600}}");
		RegistrationBeforeActivity signIn = Robolectric.buildActivity(RegistrationBeforeActivity.class).setup().get();
		waitFor(() -> signIn.takeState == 1);
		assertEquals(View.VISIBLE, signIn.takeShareText.getVisibility());
		signIn.findViewById(R.id.rl_reg_before_take).performClick();
		Intent intent = shadowOf(signIn).getNextStartedActivity();
		assertEquals(ShareTaskActivity.class.getName(), intent.getComponent().getClassName());

		ShareTaskActivity task = Robolectric.buildActivity(ShareTaskActivity.class, intent).setup().get();
		TextView content = (TextView) task.findViewById(R.id.tv_share_task_content);
		waitFor(() -> "今天加班到十点".equals(content.getText().toString()));
		assertEquals("今天加班到十点", content.getText().toString());
		task.findViewById(R.id.tv_share_start).performClick();
		waitFor(() -> "已完成".equals(task.startText.getText().toString()));
		assertEquals("已完成", task.startText.getText().toString());

		Dialog reward = ShadowDialog.getLatestDialog();
		reward.getWindow().findViewById(R.id.tv_hongbao_dialog_confrim).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(task).getNextStartedActivity()) != null);
		assertEquals(MainRegistrationActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(2, next[0].getIntExtra("isregesition", 0));
	}
}
