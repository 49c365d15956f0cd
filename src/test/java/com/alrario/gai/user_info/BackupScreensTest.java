package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {

	/** The settings' backup row leads to the backup setup, where backing up over any network and then
	 * switching automatic backup off are kept. */
	@Test
	public void backupChoicesKept() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.RL_back_remind).performClick();
		Activity remind = Robolectric.buildActivity(Backup_remind_Activity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();
		remind.findViewById(R.id.RL_backup_setting).performClick();
		Activity backup = Robolectric.buildActivity(Backup_setup_Activity.class,
				shadowOf(remind).getNextStartedActivity()).setup().get();

		backup.findViewById(R.id.RL_auto_net_backup).performClick();
		assertEquals(View.VISIBLE, backup.findViewById(R.id.auto_net_backup_btn).getVisibility());
		assertFalse(new RemindPreferences().isAutoWifiBackup());
		backup.findViewById(R.id.btn_auto_backup).performClick();
		assertFalse(new RemindPreferences().isAutoBackup());
		assertFalse(new RemindPreferences().isAutoWifiBackup());
		assertEquals(View.INVISIBLE, backup.findViewById(R.id.RL_auto_net_backup).getVisibility());
	}
}
