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
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The job list shows the companies of the located city; a company opens its page with its positions and their
 * recommenders, and a recommender's details open a chat with him; 我的申请 is marked when my application moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobActivityTest {

	@Test
	public void listsJobsOpensTheCompanyAndARecommender() throws Exception {
		String row = "company=P11电子厂&type=1&salary=4500&city=P11城&sexId=2&recommendFee=300";
		int companyId = new JSONObject(CommunityServer.call("jll_job_company/add", row)).getJSONObject("data").getInt("id");
		CommunityServer.call("jll_job_company/add", row.replace("电子厂", "玩具厂"));
		// The one position of referrer 71 (user 9071) at that company: listed as a list of one.
		String position = "{\"company_id\":" + companyId + ",\"rid\":71,\"uid\":9071,\"salaryMin\":\"2000\","
				+ "\"recommendFee\":\"300\",\"sex_id\":1,\"age_requirement\":\"18-35岁\","
				+ "\"recommendRequirement\":\"x\",\"recommenderListindex\":[{\"id\":71,\"uid\":9071,"
				+ "\"realname\":\"P11李四\",\"sexId\":1,\"recommendFee\":\"300\"}],\"position\":";
		CommunityServer.callJson("jll_job_position/add", position + "\"P11装配工\"}");

		FoundJobActivity list = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		CommunityServer.settle(); // the list of the phone's city, before another city is picked
		ListView jobs = (ListView) list.findViewById(R.id.al_job_list);
		list.findViewById(R.id.tv_job_city).performClick();
		Intent pick = shadowOf(list).getNextStartedActivity();
		assertEquals(SearchCityActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(list).receiveResult(pick, 1001, new Intent().putExtra("name", "P11城"));
		CommunityServer.until(() -> list.jobs.size() >= 2);
		assertEquals("P11城", ((TextView) list.findViewById(R.id.tv_job_city)).getText().toString());
		assertEquals("P11电子厂", list.jobs.get(0).company);
		View first = jobs.getAdapter().getView(jobs.getHeaderViewsCount(), null, jobs);
		first.findViewById(R.id.ll_company_all).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(JobCompanyActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(companyId, opened.getIntExtra("id", 0));

		JobCompanyActivity company = Robolectric.buildActivity(JobCompanyActivity.class, opened).setup().get();
		for (int i = 0; i < 150 && company.companies.isEmpty(); i++) {
			CommunityServer.idle(1);
		}
		assertEquals("P11装配工", company.companies.get(0).position);

		ListView positions = (ListView) company.findViewById(R.id.al_job_company_data);
		View item = positions.getAdapter().getView(positions.getHeaderViewsCount(), null, positions);
		// A job seeker's company page: the referrer's own buttons (pause, delete, modify) stay hidden.
		assertEquals(View.GONE, item.findViewById(R.id.LL_btn_bottom_do).getVisibility());
		ListView recommenders = (ListView) item.findViewById(R.id.al_job_man_list);
		recommenders.performItemClick(null, recommenders.getHeaderViewsCount(), 0);
		Intent man = shadowOf(company).getNextStartedActivity();
		FoundHeRecommandActivity details = Robolectric.buildActivity(FoundHeRecommandActivity.class, man).setup().get();
		assertEquals("P11李四", ((TextView) details.findViewById(R.id.job_man_name)).getText().toString());
		assertEquals("内荐费300元", ((TextView) details.findViewById(R.id.tv_money_confine_found)).getText().toString());

		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9070;
		details.findViewById(R.id.btn_found_he).performClick();
		Intent chat = shadowOf(details).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("9071", chat.getStringExtra("userId"));
		// The chat opens with the job's card: its company and position, and the position's terms.
		ChatActivity talk = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		android.widget.ListAdapter sent = ((android.widget.HeaderViewListAdapter) talk.getMessageList().getAdapter()).getWrappedAdapter();
		View card = sent.getView(sent.getCount() - 1, null, talk.getMessageList());
		assertEquals("P11电子厂|P11装配工", ((TextView) card.findViewById(R.id.share_message_text_post_content)).getText().toString());
		assertEquals("男女不限/300/18-35岁", ((TextView) card.findViewById(R.id.share_message_text_post_trem)).getText().toString());
	}

	/** A city with one company lists it under 内荐职位, not 暂无职位; a city with none says 暂无职位. */
	@Test
	public void aLoneCompanyIsListedAndNoneIsSaid() throws Exception {
		CommunityServer.call("jll_job_company/add", "company=P11孤厂&city=P11孤城");
		FoundJobActivity list = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		CommunityServer.settle(); // the list of the phone's city, before another city is picked
		pickCity(list, "P11孤城");
		CommunityServer.until(() -> list.jobs.size() == 1);
		assertEquals("P11孤厂", list.jobs.get(0).company);
		assertEquals(View.GONE, list.defaultListLayout.getVisibility());
		assertEquals(View.VISIBLE, list.postJobTitleLayout.getVisibility());
		pickCity(list, "P11空城");
		CommunityServer.until(() -> list.defaultListLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, list.defaultListLayout.getVisibility());
	}

	/** A first-visit guide shows with a picture over its screen, and a tap takes it away. */
	public static void guideShowsUntilTapped(View view) {
		android.widget.ImageView guide = (android.widget.ImageView) view;
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertTrue(guide.getDrawable() != null && guide.getDrawable().getIntrinsicWidth() > 0
				&& guide.getDrawable().getIntrinsicHeight() > 0);
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
	}

	/** The first time the job tab lists jobs its guide shows until a tap takes it away; then 我是内荐人 opens. */
	@Test
	public void firstListShowsTheGuideUntilTapped() throws Exception {
		CommunityServer.call("jll_job_company/add", "company=P11引导厂&city=P11引导城");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9190;
		// Never shown on this phone, as on a new install.
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("found_job_yd");
		FoundJobActivity list = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		CommunityServer.settle(); // the list of the phone's city, before another city is picked
		pickCity(list, "P11引导城");
		CommunityServer.until(() -> list.jobs.size() == 1 && "P11引导厂".equals(list.jobs.get(0).company));
		guideShowsUntilTapped(list.findViewById(R.id.iv_found_job_yd));
		list.findViewById(R.id.ll_post_job_message).performClick();
		assertEquals(WantToRecomActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	private static void pickCity(FoundJobActivity list, String city) {
		list.findViewById(R.id.tv_job_city).performClick();
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 1001, new Intent().putExtra("name", city));
	}

	/** Of a company's two positions, the first's recommender, 找他内荐 and 提交入职资料 apply for that one, not the last bound. */
	@Test
	public void appliesForThePositionTapped() throws Exception {
		int companyId = new JSONObject(CommunityServer.call("jll_job_company/add", "company=P11星河电子厂&city=P11城"))
				.getJSONObject("data").getInt("id");
		String man = ",\"rid\":73,\"uid\":9073,\"recommenderListindex\":[{\"id\":73,\"uid\":9073,\"realname\":\"P11张强\",\"sexId\":1,\"recommendFee\":\"300\"}],\"position\":";
		CommunityServer.callJson("jll_job_position/add", "{\"company_id\":" + companyId + man + "\"P11焊工\"}");
		CommunityServer.callJson("jll_job_position/add", "{\"company_id\":" + companyId + man + "\"P11叉车工\"}");
		JobCompanyActivity company = Robolectric.buildActivity(JobCompanyActivity.class, new Intent().putExtra("id", companyId)).setup().get();
		CommunityServer.until(() -> company.companies.size() == 2);
		ListView positions = (ListView) company.findViewById(R.id.al_job_company_data);
		View first = positions.getAdapter().getView(positions.getHeaderViewsCount(), null, positions);
		positions.getAdapter().getView(positions.getHeaderViewsCount() + 1, null, positions);

		ListView recommenders = (ListView) first.findViewById(R.id.al_job_man_list);
		recommenders.performItemClick(null, recommenders.getHeaderViewsCount(), 0);
		FoundHeRecommandActivity details = Robolectric.buildActivity(FoundHeRecommandActivity.class,
				shadowOf(company).getNextStartedActivity()).setup().get();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9074;
		details.findViewById(R.id.btn_found_he).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		CommunityServer.settle();
		chat.findViewById(R.id.tv_appl_item_check).performClick();
		Intent apply = shadowOf(chat).getNextStartedActivity();
		assertEquals(CommitJobDataActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(company.companies.get(0).id, apply.getIntExtra("id", 0));
		assertEquals("P11焊工", ((TextView) first.findViewById(R.id.tv_job_position)).getText().toString());
	}

	/** A position's seventh recommender, listed once 更多 has loaded them all, opens his details when tapped. */
	@Test
	public void aRecommenderListedByMoreOpens() throws Exception {
		int companyId = new JSONObject(CommunityServer.call("jll_job_company/add", "company=P61更多厂&city=P61城"))
				.getJSONObject("data").getInt("id");
		StringBuilder men = new StringBuilder();
		for (int i = 1; i <= 7; i++) {
			men.append(i > 1 ? "," : "").append("{\"id\":" + (610 + i) + ",\"uid\":" + (9610 + i)
					+ ",\"realname\":\"P61荐" + i + "\",\"sexId\":1,\"recommendFee\":\"0\"}");
		}
		String preview = men.substring(0, men.lastIndexOf(",{"));
		CommunityServer.callJson("jll_job_position/add", "{\"company_id\":" + companyId + ",\"rid\":610,\"uid\":9610,\"position\":\"P61普工\","
				+ "\"recommenderListindex\":[" + preview + "],\"recommenderList\":[" + men + "]}");
		JobCompanyActivity company = Robolectric.buildActivity(JobCompanyActivity.class, new Intent().putExtra("id", companyId)).setup().get();
		CommunityServer.until(() -> company.companies.size() == 1);
		ListView positions = (ListView) company.findViewById(R.id.al_job_company_data);
		View row = positions.getAdapter().getView(positions.getHeaderViewsCount(), null, positions);
		row.findViewById(R.id.tv_more_job_man).performClick();
		ListView recommenders = (ListView) row.findViewById(R.id.al_job_man_list);
		recommenders.performItemClick(null, recommenders.getHeaderViewsCount() + 6, 0);
		Intent man = shadowOf(company).getNextStartedActivity();
		assertEquals(FoundHeRecommandActivity.class.getName(), man.getComponent().getClassName());
		assertEquals("P61荐7", man.getStringExtra("realname"));
	}

	/** A company's route, from its details, starts where the phone was located (here 深圳市宝安区). */
	@Test
	public void aCompanysRouteStartsWhereThePhoneIs() throws Exception {
		int companyId = new JSONObject(CommunityServer.call("jll_job_company/add", "company=P61路线厂&city=P61城&address=P61路1号"))
				.getJSONObject("data").getInt("id");
		Robolectric.buildActivity(FoundJobActivity.class).setup();
		CommunityServer.settle(); // the job tab has located the phone
		JobCompanyActivity company = Robolectric.buildActivity(JobCompanyActivity.class, new Intent().putExtra("id", companyId)).setup().get();
		CommunityServer.until(() -> !company.details.isEmpty());
		company.headerLayout.findViewById(R.id.rl_job_company_tab2).performClick();
		ListView rows = (ListView) company.findViewById(R.id.al_job_company_data);
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.company_position_gps).performClick();
		Intent route = shadowOf(company).getNextStartedActivity();
		assertEquals(BaiduGpsWebview.class.getName(), route.getComponent().getClassName());
		assertEquals("P61路1号", route.getStringExtra("en"));
		assertEquals("深圳市宝安区", route.getStringExtra("sn"));
	}

	/** The job tab marks 我的申请 when the application I made after giving up another moves on. */
	@Test
	public void marksMyApplicationWhenItMovesOn() throws Exception {
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9076;
		CommunityServer.call("jll_job_apply/add", "uid=9076&status=-2&job_recommender_id=77&job_position_id=9077");
		int id = new JSONObject(CommunityServer.call("jll_job_apply/add",
				"uid=9076&status=-1&job_recommender_id=78&job_position_id=9078")).getJSONObject("data").getInt("id");
		FoundJobActivity jobs = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		CommunityServer.until(() -> jobs.myJobRedDot.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, jobs.myJobRedDot.getVisibility());
		jobs.findViewById(R.id.ll_my_japply_job).performClick();
		CommunityServer.settle(); // the tab's later asks (once located) are answered before the referrer acts

		CommunityServer.call("jll_job_apply/recommender_update", "id=" + id + "&status=1&uid=9079");
		// Opened again, it shows the mark (cleared by the tap) once it hears of the change.
		FoundJobActivity again = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		CommunityServer.until(() -> again.myJobRedDot.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, again.myJobRedDot.getVisibility());
	}

	/** A company page the user comes back to, from another one he opened over it and left, shows its own guide. */
	@Test
	public void aCompanyPageComeBackToShowsItsGuide() throws Exception {
		int companyId = new JSONObject(CommunityServer.call("jll_job_company/add", "company=P33模具厂&city=P33城"))
				.getJSONObject("data").getInt("id");
		CommunityServer.callJson("jll_job_position/add", "{\"uid\":9378,\"rid\":378,\"company_id\":" + companyId
				+ ",\"position\":\"P33钳工\",\"status\":0,\"companyShow\":1,\"sexControl\":\"男女不限\","
				+ "\"recommendFee\":\"0\",\"companyInfo\":{\"company\":\"P33模具厂\"}}");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9379;
		Intent open = new Intent().putExtra("id", companyId).putExtra("type", 0);
		org.robolectric.android.controller.ActivityController<JobCompanyActivity> first =
				Robolectric.buildActivity(JobCompanyActivity.class, open).setup();
		CommunityServer.until(() -> !first.get().companies.isEmpty());
		first.pause().stop();
		org.robolectric.android.controller.ActivityController<JobCompanyActivity> second =
				Robolectric.buildActivity(JobCompanyActivity.class, open).setup();
		CommunityServer.until(() -> !second.get().companies.isEmpty());
		second.pause();
		first.restart().start().resume();
		second.stop().destroy();
		ListView rows = (ListView) first.get().findViewById(R.id.al_job_company_data);
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.rl_job_position_look).performClick();
		assertEquals(View.VISIBLE, first.get().findViewById(R.id.iv_job_company_yd1).getVisibility());
		CommunityServer.settle();
	}

	/** 我的申请 opens the logged-in user's applications. */
	@Test
	public void myApplicationsAreTheUsers() throws Exception {
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9373;
		FoundJobActivity jobs = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		jobs.findViewById(R.id.ll_my_japply_job).performClick();
		Intent mine = shadowOf(jobs).getNextStartedActivity();
		assertEquals(JobMyApplicationActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals(9373, mine.getIntExtra("id", 0));
		CommunityServer.settle();
	}

	/** The job tab marks 我要内荐 for a referrer when a new application to him waits. */
	@Test
	public void marksTheReferrerWhenAnApplicationWaits() throws Exception {
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9186;
		int rid = new JSONObject(CommunityServer.call("jll_job_recommender/add", "uid=9186&realname=P11钱七"))
				.getJSONObject("data").getInt("id");
		CommunityServer.call("jll_job_recommender/update", "id=" + rid + "&status=0");
		FoundJobActivity jobs = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		CommunityServer.settle();
		jobs.findViewById(R.id.ll_post_job_message).performClick();
		CommunityServer.settle();

		CommunityServer.call("jll_job_apply/add", "uid=9187&status=-1&job_recommender_id=" + rid + "&job_position_id=9188");
		FoundJobActivity again = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		CommunityServer.until(() -> again.myMessageRedDot.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, again.myMessageRedDot.getVisibility());
	}
}
