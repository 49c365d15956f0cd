/*
 * Handles message 0 by parsing its obj as JSON and copying pk and url through the activity's
 * shared StatusPair into the activity's pk and url fields, then showing pk followed by a percent
 * sign. Other message codes are ignored.
 */
package com.alrario.gai.bill;

import android.os.Handler;
import android.os.Message;

import com.alrario.gai.sync.StatusPair;

import org.json.JSONObject;

final class SalaryBillPkHandler extends Handler {
	final SalaryBillPKActivity activity;

	SalaryBillPkHandler(SalaryBillPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The raw reply is kept even when it later fails to parse.
			activity.pkResponse = msg.obj;
			StatusPair statusPair = activity.statusPair;
			Object response = activity.pkResponse;
			// If parsing fails, statusPair keeps its previous code and text, which are then
			// not copied below.
			try {
				String json = response.toString();
				JSONObject object = new JSONObject(json);
				// optString gives "" for a missing key, so a reply without pk shows just "%"; pk
				// "85" shows "85%".
				statusPair.code = object.optString("pk");
				statusPair.text = object.optString("url");
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			activity.pk = activity.statusPair.code;
			activity.url = activity.statusPair.text;
			activity.percentText.setText(activity.pk + "%");
			break;
		default:
			break;
		}

	}

}
