package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvario.dgq.main.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The overtime tab's settings button opens the settings screen; its change-background row opens that screen. */
	@Test
	public void settingsReachedFromTheOvertimeTab() {
		ReplacementServer.start();
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.rl_setting).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
		setup.findViewById(R.id.RL_change_bg).performClick();
		assertEquals(ChangeBackGroundActivity.class.getName(),
				shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}
}
