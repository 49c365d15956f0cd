package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.wheel.widget.WheelView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

	/** The remind time picked on the wheels is kept and schedules the daily alarm on leaving, at that minute
	 * of the phone's clock; the alarm raises the reminder notification once that day. */
	@Test
	public void remindTimeSchedulesAlarmThatRaisesNotification() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Calendar now = Calendar.getInstance();
		if (now.get(Calendar.SECOND) > 50) {
			Thread.sleep(11000);
			now = Calendar.getInstance();
		}
		Backup_remind_Activity remind = Robolectric.buildActivity(Backup_remind_Activity.class).setup().get();
		remind.findViewById(R.id.RL_remind_setting).performClick();
		ActivityController<Backup_remind_setup_Activity> controller = Robolectric.buildActivity(
				Backup_remind_setup_Activity.class, shadowOf(remind).getNextStartedActivity()).setup();
		Backup_remind_setup_Activity setup = controller.get();
		setup.findViewById(R.id.FL_remind_time).performClick();
		assertEquals(View.VISIBLE, setup.findViewById(R.id.RL_time_picker).getVisibility());
		((WheelView) setup.findViewById(R.id.hour)).setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		((WheelView) setup.findViewById(R.id.mins)).setCurrentItem(now.get(Calendar.MINUTE));
		setup.findViewById(R.id.button_confirm).performClick();
		String time = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		assertEquals(time, ((TextView) setup.findViewById(R.id.alarm_time)).getText().toString());
		assertEquals(time, new RemindPreferences().getRemindTime());
		controller.pause().stop().destroy();

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// It goes off at the minute set, on the phone's clock.
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(System.currentTimeMillis() + alarm.triggerAtTime - android.os.SystemClock.elapsedRealtime());
		assertEquals(time, String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		new AlarmReceiver().onReceive(app, fired);
		Notification shown = shadowOf(nm).getNotification(1);
		assertEquals("点我记加班啦", shadowOf(shown).getContentTitle().toString());
		nm.cancelAll();
		new AlarmReceiver().onReceive(app, fired);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		// Turning the daily reminder off cancels the alarm.
		Robolectric.buildActivity(Backup_remind_setup_Activity.class).setup().get()
				.findViewById(R.id.RL_remind_everyday).performClick();
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	/** The daily reminder switched off and on again keeps the time shown, and still goes off at it. */
	@Test
	public void reminderSwitchedOffAndOnAgainGoesOffAtItsTime() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Calendar now = Calendar.getInstance();
		if (now.get(Calendar.SECOND) > 50) {
			Thread.sleep(11000);
			now = Calendar.getInstance();
		}
		ActivityController<Backup_remind_setup_Activity> controller = Robolectric
				.buildActivity(Backup_remind_setup_Activity.class).setup();
		Backup_remind_setup_Activity setup = controller.get();
		setup.findViewById(R.id.FL_remind_time).performClick();
		((WheelView) setup.findViewById(R.id.hour)).setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		((WheelView) setup.findViewById(R.id.mins)).setCurrentItem(now.get(Calendar.MINUTE));
		setup.findViewById(R.id.button_confirm).performClick();
		setup.findViewById(R.id.RL_remind_everyday).performClick();
		setup.findViewById(R.id.RL_remind_everyday).performClick();
		controller.pause().stop().destroy();
		String time = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		assertEquals(time, new RemindPreferences().getRemindTime());

		Intent fired = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().operation).getSavedIntent();
		new AlarmReceiver().onReceive(app, fired);
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
	}
}
