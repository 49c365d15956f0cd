/*
 * Updates the company search screen from replies. Message 0 fills the result list: parses msg.obj
 * into factories, calls onLocationResult, sets locationReady and installs a FactoryInfoAdapter.
 * Message 10 takes a cid from a JSON reply and calls returnCompany; other codes hide the list and
 * show resultLayout.
 */
package com.alrario.gai.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alrario.gai.adapter.FactoryInfoAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

final class TwoSearchFactoryHandler extends Handler {

	final TwoSearchFactoryActivity activity;

	TwoSearchFactoryHandler(TwoSearchFactoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// With an empty search box the heading keeps its previous text.
			if (!activity.searchEdit.getText().toString().equals("")) {
				activity.resultCountView.setText("你搜到了这些公司");
			}

			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.resultList.setVisibility(View.VISIBLE);
			activity.resultLayout.setVisibility(View.GONE);
			activity.pendingData = msg.obj;
			activity.factories = new ArrayList();
			activity.factories = activity.factoryParser
					.parseFactories(activity.pendingData);
			// onLocationResult runs before locationReady is set to true.
			TwoSearchFactoryActivity.onLocationResult(activity);
			activity.locationReady = true;
			activity.factoryAdapter = new FactoryInfoAdapter(
					activity.context, activity.factories,
					activity.isEmptyQuery);
			activity.resultList.setAdapter(activity.factoryAdapter);

			break;
		// Unlike the other codes, message 10 leaves the progress bar and the list visibility as
		// they are.
		case 10:
			// A created company's reply carries its new cid.
			JSONObject created = ((JSONObject) msg.obj).optJSONObject("result");
			// A missing result object or a missing cid both give an empty cid.
			activity.cid = created == null ? "" : created.optString("cid");
			activity.returnCompany();
			break;
		default:
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.resultList.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
		}
	}
}
