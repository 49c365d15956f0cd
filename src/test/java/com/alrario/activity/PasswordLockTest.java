package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {

	public static void type(Activity a, int... keys) {
		for (int k : keys) {
			a.findViewById(k).performClick();
		}
	}

	/** A four-digit password typed twice is kept; the lock screen then refuses a wrong one and opens for it. */
	@Test
	public void passwordSetThenAskedForByTheLockScreen() {
		Activity setup = Robolectric.buildActivity(SetupPasswordActivity.class).setup().get();
		type(setup, R.id.iv_pwd_one, R.id.iv_pwd_two, R.id.iv_pwd_three, R.id.iv_pwd_four);
		type(setup, R.id.iv_pwd_one2, R.id.iv_pwd_two2, R.id.iv_pwd_three2, R.id.iv_pwd_four2);
		assertEquals(310, shadowOf(setup).getResultCode());
		assertTrue(shadowOf(setup).getResultIntent().getBooleanExtra("pwdok", false));
		assertTrue(setup.isFinishing());

		Activity lock = Robolectric.buildActivity(ResumeSafeActivity.class).setup().get();
		type(lock, R.id.iv_pwd_nine, R.id.iv_pwd_nine, R.id.iv_pwd_nine, R.id.iv_pwd_nine);
		assertFalse(lock.isFinishing());
		type(lock, R.id.iv_pwd_one, R.id.iv_pwd_two, R.id.iv_pwd_three, R.id.iv_pwd_four);
		assertEquals(320, shadowOf(lock).getResultCode());
		assertTrue(lock.isFinishing());
	}

	/** Two different entries are not kept: the second row is cleared and the screen stays. */
	@Test
	public void mismatchedConfirmationIsRefused() {
		Activity setup = Robolectric.buildActivity(SetupPasswordActivity.class).setup().get();
		type(setup, R.id.iv_pwd_one, R.id.iv_pwd_two, R.id.iv_pwd_three, R.id.iv_pwd_four);
		type(setup, R.id.iv_pwd_five2, R.id.iv_pwd_six2, R.id.iv_pwd_seven2, R.id.iv_pwd_eight2);
		assertFalse(setup.isFinishing());
		assertEquals("", new com.alrario.gai.util.PrefsStore().get("pwd", ""));
	}
}
