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
 * moves it on to the interview, where the company's refusal is confirmed.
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

		// The company turns the applicant down: the referrer confirms 内荐失败（公司拒绝）, kept as such (-5).
		TextView failed = (TextView) progress.findViewById(R.id.tv_recom_pro_can_not_recom);
		assertEquals("内荐失败（公司拒绝）", failed.getText().toString());
		failed.performClick();
		CommitJobDataActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		TextView interview = (TextView) progress.findViewById(R.id.tv_recom_pro_push_interview_status);
		CommunityServer.until(() -> "求职者面试失败".equals(interview.getText().toString()));
		assertEquals("求职者面试失败", interview.getText().toString());
		assertTrue(CommunityServer.call("jll_job_apply/managelist", "rid=93").contains("\"status\":\"-5\""));
	}

	/** An application from a company page (sent with no status) stands under 等待面试 in 面试管理 and 我的申请; finished, under 已完成面试. */
	@Test
	public void applicationsStandUnderTheirHeadings() throws Exception {
		stubserver.ReplacementServer.start();
		CommunityServer.callJson("jll_job_info/add", "{\"uid\":9191,\"realname\":\"P11吴九\",\"users\":{\"sex\":1}}");
		CommunityServer.callJson("jll_job_position/add", "{\"id\":9192,\"city\":\"深圳\",\"position\":\"P11普工\","
				+ "\"sexControl\":\"男女不限\",\"recommendFee\":\"0\",\"companyInfo\":{\"company\":\"P11玩具厂\"}}");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9191;
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.applyForJob(9192, 191));
		int id = new org.json.JSONObject(CommunityServer.call("jll_job_apply/applylist", "uid=9191")).getJSONArray("data")
				.getJSONObject(0).getInt("id");
		assertEquals("等待面试 " + id + " | 等待面试 " + id + " ", lists("等待面试 " + id + " "));

		// The referrer recommends him, and he confirms 成功入职.
		BaseApp.userSession.uid = 9193;
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.updateRecommenderApply(id, 1));
		BaseApp.userSession.uid = 9191;
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.updateUserApply(id, 0, "", ""));
		assertEquals("已完成面试 " + id + " | 已完成面试 " + id + " ", lists("已完成面试 " + id + " "));
		CommunityServer.settle();
	}

	/**
	 * Referrer 191's 面试管理 and seeker 9191's 我的申请, each as its headings and rows, once each reads as expected (a
	 * list shows the copy cached from its last answer first).
	 */
	private static String lists(String expected) throws Exception {
		BaseApp.userSession.uid = 9193;
		InterviewManageActivity manage = Robolectric.buildActivity(InterviewManageActivity.class,
				new Intent().putExtra("uid", 9193).putExtra("rid", 191)).setup().get();
		CommunityServer.until(() -> headings(manage.applyList, R.id.ll_inter_view_section_head, R.id.tv_inter_view_section_title)
				.equals(expected));
		String rows = headings(manage.applyList, R.id.ll_inter_view_section_head, R.id.tv_inter_view_section_title);
		BaseApp.userSession.uid = 9191;
		JobMyApplicationActivity mine = Robolectric.buildActivity(JobMyApplicationActivity.class).setup().get();
		CommunityServer.until(() -> headings(mine.listView, R.id.ll_appl_item_section_head, R.id.tv_appl_item_section_title)
				.equals(expected));
		return rows + "| " + headings(mine.listView, R.id.ll_appl_item_section_head, R.id.tv_appl_item_section_title);
	}

	/** The list's rows, each as its heading (where one shows) and its application's id. */
	private static String headings(ListView list, int head, int title) {
		String rows = "";
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows += (row.findViewById(head).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(title)).getText()
					+ " " : "") + ((com.dalvario.dgq.entity.InterViewEntity) list.getAdapter().getItem(i)).id + " ";
		}
		return rows;
	}

	/**
	 * The referrer's 沟通 on an application opens his job chat about its position: what he writes brings the applicant,
	 * from his messages tab, to the job chat of that position.
	 */
	@Test
	public void theReferrersChatKeepsThePosition() throws Exception {
		stubserver.ReplacementServer.start();
		CommunityServer.callJson("jll_job_apply/add", "{\"id\":7651,\"uid\":7652,\"rid\":76,\"status\":-1,\"createAt\":1700000000,"
				+ "\"jobInfo\":{\"realname\":\"P10求职者\",\"users\":{\"uid\":7652,\"sex\":1}},"
				+ "\"jobPosition\":{\"id\":7653,\"city\":\"深圳\",\"position\":\"P10普工\",\"sexControl\":\"男女不限\","
				+ "\"recommendFee\":\"0\",\"companyInfo\":{\"company\":\"P10电子厂\"}}}");
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(com.alrario.activity.frontCoverActivity.class).setup();
		chatLogin(7651);
		RecomProgressActivity progress = firstProgress(7651, 76);
		progress.findViewById(R.id.tv_appl_item_check).performClick();
		org.robolectric.android.controller.ActivityController<com.dalvario.dgq.easemob.hxchat.activity.ChatActivity> chat =
				Robolectric.buildActivity(com.dalvario.dgq.easemob.hxchat.activity.ChatActivity.class,
						shadowOf(progress).getNextStartedActivity()).setup();
		((android.widget.EditText) chat.get().findViewById(R.id.et_sendmessage)).setText("请明天来面试");
		chat.get().findViewById(R.id.btn_send).performClick();
		CommunityServer.idle(1);
		chat.pause().stop().destroy();

		chatLogin(7652);
		org.robolectric.android.controller.ActivityController<com.dalvario.dgq.main.MainFragmentActivity> main =
				Robolectric.buildActivity(com.dalvario.dgq.main.MainFragmentActivity.class).setup();
		main.get().findViewById(R.id.rl_dgq_main_message).performClick();
		main.pause().resume();
		ListView rows = (ListView) main.get().findViewById(R.id.mlv_main_message_recent_contacts);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent opened = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop().destroy();
		CommunityServer.idle(1);
		assertEquals("7651", opened.getStringExtra("userId"));
		assertEquals("job_appl", opened.getStringExtra("from"));
		assertEquals(7653, opened.getIntExtra("position_id", 0));
	}

	/** An application sent on the 31st of October (10:00) is expected to be recommended on the 1st of November. */
	@Test
	public void theNextDayOfAMonthsLastIsTheFirst() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 86301;
		CommunityServer.callJson("jll_job_apply/add", "{\"id\":86302,\"rid\":863,\"status\":-1,\"manageType\":1,"
				+ "\"createAt\":1698717600,\"jobInfo\":{\"realname\":\"P11求职者\",\"users\":{\"uid\":86303,\"sex\":1}},"
				+ "\"jobPosition\":{\"id\":86304,\"city\":\"深圳\"}}");
		RecomProgressActivity progress = firstProgress(86301, 863);
		assertEquals("预计11月01日 10:00", ((TextView) progress.findViewById(R.id.tv_recom_pro_push_recom_time)).getText().toString());
	}

	/** A row shown for a recommended application (status 1), reused for a waiting one (-1), shows the waiting one's steps. */
	@Test
	public void aReusedRowShowsTheWaitingApplicationsSteps() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9393;
		for (int status : new int[] { 1, -1 }) {
			CommunityServer.callJson("jll_job_apply/add", "{\"id\":" + (9396 + status) + ",\"uid\":9394,\"rid\":94,\"status\":" + status
					+ ",\"manageType\":1,\"createAt\":1700000000,\"jobInfo\":{\"realname\":\"P11求职者\",\"users\":"
					+ "{\"uid\":9394,\"sex\":1}},\"jobPosition\":{\"id\":9398,\"city\":\"深圳\"}}");
		}
		InterviewManageActivity manage = Robolectric.buildActivity(InterviewManageActivity.class,
				new Intent().putExtra("uid", 9393).putExtra("rid", 94)).setup().get();
		CommunityServer.until(() -> manage.applies.size() == 2);
		ListView list = (ListView) manage.findViewById(R.id.lv_interview_manage_list);
		int recommended = list.getHeaderViewsCount() + (manage.applies.get(0).id == 9397 ? 0 : 1);
		int waiting = list.getHeaderViewsCount() + (manage.applies.get(0).id == 9397 ? 1 : 0);
		View fresh = list.getAdapter().getView(waiting, null, list);
		View reused = list.getAdapter().getView(waiting, list.getAdapter().getView(recommended, null, list), list);
		assertEquals(((android.graphics.drawable.ColorDrawable) fresh.findViewById(R.id.v_inter_view_line_one).getBackground())
				.getColor(), ((android.graphics.drawable.ColorDrawable) reused.findViewById(R.id.v_inter_view_line_one)
				.getBackground()).getColor());
		assertEquals(fresh.findViewById(R.id.v_inter_view_sure_trem).getLayoutParams().width,
				reused.findViewById(R.id.v_inter_view_sure_trem).getLayoutParams().width);
		assertEquals(((TextView) fresh.findViewById(R.id.tv_inter_view_sure_trem)).getCurrentTextColor(),
				((TextView) reused.findViewById(R.id.tv_inter_view_sure_trem)).getCurrentTextColor());
	}

	/**
	 * 我的申请 lists an application whose position names no company, and one with no referrer's details opens its
	 * company's page; so does the progress of each.
	 */
	@Test
	public void applicationsWithoutCompanyOrReferrerDetailsShowAndOpen() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9491;
		CommunityServer.callJson("jll_job_apply/add", "{\"id\":9492,\"uid\":9491,\"rid\":95,\"status\":-1,\"manageType\":1,"
				+ "\"createAt\":1700000000,\"jobPosition\":{\"id\":9493,\"position\":\"P11普工\",\"salary\":\"4000\","
				+ "\"sexControl\":\"男女不限\",\"recommendFee\":\"0\"}}");
		CommunityServer.callJson("jll_job_apply/add", "{\"id\":9494,\"uid\":9491,\"rid\":95,\"status\":-1,\"manageType\":1,"
				+ "\"createAt\":1700000001,\"jobPosition\":{\"id\":9495,\"position\":\"P11普工\",\"salary\":\"4000\","
				+ "\"sexControl\":\"男女不限\",\"recommendFee\":\"0\",\"companyInfo\":{\"id\":9496,\"company\":\"P11鞋厂\"}}}");
		JobMyApplicationActivity mine = Robolectric.buildActivity(JobMyApplicationActivity.class).setup().get();
		CommunityServer.until(() -> mine.listView.getAdapter().getCount() - mine.listView.getHeaderViewsCount()
				- mine.listView.getFooterViewsCount() >= 2);
		String shown = "";
		View withCompany = null;
		for (int i = mine.listView.getHeaderViewsCount(); i < mine.listView.getAdapter().getCount()
				- mine.listView.getFooterViewsCount(); i++) {
			int id = ((com.dalvario.dgq.entity.InterViewEntity) mine.listView.getAdapter().getItem(i)).id;
			if (id == 9492 || id == 9494) {
				View row = mine.listView.getAdapter().getView(i, null, mine.listView);
				shown += id + ":" + ((TextView) row.findViewById(R.id.tv_appl_item_job)).getText() + ";";
				// Its progress (查看进度) shows the same.
				row.findViewById(R.id.tv_appl_item_check_progress).performClick();
				ApplRecomProgressActivity progress = Robolectric.buildActivity(ApplRecomProgressActivity.class,
						shadowOf(mine).getNextStartedActivity()).setup().get();
				shown += ((TextView) progress.findViewById(R.id.tv_appl_item_job)).getText() + ";";
				if (id == 9494) {
					withCompany = row;
					progress.findViewById(R.id.rl_appl_item_all).performClick();
					assertEquals(9496, shadowOf(progress).getNextStartedActivity().getIntExtra("id", 0));
				}
			}
		}
		assertTrue(shown, shown.contains("9492:P11普工;P11普工;") && shown.contains("9494:P11鞋厂 | P11普工;P11鞋厂 | P11普工;"));
		withCompany.findViewById(R.id.rl_appl_item_all).performClick();
		Intent opened = shadowOf(mine).getNextStartedActivity();
		assertEquals(JobCompanyActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(9496, opened.getIntExtra("id", 0));
	}

	/** The progress of an application whose position is gone says so when its row or 咨询 is tapped. */
	@Test
	public void theProgressOfAnApplicationWithoutPositionStaysOpen() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9374;
		// As 我的申请's 查看进度 hands it on.
		com.dalvario.dgq.entity.InterViewEntity application = new com.dalvario.dgq.entity.InterViewEntity();
		application.id = 9375;
		application.createAt = 1700000000;
		application.recommenderInfo = new com.dalvario.dgq.entity.RecommenderStatusEntity();
		application.recommenderInfo.uid = 9376;
		BaseApp.getInstance().putCacheObject("applItem", application);
		ApplRecomProgressActivity progress = Robolectric.buildActivity(ApplRecomProgressActivity.class).setup().get();
		progress.findViewById(R.id.rl_appl_item_all).performClick();
		assertEquals("数据出错", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		progress.findViewById(R.id.tv_appl_item_check).performClick();
		assertEquals(null, shadowOf(progress).getNextStartedActivity());
	}

	/** Referrer uid's 面试管理 (his referrer id rid), once it lists an application: the first row's progress, opened from it. */
	private static RecomProgressActivity firstProgress(int uid, int rid) throws Exception {
		InterviewManageActivity manage = Robolectric.buildActivity(InterviewManageActivity.class,
				new Intent().putExtra("uid", uid).putExtra("rid", rid)).setup().get();
		CommunityServer.until(() -> !manage.applies.isEmpty());
		ListView list = (ListView) manage.findViewById(R.id.lv_interview_manage_list);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.rl_inter_view_section_status).performClick();
		return Robolectric.buildActivity(RecomProgressActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
	}

	/** Logs the user in to the community and, through its server, to chat. */
	private static void chatLogin(int uid) throws Exception {
		BaseApp.userSession.uid = uid;
		BaseApp.userSession.loggedIn = true;
		com.easemob.chat.EMChatManager.getInstance().logout(null);
		com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager.getInstance().login();
		CommunityServer.until(() -> com.easemob.chat.EMChat.getInstance().isLoggedIn());
	}
}
