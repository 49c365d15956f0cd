package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.AccountJobsTest;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Find and invite friends: the friends and townsmen pages list the users the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

	private static boolean named(List<SearchOrInviteInfo> list, String nickname) {
		for (SearchOrInviteInfo u : list) {
			if (nickname.equals(u.getNickname())) {
				return true;
			}
		}
		return false;
	}

	/** Logged out again (community and chat): the session's preferences and the chat outlive the test. */
	@After
	public void loggedOut() {
		BaseApp.userSession.logout();
		PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
	}

	/** A new user, signed up through the sign-up screens (a phone of this class's own), back on the main screen. */
	static void newUser(String phone, String nickname) {
		PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
		AccountJobsTest.next(AccountJobsTest.nameScreen(AccountJobsTest.codeScreen(phone, "secret"), phone, nickname));
		CommunityServer.waitFor(() -> BaseApp.isLoggedIn());
	}

	/** A page of the tabs: the one holding the list of that id. */
	static View tabPage(AddFriendActivity page, int list) {
		ViewGroup pager = (ViewGroup) page.findViewById(R.id.vp_add_friends);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(list) != null) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The nicknames a list shows in its rows. */
	static List<String> shown(ListView rows) {
		List<String> shown = new ArrayList<String>();
		for (int at = rows.getHeaderViewsCount(); at < rows.getAdapter().getCount() - rows.getFooterViewsCount(); at++) {
			shown.add(((TextView) rows.getAdapter().getView(at, null, rows)
					.findViewById(R.id.tv_dgq_include_search_item_nickname)).getText().toString());
		}
		return shown;
	}

	/**
	 * A new user picks his hometown on the townsmen page (its 绑定家乡, the province and the city, then 确定): his
	 * townsmen are listed, and so at once when he leaves the page and comes back.
	 */
	@Test
	public void townsmenAreListed() throws Exception {
		CommunityServer.call("jll_users_info/add", "uid=80832&nickname=%E8%80%81%E4%B9%A180832");
		CommunityServer.call("jll_users_info/add", "uid=80834&nickname=%E8%80%81%E4%B9%A180834");
		CommunityServer.call("jll_users_info/add", "uid=80835&nickname=%E8%80%81%E4%B9%A180835");
		CommunityServer.call("jll_users_info/add", "uid=80836&nickname=%E5%A4%96%E4%B9%A180836");
		// Each picks his hometown on his own phone (80836 another town): only my townsmen are listed.
		for (String[] user : new String[][] { { "80832", "衡阳" }, { "80834", "衡阳" }, { "80835", "衡阳" },
				{ "80836", "岳阳" } }) {
			BaseApp.userSession.uid = Integer.parseInt(user[0]);
			BaseApp.userSession.deviceId = "phone" + user[0];
			sent(ApiClient.updateHometown(user[1]));
		}
		newUser("13911120001", "小衡");
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		page.findViewById(R.id.tv_add_friends_fellow).performClick();
		tabPage(page, R.id.pull_search_fellow_list).findViewById(R.id.tv_search_no_bnt).performClick();
		Spinner provinces = (Spinner) page.pickerDialog.findViewById(R.id.sp_myfellow_province);
		for (int at = 0; at < provinces.getAdapter().getCount(); at++) {
			if (((ProvinceModel) provinces.getAdapter().getItem(at)).getProvince().startsWith("湖南")) {
				provinces.setSelection(at);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		List<CityModel> cities = ((ProvinceModel) provinces.getSelectedItem()).getCity_list();
		for (int at = 0; at < cities.size(); at++) {
			if (cities.get(at).getCity().equals("衡阳")) {
				((Spinner) page.pickerDialog.findViewById(R.id.sp_myfellow_city)).setSelection(at);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		page.pickerDialog.findViewById(R.id.btn_myfellow_ok).performClick();
		CommitJobDataActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		for (int i = 0; i < 150 && !named(page.fellowList, "老乡80835"); i++) {
			CommunityServer.idle(1);
		}
		assertEquals("衡阳", BaseApp.userSession.hometown);

		page.finish();
		AddFriendActivity again = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		CommunityServer.until(() -> again.fellowList.size() == 3);
		assertEquals(View.VISIBLE, again.fellowListLayout.getVisibility());
		// Each townsman of the list is a row of the townsmen's page, the last one too.
		List<String> shown = shown(again.fellowListView);
		assertEquals("衡阳 3", again.fellowHometownText.getText() + " " + again.fellowHometownNumText.getText());
		assertEquals(3, shown.size());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("老乡80832", "老乡80834", "老乡80835")));

		// A townsman followed from his row (its follow icon) is shown followed when the page is opened again.
		int at = again.fellowListView.getHeaderViewsCount() + shown.indexOf("老乡80832");
		again.fellowListView.getAdapter().getView(at, null, again.fellowListView)
				.findViewById(R.id.iv_dgq_include_search_item_attention).performClick();
		CommunityServer.waitFor("jll_users_follow/list", "fid=80832", "80832");
		AddFriendActivity later = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		CommunityServer.until(() -> later.fellowList.size() == 3);
		for (SearchOrInviteInfo townsman : later.fellowList) {
			assertEquals(townsman.getNickname(), townsman.getUid() == 80832 ? 1 : 0, townsman.getIsFollow());
		}
	}

	/**
	 * 查找和邀请好友 lists my contacts by name and rank: the people I follow (marked followed) and who follow me, each
	 * once, not me nor the follows of others.
	 */
	@Test
	public void contactsAreMyFollowsAndFans() throws Exception {
		for (String[] user : new String[][] { { "45100", "我", "1" }, { "45101", "小芳", "3" }, { "45102", "小军", "1" },
				{ "45103", "小丽", "2" }, { "45104", "小林", "1" } }) {
			CommunityServer.call("jll_users/add", "uid=" + user[0] + "&nickname="
					+ java.net.URLEncoder.encode(user[1], "UTF-8") + "&rank=" + user[2]);
		}
		// I follow 45101 and 45102; 45102 and 45103 follow me; 45104 follows 45101.
		for (String row : new String[] { "uid=45100&fid=45101", "uid=45100&fid=45102", "uid=45102&fid=45100",
				"uid=45103&fid=45100", "uid=45104&fid=45101" }) {
			CommunityServer.call("jll_users_follow/add", row);
		}
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":45100,\"nickname\":\"我\"}}");
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		CommunityServer.until(() -> shown(page.contactListView).size() == 3);
		List<String> rows = new ArrayList<String>();
		for (int at = 0; at < page.contactList.size(); at++) {
			View row = page.contactListView.getAdapter().getView(page.contactListView.getHeaderViewsCount() + at, null,
					page.contactListView);
			rows.add(((TextView) row.findViewById(R.id.tv_dgq_include_search_item_nickname)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_dgq_include_search_item_rank)).getText() + " "
					+ page.contactList.get(at).getIsFollow());
		}
		assertEquals("[小芳 Lv3 1, 小军 Lv1 1, 小丽 Lv2 0]", rows.toString());
		CommunityServer.settle();
	}

	/**
	 * A new user binds his company from the colleagues page (its 绑定公司: the company found by its name, then 绑定):
	 * the one-key setup shows the company, and back on the page his colleagues bound to it are listed.
	 */
	@Test
	public void colleaguesAreListedAfterBindingTheCompany() throws Exception {
		int tid = new org.json.JSONObject(CommunityServer.call("jll_towntalk/add",
				"title=Q1%E7%94%B2%E7%94%B5%E5%AD%90%E6%9C%89%E9%99%90%E5%85%AC%E5%8F%B8&company=Q1%E7%94%B2%E7%94%B5%E5%AD%90"
						+ "&address=%E5%AE%9D%E5%AE%89%E5%8C%BA")).getJSONObject("results").getInt("tid"); // Q1甲电子有限公司, Q1甲电子
		CommunityServer.call("jll_users/add", "uid=80837&nickname=%E5%90%8C%E4%BA%8B80837");
		CommunityServer.call("jll_users/add", "uid=80838&nickname=%E5%A4%96%E4%BA%BA80838");
		// 80837 works there and has bound it on his phone; 80838 has bound another company.
		for (int[] user : new int[][] { { 80837, tid }, { 80838, tid + 1000 } }) {
			BaseApp.userSession.uid = user[0];
			sent(ApiClient.updateCompany(user[1]));
		}
		newUser("13911120002", "小厂");
		ActivityController<AddFriendActivity> controller = Robolectric.buildActivity(AddFriendActivity.class).setup();
		AddFriendActivity page = controller.get();
		page.findViewById(R.id.tv_add_friends_colleague).performClick();
		View colleagues = tabPage(page, R.id.pull_search_colleague_list);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a phone, which opens only those it knows
		colleagues.findViewById(R.id.tv_search_no_bnt).performClick();
		CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// Its city's list of all (asked for as the place comes, on the place's thread) lands before the search's.
		CommunityServer.until(() -> list.searching && !list.companies.isEmpty());
		CommunityServer.settle();
		shadowOf(list).setCurrentFocus(list.searchInput);
		list.searchInput.setText("Q1甲");
		CommunityServer.settle(); // the search's own answer, not the list of all's words
		assertEquals("您搜到了这些公司", list.searchResultText.getText().toString());
		list.companyListView.performItemClick(null, list.companyListView.getHeaderViewsCount(), 0);
		list.bindPopup.getContentView().findViewById(R.id.btn_bind_company_confirm).performClick();
		CommunityServer.until(list::isFinishing);
		com.alrario.activity.SetupActivity setup = Robolectric.buildActivity(com.alrario.activity.SetupActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("Q1甲电子", ((TextView) setup.findViewById(R.id.tv_company_name)).getText().toString());

		controller.pause().resume();
		ListView rows = (ListView) colleagues.findViewById(R.id.pull_search_colleague_list);
		CommunityServer.until(() -> shown(rows).size() > 0);
		assertEquals(View.VISIBLE, colleagues.findViewById(R.id.rl_post_list).getVisibility());
		assertEquals("[同事80837]", shown(rows).toString());
		assertEquals("Q1甲电子有限公司 1人", page.factoryFullText.getText() + " " + page.factoryNumText.getText());

		// Logged in again later, the account keeps the company.
		BaseApp.userSession.logout();
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText("13911120002");
		((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
		login.findViewById(R.id.btn_login).performClick();
		CommunityServer.waitFor(() -> BaseApp.isLoggedIn());
		setup = Robolectric.buildActivity(com.alrario.activity.SetupActivity.class).setup().get();
		assertEquals("Q1甲电子", ((TextView) setup.findViewById(R.id.tv_company_name)).getText().toString());
	}

	/**
	 * A user bound to a company changes it from the colleagues page (换工厂: the other company found by its name, then
	 * 绑定): back on the page, the colleagues of the new company are listed.
	 */
	@Test
	public void colleaguesFollowAChangedCompany() throws Exception {
		int first = new org.json.JSONObject(CommunityServer.call("jll_towntalk/add", "title=Q3%E4%B8%99%E5%8E%82&company="
				+ "Q3%E4%B8%99%E5%8E%82")).getJSONObject("results").getInt("tid"); // Q3丙厂
		int second = new org.json.JSONObject(CommunityServer.call("jll_towntalk/add", "title=Q3%E4%B8%81%E5%8E%82&company="
				+ "Q3%E4%B8%81%E5%8E%82")).getJSONObject("results").getInt("tid"); // Q3丁厂
		for (int[] user : new int[][] { { 45191, first }, { 45192, second } }) {
			CommunityServer.call("jll_users/add", "uid=" + user[0] + "&nickname=%E5%90%8C%E4%BA%8B" + user[0]); // 同事
			BaseApp.userSession.uid = user[0];
			sent(ApiClient.updateCompany(user[1]));
		}
		newUser("13911120018", "小换");
		sent(ApiClient.updateCompany(first));
		BaseApp.userSession.put("bindingTid", first);
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		page.findViewById(R.id.tv_add_friends_colleague).performClick();
		ListView rows = (ListView) tabPage(page, R.id.pull_search_colleague_list).findViewById(R.id.pull_search_colleague_list);
		CommunityServer.until(() -> shown(rows).size() > 0);
		assertEquals("[同事45191]", shown(rows).toString());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a phone, which opens only those it knows
		rows.getAdapter().getView(rows.getHeaderViewsCount() - 1, null, rows).findViewById(R.id.btn_colleague_top_factory_exchange).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
		CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class, open.intent).setup().get();
		CommunityServer.until(() -> list.searching && !list.companies.isEmpty());
		CommunityServer.settle();
		shadowOf(list).setCurrentFocus(list.searchInput);
		list.searchInput.setText("Q3丁");
		CommunityServer.settle();
		list.companyListView.performItemClick(null, list.companyListView.getHeaderViewsCount(), 0);
		list.bindPopup.getContentView().findViewById(R.id.btn_bind_company_confirm).performClick();
		CommunityServer.until(list::isFinishing);
		shadowOf(page).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		CommunityServer.until(() -> "[同事45192]".equals(shown(rows).toString()));
		assertEquals("[同事45192]", shown(rows).toString());
	}

	/**
	 * A townsman and colleague who set his avatar on his page (a picture picked) shows it in his rows of my townsmen's
	 * and my colleagues' pages, not a placeholder.
	 */
	@Test
	public void aTownsmansAvatarShowsInHisRows() throws Exception {
		int tid = new org.json.JSONObject(CommunityServer.call("jll_towntalk/add", "title=Q2%E4%B9%99%E5%8E%82&company="
				+ "Q2%E4%B9%99%E5%8E%82")).getJSONObject("results").getInt("tid"); // Q2乙厂
		String[] phones = { "13911120016", "13911120017" };
		for (String phone : phones) {
			CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=" + phone + "&password=pw&nickname=%E6%80%80" + phone);
			BaseApp.userSession.saveLoginResult(CommunityServer.call("jll_users/login", "mobile=" + phone + "&password=pw"));
			sent(ApiClient.updateHometown("怀化"));
			sent(ApiClient.updateCompany(tid));
		}
		ProfilePictureTest.pickAvatar();
		BaseApp.userSession.saveLoginResult(CommunityServer.call("jll_users/login", "mobile=" + phones[0] + "&password=pw"));
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		page.findViewById(R.id.tv_add_friends_colleague).performClick();
		for (int list : new int[] { R.id.pull_search_fellow_list, R.id.pull_search_colleague_list }) {
			ListView rows = (ListView) tabPage(page, list).findViewById(list);
			CommunityServer.until(() -> rows.getAdapter() != null && shown(rows).size() == 1);
			View avatar = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
					.findViewById(R.id.iv_dgq_include_search_item_avatar);
			CommunityServer.until(() -> ProfilePictureTest.avatarWidth(avatar) == 50);
			assertEquals(50, ProfilePictureTest.avatarWidth(avatar));
		}
		CommunityServer.settle();
	}

	/** Sends a request of the user logged in and waits for its answer. */
	public static void sent(com.dalvario.dgq.net.ApiRequest request) throws Exception {
		boolean[] answered = { false };
		HttpHelper.send(request, new ResponseListener() {
			public void onSuccess(int code, String message, Object data) {
				answered[0] = true;
			}

			public void onFailure(int code, String message, Object data) {
			}
		});
		CommunityServer.until(() -> answered[0]);
	}

	/** Inviting by WeChat hands the invite to WeChat (the stand-in answers through the app's WXEntryActivity). */
	@Test
	public void inviteByWeChat() {
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		page.findViewById(R.id.rl_add_friends_weixin).performClick();
		Intent sent = shadowOf(page).getNextStartedActivity();
		assertTrue(sent.getComponent().getClassName().endsWith("WXEntryActivity"));
	}

	/** 邀请通讯录好友 opens the page for inviting the phone's contacts (none here: it offers to open the address book). */
	@Test
	public void inviteContacts() {
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		page.findViewById(R.id.rl_add_friends_my_phone).performClick();
		Intent sent = shadowOf(page).getNextStartedActivity();
		assertEquals(SearchOrInviteActivity.class.getName(), sent.getComponent().getClassName());
		SearchOrInviteActivity invite = Robolectric.buildActivity(SearchOrInviteActivity.class, sent).setup().get();
		assertEquals("开启通讯录", ((TextView) invite.findViewById(R.id.tv_search_no_bnt)).getText().toString());
	}
}
