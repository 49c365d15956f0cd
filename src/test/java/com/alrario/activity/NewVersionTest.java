package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrario.gai.sync.BackupRestoreTest;
import com.alrario.gai.user_info.New_RevActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NewVersionTest {

	/** Checking for updates with the server offering none says so; an answer offering a mandatory
	 * version opens the new-version screen with its number, notes and date, and no "next time". */
	@Test
	public void checkUpdateShowsLatestOrNewVersion() throws Exception {
		ReplacementServer.start();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.RL_check_update).performClick();
		BackupRestoreTest.await(() -> "你已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject rev = new JSONObject().put("Server_App_Rev", "2.0").put("newVerDesc", "修复加班计算")
				.put("app_Release_Date", "2026-12-01").put("apkDownloadUrl", "http://x/a.apk").put("isMand", 1);
		String answer = new JSONObject().put("status", 1).put("msg", "").put("result", rev.toString()).toString();
		new SetupVersionCallback(setup).onResult(1, "", answer);
		Intent open = shadowOf(setup).getNextStartedActivity();
		New_RevActivity dialog = Robolectric.buildActivity(New_RevActivity.class, open).setup().get();
		assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_new_rev)).getText().toString());
		assertEquals("修复加班计算", ((TextView) dialog.findViewById(R.id.tv_new_desc)).getText().toString());
		assertEquals("2026-12-01", ((TextView) dialog.findViewById(R.id.tv_new_date)).getText().toString());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_next).getVisibility());
	}

	/** Closing the screen of a mandatory update (its back) gives the caller result 202. */
	@Test
	public void closingAMandatoryUpdateReportsIt() throws Exception {
		ReplacementServer.start();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		JSONObject rev = new JSONObject().put("Server_App_Rev", "2.0").put("apkDownloadUrl", "http://x/a.apk").put("isMand", 1);
		new SetupVersionCallback(setup).onResult(1, "", new JSONObject().put("status", 1).put("msg", "")
				.put("result", rev.toString()).toString());
		New_RevActivity dialog = Robolectric.buildActivity(New_RevActivity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();
		dialog.findViewById(R.id.iv_back).performClick();
		assertEquals(202, shadowOf(dialog).getResultCode());
	}
}
