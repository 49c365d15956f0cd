package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The referrer centre: a user who is no referrer is offered the application; an approved referrer reaches his
 * interviews, posts a new position in four steps and sees his details.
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

		// User 9092 applies as the form sends it, for a company the server keeps: the application waits for the
		// operator, who then approves it.
		CommunityServer.call("jll_job_company/add", "id=920&company=P11电子&companyFull=P11电子有限公司&city=P11城");
		String applied92 = CommunityServer.call("jll_job_recommender/add", "uid=9092&company_full=P11电子有限公司"
				+ "&realname=P11赵六&department=生产部&position=组长&mobile=13800138092&real_pic=" + uploaded());
		int rid = new org.json.JSONObject(applied92).getJSONObject("data").getInt("id");
		BaseApp.userSession.uid = 9092;
		WantToRecomActivity waiting = Robolectric.buildActivity(WantToRecomActivity.class).setup().get();
		CommunityServer.until(() -> waiting.findViewById(R.id.ll_want_recom_appl_sucesse).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.ll_want_recom_appl_notify).getVisibility());
		CommunityServer.call("jll_job_recommender/update", "id=" + rid + "&status=0");
		centre = Robolectric.buildActivity(WantToRecomActivity.class).setup().get();
		for (int i = 0; i < 150 && centre.findViewById(R.id.ll_want_recom_appl_sucesse).getVisibility() != View.VISIBLE; i++) {
			CommunityServer.idle(1);
		}
		assertEquals(View.GONE, centre.findViewById(R.id.btn_want_recom_appl).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.ll_want_recom_appl_notify).getVisibility());
		centre.findViewById(R.id.btn_want_recom_interview).performClick();
		Intent interviews = shadowOf(centre).getNextStartedActivity();
		assertEquals(InterviewManageActivity.class.getName(), interviews.getComponent().getClassName());
		assertEquals(rid, interviews.getIntExtra("rid", 0));

		// He posts a new position in four steps from his job management, which has none yet.
		centre.findViewById(R.id.btn_want_recom_push_job).performClick();
		ActivityController<JobManageActivity> managing = Robolectric.buildActivity(JobManageActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup();
		JobManageActivity manage = managing.get();
		View none = manage.findViewById(R.id.ll_job_manage_default);
		CommunityServer.until(() -> none.getVisibility() == View.VISIBLE);
		manage.findViewById(R.id.tv_job_manage_push).performClick();
		managing.pause().stop();
		JobPushStepOneActivity one = Robolectric.buildActivity(JobPushStepOneActivity.class,
				shadowOf(manage).getNextStartedActivity()).setup().get();
		assertEquals("生产部", ((TextView) one.findViewById(R.id.tv_job_push_department)).getText().toString());
		type(one, R.id.et_job_push_name, "P11焊工");
		type(one, R.id.et_appl_job_push_free, "200");
		one.findViewById(R.id.btn_job_push_next).performClick();
		JobPushStepTwoActivity two = Robolectric.buildActivity(JobPushStepTwoActivity.class,
				shadowOf(one).getNextStartedActivity()).setup().get();
		type(two, R.id.et_job_push_two_salary, "4000-5000");
		type(two, R.id.et_job_push_two_welfare, "五险一金");
		type(two, R.id.et_job_push_two_take_welfare_day, "每月15日");
		two.findViewById(R.id.btn_job_push_two_next).performClick();
		JobPushStepThreeActivity three = Robolectric.buildActivity(JobPushStepThreeActivity.class,
				shadowOf(two).getNextStartedActivity()).setup().get();
		type(three, R.id.et_job_push_three_stay, "8人间");
		type(three, R.id.et_job_push_three_food, "工作餐");
		type(three, R.id.et_job_push_three_min_age_req, "18");
		type(three, R.id.et_job_push_three_max_age_req, "40");
		three.findViewById(R.id.btn_job_push_three_next).performClick();
		JobPushStepFourActivity four = Robolectric.buildActivity(JobPushStepFourActivity.class,
				shadowOf(three).getNextStartedActivity()).setup().get();
		four.findViewById(R.id.btn_job_push_four_success).performClick();
		for (int i = 0; i < 150 && !four.isFinishing(); i++) {
			CommunityServer.idle(1);
		}
		assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing() && four.isFinishing());
		String posted = CommunityServer.call("jll_job_position/myposition", "rid=" + rid);
		assertTrue(posted, posted.contains("P11焊工") && posted.contains("\"company_id\":\"920\"")
				&& posted.contains("\"age_requirement\":\"18-40\""));

		// Back in his job management, the position is listed. The form asks no sex: the position is open to both, there
		// and, once applied for, in the applicant's applications. Its company page, from either, shows it with him as
		// its referrer, its base pay, its pay and benefits and its room and board; 面试管理 shows the application at its
		// company's city.
		managing.restart().resume();
		assertEquals("男女不限", firstTerm(manage.listView));
		assertEquals(View.GONE, none.getVisibility());
		manage.listView.getAdapter().getView(manage.listView.getHeaderViewsCount(), null, manage.listView)
				.findViewById(R.id.rl_appl_item_all).performClick();
		String shown = "P11焊工|P11赵六|底薪4000|薪资待遇：4000-5000\n福利：五险一金\n发薪日：每月15日|住宿：8人间\n伙食：工作餐";
		assertEquals(shown, positionAndReferrer(shadowOf(manage).getNextStartedActivity()));
		CommunityServer.callJson("jll_job_info/add", "{\"uid\":9095,\"realname\":\"P11周八\",\"users\":{\"sex\":1}}");
		CommunityServer.call("jll_job_apply/add", "uid=9095&status=-1&manageType=1&job_recommender_id=" + rid
				+ "&job_position_id=" + new org.json.JSONObject(posted).getJSONArray("results").getJSONObject(0).get("id"));
		BaseApp.userSession.uid = 9095;
		JobMyApplicationActivity applied = Robolectric.buildActivity(JobMyApplicationActivity.class).setup().get();
		assertEquals("男女不限", firstTerm(applied.listView));
		org.json.JSONObject mine = new org.json.JSONObject(CommunityServer.call("jll_job_apply/applylist", "uid=9095"))
				.getJSONArray("results").getJSONObject(0);
		assertEquals(shown, positionAndReferrer(new Intent().putExtra("type", 2)
				.putExtra("id", mine.getJSONObject("jobPosition").getJSONObject("companyInfo").getInt("id"))
				.putExtra("position_id", mine.getJSONObject("jobPosition").getInt("id"))
				.putExtra("recommender_id", mine.getJSONObject("recommenderInfo").getInt("id"))));
		BaseApp.userSession.uid = 9092;
		InterviewManageActivity applications = Robolectric.buildActivity(InterviewManageActivity.class, interviews).setup().get();
		CommunityServer.until(() -> !applications.applies.isEmpty());
		assertEquals("P11城", ((TextView) applications.applyList.getAdapter().getView(applications.applyList.getHeaderViewsCount(),
				null, applications.applyList).findViewById(R.id.iv_inter_view_stay)).getText().toString());

		centre.findViewById(R.id.btn_want_recom_setup).performClick();
		Intent details = shadowOf(centre).getNextStartedActivity();
		RecomMessageActivity message = Robolectric.buildActivity(RecomMessageActivity.class, details).setup().get();
		assertEquals("P11电子有限公司", ((TextView) message.findViewById(R.id.tv_recom_message_company)).getText().toString());
		assertEquals("P11赵六", ((TextView) message.findViewById(R.id.tv_recom_message_name)).getText().toString());
	}

	/** The application takes the company picked from the search (its last row, confirmed) and goes on to its pictures. */
	@Test
	public void theApplicationTakesTheCompanyPicked() throws Exception {
		stubserver.ReplacementServer.start();
		for (String name : new String[] { "P32甲电子厂", "P32乙电子厂" }) {
			CommunityServer.call("jll_towntalk/add", "title=" + name + "&company=" + name + "&address=宝安区&lat=22.6&lng=113.9");
		}
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9096;
		ApplRecomOneActivity form = Robolectric.buildActivity(ApplRecomOneActivity.class,
				new Intent().putExtra("from", "empty")).setup().get();
		form.findViewById(R.id.tv_appl_recom_select_company).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class, pick.intent).setup().get();
		// The companies of the city come first, then those the search finds.
		CommunityServer.until(() -> list.companies.size() >= 2);
		list.searchInput.setText("P32");
		CommunityServer.until(() -> "您搜到了这些公司".equals(list.searchResultText.getText().toString()));
		assertEquals(2, list.companies.size());
		list.companyListView.performItemClick(null, list.companyListView.getHeaderViewsCount() + 1, 0);
		CommitJobDataActivityTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"确定").performClick();
		CommunityServer.idle(1);
		shadowOf(form).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("P32乙电子厂", ((TextView) form.findViewById(R.id.tv_appl_recom_select_company)).getText().toString());

		type(form, R.id.et_appl_recom_you_department, "生产部");
		type(form, R.id.et_appl_recom_you_name, "P32钱七");
		type(form, R.id.et_appl_recom_you_job, "组长");
		type(form, R.id.et_appl_recom_you_number_phone, "13800138096");
		form.findViewById(R.id.btn_appl_recom_next).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_appl_recom_second_step).getVisibility());
	}

	/** The application sends where the picked company is, not where the phone is located later. */
	@Test
	public void theApplicationSendsThePickedCompanysPlace() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9371;
		ApplRecomOneActivity form = Robolectric.buildActivity(ApplRecomOneActivity.class,
				new Intent().putExtra("from", "empty")).setup().get();
		form.findViewById(R.id.tv_appl_recom_select_company).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 501, new Intent()
				.putExtra("title", "P33电子有限公司").putExtra("city", "P33城").putExtra("address", "P33区"));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		send(form, "P33孙三", "组长", "13800138371");
		String sent = CommunityServer.call("jll_job_recommender/list", "uid=9371");
		assertTrue(sent, sent.contains("\"city\":\"P33城\"") && sent.contains("\"address\":\"P33区\""));
	}

	/** An approved referrer changes his details from 内荐人信息: his centre then shows them waiting for approval. */
	@Test
	public void changedDetailsWaitForApproval() throws Exception {
		stubserver.ReplacementServer.start();
		String applied = CommunityServer.call("jll_job_recommender/add", "uid=9098&company_full=P11电子有限公司"
				+ "&realname=P11吴九&department=生产部&position=组长&mobile=13800138098");
		CommunityServer.call("jll_job_recommender/update", "id="
				+ new org.json.JSONObject(applied).getJSONObject("data").getInt("id") + "&status=0");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9098;
		WantToRecomActivity centre = Robolectric.buildActivity(WantToRecomActivity.class).setup().get();
		CommunityServer.until(() -> centre.findViewById(R.id.ll_want_recom_appl_sucesse).getVisibility() == View.VISIBLE);
		centre.findViewById(R.id.btn_want_recom_setup).performClick();
		RecomMessageActivity details = Robolectric.buildActivity(RecomMessageActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup().get();
		details.findViewById(R.id.tv_recom_message_change).performClick();
		ApplRecomOneActivity form = Robolectric.buildActivity(ApplRecomOneActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		form.findViewById(R.id.tv_appl_recom_select_company).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 501,
				new Intent().putExtra("title", "P11电子有限公司").putExtra("city", "P11城"));
		send(form, "P11吴九", "主管", "13800138098");

		WantToRecomActivity again = Robolectric.buildActivity(WantToRecomActivity.class).setup().get();
		CommunityServer.until(() -> again.findViewById(R.id.ll_want_recom_appl_sucesse).getVisibility() == View.VISIBLE);
		CommunityServer.settle();
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_want_recom_appl_notify).getVisibility());
		again.findViewById(R.id.btn_want_recom_setup).performClick();
		assertEquals("你的认证还在进行中，请耐心等待", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/**
	 * In his job management a referrer closes one of his two reviewed positions, then deletes it: the other
	 * stays, open.
	 */
	@Test
	public void closesAndDeletesOnlyThePositionTapped() throws Exception {
		stubserver.ReplacementServer.start();
		for (String name : new String[] { "P11钳工", "P11电工" }) {
			CommunityServer.callJson("jll_job_position/add", "{\"uid\":9094,\"rid\":94,\"position\":\"" + name
					+ "\",\"status\":0,\"companyShow\":1,\"sexControl\":\"男女不限\",\"recommendFee\":\"0\","
					+ "\"companyInfo\":{\"company\":\"P11机械厂\"}}");
		}
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9094;
		JobManageActivity manage = Robolectric.buildActivity(JobManageActivity.class,
				new Intent().putExtra("recom_id", 94)).setup().get();
		firstTerm(manage.listView);
		View row = manage.listView.getAdapter().getView(manage.listView.getHeaderViewsCount(), null, manage.listView);
		row.findViewById(R.id.tv_job_manage_stop).performClick();
		TextView stop = (TextView) row.findViewById(R.id.tv_job_manage_stop);
		CommunityServer.until(() -> "打开".equals(stop.getText().toString()));
		assertEquals("打开", stop.getText().toString());
		row.findViewById(R.id.tv_job_manage_delete).performClick();
		CommitJobDataActivityTest.find(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getWindow().getDecorView(), "确定").performClick();
		CommunityServer.until(() -> manage.listView.getAdapter().getCount()
				== manage.listView.getHeaderViewsCount() + manage.listView.getFooterViewsCount() + 1);
		String kept = CommunityServer.call("jll_job_position/myposition", "rid=94");
		assertTrue(kept, kept.contains("P11电工") && !kept.contains("P11钳工") && kept.contains("\"status\":0"));
	}

	/** A position its referrer closes (暂停) is no longer on its company's page for job seekers; his open one is. */
	@Test
	public void aClosedPositionLeavesTheCompanyPage() throws Exception {
		stubserver.ReplacementServer.start();
		int companyId = new org.json.JSONObject(CommunityServer.call("jll_job_company/add", "company=P12模具厂&city=P12城"))
				.getJSONObject("data").getInt("id");
		for (String name : new String[] { "P12磨工", "P12铣工" }) {
			CommunityServer.callJson("jll_job_position/add", "{\"uid\":9481,\"rid\":481,\"company_id\":" + companyId
					+ ",\"position\":\"" + name + "\",\"status\":0,\"companyShow\":1,\"sexControl\":\"男女不限\","
					+ "\"recommendFee\":\"0\",\"companyInfo\":{\"company\":\"P12模具厂\"}}");
		}
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9481;
		JobManageActivity manage = Robolectric.buildActivity(JobManageActivity.class,
				new Intent().putExtra("recom_id", 481)).setup().get();
		firstTerm(manage.listView);
		CommunityServer.settle();
		View row = manage.listView.getAdapter().getView(manage.listView.getHeaderViewsCount(), null, manage.listView);
		row.findViewById(R.id.tv_job_manage_stop).performClick();
		TextView stop = (TextView) row.findViewById(R.id.tv_job_manage_stop);
		CommunityServer.until(() -> "打开".equals(stop.getText().toString()));
		assertEquals("打开", stop.getText().toString());

		BaseApp.userSession.uid = 9482;
		JobCompanyActivity company = Robolectric.buildActivity(JobCompanyActivity.class,
				new Intent().putExtra("id", companyId).putExtra("type", 0)).setup().get();
		CommunityServer.until(() -> company.companies.stream().anyMatch(p -> "P12铣工".equals(p.position)));
		CommunityServer.settle();
		assertTrue(company.companies.stream().noneMatch(p -> "P12磨工".equals(p.position)));
	}

	/** On his company pages a referrer's closed position offers 打开 and his open one 暂停, in a row reused from the other too. */
	@Test
	public void thePauseButtonSaysWhatItDoesForEachPosition() throws Exception {
		stubserver.ReplacementServer.start();
		int companyId = new org.json.JSONObject(CommunityServer.call("jll_job_company/add", "company=P63冲压厂&city=P63城"))
				.getJSONObject("data").getInt("id");
		String position = "\"uid\":9631,\"rid\":631,\"company_id\":" + companyId + ",\"companyShow\":1,"
				+ "\"sexControl\":\"男女不限\",\"recommendFee\":\"0\",\"recommendRequirement\":\"x\","
				+ "\"recommenderList\":[{\"id\":631,\"uid\":9631,\"realname\":\"P63王五\",\"sexId\":1}],\"position\":";
		int closed = new org.json.JSONObject(CommunityServer.callJson("jll_job_position/add", "{\"status\":-1,"
				+ position + "\"P63冲压工\"}")).getJSONObject("data").getInt("id");
		int open = new org.json.JSONObject(CommunityServer.callJson("jll_job_position/add", "{\"status\":0,"
				+ position + "\"P63质检员\"}")).getJSONObject("data").getInt("id");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9631;
		View row = null;
		for (int id : new int[] { closed, open }) {
			JobCompanyActivity company = Robolectric.buildActivity(JobCompanyActivity.class, new Intent().putExtra("type", 1)
					.putExtra("id", companyId).putExtra("position_id", id).putExtra("recommender_id", 631)).setup().get();
			CommunityServer.until(() -> !company.companies.isEmpty());
			android.widget.ListView rows = (android.widget.ListView) company.findViewById(R.id.al_job_company_data);
			row = rows.getAdapter().getView(rows.getHeaderViewsCount(), row, rows);
			assertEquals(id == closed ? "打开" : "暂停", ((TextView) row.findViewById(R.id.btn_pause)).getText().toString());
		}
	}

	/** After the referrer's 确认推荐 the application is still the applicant's: 面试管理 opens again on him alone. */
	@Test
	public void interviewsReopenAfterTheReferralIsConfirmed() throws Exception {
		stubserver.ReplacementServer.start();
		CommunityServer.callJson("jll_job_info/add", "{\"uid\":9097,\"realname\":\"P11孙七\",\"users\":{\"sex\":1}}");
		String position = CommunityServer.callJson("jll_job_position/add", "{\"uid\":9096,\"rid\":96,\"position\":\"P11车工\","
				+ "\"city\":\"P11城\",\"companyInfo\":{\"company\":\"P11机床厂\"}}");
		CommunityServer.call("jll_job_apply/add", "uid=9097&status=-1&manageType=1&job_recommender_id=96&job_position_id="
				+ new org.json.JSONObject(position).getJSONObject("data").get("id"));
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9096;
		Intent open = new Intent().putExtra("uid", 9096).putExtra("rid", 96);
		InterviewManageActivity interviews = Robolectric.buildActivity(InterviewManageActivity.class, open).setup().get();
		CommunityServer.until(() -> !interviews.applies.isEmpty());
		interviews.applyList.getAdapter().getView(interviews.applyList.getHeaderViewsCount(), null, interviews.applyList)
				.findViewById(R.id.rl_inter_view_section_status).performClick();
		RecomProgressActivity progress = Robolectric.buildActivity(RecomProgressActivity.class,
				shadowOf(interviews).getNextStartedActivity()).setup().get();
		progress.findViewById(R.id.tv_recom_pro_sure_recom).performClick();
		CommitJobDataActivityTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"确定").performClick();
		CommunityServer.until(() -> progress.sureRecom.getVisibility() == View.GONE);

		InterviewManageActivity again = Robolectric.buildActivity(InterviewManageActivity.class, open).setup().get();
		// The server's answer, after the one cached at the first opening.
		CommunityServer.until(() -> !again.applies.isEmpty() && again.applies.get(again.applies.size() - 1).status == 1);
		assertEquals(1, again.applies.size());
		View row = again.applyList.getAdapter().getView(again.applyList.getHeaderViewsCount(), null, again.applyList);
		assertEquals("P11孙七", ((TextView) row.findViewById(R.id.iv_inter_view_name)).getText().toString());
		assertEquals(1, again.applies.get(0).status);
	}

	/**
	 * The position, the referrer, the base pay, the pay and benefits and the room and board a company page opened with
	 * this intent shows, and lists the referrer among its referrers.
	 */
	private static String positionAndReferrer(Intent open) throws Exception {
		JobCompanyActivity company = Robolectric.buildActivity(JobCompanyActivity.class, open).setup().get();
		CommunityServer.until(() -> !company.companies.isEmpty());
		android.widget.ListView rows = (android.widget.ListView) company.findViewById(R.id.al_job_company_data);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("P11赵六", company.companies.get(0).recommenderListindex.get(0).realname);
		// His own picture, at the address his upload is kept at, is his row's.
		CommunityServer.get(company.companies.get(0).jRecommandMan.realPicFull.replaceFirst("^.*?//[^/]*/", ""));
		return ((TextView) row.findViewById(R.id.tv_job_position)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.job_man_name)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.tv_basewage)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.tv_salary_desc)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.tv_dormitories_desc)).getText();
	}

	/** A picture uploaded as the app uploads one, by the name its upload gives it. */
	private static String uploaded() throws Exception {
		String[] name = { null };
		com.dalvario.dgq.util.PictureUploader.getInstance().uploadFile(com.dalvario.dgq.util.BitmapUtils
				.saveBitmapToSdcardDataDir(android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)),
				new android.os.Handler(android.os.Looper.getMainLooper()), (url, prefix) -> name[0] = url);
		CommunityServer.until(() -> name[0] != null);
		return name[0];
	}

	/** The sex requirement of a list's first row, once the list holds one. */
	private static String firstTerm(android.widget.ListView rows) throws Exception {
		CommunityServer.until(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		return ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
				.findViewById(R.id.tv_appl_item_recom_term)).getText().toString();
	}

	/** The form's details typed (of 生产部) and gone on from, its three pictures uploaded: sent, the form closes. */
	private static void send(ApplRecomOneActivity form, String name, String job, String mobile) throws Exception {
		type(form, R.id.et_appl_recom_you_department, "生产部");
		type(form, R.id.et_appl_recom_you_name, name);
		type(form, R.id.et_appl_recom_you_job, job);
		type(form, R.id.et_appl_recom_you_number_phone, mobile);
		form.findViewById(R.id.btn_appl_recom_next).performClick();
		form.idCardPic = "id.jpg"; // the three pictures as their uploads named them
		form.workPic = "work.jpg";
		form.realPic = "me.jpg";
		form.findViewById(R.id.tv_appl_recom_reg_sucsses).performClick();
		CommunityServer.until(form::isFinishing);
	}

	private static void type(android.app.Activity screen, int id, String text) {
		((android.widget.EditText) screen.findViewById(id)).setText(text);
	}

	/** In a group's chat a referrer's 发职位 offers his open positions to share, not one he closed. */
	@Test
	public void sharesOnlyOpenPositionsIntoAGroup() throws Exception {
		stubserver.ReplacementServer.start();
		String applied = CommunityServer.call("jll_job_recommender/add", "uid=7641&company_full=P10电子有限公司&realname=P10吴九");
		CommunityServer.call("jll_job_recommender/update", "id="
				+ new org.json.JSONObject(applied).getJSONObject("data").getInt("id") + "&status=0");
		for (String[] position : new String[][] { { "P10焊工", "0" }, { "P10车工", "-1" } }) {
			CommunityServer.callJson("jll_job_position/add", "{\"uid\":7641,\"rid\":96,\"position\":\"" + position[0]
					+ "\",\"status\":" + position[1] + ",\"sexControl\":\"男女不限\",\"recommendFee\":\"0\","
					+ "\"companyInfo\":{\"company\":\"P10机械厂\"}}");
		}
		CommunityServer.call("jll_hx_group/add", "groupId=g7641&name=P10群&groupType=1");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 7641;
		com.dalvario.dgq.easemob.hxchat.activity.ChatActivity chat = Robolectric.buildActivity(
				com.dalvario.dgq.easemob.hxchat.activity.ChatActivity.class, new Intent().putExtra("chatType", 2)
						.putExtra("groupId", "g7641").putExtra("groupName", "P10群").putExtra("isEntryAgain", 1)).setup().get();
		chat.findViewById(R.id.ll_take_job).performClick();
		CommunityServer.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
		JobGroupListActivity jobs = Robolectric.buildActivity(JobGroupListActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		CommunityServer.until(() -> !jobs.jobs.isEmpty());
		CommunityServer.settle();
		assertEquals(1, jobs.jobs.size());
		assertEquals("P10焊工", jobs.jobs.get(0).position);
	}
}
