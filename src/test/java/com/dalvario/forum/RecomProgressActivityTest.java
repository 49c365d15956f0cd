package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A referrer's interviews: an application sent to him opens its progress, and recommending the applicant
 * moves it on to the interview.
 */
@RunWith(RobolectricTestRunner.class)
public class RecomProgressActivityTest {

	@Test
	public void listsTheApplicationAndRecommendsTheApplicant() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9093;
		// What the server holds for an application sent to referrer 93.
		CommunityServer.callJson("jll_job_apply/add", "{\"id\":9301,\"rid\":93,\"status\":-1,\"manageType\":1,"
				+ "\"createAt\":1700000000,\"jobInfo\":{\"realname\":\"P11求职者\",\"users\":{\"uid\":9094,\"sex\":1}},"
				+ "\"jobPosition\":{\"id\":9302,\"city\":\"深圳\",\"companyInfo\":{\"company\":\"P11电子厂\"}}}");

		InterviewManageActivity manage = Robolectric.buildActivity(InterviewManageActivity.class,
				new Intent().putExtra("uid", 9093).putExtra("rid", 93)).setup().get();
		for (int i = 0; i < 150 && manage.applies.isEmpty(); i++) {
			CommunityServer.idle(1);
		}
		assertEquals("P11求职者", manage.applies.get(0).jobInfo.realname);
		ListView list = (ListView) manage.findViewById(R.id.lv_interview_manage_list);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.rl_inter_view_section_status).performClick();
		Intent opened = shadowOf(manage).getNextStartedActivity();

		RecomProgressActivity progress = Robolectric.buildActivity(RecomProgressActivity.class, opened).setup().get();
		assertEquals("姓名：P11求职者", ((TextView) progress.findViewById(R.id.tv_recom_pro_job_user_name)).getText().toString());
		progress.findViewById(R.id.tv_recom_pro_sure_recom).performClick();
		CommitJobDataActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		TextView recommended = (TextView) progress.findViewById(R.id.tv_recom_pro_push_recom);
		for (int i = 0; i < 150 && !"内荐人推荐".equals(recommended.getText().toString()); i++) {
			CommunityServer.idle(1);
		}
		assertEquals("内荐人推荐", recommended.getText().toString());
		assertTrue(CommunityServer.call("jll_job_apply/managelist", "rid=93").contains("\"status\":\"1\""));
	}
}
