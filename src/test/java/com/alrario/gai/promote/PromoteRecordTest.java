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
}
