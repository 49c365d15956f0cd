package com.alrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alrario.gai.base.AppConfig;
import com.dalvario.forum.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TreasureBoxTest {

	/** A tool that is not installed is offered for download; agreeing opens its download page. */
	@Test
	public void missingToolOfferedForDownload() {
		TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		box.findViewById(R.id.tv_treasure_box_working_circle_download).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否下载?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(box).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(AppConfig.workingCircleUrl, page.getStringExtra("loadurl"));
	}
}
