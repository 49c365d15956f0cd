package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

	/** The about page shows the installed version; its back button closes it. */
	@Test
	public void aboutPageShowsVersionAndCloses() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(DeviceUtil.getAppVersion(), ((TextView) about.findViewById(R.id.textViewRev)).getText().toString());
		about.findViewById(R.id.btn_about_back).performClick();
		assertTrue(about.isFinishing());
	}
}
