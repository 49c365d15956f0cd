package com.alrario.gai.calender;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrario.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the hour picker used as the user does (a cell of the hour grid, then save; or delete and confirm). */
public final class HourPick {

	/** Opens the picker with the intent its caller started, taps the cell of the given hours and saves. */
	public static Hour_select save(Intent pick, String hours) {
		return save(Robolectric.buildActivity(Hour_select.class, pick).setup().get(), hours);
	}

	/** Taps the cell of the given hours in the open picker (on the tab the user chose) and saves. */
	public static Hour_select save(Hour_select a, String hours) {
		for (int i = 0; i < a.cellAdapter.getCount(); i++) {
			if (a.cellAdapter.getCell(i).split(";")[1].equals(hours)) {
				a.gridView.performItemClick(null, i, i);
				break;
			}
		}
		a.findViewById(R.id.btn_save).performClick();
		return a;
	}

	/** Opens the picker and deletes the day's record, confirming the dialog. */
	public static Hour_select delete(Intent pick) {
		Hour_select a = Robolectric.buildActivity(Hour_select.class, pick).setup().get();
		a.deleteIcon.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CalenderActivityTest.clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}
}
