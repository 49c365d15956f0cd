package com.dalvario.dgq.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.forum.CommitJobDataActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The confirm dialog reports 0 for its OK button and -1 for cancel or back, once each; its texts are readable. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

	private final List<Integer> results = new ArrayList<Integer>();

	private Button button(String text) {
		return CommitJobDataActivityTest.find(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), text);
	}

	@Test
	public void okGivesZeroCancelAndBackGiveMinusOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfirmDialog dialog = new ConfirmDialog(activity);
		ConfirmDialog.ActionSheetListener listener = new ConfirmDialog.ActionSheetListener() {
			@Override
			public void onItemClick(int which) {
				results.add(which);
			}
		};

		dialog.show("删除?", listener);
		button("确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0]", results.toString());

		dialog.show("提示", "删除?", "好", "不要", listener);
		// The title and the message are light on the dialog's dark ground.
		ViewGroup content = (ViewGroup) button("不要").getParent().getParent();
		for (int i = 0; i < 2; i++) {
			assertTrue(Color.luminance(((TextView) content.getChildAt(i)).getCurrentTextColor()) > 0.5f);
		}
		button("不要").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0, -1]", results.toString());

		dialog.show("删除?", listener);
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0, -1, -1]", results.toString());
	}
}
