package com.dalvario.dgq.login;

import static com.dalvario.forum.CommunityServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.PrefsHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** The community's own login screen (the topic tab's townsmen entry opens it when logged out). */
@RunWith(RobolectricTestRunner.class)
public class CommunityLoginTest {
	@Before
	public void loggedOut() {
		ReplacementServer.start();
		PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
	}

	@After
	public void loggedOutAgain() {
		// Logged out again (community and chat): the session's preferences and the chat outlive the test.
		BaseApp.userSession.logout();
		PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
	}


	static void register(String phone, String pwd, String nickname) {
		boolean[] registered = new boolean[1];
		HttpHelper.send(ApiClient.regJjbMobile(phone, pwd, nickname, 1), new ResponseListener() {
			@Override
			public void onSuccess(int code, String message, Object data) {
				registered[0] = true;
			}

			@Override
			public void onFailure(int code, String message, Object data) {
			}
		});
		waitFor(() -> registered[0]);
	}

	static LoginActivity login(String phone, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 0)).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText(pwd);
		ShadowToast.reset();
		login.findViewById(R.id.btn_login_login).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	/** Logs in with phone and password (sent digested); a wrong password is refused with the server's message. */
	@Test
	public void loginWithPhoneAndPassword() {
		register("13933330001", "secret1", "阿亮");
		assertFalse(login("13933330001", "wrong1").isFinishing());
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(BaseApp.isLoggedIn());

		assertTrue(login("13933330001", "secret1").isFinishing());
		assertTrue(BaseApp.isLoggedIn());
		assertEquals("阿亮", BaseApp.userSession.nickname);
	}

	/** On a phone that knows its own number, the given one, 注册 on the community login screen: the register page. */
	private static RegisterOneActivity registerPageOnAPhoneNumbered(String number) {
		android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
		shadowOf(phone).setLine1Number(number);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 0)).setup().get();
		login.findViewById(R.id.tv_login_register).performClick();
		return Robolectric.buildActivity(RegisterOneActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/**
	 * Register from the login screen; the phone knows its own number, so no SMS code is asked. The new user is then
	 * offered the recommended channels to follow.
	 */
	@Test
	public void registerFromTheLoginScreen() throws Exception {
		com.dalvario.forum.CommunityServer.callJson("jll_index_set/add",
				"{\"tid\":7120,\"towntalkInfo\":{\"tid\":7120,\"towntalk\":\"新人频道\"}}");
		RegisterOneActivity one = registerPageOnAPhoneNumbered("+8613933330002");
		assertEquals("13933330002", ((EditText) one.findViewById(R.id.et_register_phone)).getText().toString());
		((EditText) one.findViewById(R.id.et_register_password)).setText("secret2");
		one.findViewById(R.id.btn_register_next).performClick();

		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
		((EditText) two.findViewById(R.id.et_register_two_nickname)).setText("阿珍");
		two.findViewById(R.id.rl_register_two_female).performClick();
		two.findViewById(R.id.btn_register_two_register).performClick();
		waitFor(() -> two.isFinishing());
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(BaseApp.isLoggedIn());
		assertEquals("阿珍", BaseApp.userSession.nickname);
		assertEquals("13933330002", BaseApp.userSession.mobile);

		AddAttentionTopic channels = Robolectric.buildActivity(AddAttentionTopic.class,
				shadowOf(two).getNextStartedActivity()).setup().get();
		java.util.function.BooleanSupplier offered = () -> java.util.stream.IntStream.range(0, channels.adapter.getCount())
				.anyMatch(i -> "新人频道".equals(((com.dalvario.dgq.entity.JjbTolkInfo) channels.adapter.getItem(i)).towntalk));
		waitFor(offered);
		assertTrue(offered.getAsBoolean());
	}

	/** On the channels offered after registering, a volume key opens nothing; back opens the main screen. */
	@Test
	public void onlyBackLeavesTheOfferedChannelsForTheMainScreen() throws Exception {
		AddAttentionTopic channels = Robolectric.buildActivity(AddAttentionTopic.class).setup().get();
		channels.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(null, shadowOf(channels).getNextStartedActivity());
		channels.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(com.dalvario.dgq.main.MainFragmentActivity.class.getName(),
				shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
		com.dalvario.forum.CommunityServer.settle();
	}

	/** A one-character nickname is one the register page's rule (not under one, not over eight) lets through. */
	@Test
	public void registerWithAOneCharacterNickname() throws Exception {
		RegisterOneActivity one = registerPageOnAPhoneNumbered("+8613933330005");
		((EditText) one.findViewById(R.id.et_register_password)).setText("secret5");
		one.findViewById(R.id.btn_register_next).performClick();

		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
		((EditText) two.findViewById(R.id.et_register_two_nickname)).setText("珍");
		two.findViewById(R.id.rl_register_two_female).performClick();
		ShadowToast.reset();
		two.findViewById(R.id.btn_register_two_register).performClick();
		waitFor(() -> two.isFinishing() || "昵称不能少于一个字、超过八个字！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.getTextOfLatestToast(), two.isFinishing());
		assertEquals("珍", BaseApp.userSession.nickname);
	}

	/** QQ login: QQ's profile (its gender a word, 男) logs in its QQ user, under the QQ nickname. */
	@Test
	public void qqLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 0)).setup().get();
		login.findViewById(R.id.iv_login_qqlog).performClick();
		waitFor(() -> login.isFinishing());
		assertTrue(login.isFinishing());
		assertTrue(BaseApp.isLoggedIn());
		assertTrue(BaseApp.userSession.nickname.startsWith("QQ"));
		// The QQ id is the device's, which other tests sign up afresh: its account goes again.
		com.dalvario.forum.CommunityServer.call("jll_users/delete", "uid=" + BaseApp.userSession.uid);
	}

	/** Registering with a QQ profile uploads its saved avatar picture and keeps it as the new account's avatar. */
	@Test
	public void qqRegistrationKeepsTheQqAvatar() throws Exception {
		java.io.File saved = java.io.File.createTempFile("qqavatar", ".png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(saved);
		android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, new Intent()
				.putExtra("QQ_openid", "P63QQ0631").putExtra("QQ_nickname", "阿秀").putExtra("QQ_UserSex", 0)
				.putExtra("QQ_ImageUrl", "http://qzapp.qlogo.cn/qzapp/P63QQ0631/100")
				.putExtra("QQ_ImagePath", saved.getPath())).setup().get();
		two.findViewById(R.id.btn_register_two_register).performClick();
		waitFor(() -> two.isFinishing());
		assertTrue(BaseApp.isLoggedIn());
		waitFor(() -> BaseApp.userSession.avatarUrl.endsWith(".jpg"));
		String avatar = BaseApp.userSession.avatarUrl;
		assertTrue(avatar, avatar.startsWith("http://127.0.0.1"));
		assertEquals(avatar, new org.json.JSONObject(com.dalvario.forum.CommunityServer.call("jll_users/info",
				"uid=" + BaseApp.userSession.uid)).getJSONObject("results").getString("fullAvatar"));
	}

	/** Register on a phone that doesn't know its number: the SMS code sent to it is asked for and takes it on; the
	 * next page offers a random nickname. */
	@Test
	public void registerWithTheSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 0)).setup().get();
		login.findViewById(R.id.tv_login_register).performClick();
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		((EditText) one.findViewById(R.id.et_register_phone)).setText("13933330004");
		ShadowToast.reset();
		one.findViewById(R.id.btn_register_code).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the code's sending said
		((EditText) one.findViewById(R.id.et_register_code)).setText(com.dalvario.forum.BindPhoneAndNicknameTest.sms("13933330004"));
		((EditText) one.findViewById(R.id.et_register_password)).setText("secret4");
		one.findViewById(R.id.btn_register_next).performClick();

		// The next page's random nickname, one no account holds, fills the nickname, which registers.
		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
		two.findViewById(R.id.tv_register_two_nickname).performClick();
		EditText nickname = (EditText) two.findViewById(R.id.et_register_two_nickname);
		waitFor(() -> nickname.getText().length() > 0);
		String offered = nickname.getText().toString();
		assertTrue(offered, offered.matches("工友\\d{4}"));
		two.findViewById(R.id.rl_register_two_female).performClick();
		two.findViewById(R.id.btn_register_two_register).performClick();
		waitFor(() -> two.isFinishing());
		assertEquals(offered, BaseApp.userSession.nickname);
		assertEquals("13933330004", BaseApp.userSession.mobile);
	}

	/** Forgot password: the SMS code is sent, the new password set, and the community login takes it. */
	@Test
	public void forgotPassword() throws Exception {
		register("13933330003", "secret3", "阿东");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 0)).setup().get();
		login.findViewById(R.id.tv_login_lost_password).performClick();
		FindPwdOneActivity one = Robolectric.buildActivity(FindPwdOneActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		((EditText) one.findViewById(R.id.et_find_pwd_one_phone)).setText("13933330003");
		one.findViewById(R.id.btn_find_pwd_one_next).performClick();
		waitFor(() -> one.isFinishing());

		FindPwdTwoActivity two = Robolectric.buildActivity(FindPwdTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
		assertEquals("13933330003", ((android.widget.TextView) two.findViewById(R.id.tv_find_pwd_two_mobile)).getText().toString());
		((EditText) two.findViewById(R.id.et_find_pwd_two_code)).setText(com.dalvario.forum.BindPhoneAndNicknameTest.sms("13933330003"));
		((EditText) two.findViewById(R.id.et_find_pwd_two_pwd)).setText("newpass3");
		two.findViewById(R.id.btn_find_pwd_two_submit).performClick();
		waitFor(() -> two.isFinishing());
		assertEquals(com.alrario.gai.loginManage.view.Loging_Activity.class.getName(),
				shadowOf(two).getNextStartedActivity().getComponent().getClassName());

		assertTrue(login("13933330003", "newpass3").isFinishing());
		assertTrue(BaseApp.isLoggedIn());
	}

	/**
	 * 《用户协议》 on the salary and the community registrations and 排行榜规则 on the ranking screen each open a page
	 * the app ships in its assets, showing its screen's title.
	 */
	@Test
	public void agreementAndRulePagesOpenOnTheirAssets() throws Exception {
		android.app.Activity salary = Robolectric.buildActivity(com.alrario.gai.user_info.User_reg_phoneNum_Activity.class,
				new Intent().putExtra("type", 0)).setup().get();
		salary.findViewById(R.id.tv_user_phone_number_agreement).performClick();
		assertPage(com.alrario.gai.user_info.AgreementActivity.class, shadowOf(salary).getNextStartedActivity(), R.id.wv_agreement, "记加班用户使用协议");

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 0)).setup().get();
		login.findViewById(R.id.tv_login_register).performClick();
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		one.findViewById(R.id.tv_register_agreement_two).performClick();
		assertPage(AgreementActivity.class, shadowOf(one).getNextStartedActivity(), R.id.wv_agreement, "用户协议");

		android.app.Activity ranking = Robolectric.buildActivity(com.dalvario.forum.RankingActivity.class).setup().get();
		ranking.findViewById(R.id.tv_ranking_rule).performClick();
		assertPage(com.dalvario.forum.WebviewActivity.class, shadowOf(ranking).getNextStartedActivity(), R.id.wv_webview, "排行榜规则");
	}

	/** Opens the page the intent starts and reads the asset its WebView loads, which shows the title. */
	static void assertPage(Class<? extends android.app.Activity> screen, Intent opened, int web, String title) throws Exception {
		android.app.Activity page = Robolectric.buildActivity(screen, opened).setup().get();
		String url = shadowOf((android.webkit.WebView) page.findViewById(web)).getLastLoadedUrl();
		try (java.io.InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains(">" + title + "<"));
		}
	}
}
