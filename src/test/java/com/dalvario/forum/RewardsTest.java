package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ReplacementServer;

/** Sign-in, medals and activities against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

	@Before
	public void logIn() {
		ReplacementServer.start();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(BaseApp.getContext()));
		}
		BaseApp.userSession.uid = 7;
		BaseApp.userSession.nickname = "小明";
		BaseApp.userSession.loggedIn = true;
	}

	/** Stores a record on the replacement server, as the app's own add calls do (a body starting with { as JSON). */
	static void store(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.start() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Signing in opens the result with the day's reward (as the operator set it), and the sign-in page then shows the
	 * day as signed (its bar lights the day); the server keeps it once: the me tab's info reads it signed and
	 * credited, 工钱明细 lists it today.
	 */
	@Test
	public void dailySignInShowsItsResultAndIsDoneForTheDay() throws Exception {
		BaseApp.userSession.uid = 7101;
		CommunityServer.call("jll_users/add", "uid=7101&nickname=a7101");
		store("jll_money_login_log/add", "{\"results\":{\"money\":5,\"desc\":\"连续签到1天\",\"experience\":2}}");
		com.dalvario.dgq.util.TodayStatus.saveSignedCount(0);
		RegistrationBeforeActivity page = Robolectric.buildActivity(RegistrationBeforeActivity.class).setup().get();
		TextView sign = (TextView) page.findViewById(R.id.tv_reg_before_regiset);
		assertEquals("签到", sign.getText().toString());

		sign.performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);

		assertNotNull(next[0]);
		assertEquals(RegistrationResultActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(5, next[0].getIntExtra("money", 0));
		assertEquals("已签到", sign.getText().toString());
		RegistrationResultActivity result = Robolectric.buildActivity(RegistrationResultActivity.class, next[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("恭喜领到5工钱，2经验", ((TextView) result.findViewById(R.id.tv_regiestration_success)).getText().toString());
		RegistrationBeforeActivity again = Robolectric.buildActivity(RegistrationBeforeActivity.class).setup().get();
		assertEquals("已签到", ((TextView) again.findViewById(R.id.tv_reg_before_regiset)).getText().toString());
		// Its bar of the week's days lights the day signed, as the server counts the days signed in a row.
		waitFor(() -> again.userInfo.payPoints == 5);
		assertEquals(1, again.userInfo.signNum);

		String[] second = new String[1];
		com.dalvario.dgq.net.HttpHelper.send(com.dalvario.dgq.net.ApiClient.getDailySign(), new com.dalvario.dgq.net.ResponseListener() {
			public void onSuccess(int status, String msg, Object data) {
				second[0] = status + msg;
			}

			public void onFailure(int status, String msg, Object data) {
				second[0] = status + msg;
			}
		});
		waitFor(() -> second[0] != null);
		assertEquals("1已签到", second[0]);
		org.json.JSONObject info = new org.json.JSONObject(CommunityServer.call("jll_users/get_user_center_info", "uid=7101"))
				.getJSONObject("results").getJSONObject("userInfo");
		assertEquals(1, info.getInt("todayIsSign"));
		assertEquals(5, info.getInt("payPoints"));
		assertWages("连续签到1天 5 " + today());
	}

	/** Today's date as 工钱明细 shows it. */
	private static String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	/** 工钱明细 (my circle's wages), once the server's answer is in, shows just this row: task, money and date. */
	private static void assertWages(String only) throws Exception {
		MineMyCircleActivity page = Robolectric.buildActivity(MineMyCircleActivity.class).setup().get();
		java.util.List<String> rows = new java.util.ArrayList<String>();
		waitFor(() -> {
			rows.clear();
			for (int i = 0; i < page.wagesAdapter.getCount(); i++) {
				android.view.View row = page.wagesAdapter.getView(i, null, page.wagesListView);
				rows.add(((TextView) row.findViewById(R.id.tv_circle_list_item_action)).getText() + " "
						+ ((TextView) row.findViewById(R.id.tv_circle_list_item_money)).getText() + " "
						+ ((TextView) row.findViewById(R.id.tv_circle_list_item_date)).getText());
			}
			return rows.equals(java.util.List.of(only));
		});
		assertEquals(java.util.List.of(only), rows);
	}

	/** The daily draw (opened from a system message's link) leads to the day's lucky-star list from the server, its refresh ended. */
	@Test
	public void luckyStarsAreListed() throws Exception {
		store("jll_sign_log/add", "uid=9301&money=8&nickname=" + java.net.URLEncoder.encode("幸运阿强", "UTF-8"));
		store("jll_sign_log/add", "uid=9302&money=6&nickname=" + java.net.URLEncoder.encode("幸运阿珍", "UTF-8"));
		RegistrationActivity draw = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		draw.findViewById(R.id.ll_lucky_day_star).performClick();
		Intent intent = shadowOf(draw).getNextStartedActivity();
		assertEquals(RegestartionLuckyStarActivity.class.getName(), intent.getComponent().getClassName());

		RegestartionLuckyStarActivity page = Robolectric.buildActivity(RegestartionLuckyStarActivity.class, intent).setup().get();
		assertEquals("每日幸运榜", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
		android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.alv_registration_new_list_one);
		java.util.List<String> names = new java.util.ArrayList<String>();
		waitFor(() -> {
			names.clear();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof com.dalvario.dgq.entity.RegiestrationInfo) {
					names.add(((com.dalvario.dgq.entity.RegiestrationInfo) item).nickname);
				}
			}
			return names.contains("幸运阿珍");
		});
		assertEquals(1, names.indexOf("幸运阿珍") - names.indexOf("幸运阿强"));
		// The refresh is over: its head reads 下拉刷新 again, so the list can be pulled anew.
		assertEquals("下拉刷新", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	/** A user followed from his row of 捞奖达人榜 is shown followed (已关注) when the list is opened again. */
	@Test
	public void aLuckyStarFollowedStaysFollowed() throws Exception {
		BaseApp.userSession.uid = 9312;
		store("jll_sign_log/add", "uid=9311&sign_number=5&nickname=" + java.net.URLEncoder.encode("达人阿旺", "UTF-8"));
		android.widget.ListView[] list = new android.widget.ListView[1];
		int[] at = new int[1];
		for (int round = 0; round < 2; round++) {
			RegestartionLuckyStarActivity page = Robolectric.buildActivity(RegestartionLuckyStarActivity.class,
					new Intent().putExtra("ranktype", 1)).setup().get();
			list[0] = (android.widget.ListView) page.findViewById(R.id.alv_registration_new_list_one);
			boolean followed = round == 1; // reopened: the server's answer, after any cached copy
			waitFor(() -> {
				for (at[0] = 0; at[0] < list[0].getAdapter().getCount(); at[0]++) {
					Object item = list[0].getAdapter().getItem(at[0]);
					if (item instanceof com.dalvario.dgq.entity.RegiestrationInfo
							&& ((com.dalvario.dgq.entity.RegiestrationInfo) item).uid == 9311
							&& (!followed || ((com.dalvario.dgq.entity.RegiestrationInfo) item).is_follow == 1)) {
						return true;
					}
				}
				return false;
			});
			android.view.View row = list[0].getAdapter().getView(at[0], null, list[0]);
			if (round == 0) {
				row.findViewById(R.id.ll_comments_regiestration_user_compile).performClick();
				CommunityServer.settle();
			} else {
				assertEquals("已关注", ((TextView) row.findViewById(R.id.tv_comments_regiestration_user_compile)).getText()
						.toString());
			}
		}
	}

	/** The daily draw's two ranking entries each open the list they name. */
	@Test
	public void rankingEntriesOpenTheListsTheyName() throws Exception {
		RegistrationActivity draw = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		for (int entry : new int[] { R.id.ll_lucky_day_star, R.id.ll_continuity_day_registration }) {
			android.view.ViewGroup button = (android.view.ViewGroup) draw.findViewById(entry);
			button.performClick();
			RegestartionLuckyStarActivity list = Robolectric.buildActivity(RegestartionLuckyStarActivity.class,
					shadowOf(draw).getNextStartedActivity()).setup().get();
			assertEquals(((TextView) button.getChildAt(0)).getText().toString(),
					((TextView) list.findViewById(R.id.tv_back)).getText().toString());
		}
	}

	/**
	 * The medal centre lists the medals earned and not; one not yet taken is shown and claimed from its page, and is
	 * then earned by this user alone.
	 */
	@Test
	public void medalsAreListedAndOneIsClaimed() throws Exception {
		storeMedals();
		AllMedalActivity all = Robolectric.buildActivity(AllMedalActivity.class, new Intent().putExtra("uid", 7)).setup().get();
		waitFor(() -> all.notGotMedals.size() > 0);
		assertEquals("(1)", all.countView.getText().toString());
		android.widget.GridView notGot = (android.widget.GridView) all.findViewById(R.id.gv_all_medal);
		notGot.performItemClick(null, 0, 0);
		Intent intent = shadowOf(all).getNextStartedActivity();
		MedalShowActivity page = Robolectric.buildActivity(MedalShowActivity.class, intent).setup().get();
		assertEquals("签到达人", ((TextView) page.findViewById(R.id.tv_medal_name)).getText().toString());
		TextView status = (TextView) page.findViewById(R.id.tv_medal_status);
		assertEquals("点击立即领取", status.getText().toString());

		status.performClick();
		waitFor(() -> "炫耀一下".equals(status.getText().toString()));
		assertEquals("炫耀一下", status.getText().toString());
		// Claimed, it is among the earned ones.
		AllMedalActivity again = Robolectric.buildActivity(AllMedalActivity.class, new Intent().putExtra("uid", 7)).setup().get();
		waitFor(() -> again.gotMedals.size() > 1);
		assertEquals("(2)", again.countView.getText().toString());
		assertEquals(0, again.notGotMedals.size());
		// Another user's medal centre still offers it.
		BaseApp.userSession.uid = 7103;
		AllMedalActivity other = Robolectric.buildActivity(AllMedalActivity.class, new Intent().putExtra("uid", 7103)).setup().get();
		waitFor(() -> other.notGotMedals.size() > 0);
		assertEquals("(1)", other.countView.getText().toString());
		assertEquals("签到达人", other.notGotMedals.get(0).medalName);
	}

	/** Stores the medal lists (one earned, 签到达人 not) unless the server holds them already: it answers one record of them. */
	private static void storeMedals() throws Exception {
		if (!CommunityServer.get("jll_medal/list").contains("notGet")) {
			store("jll_medal/add", "data=" + java.net.URLEncoder.encode("{\"get\":[{\"medalId\":1,\"medalName\":\"老员工\",\"isGet\":1}],"
					+ "\"notGet\":[{\"medalId\":3,\"medalName\":\"签到达人\",\"isGet\":1}]}", "UTF-8"));
		}
	}

	/** Another user's medal centre shows the medals he claimed, not those of the user viewing it. */
	@Test
	public void anotherUsersMedalCentreShowsHisMedals() throws Exception {
		storeMedals();
		BaseApp.userSession.uid = 7104;
		String[] claimed = new String[1];
		com.dalvario.dgq.net.HttpHelper.send(com.dalvario.dgq.net.ApiClient.getMedal(3), new com.dalvario.dgq.net.ResponseListener() {
			public void onSuccess(int status, String msg, Object data) {
				claimed[0] = "" + status;
			}

			public void onFailure(int status, String msg, Object data) {
				claimed[0] = "" + status;
			}
		});
		waitFor(() -> claimed[0] != null);
		assertEquals("0", claimed[0]);

		BaseApp.userSession.uid = 7105;
		AllMedalActivity his = Robolectric.buildActivity(AllMedalActivity.class, new Intent().putExtra("uid", 7104)).setup().get();
		waitFor(() -> his.gotMedals.size() > 1);
		assertEquals("(2)", his.countView.getText().toString());
		assertEquals("TA的勋章", ((TextView) his.findViewById(R.id.tv_my_medal)).getText().toString());
	}

	/** A medal's award alert (the main screen opens it on a medal push) claims it, and the medal centre then offers to show it off. */
	@Test
	public void awardedMedalIsClaimedFromItsAlert() throws Exception {
		Intent award = new Intent().putExtra("um_id", 4).putExtra("medal_name", "分享达人").putExtra("money", 10);
		MedalAlertDailogActivity alert = Robolectric.buildActivity(MedalAlertDailogActivity.class, award).setup().get();
		TextView status = (TextView) alert.findViewById(R.id.tv_medal_status);
		assertEquals("点我领取", status.getText().toString());
		status.performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(alert).getNextStartedActivity()) != null);
		assertEquals(AllMedalActivity.class.getName(), next[0].getComponent().getClassName());

		AllMedalActivity all = Robolectric.buildActivity(AllMedalActivity.class, next[0]).setup().get();
		MedalAlertDailogActivity claimed = Robolectric.buildActivity(MedalAlertDailogActivity.class,
				shadowOf(all).getNextStartedActivity()).setup().get();
		assertEquals("奖励10工钱，领取成功！", ((TextView) claimed.findViewById(R.id.tv_medal_award)).getText().toString());
		assertEquals("点我炫耀一下", ((TextView) claimed.findViewById(R.id.tv_medal_status)).getText().toString());
	}

	/** The activities screen lists the activities the server offers. */
	@Test
	public void activitiesAreListed() throws Exception {
		store("jll_ad/add", "adid=31&startDate=1700000000&endDate=1700600000&desc=" + java.net.URLEncoder.encode("打卡赢工钱", "UTF-8"));
		store("jll_ad/add", "adid=32&startDate=1700086400&endDate=1700600000&desc=" + java.net.URLEncoder.encode("晒工资", "UTF-8"));
		NewExerciseActivity page = Robolectric.buildActivity(NewExerciseActivity.class).setup().get();
		waitFor(() -> page.exerciseList.size() >= 2);
		java.util.List<String> shown = new java.util.ArrayList<String>();
		for (com.dalvario.dgq.entity.ExerciseInfo e : page.exerciseList) {
			shown.add(e.desc);
		}
		assertEquals(1, shown.indexOf("晒工资") - shown.indexOf("打卡赢工钱"));
	}

	/**
	 * A finished task's reward (the answer's "get", with no button of its own) is listed with its claim button; claimed,
	 * the task is done and its reward is in 工钱明细 once, dated today.
	 */
	@Test
	public void finishedTaskRewardIsListedAndClaimedOnce() throws Exception {
		BaseApp.userSession.uid = 7102;
		store("jll_money_log/add", "{\"results\":{\"get\":[{\"id\":71,\"point\":20,\"task_name\":\"连续签到7天\"}],"
				+ "\"task\":{\"每日任务\":[{\"task_id\":72,\"point\":5,\"task_name\":\"发帖\"}]}}}");
		MineQuestRewardActivity page = Robolectric.buildActivity(MineQuestRewardActivity.class).setup().get();
		waitFor(() -> page.rewardsList.stream().anyMatch(task -> task.id == 71));
		android.view.View row = page.rewardAdapter.getView(0, null, page.rewardList);
		assertEquals("连续签到7天", ((TextView) row.findViewById(R.id.tv_quest_reward_item_task_name)).getText().toString());
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.btn_quest_reward_item_award).getVisibility());
		row.findViewById(R.id.btn_quest_reward_item_award).performClick();
		waitFor(() -> "领取奖励成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

		// The list opened again: the server's answer (after the cached one) holds the other task, not this one.
		MineQuestRewardActivity again = Robolectric.buildActivity(MineQuestRewardActivity.class).setup().get();
		waitFor(() -> again.rewardsList.stream().anyMatch(task -> task.task_id == 72)
				&& again.rewardsList.stream().noneMatch(task -> task.id == 71));
		assertTrue(again.rewardsList.stream().noneMatch(task -> task.id == 71));
		assertWages("连续签到7天 20 " + today());
	}
}
