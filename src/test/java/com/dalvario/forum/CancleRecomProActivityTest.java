package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * Cancelling a referral needs a reason: without one nothing is sent and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class CancleRecomProActivityTest {

	@Test
	public void aReasonIsNeeded() {
		ReplacementServer.start();
		CancleRecomProActivity activity = Robolectric.buildActivity(CancleRecomProActivity.class,
				new Intent().putExtra("id", 3).putExtra("status", 0)).setup().get();

		activity.findViewById(R.id.tv_cancle_recom_sure_reason).performClick();

		assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
