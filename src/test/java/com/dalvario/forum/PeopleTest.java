package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import stubserver.ReplacementServer;

/** My page and following a user against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	@Before
	public void logIn() {
		ReplacementServer.start();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(BaseApp.getContext()));
		}
		BaseApp.userSession.uid = 80807;
		BaseApp.userSession.nickname = "小明";
		BaseApp.userSession.loggedIn = true;
		// No picture an earlier screen picked is waiting to be uploaded by my page.
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("headImage");
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("bgOutImage");
	}


	/** Logged out again (community and chat): the session's preferences and the chat outlive the test. */
	@After
	public void loggedOut() {
		BaseApp.userSession.logout();
		com.dalvario.dgq.util.PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** My page shows the profile the server keeps for me, the number of my posts, and its posts tab my posts, each
	 * with its channel. */
	@Test
	public void myPageShowsMyProfileAndPosts() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80807&nickname=" + URLEncoder.encode("小红", "UTF-8") + "&sex=0");
		CommunityServer.call("jll_towntalk/add", "tid=80870&towntalk=" + URLEncoder.encode("加班频道", "UTF-8"));
		CommunityServer.call("jll_thread/add", "uid=80807&tid=80870&thid=80871&message=" + URLEncoder.encode("今天加班", "UTF-8"));
		CommunityServer.call("jll_thread/add", "uid=80807&tid=80870&thid=80872&message=" + URLEncoder.encode("明天休息", "UTF-8"));
		Intent intent = new Intent().putExtra("uid", 80807).putExtra("ismine", true);
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class, intent).setup().get();
		waitFor(() -> "小红".equals(page.nicknameText.getText().toString()));
		assertEquals("小红", page.nicknameText.getText().toString());
		waitFor(() -> "帖子(2)".equals(page.tab1Text.getText().toString()));
		assertEquals("帖子(2)", page.tab1Text.getText().toString());

		page.findViewById(R.id.ll_editore_tab1).performClick();
		assertEquals(View.VISIBLE, page.postListView.getVisibility());
		waitFor(() -> page.postList.stream().anyMatch(p -> p.thid == 80871));
		org.junit.Assert.assertTrue(page.postList.stream().anyMatch(p -> p.thid == 80871));
		View row = page.postAdapter.getView(page.postList.indexOf(page.postList.stream().filter(p -> p.thid == 80871)
				.findFirst().get()), null, page.postListView);
		assertEquals("加班频道", ((android.widget.TextView) row.findViewById(R.id.towntalkTop)
				.findViewById(R.id.tv_include_item_towntalk)).getText().toString());
	}

	/** The first time my page opens its guide shows until a tap takes it away; then its 帖子 tab shows my posts. */
	@Test
	public void myPageShowsItsGuideUntilTapped() throws Exception {
		// Never shown on this phone, as on a new install.
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("is_first_type_guide_five_dgq");
		// Opened as the me tab's details open it.
		Intent intent = new Intent().putExtra("uid", 80807).putExtra("ismine", true);
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class, intent).setup().get();
		CommunityServer.settle();
		FoundJobActivityTest.guideShowsUntilTapped(page.findViewById(R.id.iv_dgq_guide_five));
		page.findViewById(R.id.ll_editore_tab1).performClick();
		assertEquals(View.VISIBLE, page.postListView.getVisibility());
	}

	/** A channel tapped in the 频道 tab of a user's page, the channels he made, opens that channel. */
	@Test
	public void aChannelOnAUsersPageOpensIt() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80861&nickname=" + URLEncoder.encode("阿六", "UTF-8"));
		CommunityServer.call("jll_towntalk/add", "tid=80862&adduuid=80861&towntalk=" + URLEncoder.encode("六号频道", "UTF-8"));
		CommunityServer.call("jll_towntalk/add", "tid=80863&adduuid=80861&towntalk=" + URLEncoder.encode("七号频道", "UTF-8"));
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80861)).setup().get();
		waitFor(() -> page.tolkList.size() == 2);
		page.findViewById(R.id.ll_editore_tab2).performClick();
		int last = page.tolkList.size() - 1;
		page.tolkListView.performItemClick(null, page.tolkListView.getHeaderViewsCount() + last, 0);
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(TopicStatusAcivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(page.tolkList.get(last).tid, opened.getIntExtra("tid", 0));
	}

	/** Two of a user's posts blocked one after the other (屏蔽 in their rows' menus) both leave his page; his third stays. */
	@Test
	public void twoPostsBlockedFromAUsersPageBothLeaveIt() throws Exception {
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80898,\"nickname\":\"阿看\"}}");
		twoPostsLeaveTheUsersPage(80890, R.id.tv_pinbi_th);
	}

	/** Two of a user's posts an admin hides one after the other (隐藏 in their rows' menus) both leave his page; his third stays. */
	@Test
	public void twoPostsHiddenFromAUsersPageBothLeaveIt() throws Exception {
		BaseApp.userSession.admin = 1;
		twoPostsLeaveTheUsersPage(80980, R.id.tv_hidden);
	}

	/** Three posts of a new user: on his page, the menu item of the first two rows takes each away, and the third stays. */
	private static void twoPostsLeaveTheUsersPage(int uid, int menuItem) throws Exception {
		CommunityServer.call("jll_users/add", "uid=" + uid + "&nickname=" + URLEncoder.encode("阿屏", "UTF-8"));
		for (int thid = uid + 1; thid <= uid + 3; thid++) {
			CommunityServer.call("jll_thread/add", "uid=" + uid + "&tid=80870&thid=" + thid + "&message=" + thid);
		}
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", uid)).setup().get();
		waitFor(() -> page.postList.size() >= 3);
		CommunityServer.settle();
		page.findViewById(R.id.ll_editore_tab1).performClick();
		int first = page.postList.get(0).thid, second = page.postList.get(1).thid, kept = page.postList.get(2).thid;
		for (int row = 0; row < 2; row++) {
			page.postAdapter.getView(row, null, page.postListView).findViewById(R.id.ib_comments_arrow_towntalk).performClick();
			org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(menuItem).performClick();
		}
		CommunityServer.settle();
		java.util.List<Integer> left = new java.util.ArrayList<>();
		page.postList.forEach(post -> left.add(post.thid));
		org.junit.Assert.assertTrue(left.toString(), left.contains(kept) && !left.contains(first) && !left.contains(second));
	}

	/**
	 * Following a user from their page sends the follow and hides the follow button; opened again, the page knows the
	 * follow, and "remove attention" in its more menu takes the follow back and shows the button again.
	 */
	@Test
	public void followAndUnfollowAUserFromTheirPage() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80809&nickname=" + URLEncoder.encode("阿九", "UTF-8"));
		Intent intent = new Intent().putExtra("uid", 80809);
		SetIEditorialActivity first = Robolectric.buildActivity(SetIEditorialActivity.class, intent).setup().get();
		// The page is followed from once it has loaded, as a user sees it (its answers would undo an earlier follow).
		CommunityServer.settle();
		first.findViewById(R.id.ll_add_attention).performClick();
		waitFor(() -> first.findViewById(R.id.ll_add_attention).getVisibility() == View.GONE);
		assertEquals(1, first.editorialEntity.isFollow);
		String kept = CommunityServer.call("jll_users_follow/list", "fid=80809");
		org.junit.Assert.assertTrue(kept, kept.contains("\"fid\":\"80809\""));

		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class, intent).setup().get();
		View follow = page.findViewById(R.id.ll_add_attention);
		// The page shows its last answer, kept by the app, until the server's come.
		CommunityServer.settle();
		assertEquals(View.GONE, follow.getVisibility());
		page.findViewById(R.id.ib_arrow).performClick();
		assertEquals(View.VISIBLE, page.arrowDialog.findViewById(R.id.tv_set_editorial_remove_attention).getVisibility());
		page.arrowDialog.findViewById(R.id.tv_set_editorial_remove_attention).performClick();
		waitFor(() -> follow.getVisibility() == View.VISIBLE);
		assertEquals(0, page.editorialEntity.isFollow);
		kept = CommunityServer.call("jll_users_follow/list", "fid=80809");
		org.junit.Assert.assertFalse(kept, kept.contains("80809"));
	}

	/** A like on a user's page is kept: the page opened again counts it (赞) and offers the liker 明天再赞. */
	@Test
	public void aLikeOnAUsersPageIsKept() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80868&nickname=" + URLEncoder.encode("阿八", "UTF-8"));
		Intent intent = new Intent().putExtra("uid", 80868);
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class, intent).setup().get();
		CommunityServer.settle();
		page.findViewById(R.id.ll_like_ta).performClick();
		waitFor(() -> "1".equals(page.likeNumberText.getText().toString()));
		assertEquals("1", page.likeNumberText.getText().toString());

		SetIEditorialActivity again = Robolectric.buildActivity(SetIEditorialActivity.class, intent).setup().get();
		CommunityServer.settle();
		assertEquals("1", again.likeNumberText.getText().toString());
		assertEquals("明天再赞", again.likeTaText.getText().toString());
	}

	/** 谁赞了我, from my page's 赞: the one who liked my page; his own list (我赞的) names me. */
	@Test
	public void whoLikedMyPage() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80872&nickname=" + URLEncoder.encode("阿甲", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=80873&nickname=" + URLEncoder.encode("阿乙", "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80873,\"nickname\":\"阿乙\"}}");
		SetIEditorialActivity his = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80872)).setup().get();
		CommunityServer.settle();
		his.findViewById(R.id.ll_like_ta).performClick();
		waitFor(() -> "1".equals(his.likeNumberText.getText().toString()));
		assertEquals("[阿甲]", likers(80873, false));
		assertEquals("[阿乙]", likers(80872, true));
	}

	/** 谁赞了我 lists a liker whose profile the server holds none of (his row with no uidInfo): nameless. */
	@Test
	public void aLikerWithNoProfileIsListed() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80886&nickname=" + URLEncoder.encode("阿丙", "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80887,\"nickname\":\"阿丁\"}}");
		SetIEditorialActivity his = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80886)).setup().get();
		CommunityServer.settle();
		his.findViewById(R.id.ll_like_ta).performClick();
		waitFor(() -> "1".equals(his.likeNumberText.getText().toString()));
		assertEquals("[]", likers(80886, true));
	}

	/** 谁赞了我's list, once its likers have come, ends its refresh: its head reads 下拉刷新 again, not 正在刷新... */
	@Test
	public void whoLikedMeEndsItsRefresh() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80896&nickname=" + URLEncoder.encode("阿丙", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=80897&nickname=" + URLEncoder.encode("阿丁", "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80896,\"nickname\":\"阿丙\"}}");
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.addCenterGood(80897));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80897,\"nickname\":\"阿丁\"}}");
		SetIEditorialActivity mine = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80897).putExtra("ismine", true)).setup().get();
		CommunityServer.settle();
		mine.findViewById(R.id.ll_editoer_like_number).performClick();
		WhoLikeMeActivity likes = Robolectric.buildActivity(WhoLikeMeActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		android.widget.ListView list = likes.listView;
		CommunityServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals("下拉刷新", ((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	/** The names 谁赞了我 lists, opened from the user's own page: who liked him, or (its second tab) whom he liked. */
	private static String likers(int uid, boolean toMe) throws Exception {
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":" + uid + "}}");
		SetIEditorialActivity mine = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", uid).putExtra("ismine", true)).setup().get();
		CommunityServer.settle();
		mine.findViewById(R.id.ll_editoer_like_number).performClick();
		WhoLikeMeActivity likes = Robolectric.buildActivity(WhoLikeMeActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		likes.findViewById(toMe ? R.id.tv_like_tab : R.id.tv_like_tab1).performClick();
		android.widget.ListView list = toMe ? likes.listView : likes.secondListView;
		CommunityServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((android.widget.TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.tv_myfriends_users_nickname)).getText().toString());
		}
		return names.toString();
	}

	/** A like of a user's post, given on the post's page, counts on his page (被在乎). */
	@Test
	public void aLikeOfHisPostCountsOnHisPage() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80874&nickname=" + URLEncoder.encode("阿四", "UTF-8"));
		CommunityServer.call("jll_thread/add", "thid=80875&tid=80870&uid=80874&message=" + URLEncoder.encode("下班了", "UTF-8"));
		Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", 80875)).setup().get()
				.findViewById(R.id.ll_include_comments_like).performClick();
		CommunityServer.settle();
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80874)).setup().get();
		CommunityServer.settle();
		assertEquals("被在乎 1", page.salaryCountText.getText().toString());
	}

	/** Do-not-disturb turned on with a start time stays set when the settings are opened again. */
	@Test
	public void messageSettingsAreKept() throws Exception {
		SetMessageActivity settings = Robolectric.buildActivity(SetMessageActivity.class).setup().get();
		settings.findViewById(R.id.rl_hd_load).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_pub_load).getVisibility());
		new FromTimeListener(settings).onTimeSet(null, 22, 30);

		SetMessageActivity again = Robolectric.buildActivity(SetMessageActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.rl_pub_load).getVisibility());
		assertEquals("22:30", again.fromText.getText().toString());
	}

	/** 赞 notices turned on leave 评论 notices off, as set before. */
	@Test
	public void agreeNoticesLeaveTheCommentSetting() {
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("isCommentNoty");
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("isAgreeNoty");
		SetMessageActivity settings = Robolectric.buildActivity(SetMessageActivity.class).setup().get();
		settings.findViewById(R.id.rl_message_comment).performClick();
		settings.findViewById(R.id.rl_message_agree).performClick();
		boolean comments = com.dalvario.dgq.util.PrefsHelper.getInstance().getBoolean("isCommentNoty", true);
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("isCommentNoty");
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("isAgreeNoty");
		org.junit.Assert.assertFalse(comments);
	}

	/** The picture settings open, and their back icon closes them. */
	@Test
	public void pictureSettingsOpenAndClose() {
		SetPictrueActivity settings = Robolectric.buildActivity(SetPictrueActivity.class).setup().get();
		settings.findViewById(R.id.iv_main_mine_setting).performClick();
		org.junit.Assert.assertTrue(settings.isFinishing());
	}

	/**
	 * From my page's edit entry, a birthday and a hometown (picked from the city list) set on the
	 * form show there, the hometown is kept for the account, and both are handed back to my page.
	 */
	@Test
	public void editedBirthdayAndHometownAreSaved() throws Exception {
		// A new user, with no hometown yet.
		AddFriendActivityTest.newUser("13911120003", "小明");
		int uid = BaseApp.userSession.uid;
		SetIEditorialActivity myPage = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", uid).putExtra("ismine", true)).setup().get();
		myPage.findViewById(R.id.tv_topic).performClick();
		Intent editing = shadowOf(myPage).getNextStartedActivityForResult().intent;
		SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class, editing).setup().get();
		edit.birthdaySetListener.onDateSet(null, 1990, 4, 20);
		assertEquals("1990年5月20日", edit.birthdayText.getText().toString());

		edit.findViewById(R.id.rl_seteditoria_hometown).performClick();
		pick(edit.cityDialog, "湖南", "长沙");
		new HometownDialogListener(edit).onDialogResult(0);
		assertEquals("湖南 长沙", edit.hometownText.getText().toString());
		assertEquals("长沙", BaseApp.userSession.hometown);

		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(201, shadowOf(edit).getResultCode());
		assertEquals(uid, shadowOf(edit).getResultIntent().getIntExtra("uid", 0));
		assertEquals("长沙", shadowOf(edit).getResultIntent().getStringExtra("hometown"));
		shadowOf(myPage).receiveResult(editing, 201, shadowOf(edit).getResultIntent());
		assertEquals("小明", myPage.nicknameText.getText().toString());
	}

	/** A new user's feelings saved from the edit form leave his city unset: the form opened again says 未选择. */
	@Test
	public void aNewUsersCityStaysUnsetWhenHisFeelingsAreSaved() throws Exception {
		AddFriendActivityTest.newUser("13911120006", "小情");
		Intent mine = new Intent().putExtra("uid", BaseApp.userSession.uid).putExtra("ismine", true);
		for (int round = 0; round < 2; round++) {
			SetIEditorialActivity myPage = Robolectric.buildActivity(SetIEditorialActivity.class, mine).setup().get();
			CommunityServer.settle();
			myPage.findViewById(R.id.tv_topic).performClick();
			SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class,
					shadowOf(myPage).getNextStartedActivityForResult().intent).setup().get();
			assertEquals("未选择", edit.resideCityText.getText().toString());
			edit.findViewById(R.id.rl_seteditoria_marital).performClick();
			org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_jubao_lajigg).performClick();
			edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
			CommunityServer.settle();
		}
	}

	/** In a city picker, the province and then the city of these names, as a user picks them, then 确定. */
	private static void pick(android.app.Dialog picker, String province, String city) {
		android.widget.Spinner provinces = (android.widget.Spinner) picker.findViewById(R.id.sp_myfellow_province);
		for (int at = 0; at < provinces.getAdapter().getCount(); at++) {
			if (((com.dalvario.dgq.entity.ProvinceModel) provinces.getAdapter().getItem(at)).getProvince().equals(province)) {
				provinces.setSelection(at);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.Spinner cities = (android.widget.Spinner) picker.findViewById(R.id.sp_myfellow_city);
		for (int at = 0; at < cities.getAdapter().getCount(); at++) {
			if (((com.dalvario.dgq.entity.CityModel) cities.getAdapter().getItem(at)).getCity().equals(city)) {
				cities.setSelection(at);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		picker.findViewById(R.id.btn_myfellow_ok).performClick();
	}

	/**
	 * A new user from 四川 成都 sets it as his city and his hometown on my page's edit form: both are kept, and
	 * 查找和邀请好友's 老乡 lists his townsman.
	 */
	@Test
	public void cityAndHometownFromSichuanFindTownsmen() throws Exception {
		CommunityServer.call("jll_users_info/add", "uid=80891&nickname=" + URLEncoder.encode("川娃80891", "UTF-8"));
		BaseApp.userSession.uid = 80891;
		// The townsman picked 成都 on his own phone, as 老乡's 绑定家乡 sends it.
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.updateHometown("成都"));
		AddFriendActivityTest.newUser("13911120005", "小川");
		int uid = BaseApp.userSession.uid;
		SetIEditorialActivity myPage = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", uid).putExtra("ismine", true)).setup().get();
		CommunityServer.settle();
		myPage.findViewById(R.id.tv_topic).performClick();
		SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class,
				shadowOf(myPage).getNextStartedActivityForResult().intent).setup().get();
		CommunityServer.settle();
		edit.findViewById(R.id.rl_seteditoria_residecity).performClick();
		pick(edit.cityDialog, "四川", "成都");
		assertEquals("四川  成都", edit.resideCityText.getText().toString());
		edit.findViewById(R.id.rl_seteditoria_hometown).performClick();
		pick(edit.cityDialog, "四川", "成都");
		CommitJobDataActivityTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("四川 成都", edit.hometownText.getText().toString());
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		String kept = CommunityServer.waitFor("jll_users_info/list", "uid=" + uid, "\"residecity\":\"成都\"");
		org.junit.Assert.assertTrue(kept, kept.contains("\"residecity\":\"成都\"") && kept.contains("\"hometown\":\"成都\""));

		AddFriendActivity friends = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		CommunityServer.until(() -> friends.fellowList.size() == 1);
		assertEquals("成都 1", friends.fellowHometownText.getText() + " " + friends.fellowHometownNumText.getText());
		assertEquals(java.util.Arrays.asList("川娃80891"), AddFriendActivityTest.shown(friends.fellowListView));
		CommunityServer.settle();
	}

	/** A user whose province is kept but no city: his page's 所在城市 and his edit form show no "null". */
	@Test
	public void aProvinceWithoutACityShowsNoNull() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80893&nickname=" + URLEncoder.encode("阿广", "UTF-8"));
		CommunityServer.call("jll_users_info/add", "uid=80893&resideprovince=" + URLEncoder.encode("广东", "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80893,\"nickname\":\"阿广\"}}");
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80893).putExtra("ismine", true)).setup().get();
		waitFor(() -> page.introList.size() == 4);
		View city = page.introAdapter.getView(3, null,
				(android.view.ViewGroup) page.findViewById(R.id.alv_ieditorial_new_list));
		assertEquals("所在城市", ((android.widget.TextView) city.findViewById(R.id.tv_introduce_my_title)).getText().toString());
		assertEquals("广东 未填写", ((android.widget.TextView) city.findViewById(R.id.tv_introduce_my_content)).getText().toString());
		page.findViewById(R.id.tv_topic).performClick();
		SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class,
				shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("广东", edit.resideCityText.getText().toString().trim());
		CommunityServer.settle();
	}

	/** A user with his feelings and signature kept but no birthplace closes his edit form unchanged with back. */
	@Test
	public void anUnchangedFormWithoutABirthplaceCloses() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80857&nickname=" + URLEncoder.encode("阿静", "UTF-8"));
		CommunityServer.call("jll_users_info/add", "uid=80857&affectivestatus=" + URLEncoder.encode("单身", "UTF-8")
				+ "&signature=" + URLEncoder.encode("安静", "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80857,\"nickname\":\"阿静\"}}");
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80857).putExtra("ismine", true)).setup().get();
		waitFor(() -> page.introList.size() == 4);
		page.findViewById(R.id.tv_topic).performClick();
		SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class,
				shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		org.junit.Assert.assertTrue(edit.isFinishing());
		assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
		CommunityServer.settle();
	}

	/** A hometown picked in 老乡 is kept when the birthday is then edited on my page's edit form. */
	@Test
	public void hometownStaysWhenTheBirthdayIsEdited() throws Exception {
		AddFriendActivityTest.newUser("13911120004", "小乡");
		int uid = BaseApp.userSession.uid;
		// As 老乡's 绑定家乡 sends it.
		AddFriendActivityTest.sent(com.dalvario.dgq.net.ApiClient.updateHometown("常德"));
		SetIEditorialActivity myPage = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", uid).putExtra("ismine", true)).setup().get();
		CommunityServer.settle();
		myPage.findViewById(R.id.tv_topic).performClick();
		SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class,
				shadowOf(myPage).getNextStartedActivityForResult().intent).setup().get();
		edit.birthdaySetListener.onDateSet(null, 1991, 2, 3);
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		String kept = CommunityServer.waitFor("jll_users_info/list", "uid=" + uid, "1991");
		org.junit.Assert.assertTrue(kept, kept.contains("\"hometown\":\"常德\""));
	}

	/**
	 * A nickname and a birthday edited from my page's edit form are kept for me: the me tab shows
	 * the name, and my page opened from it the name and the age.
	 */
	@Test
	public void editedProfileShowsOnMyPage() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80865&nickname=" + URLEncoder.encode("阿强", "UTF-8") + "&sex=1");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80865,\"nickname\":\"阿强\",\"sex\":1}}");
		SetIEditorialActivity myPage = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80865).putExtra("ismine", true)).setup().get();
		waitFor(() -> myPage.editorialEntity != null && myPage.editorialEntity.uid == 80865);
		myPage.findViewById(R.id.tv_topic).performClick();
		Intent editing = shadowOf(myPage).getNextStartedActivityForResult().intent;
		SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class, editing).setup().get();
		edit.findViewById(R.id.rl_seteditoria_nicknametit).performClick();
		GetNickNameActivity naming = Robolectric.buildActivity(GetNickNameActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		((android.widget.EditText) naming.findViewById(R.id.tv_getnick_name)).setText("强哥");
		naming.findViewById(R.id.btn_getnick_name).performClick();
		waitFor(naming::isFinishing);
		edit.birthdaySetListener.onDateSet(null, 1990, 4, 20);
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		CommunityServer.waitFor("jll_users_info/list", "uid=80865", "1990");

		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(com.alrario.activity.frontCoverActivity.class).setup();
		com.dalvario.dgq.main.MainFragmentActivity main = Robolectric.buildActivity(
				com.dalvario.dgq.main.MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.TextView tabName = (android.widget.TextView) main.findViewById(R.id.tv_nickname);
		waitFor(() -> "强哥".equals(tabName.getText().toString()));
		assertEquals("强哥", tabName.getText().toString());
		main.findViewById(R.id.rl_setmain_myself).performClick();
		SetIEditorialActivity again = Robolectric.buildActivity(SetIEditorialActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(() -> again.birthYear == 1990);
		assertEquals("强哥", again.nicknameText.getText().toString());
		assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990),
				again.ageText.getText().toString());
	}

	/** The 拉黑 sheet offered over a user's page blacklists him once confirmed (确定), and closes. */
	@Test
	public void theBlacklistSheetBlacklistsTheUser() throws Exception {
		ChangeImageActivity sheet = Robolectric.buildActivity(ChangeImageActivity.class, new Intent()
				.putExtra("uid", 80883).putExtra("activityname", "SetIEditorialActivity")).setup().get();
		sheet.findViewById(R.id.btn_setietiorial_hei).performClick();
		org.junit.Assert.assertTrue(com.alrario.gai.calender.CalenderActivityTest.clickButton(
				org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		waitFor(sheet::isFinishing);
		org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowToast.showedToast("已被关进小黑屋!"));
		String kept = CommunityServer.call("jll_users_blacklist/list", "uid=80883");
		org.junit.Assert.assertTrue(kept, kept.contains("80883"));
	}
}
