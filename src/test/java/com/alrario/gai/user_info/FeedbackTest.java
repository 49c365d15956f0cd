package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.sync.BackupRestoreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/** Feedback written from the settings reaches the server and shows in the feedback history, waiting for a reply. */
	@Test
	public void feedbackSentAndSeenInHistory() throws Exception {
		ReplacementServer.start();
		BaseApp.dbManager.userId = "p6-feedback-" + System.nanoTime();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.RL_User_feedback).performClick();
		Intent open = shadowOf(setup).getNextStartedActivity();
		final User_Feedback_Activity feedback = Robolectric.buildActivity(User_Feedback_Activity.class, open).setup().get();
		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("加班费算错了");
		feedback.findViewById(R.id.btn_submit).performClick();
		BackupRestoreTest.await(feedback::isFinishing);

		feedback.findViewById(R.id.tv_history_title).performClick();
		final User_Feedback_HistoryActivity history = Robolectric.buildActivity(User_Feedback_HistoryActivity.class,
				shadowOf(feedback).getNextStartedActivity()).setup().get();
		BackupRestoreTest.await(() -> history.fahdList.size() == 1);
		ListView list = (ListView) history.findViewById(R.id.lv_history);
		TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_submit_content);
		assertEquals("加班费算错了", content.getText().toString());
		TextView state = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_submit_reply);
		assertEquals("等待回复", state.getText().toString());
	}
}
