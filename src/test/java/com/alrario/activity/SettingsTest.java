package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dalvario.dgq.main.fragment.SalaryMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
