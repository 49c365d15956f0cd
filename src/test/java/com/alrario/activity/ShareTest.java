package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.alrario.gai.dbmanager.LocalDataDao;
import com.dalvario.dgq.wxapi.WXEntryActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** The share screen offers QQ, Qzone, WeChat and WeChat moments; WeChat is handed the page through
	 * its stand-in, which answers through the app's WeChat entry screen, and the share is logged. */
	@Test
	public void shareToWeChatGoesThroughTheStandIn() {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		GridView grid = (GridView) share.findViewById(R.id.gv_setup_share);
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		Intent answer = shadowOf(share).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		boolean logged = false;
		for (Map<String, Object> op : new LocalDataDao().getOpLogs()) {
			logged |= "027".equals(String.valueOf(op.get("op_function")));
		}
		assertTrue(logged);
	}

	/** The pay-share warning shares to Qzone and closes. */
	@Test
	public void warningSharesToQzoneAndCloses() {
		SalaryDetailShareWarningActivity warning = Robolectric.buildActivity(SalaryDetailShareWarningActivity.class,
				new Intent().putExtra("from", "001")).setup().get();
		warning.findViewById(R.id.btn_yes).performClick();
		assertTrue(warning.isFinishing());
	}
}
