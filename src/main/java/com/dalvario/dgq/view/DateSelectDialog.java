/*
 * Shows a date picker inside an alert dialog and reports the picked date through a callback. The
 * title above the picker follows the chosen date. The constructor inflates the layout and starts
 * the picker with this dialog as its change listener. It also wires the OK and Cancel buttons to
 * helper listeners, which read the package-visible listener and datePicker fields. Callers should
 * open it with showContent, which is the only place the inflated view is attached. The picker's
 * date is saved to and restored from the instance-state bundle.
 */
package com.dalvario.dgq.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alrario.activity.R;

public final class DateSelectDialog extends AlertDialog implements
		DatePicker.OnDateChangedListener {
	
	public interface DateSetListener {
		void onDateSet(int year, int month, int day);
	}
	final DateSetListener listener;
	final DatePicker datePicker;
	private TextView titleView;
	private View contentView;
	
	public DateSelectDialog(Context context, DateSetListener listener,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, 0);
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) getContext().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.date_picker_dialog, null);
		datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);
		this.titleView = (TextView) contentView.findViewById(R.id.date_picker_title);
		datePicker.init(year, monthOfYear, dayOfMonth, this);
		// The picker's month is zero-based, so it is shown plus one: month index 0 appears as 1月.
		titleView.setText(year + "年" + (monthOfYear + 1) + "月"+ dayOfMonth + "日");
		contentView.findViewById(R.id.date_picker_ok).setOnClickListener(new OkClickListener(this));
		contentView.findViewById(R.id.date_picker_cancel).setOnClickListener(new CancelClickListener(this));
	}
	public void showContent(){
		show();
		// The content view is set only after show(), so calling show() alone would leave the
		// inflated layout off screen.
		setContentView(contentView);
	}
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// The title follows the chosen date.
		titleView.setText(year + "年" + (month + 1) + "月"+ day + "日");
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// These keys must match the ones read in onRestoreInstanceState.
		state.putInt("year", datePicker.getYear());
		state.putInt("month", datePicker.getMonth());
		state.putInt("day", datePicker.getDayOfMonth());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		int year = state.getInt("year");
		int month = state.getInt("month");
		int day = state.getInt("day");
		// Re-initialises the picker with the saved values and keeps this dialog as its change
		// listener.
		datePicker.init(year, month, day, this);
	}
}
