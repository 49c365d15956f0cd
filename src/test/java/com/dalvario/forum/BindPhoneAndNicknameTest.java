package com.dalvario.forum;

import static com.dalvario.forum.CommunityServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.util.PrefsHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Bind a phone from the settings, and set the nickname from the profile editor. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneAndNicknameTest {

	@Before
	public void loggedIn() {
		ReplacementServer.start();
		// Logged in as a login's answer leaves the session: a nickname, no phone bound yet.
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7001,\"nickname\":\"阿明\",\"mobile\":\"0\"}}");
	}

	/** Logged out again (community and chat): the session's preferences and the chat outlive the test. */
	@After
	public void loggedOut() {
		BaseApp.userSession.logout();
		PrefsHelper.getInstance().setString("loginInfo", "");
		BaseApp.userSession.loadLoginInfo();
	}


	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The SMS code last sent to the phone, as the SMS log keeps it. */
	public static String sms(String phone) throws Exception {
		org.json.JSONArray sent = new org.json.JSONObject(CommunityServer.call("jll_users_sms_log/list", "mobile=" + phone))
				.getJSONArray("data");
		return sent.getJSONObject(sent.length() - 1).getString("code");
	}

	@Test
	public void bindPhone() throws Exception {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.rl_seteditoria_banding).performClick();
		Intent intent = shadowOf(setup).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("isBund", false));
		BundPhoneActivity bind = Robolectric.buildActivity(BundPhoneActivity.class, intent).setup().get();
		type(bind, R.id.et_bund_phone, "13922220001");
		bind.findViewById(R.id.btn_bund_code).performClick();
		waitFor(() -> !bind.loadingDialog.isShowing());
		// A code other than the one the phone was sent is refused; the one sent binds it.
		String sent = sms("13922220001");
		type(bind, R.id.et_bund_code, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
		type(bind, R.id.et_bund_password, "secret1");
		assertTrue(bind.nextButton.isEnabled());
		ShadowToast.reset();
		bind.findViewById(R.id.btn_bund_next).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(bind.isFinishing());
		type(bind, R.id.et_bund_code, sent);
		type(bind, R.id.et_bund_password, "secret1");
		bind.findViewById(R.id.btn_bund_next).performClick();
		waitFor(() -> bind.isFinishing());
		assertTrue(bind.isFinishing());
		assertEquals("13922220001", BaseApp.userSession.mobile);

		// Unbinding the phone again takes the number off the account, which stays.
		setup.findViewById(R.id.rl_seteditoria_banding).performClick();
		Intent again = shadowOf(setup).getNextStartedActivity();
		assertFalse(again.getBooleanExtra("isBund", true));
		BundPhoneActivity unbind = Robolectric.buildActivity(BundPhoneActivity.class, again).setup().get();
		type(unbind, R.id.et_bund_phone, "13922220001");
		unbind.findViewById(R.id.btn_bund_code).performClick();
		waitFor(() -> !unbind.loadingDialog.isShowing());
		type(unbind, R.id.et_bund_code, sms("13922220001"));
		type(unbind, R.id.et_bund_password, "secret1");
		unbind.findViewById(R.id.btn_bund_next).performClick();
		waitFor(() -> unbind.isFinishing());
		assertEquals("0", BaseApp.userSession.mobile);
		String kept = CommunityServer.call("jll_users/list", "uid=7001");
		assertTrue(kept, kept.contains("\"uid\":\"7001\"") && !kept.contains("13922220001"));
	}

	/** A number that does not start with 1 is refused with a toast, and no spinner is left over the screen. */
	@Test
	public void aNumberNotStartingWith1LeavesNoSpinner() {
		BundPhoneActivity bind = Robolectric.buildActivity(BundPhoneActivity.class,
				new Intent().putExtra("isBund", true)).setup().get();
		type(bind, R.id.et_bund_phone, "23922225701");
		bind.findViewById(R.id.btn_bund_code).performClick();
		assertEquals("手机号码起始数字错误！", ShadowToast.getTextOfLatestToast());
		assertFalse(bind.loadingDialog.isShowing());
	}

	/** A code the server refuses to send can be asked for again: the code button is enabled. */
	@Test
	public void aRefusedCodeCanBeAskedForAgain() throws Exception {
		BundPhoneActivity bind = Robolectric.buildActivity(BundPhoneActivity.class,
				new Intent().putExtra("isBund", true)).setup().get();
		type(bind, R.id.et_bund_phone, "13922225702");
		bind.findViewById(R.id.btn_bund_code).performClick();
		waitFor(() -> !bind.loadingDialog.isShowing());
		// The server's answer when it refuses to send the code.
		new VerifyCodeCallback(bind).onSuccess(1, "发送过于频繁", null);
		assertEquals("发送过于频繁", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.codeButton.isEnabled());
	}

	/** A QQ user has no phone: the settings offer to bind one (点击绑定), and the row opens the binding. */
	@Test
	public void aQqUserIsOfferedToBindAPhone() throws Exception {
		loggedOut();
		com.dalvario.dgq.login.LoginActivity login = Robolectric.buildActivity(com.dalvario.dgq.login.LoginActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		login.findViewById(R.id.iv_login_qqlog).performClick();
		waitFor(() -> BaseApp.isLoggedIn());
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertEquals("点击绑定", ((android.widget.TextView) setup.findViewById(R.id.tv_seteditoria_banding)).getText()
				.toString());
		setup.findViewById(R.id.rl_seteditoria_banding).performClick();
		assertTrue(shadowOf(setup).getNextStartedActivity().getBooleanExtra("isBund", false));
		// The QQ id is the device's, which other tests sign up afresh: its account goes again.
		CommunityServer.call("jll_users/delete", "uid=" + BaseApp.userSession.uid);
	}

	@Test
	public void setNickname() {
		SetIEditorialTwoActivity editor = Robolectric.buildActivity(SetIEditorialTwoActivity.class).setup().get();
		editor.findViewById(R.id.rl_seteditoria_nicknametit).performClick();
		GetNickNameActivity nick = Robolectric.buildActivity(GetNickNameActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		assertEquals("阿明", ((EditText) nick.findViewById(R.id.tv_getnick_name)).getText().toString());
		type(nick, R.id.tv_getnick_name, "小红花");
		nick.findViewById(R.id.btn_getnick_name).performClick();
		waitFor(() -> nick.isFinishing());
		assertEquals("昵称已修改", ShadowToast.getTextOfLatestToast());
		assertTrue(nick.isFinishing());
		assertEquals("小红花", BaseApp.userSession.nickname);
	}
}
