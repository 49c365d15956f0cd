package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.dbmanager.LocalDataDao;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.sync.BackupRestoreTest;
import com.dalvario.dgq.main.fragment.SalaryMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The overtime tab's settings button opens the settings screen; its change-background row opens that screen.
	 * (The tab is hosted alone: the main screen keeps the chat stand-in's listeners past the test.) */
	@Test
	public void settingsReachedFromTheOvertimeTab() {
		ReplacementServer.start();
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SalaryMainFragment()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		host.findViewById(R.id.rl_setting).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
		setup.findViewById(R.id.RL_change_bg).performClick();
		assertEquals(ChangeBackGroundActivity.class.getName(),
				shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}

	/** 邀请人: a code no account holds is refused with the server's word and the row takes a code again; an
	 * account's code is then kept as the inviter. */
	@Test
	public void inviterRefusedThenEnteredAgain() throws Exception {
		ReplacementServer.start();
		String inviter = RedPacketTest.account("13900077101");
		BaseApp.dbManager.userId = "settings-inviter-" + System.nanoTime();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		TextView label = (TextView) setup.findViewById(R.id.tv_Inviter);
		for (String code : new String[] { "abc123", inviter }) {
			setup.findViewById(R.id.RL_Inviter).performClick();
			setup.inviteEdit.setText(code);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			BackupRestoreTest.await(() -> !"更新中...".equals(label.getText().toString()));
		}
		assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(inviter, label.getText().toString());
	}

	/** 邀请人 named, then the records backed up: on a new install the backup's download brings the inviter back. */
	@Test
	public void inviterComesBackOnANewInstall() throws Exception {
		ReplacementServer.start();
		OvertimeStore.fresh();
		String inviter = RedPacketTest.account("13900077102");
		BaseApp.dbManager.userId = "settings-inviter-" + System.nanoTime();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.RL_Inviter).performClick();
		setup.inviteEdit.setText(inviter);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView label = (TextView) setup.findViewById(R.id.tv_Inviter);
		BackupRestoreTest.await(() -> inviter.equals(label.getText().toString()));
		OtDetailStore day = new OtDetailStore(RuntimeEnvironment.getApplication()).loadDay("2026-11-06");
		day.otHour = "1";
		day.save();
		new BackupManager(RuntimeEnvironment.getApplication()).backupIfAllowed(false, null, true, null, -1);
		BackupRestoreTest.await(() -> new LocalDataDao().getOtDetails().isEmpty());

		new PrefsStore().put("Inviter", ""); // the new install's settings
		BackupRestoreTest.restoreOnANewInstall();
		setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertEquals(inviter, ((TextView) setup.findViewById(R.id.tv_Inviter)).getText().toString());
	}
}
