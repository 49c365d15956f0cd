package com.alrario.gai.loginManage.view;

import static com.dalvario.forum.CommunityServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.alone.User_reg_add_Activity;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.user_info.UserRegisterTwoActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.PrefsHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * The account jobs of the salary half: register with phone, SMS code and password; log in with phone
 * and password (and the rules it checks); forgot password. Each phone number is this class's own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@After
	public void loggedOut() {
		// Logged out again (community and chat): the session's preferences and the chat outlive the test.
		BaseApp.userSession.logout();
		PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
	}

	@Before
	public void startServer() {
		ReplacementServer.start();
		BaseApp.loginFrom = LoginFrom.frontCoverActivity;
		// The community session's preferences outlive a test (PrefsHelper keeps the first app's): start logged out.
		PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
	}


	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static Intent next(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The code the phone gets by SMS: the server's answer to a code request for it (a new code, the one it checks). */
	static String smsCode(String phone) {
		try {
			return new org.json.JSONObject(com.dalvario.forum.CommunityServer.call("jll_users/jjb_passcode",
					"mobile=" + phone)).getString("data");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Registers an account the way the register screens do (salary and community halves). */
	static void registerAccount(Activity a, String phone, String pwd, String nickname) {
		ApiClient client = new ApiClient(a);
		boolean[] done = new boolean[2];
		client.post(client.requestBuilder.buildRegisterRequest(phone, pwd, nickname, "1234"), (c, m, d) -> done[0] = true);
		HttpHelper.send(com.dalvario.dgq.net.ApiClient.regJjbMobile(phone, pwd, nickname, 1), new ResponseListener() {
			@Override
			public void onSuccess(int c, String m, Object d) {
				done[1] = true;
			}

			@Override
			public void onFailure(int c, String m, Object d) {
			}
		});
		waitFor(() -> done[0] && done[1]);
	}

	/** 忘记密码 on the login screen, the phone given on its first screen: its code screen. */
	private static UserForgetPwdTwoActivity forgotPasswordCodeScreen(Activity login, String phone) {
		login.findViewById(R.id.tv_forgot_pwd).performClick();
		UserForgetPwdOneActivity one = Robolectric.buildActivity(UserForgetPwdOneActivity.class, next(login)).setup().get();
		type(one, R.id.et_phone_num, phone);
		one.findViewById(R.id.btn_next_page).performClick();
		return Robolectric.buildActivity(UserForgetPwdTwoActivity.class, next(one)).setup().get();
	}

	/** The sign-up's code screen, after its first screen took the phone and the password. */
	public static UserRegisterTwoActivity codeScreen(String phone, String pwd) {
		// Opened as the topic tab's register button opens it (no type).
		UserRegisterActivity one = Robolectric.buildActivity(UserRegisterActivity.class, new Intent()).setup().get();
		type(one, R.id.et_login_account, phone);
		type(one, R.id.et_pwd, pwd);
		while (shadowOf(one).getNextStartedActivity() != null) {
			// the screens an earlier sign-up opened
		}
		one.findViewById(R.id.btn_next).performClick();
		UserRegisterTwoActivity two = Robolectric.buildActivity(UserRegisterTwoActivity.class, next(one)).setup().get();
		try {
			// The screen's own code request answered: a code given after the one typed would replace it.
			com.dalvario.forum.CommunityServer.settle();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return two;
	}

	/** The code the phone was sent typed on the code screen, then the nickname (a woman's) sent from the next. */
	public static User_reg_add_Activity nameScreen(UserRegisterTwoActivity two, String phone, String nickname) {
		type(two, R.id.et_code, smsCode(phone));
		two.findViewById(R.id.btn_next).performClick();
		User_reg_add_Activity add = Robolectric.buildActivity(User_reg_add_Activity.class, next(two)).setup().get();
		type(add, R.id.et_jjb_user_reg_add_nikeName, nickname);
		add.findViewById(R.id.rl_jjb_user_reg_add_female).performClick();
		add.findViewById(R.id.btn_jjb_user_reg_add_submit).performClick();
		return add;
	}

	/** A sign-up with the code sent to the phone; the same phone then signs up no second account. */
	@Test
	public void registerWithPhoneCodeAndPassword() {
		UserRegisterTwoActivity two = codeScreen("13911110001", "secret1");
		// A wrong or empty code is refused with the server's message; the code the phone was sent goes on.
		for (String wrong : new String[] { "000000", "" }) {
			ShadowToast.reset();
			type(two, R.id.et_code, wrong);
			two.findViewById(R.id.btn_next).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("您输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(two).getNextStartedActivity());
		User_reg_add_Activity add = nameScreen(two, "13911110001", "小红");

		assertEquals(MainFragmentActivity.class.getName(), next(add).getComponent().getClassName());
		waitFor(() -> BaseApp.isLoggedIn());
		BaseApp.dbManager.loadUser();
		assertEquals("已手机登录", BaseApp.dbManager.loginStatus);
		assertEquals("小红", BaseApp.dbManager.nickname);
		assertNotEquals("Guest_User", BaseApp.dbManager.userId);
		assertTrue(BaseApp.isLoggedIn());
		assertEquals("13911110001", BaseApp.userSession.mobile);

		loggedOut();
		BaseApp.dbManager.saveLogin(false, false, "Guest_User", "", "", "0", "");
		two = codeScreen("13911110001", "secret9");
		ShadowToast.reset();
		add = nameScreen(two, "13911110001", "小绿");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	/** From the app's start: the cover's "old user" opens the login screen, whose login opens the main screen. */
	public static Loging_Activity loginFromCover(String phone, String pwd, String nickname) {
		frontCoverActivity cover = Robolectric.buildActivity(frontCoverActivity.class).setup().get();
		cover.findViewById(R.id.tv_old).performClick();
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, next(cover)).setup().get();
		registerAccount(login, phone, pwd, nickname);
		type(login, R.id.et_login_account, phone);
		type(login, R.id.et_pwd, pwd);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void loginWithPhoneAndPassword() {
		Loging_Activity login = loginFromCover("13911110002", "secret2", "阿明");

		Intent main = next(login);
		assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(login.isFinishing());
		BaseApp.dbManager.loadUser();
		assertEquals("已手机登录", BaseApp.dbManager.loginStatus);
		assertEquals("阿明", BaseApp.dbManager.nickname);
		assertNotEquals("Guest_User", BaseApp.dbManager.userId);
		assertTrue(BaseApp.isLoggedIn());
		assertEquals("13911110002", BaseApp.userSession.mobile);
	}

	/** A password lock set before a login still opens with its code after it. */
	@Test
	public void theLockOpensWithItsCodeAfterALogin() {
		android.app.Activity setup = Robolectric.buildActivity(com.alrario.activity.SetupPasswordActivity.class).setup().get();
		com.alrario.activity.PasswordLockTest.type(setup, R.id.iv_pwd_one, R.id.iv_pwd_two, R.id.iv_pwd_three, R.id.iv_pwd_four);
		com.alrario.activity.PasswordLockTest.type(setup, R.id.iv_pwd_one2, R.id.iv_pwd_two2, R.id.iv_pwd_three2, R.id.iv_pwd_four2);
		next(loginFromCover("13911110071", "secret71", "阿锁"));

		android.app.Activity lock = Robolectric.buildActivity(com.alrario.activity.ResumeSafeActivity.class).setup().get();
		com.alrario.activity.PasswordLockTest.type(lock, R.id.iv_pwd_one, R.id.iv_pwd_two, R.id.iv_pwd_three, R.id.iv_pwd_four);
		assertEquals(320, shadowOf(lock).getResultCode());
	}

	/** An empty or short field is caught before any request; a wrong password gets the server's refusal. */
	@Test
	public void loginRefusals() {
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		registerAccount(login, "13911110003", "secret3", "阿强");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("手机号码长度不对", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_login_account, "13911110003");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());

		type(login, R.id.et_pwd, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> !"密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		BaseApp.dbManager.loadUser();
		assertEquals("未登录", BaseApp.dbManager.loginStatus);
	}

	@Test
	public void forgotPasswordThenLogin() {
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		registerAccount(login, "13911110004", "secret4", "阿华");
		UserForgetPwdTwoActivity two = forgotPasswordCodeScreen(login, "13911110004");
		type(two, R.id.et_code, smsCode("13911110004"));
		type(two, R.id.et_reg_pwd, "newpass4");
		type(two, R.id.et_reg_pwd2, "newpass4");
		two.findViewById(R.id.btn_submit).performClick();

		Intent back = next(two);
		assertEquals(Loging_Activity.class.getName(), back.getComponent().getClassName());
		Loging_Activity again = Robolectric.buildActivity(Loging_Activity.class, back).setup().get();
		assertEquals("13911110004", ((EditText) again.findViewById(R.id.et_login_account)).getText().toString());
		type(again, R.id.et_pwd, "newpass4");
		again.findViewById(R.id.btn_login).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(again).getComponent().getClassName());
		BaseApp.dbManager.loadUser();
		assertEquals("阿华", BaseApp.dbManager.nickname);
	}

	/** The one-screen reset page: the phone, the code sent to it and a new password set it; the new one logs in. */
	@Test
	public void forgotPasswordOnTheOneScreenPageSetsTheNewPassword() {
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		registerAccount(login, "13911110014", "secret14", "阿梅");
		User_forget_pwd_Activity page = Robolectric.buildActivity(User_forget_pwd_Activity.class,
				new Intent().putExtra("phone_num", "13911110014")).setup().get();
		type(page, R.id.et_phone_num, "13911110014");
		type(page, R.id.et_code, smsCode("13911110014"));
		type(page, R.id.et_reg_pwd, "newpass14");
		ShadowToast.reset();
		page.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		type(login, R.id.et_login_account, "13911110014");
		type(login, R.id.et_pwd, "newpass14");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(login).getComponent().getClassName());
	}

	/** The one-screen reset page's resend, after its minute, asks a code for the phone typed: one with no account is refused. */
	@Test
	public void theOneScreenPagesResendAsksTheCode() {
		User_forget_pwd_Activity page = Robolectric.buildActivity(User_forget_pwd_Activity.class,
				new Intent().putExtra("phone_num", "13911110015")).setup().get();
		type(page, R.id.et_phone_num, "13911110015");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		ShadowToast.reset();
		page.findViewById(R.id.btn_resend_SMS).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该手机号还没有注册", ShadowToast.getTextOfLatestToast());
	}

	/** A new password is set only with the code last sent to the phone: a wrong one is refused, the old password stays. */
	@Test
	public void forgotPasswordWithAWrongCodeKeepsThePassword() {
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		registerAccount(login, "13911110009", "secret9", "阿丽");
		UserForgetPwdTwoActivity two = forgotPasswordCodeScreen(login, "13911110009");
		String sent = smsCode("13911110009");
		type(two, R.id.et_code, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
		type(two, R.id.et_reg_pwd, "other99");
		type(two, R.id.et_reg_pwd2, "other99");
		ShadowToast.reset();
		two.findViewById(R.id.btn_submit).performClick();

		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(two).getNextStartedActivity());
		type(login, R.id.et_login_account, "13911110009");
		type(login, R.id.et_pwd, "secret9");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(login).getComponent().getClassName());
	}

	/** A confirmation that differs from the new password only in letter case is refused; the old password stays. */
	@Test
	public void forgotPasswordWithAConfirmationInAnotherCaseKeepsThePassword() {
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		registerAccount(login, "13911110012", "secret12", "阿芳");
		UserForgetPwdTwoActivity two = forgotPasswordCodeScreen(login, "13911110012");
		type(two, R.id.et_code, smsCode("13911110012"));
		type(two, R.id.et_reg_pwd, "newpass12");
		type(two, R.id.et_reg_pwd2, "NEWPASS12");
		ShadowToast.reset();
		two.findViewById(R.id.btn_submit).performClick();

		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(two).getNextStartedActivity());
		type(login, R.id.et_login_account, "13911110012");
		type(login, R.id.et_pwd, "secret12");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(login).getComponent().getClassName());
	}

	/**
	 * A new user signs in from the me tab's sign-in page: back on the tab, which reads the credit, 我的工钱 reads it at
	 * once (the login info kept at registration takes the tab's update).
	 */
	@Test
	public void aNewUsersSignInCreditShowsInMyWagesAtOnce() throws Exception {
		User_reg_add_Activity add = nameScreen(codeScreen("13911110010", "secret10"), "13911110010", "小兰");
		Intent started = next(add);
		waitFor(() -> BaseApp.isLoggedIn());
		com.dalvario.forum.CommunityServer.callJson("jll_money_login_log/add",
				"{\"results\":{\"money\":5,\"desc\":\"连续签到1天\",\"experience\":2}}");
		com.dalvario.dgq.util.TodayStatus.saveSignedCount(0);
		Robolectric.buildActivity(frontCoverActivity.class).setup(); // it stores the holiday tables a day reads
		org.robolectric.android.controller.ActivityController<MainFragmentActivity> main = Robolectric
				.buildActivity(MainFragmentActivity.class, started).setup();
		main.get().findViewById(R.id.rl_dgq_main_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.get().findViewById(R.id.ll_topic_editorail).performClick();
		com.dalvario.forum.RegistrationBeforeActivity page = Robolectric.buildActivity(
				com.dalvario.forum.RegistrationBeforeActivity.class, next(main.get())).setup().get();
		page.findViewById(R.id.tv_reg_before_regiset).performClick();
		next(page);

		main.pause().resume();
		android.widget.TextView tabPoints = (android.widget.TextView) main.get().findViewById(R.id.tv_my_circle_int);
		waitFor(() -> "5".equals(tabPoints.getText().toString()));
		assertEquals("5", tabPoints.getText().toString());
		main.get().findViewById(R.id.rl_my_circle).performClick();
		com.dalvario.forum.MineMyCircleActivity wages = Robolectric.buildActivity(
				com.dalvario.forum.MineMyCircleActivity.class, next(main.get())).setup().get();
		assertEquals("5", ((android.widget.TextView) wages.findViewById(R.id.tv_include_mine_top_gold)).getText()
				.toString());
	}

	/** A phone's new account logs in with that phone: the settings show it, with no unbinding offered. */
	@Test
	public void aPhonesAccountKeepsItsPhoneInTheSettings() throws Exception {
		next(nameScreen(codeScreen("13911110011", "secret11"), "13911110011", "小红"));
		waitFor(() -> BaseApp.isLoggedIn());
		com.alrario.activity.SetupActivity setup = Robolectric.buildActivity(com.alrario.activity.SetupActivity.class)
				.setup().get();
		assertEquals("139****0011", ((android.widget.TextView) setup.findViewById(R.id.tv_seteditoria_phone)).getText()
				.toString());
		assertEquals(android.view.View.GONE, setup.findViewById(R.id.tv_seteditoria_banding).getVisibility());
	}

	/** A new password's code is not sent to a phone that has no account: the first screen says so and stays. */
	@Test
	public void forgotPasswordOfAPhoneWithNoAccountStaysOnTheFirstScreen() {
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		login.findViewById(R.id.tv_forgot_pwd).performClick();
		UserForgetPwdOneActivity one = Robolectric.buildActivity(UserForgetPwdOneActivity.class, next(login)).setup().get();
		type(one, R.id.et_phone_num, "13911110013");
		ShadowToast.reset();
		one.findViewById(R.id.btn_next_page).performClick();

		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该手机号还没有注册", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(one).getNextStartedActivity());
	}

	/** A new password's code is not sent to a phone that has no account: the code screen's resend says so. */
	@Test
	public void forgotPasswordOfAPhoneWithNoAccountIsRefused() {
		// The first screen opens none for such a phone: the code screen opened for it directly.
		UserForgetPwdTwoActivity two = Robolectric.buildActivity(UserForgetPwdTwoActivity.class,
				new Intent().putExtra("phone_num", "13911110008")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the resend waits a minute
		ShadowToast.reset();
		two.findViewById(R.id.btn_resend_SMS).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该手机号还没有注册", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * An old user on a new install (its records and settings gone, another device id): the login finds the account
	 * by its phone and password, says it has a backup, and the backup is restored; the session has the account's rank.
	 */
	@Test
	public void oldUserOnANewInstallGetsTheBackupRestored() throws Exception {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Loging_Activity login = loginFromCover("13911110007", "secret7", "阿兰");
		next(login);
		BaseApp.dbManager.loadUser();
		backUpADay("2026-10-12", "3", "180", "旧手机");
		newInstall();
		BaseApp.userSession.deviceId = "new-install-" + System.nanoTime();
		Loging_Activity again = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		type(again, R.id.et_login_account, "13911110007");
		type(again, R.id.et_pwd, "secret7");
		again.findViewById(R.id.btn_login).performClick();

		waitFor(() -> "180".equals(new com.alrario.gai.dbmanager.OtDetailStore(app).loadDay("2026-10-12").otMinute));
		assertEquals("旧手机", new com.alrario.gai.dbmanager.OtDetailStore(app).loadDay("2026-10-12").remark);
		waitFor(() -> BaseApp.isLoggedIn());
		assertEquals("阿兰", BaseApp.userSession.nickname);
		assertEquals(1, BaseApp.userSession.rank);
	}

	/** A day of overtime recorded and backed up: the backup empties the local upload list. */
	private static void backUpADay(String date, String hour, String minute, String remark) throws Exception {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		com.alrario.gai.dbmanager.OtDetailStore day = new com.alrario.gai.dbmanager.OtDetailStore(app).loadDay(date);
		day.otHour = hour;
		day.otMinute = minute;
		day.remark = remark;
		day.save();
		new com.alrario.gai.sync.BackupManager(app).backupIfAllowed(false, null, true, null, -1);
		waitFor(() -> new com.alrario.gai.dbmanager.LocalDataDao().getOtDetails().isEmpty());
	}

	/** Logged out, and the records and settings gone, as on a new install. */
	private void newInstall() throws Exception {
		loggedOut();
		org.robolectric.RuntimeEnvironment.getApplication().deleteDatabase("dalvario.db");
		com.alrario.gai.dbmanager.OvertimeStore.fresh();
		BaseApp.dbManager.saveLogin(false, false, "Guest_User", "", "", "0", "");
	}

	/** A QQ user on a new install logs in from the register screen: the account has a backup, which is restored. */
	@Test
	public void qqUserWithABackupGetsItRestoredFromTheRegisterScreen() throws Exception {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(frontCoverActivity.class).setup(); // it stores the holiday tables a day reads
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, new Intent()).setup().get();
		register.findViewById(R.id.ib_user_login_head_qq_login).performClick();
		waitFor(register::isFinishing);
		BaseApp.dbManager.loadUser();
		backUpADay("2026-10-13", "2", "120", "QQ的备份");
		newInstall();
		UserRegisterActivity again = Robolectric.buildActivity(UserRegisterActivity.class, new Intent()).setup().get();
		again.findViewById(R.id.ib_user_login_head_qq_login).performClick();

		waitFor(again::isFinishing);
		assertEquals("QQ的备份", new com.alrario.gai.dbmanager.OtDetailStore(app).loadDay("2026-10-13").remark);
		assertEquals("已QQ登录", new com.alrario.gai.dbmanager.UserSession(app).loginStatus);
	}

	/** The next start: the salary account is logged in and its phone kept, so the main screen logs the community in. */
	@Test
	public void automaticLoginOnNextStart() {
		new PrefsStore().put("isfirst", false);
		frontCoverActivity cover = Robolectric.buildActivity(frontCoverActivity.class).setup().get();
		registerAccount(cover, "13911110005", "secret5", "阿伟");
		BaseApp.dbManager.saveLogin(true, true, "Guest_User", "secret5", "阿伟", "1", "");
		new PrefsStore().put("mobile", "13911110005");
		BaseApp.dbManager.loadUser();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent main = next(cover);
		assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
		Robolectric.buildActivity(MainFragmentActivity.class, main).setup();
		waitFor(() -> BaseApp.isLoggedIn());
		assertTrue(BaseApp.isLoggedIn());
		assertEquals("13911110005", BaseApp.userSession.mobile);
	}

	/**
	 * Logged out when the account logs in elsewhere: the notice's confirm clears the session and opens the login
	 * again, which logs the kept account in by itself (its data downloaded first).
	 */
	@Test
	public void logoutWhenLoggedInElsewhereThenLoginAgain() {
		Loging_Activity login = loginFromCover("13911110006", "secret6", "阿芳");
		Robolectric.buildActivity(MainFragmentActivity.class, next(login)).setup();
		assertTrue(BaseApp.isLoggedIn());

		com.dalvario.forum.MainDialogActivity notice = Robolectric.buildActivity(com.dalvario.forum.MainDialogActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		notice.findViewById(R.id.btn_comm_confrim).performClick();

		assertFalse(BaseApp.isLoggedIn());
		assertEquals("", PrefsHelper.getInstance().getString("loginInfo", ""));
		Intent relogin = next(notice);
		assertEquals(Loging_Activity.class.getName(), relogin.getComponent().getClassName());
		assertEquals(1, relogin.getIntExtra("relogin", 0));

		Loging_Activity again = Robolectric.buildActivity(Loging_Activity.class, relogin).setup().get();
		waitFor(() -> BaseApp.isLoggedIn());
		assertTrue(BaseApp.isLoggedIn());
		assertTrue(again.isFinishing());
	}

	/**
	 * QQ login of a QQ id no account has: the salary server makes its account, the community answers that it has
	 * none (4), which opens the QQ registration; registering there makes the community account and gets in.
	 */
	@Test
	public void aNewQqUserRegistersAndGetsIn() {
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class, new Intent()).setup().get();
		login.findViewById(R.id.ib_user_login_head_qq_login).performClick();

		waitFor(login::isFinishing);
		assertTrue(new PrefsStore().get("QQ_openID", "").matches("[0-9A-F]{32}"));
		Intent started;
		while ((started = shadowOf(login).getNextStartedActivity()) != null
				&& !User_reg_add_Activity.class.getName().equals(started.getComponent().getClassName())) {
		}
		assertEquals("qq", started.getStringExtra("from_qq_mobile"));
		User_reg_add_Activity add = Robolectric.buildActivity(User_reg_add_Activity.class, started).setup().get();
		// The page offers the QQ profile's nickname.
		assertTrue(((EditText) add.findViewById(R.id.et_jjb_user_reg_add_nikeName)).getText().toString().startsWith("QQ"));
		type(add, R.id.et_jjb_user_reg_add_nikeName, "阿秀");
		add.findViewById(R.id.rl_jjb_user_reg_add_female).performClick();
		add.findViewById(R.id.btn_jjb_user_reg_add_submit).performClick();

		assertEquals(MainFragmentActivity.class.getName(), next(add).getComponent().getClassName());
		assertTrue(BaseApp.isLoggedIn());
		assertEquals("阿秀", BaseApp.userSession.nickname);
	}
}
