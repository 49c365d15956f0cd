package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.BackupRestoreTest;
import com.alrario.gai.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The red packet's status as the server keeps it (invites, exchange asked, shared), as the cover fetches it. */
	static void fetchStatus(PrefsStore prefs, int invites, int asked) throws Exception {
		prefs.put("myPromoteCountServer", -1);
		prefs.put("isMobileFeeSubmited", 5);
		new ApiRequester(RuntimeEnvironment.getApplication()).fetchUserDetails();
		BackupRestoreTest.await(() -> prefs.get("myPromoteCountServer", -1) == invites);
		assertEquals(asked, prefs.get("isMobileFeeSubmited", 5));
	}

	/** A new account, registered as the sign-up sends it (the phone's code, then the registration): its id, which is
	 * its invite code. */
	public static String account(String phone) throws Exception {
		ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
		String[] answer = new String[1];
		client.post(client.requestBuilder.buildSendCodeRequest(phone, 0), (code, text, data) -> answer[0] = (String) data);
		BackupRestoreTest.await(() -> answer[0] != null);
		String sms = new org.json.JSONObject(answer[0]).getString("data");
		answer[0] = null;
		client.post(client.requestBuilder.buildRegisterRequest(phone, "pw" + phone, "阿" + phone, sms),
				(code, text, data) -> answer[0] = (String) data);
		BackupRestoreTest.await(() -> answer[0] != null);
		return new org.json.JSONObject(answer[0]).getJSONObject("data").getString("id");
	}

	/** Four users naming me as inviter are worth 10; sharing to Qzone adds 10; short of 20 the exchange says so, at
	 * 20 its form opens, checks its fields, and once sent the status says the phone credit is on its way. */
	@Test
	public void redPacketSharedThenExchanged() throws Exception {
		ReplacementServer.start();
		String me = account("139000" + (System.nanoTime() % 10000 + 10000));
		ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
		int[] invited = { 0 };
		for (int i = 0; i < 4; i++) {
			BaseApp.dbManager.userId = me + "-friend" + i;
			client.post(client.requestBuilder.buildInviterRequest(me.toUpperCase()), (code, text, data) -> invited[0]++);
		}
		BackupRestoreTest.await(() -> invited[0] == 4);
		BaseApp.dbManager.saveLogin(false, true, me, "", "", "", "");
		BaseApp.dbManager.loadUser();
		PrefsStore prefs = new PrefsStore();
		fetchStatus(prefs, 4, -1);
		assertEquals(false, prefs.get("isHongbaoShare", true));
		HongbaoExchangeStatusActivity short10 = Robolectric.buildActivity(HongbaoExchangeStatusActivity.class,
				new Intent().putExtra("moneyFloat", 10f)).setup().get();
		short10.findViewById(R.id.tv_hongbao_introduction_exchange_status).performClick();
		assertEquals("你的金额不足", ShadowToast.getTextOfLatestToast());
		final HongbaoIntroductionAcitivity intro = Robolectric.buildActivity(HongbaoIntroductionAcitivity.class).setup().get();
		assertEquals("4", text(intro, R.id.tv_gift_invit_num));
		assertEquals("10.0", text(intro, R.id.tv_gift_invit_money));
		intro.findViewById(R.id.tv_hongbao_introduction_share).performClick();
		BackupRestoreTest.await(() -> intro.shareLayout.getVisibility() == View.GONE);
		assertEquals("20.0", text(intro, R.id.tv_gift_invit_money));

		intro.findViewById(R.id.tv_hongbao_introduction_confirm).performClick();
		Intent open = shadowOf(intro).getNextStartedActivity();
		HongbaoExchangeStatusActivity status = Robolectric.buildActivity(HongbaoExchangeStatusActivity.class, open).setup().get();
		assertEquals("满30元，点击兑换话费", text(status, R.id.tv_hongbao_introduction_exchange_status));
		status.findViewById(R.id.tv_hongbao_introduction_exchange_status).performClick();
		final HongbaoExchangeActivity exchange = Robolectric.buildActivity(HongbaoExchangeActivity.class,
				shadowOf(status).getNextStartedActivity()).setup().get();
		((EditText) exchange.findViewById(R.id.et_hongbao_exchange_name)).setText("阿明");
		((EditText) exchange.findViewById(R.id.et_hongbao_exchange_phone)).setText("1380013800");
		exchange.findViewById(R.id.btn_hongbao_exchange_confirm).performClick();
		assertEquals("手机号码长度不对", ShadowToast.getTextOfLatestToast());
		((EditText) exchange.findViewById(R.id.et_hongbao_exchange_phone)).setText("13800138000");
		exchange.findViewById(R.id.btn_hongbao_exchange_confirm).performClick();
		BackupRestoreTest.await(exchange::isFinishing);

		fetchStatus(prefs, 4, 0);
		assertEquals(true, prefs.get("isHongbaoShare", false));
		HongbaoExchangeStatusActivity after = Robolectric.buildActivity(HongbaoExchangeStatusActivity.class, open).setup().get();
		assertEquals("您已经申请,10个工作日内到账", text(after, R.id.tv_hongbao_introduction_exchange_status));
	}
}
