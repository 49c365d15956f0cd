package com.alrario.gai.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.HongbaoIntroductionAcitivity;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.sync.BackupRestoreTest;
import com.alrario.gai.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PromoteRecordTest {

	/** The red packet's record link opens the promotion record; an inviter's code of six characters is
	 * sent in capitals: one no account holds is refused, another user's code is shown as my inviter and counted as his. */
	@Test
	public void inviterCodeEnteredOnPromotionRecord() throws Exception {
		ReplacementServer.start();
		String inviter = com.alrario.activity.RedPacketTest.account("13900077001");
		BaseApp.dbManager.userId = "p6-promote-" + System.nanoTime();
		HongbaoIntroductionAcitivity intro = Robolectric.buildActivity(HongbaoIntroductionAcitivity.class).setup().get();
		intro.findViewById(R.id.tv_hongbao_recommended_tomy).performClick();
		final Promote_record record = Robolectric.buildActivity(Promote_record.class,
				shadowOf(intro).getNextStartedActivity()).setup().get();
		BackupRestoreTest.await(() -> record.promote != null);

		record.findViewById(R.id.tv_hongbao_introduction_input_code).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText code = (EditText) dialog.findViewById(R.id.et_Inviter);
		code.setText("abc12");
		dialog.findViewById(R.id.btn_inviter_confrim).performClick();
		assertEquals("请输入6位邀请码", ShadowToast.getTextOfLatestToast());
		code.setText(" abc123 ");
		dialog.findViewById(R.id.btn_inviter_confrim).performClick();
		BackupRestoreTest.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		code.setText(" " + inviter + " ");
		dialog.findViewById(R.id.btn_inviter_confrim).performClick();
		BackupRestoreTest.await(() -> !dialog.isShowing());
		assertEquals("推荐人:" + inviter, ((TextView) record.findViewById(R.id.tv_hongbao_introduction_input_code)).getText().toString());
		assertEquals(inviter, new PrefsStore().get("Inviter", ""));

		// The inviter's red packet counts me.
		BaseApp.dbManager.saveLogin(false, true, inviter, "", "", "", "");
		BaseApp.dbManager.loadUser();
		new PrefsStore().put("myPromoteCountServer", -1);
		new com.alrario.gai.sync.ApiRequester(org.robolectric.RuntimeEnvironment.getApplication()).fetchUserDetails();
		BackupRestoreTest.await(() -> new PrefsStore().get("myPromoteCountServer", -1) == 1);
	}

	/** A code typed in the promotion record's dialog: the toast it is answered with ("" once taken). */
	private static String enterCode(Promote_record record, String text) throws Exception {
		ShadowToast.reset();
		record.findViewById(R.id.tv_hongbao_introduction_input_code).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_Inviter)).setText(text);
		dialog.findViewById(R.id.btn_inviter_confrim).performClick();
		BackupRestoreTest.await(() -> !dialog.isShowing() || ShadowToast.getTextOfLatestToast() != null);
		dialog.dismiss();
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
	}

	/** The me tab's ID (the community's record of a user) is no invite code; the red packet's code is, once per
	 * invitee: the inviter's red packet counts one invitee, and his promotion record lists him today and counts him in
	 * this week and this month. */
	@Test
	public void inviteeCountedOnceAndListedInTheInvitersRecord() throws Exception {
		ReplacementServer.start();
		String inviter = com.alrario.activity.RedPacketTest.account("13900077002");
		String meTabId = new org.json.JSONObject(com.dalvario.forum.CommunityServer.call("jll_users/jjb_mobile_reg",
				"mobile=13900077002&password=pw&nickname=ab&sex=1")).getJSONObject("results").getString("uid");
		String invitee = com.alrario.activity.RedPacketTest.account("13900077003");
		BaseApp.dbManager.saveLogin(false, true, invitee, "", "", "", "");
		HongbaoIntroductionAcitivity intro = Robolectric.buildActivity(HongbaoIntroductionAcitivity.class).setup().get();
		intro.findViewById(R.id.tv_hongbao_recommended_tomy).performClick();
		Promote_record record = Robolectric.buildActivity(Promote_record.class,
				shadowOf(intro).getNextStartedActivity()).setup().get();
		BackupRestoreTest.await(() -> record.promote != null);
		assertEquals("邀请码不存在", enterCode(record, meTabId));
		assertEquals("", enterCode(record, inviter));
		assertEquals("已填写过邀请码", enterCode(record, inviter));

		BaseApp.dbManager.saveLogin(false, true, inviter, "", "", "", "");
		BaseApp.dbManager.loadUser();
		new PrefsStore().put("myPromoteCountServer", -1);
		new com.alrario.gai.sync.ApiRequester(org.robolectric.RuntimeEnvironment.getApplication()).fetchUserDetails();
		BackupRestoreTest.await(() -> new PrefsStore().get("myPromoteCountServer", -1) != -1);
		HongbaoIntroductionAcitivity mine = Robolectric.buildActivity(HongbaoIntroductionAcitivity.class).setup().get();
		assertEquals("1", ((TextView) mine.findViewById(R.id.tv_gift_invit_num)).getText().toString());
		assertEquals("2.5", ((TextView) mine.findViewById(R.id.tv_gift_invit_money)).getText().toString());
		mine.findViewById(R.id.tv_hongbao_recommended_tomy).performClick();
		Promote_record his = Robolectric.buildActivity(Promote_record.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		BackupRestoreTest.await(() -> his.dailyAdapter != null);
		assertEquals(1, his.dailyAdapter.getCount());
		android.view.View row = his.dailyAdapter.getView(0, null, his.dailyList);
		assertEquals("ID:" + invitee, ((TextView) row.findViewById(R.id.tv_UserID)).getText().toString());
		assertEquals(java.time.LocalDate.now().toString(), ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
		assertEquals("新装", ((TextView) row.findViewById(R.id.tv_IsActive)).getText().toString());
		his.findViewById(R.id.tv_week_title).performClick();
		assertEquals("1", his.weekDay0Active.getText().toString());
		his.findViewById(R.id.tv_mon_title).performClick();
		assertEquals("1", his.monthDay0Active.getText().toString());
	}
}
