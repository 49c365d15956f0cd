package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The referrer centre: a user who is no referrer is offered the application; an approved referrer reaches his
 * details and his interviews.
 */
@RunWith(RobolectricTestRunner.class)
public class WantToRecomActivityTest {

	@Test
	public void offersTheApplicationThenOpensTheApprovedReferrersScreens() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9091;
		WantToRecomActivity centre = Robolectric.buildActivity(WantToRecomActivity.class).setup().get();
		CommunityServer.idle(30);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.btn_want_recom_appl).getVisibility());
		centre.findViewById(R.id.btn_want_recom_appl).performClick();
		Intent apply = shadowOf(centre).getNextStartedActivity();
		assertEquals(ApplRecomOneActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals("empty", apply.getStringExtra("from"));

		// The server approves user 9092 as a referrer.
		FoundJobActivityTest.postJson("jll_job_recommender/add", "{\"uid\":9092,\"id\":92,\"status\":0,"
				+ "\"realname\":\"P11赵六\",\"department\":\"生产部\",\"position\":\"组长\",\"mobile\":\"13800138092\","
				+ "\"companyInfo\":{\"companyFull\":\"P11电子有限公司\"}}");
		BaseApp.userSession.uid = 9092;
		centre = Robolectric.buildActivity(WantToRecomActivity.class).setup().get();
		for (int i = 0; i < 150 && centre.findViewById(R.id.ll_want_recom_appl_sucesse).getVisibility() != View.VISIBLE; i++) {
			CommunityServer.idle(1);
		}
		assertEquals(View.GONE, centre.findViewById(R.id.btn_want_recom_appl).getVisibility());
		centre.findViewById(R.id.btn_want_recom_interview).performClick();
		Intent interviews = shadowOf(centre).getNextStartedActivity();
		assertEquals(InterviewManageActivity.class.getName(), interviews.getComponent().getClassName());
		assertEquals(92, interviews.getIntExtra("rid", 0));

		centre.findViewById(R.id.btn_want_recom_setup).performClick();
		Intent details = shadowOf(centre).getNextStartedActivity();
		RecomMessageActivity message = Robolectric.buildActivity(RecomMessageActivity.class, details).setup().get();
		assertEquals("P11电子有限公司", ((TextView) message.findViewById(R.id.tv_recom_message_company)).getText().toString());
		assertEquals("P11赵六", ((TextView) message.findViewById(R.id.tv_recom_message_name)).getText().toString());
	}
}
