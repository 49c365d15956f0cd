package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrario.activity.R;

/**
 * A question shown as a dialog screen ("title", "msg"; "cancel" adds a cancel button). OK gives
 * RESULT_OK with the "position" it was opened with.
 */
public class HXAlertDialog extends Activity implements View.OnClickListener {
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_alert_dialog);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", -1);
		TextView titleView = (TextView) findViewById(R.id.title);
		String title = intent.getStringExtra("title");
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		cancelButton.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			setResult(RESULT_OK, new Intent().putExtra("position", position));
		}
		finish();
	}
}
