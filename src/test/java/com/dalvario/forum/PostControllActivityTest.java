package com.dalvario.forum;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PostControllActivityTest {

	/** Reporting a post sends the post and the chosen reason. */
	@Test
	public void aReportCarriesThePostAndReason() throws Exception {
		ReplacementServer.start();
		PostControllActivity activity = Robolectric.buildActivity(PostControllActivity.class,
				new Intent().putExtra("thid", 7088).putExtra("controllType", 1).putExtra("from_where", "activity"))
				.setup().get();
		activity.findViewById(R.id.tv_jubao).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.tv_jubao_weifa).performClick();
		String stored = CommunityServer.waitFor("jll_feedback/list", "thid=7088", "违法违规");
		assertTrue(stored, stored.contains("违法违规"));
	}
}
