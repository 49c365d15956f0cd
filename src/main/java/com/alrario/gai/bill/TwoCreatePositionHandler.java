/*
 * Applies position request replies to the position name screen. Message 0 shows the list, parses
 * msg.obj into positions and installs a new PositionNameAdapter; message 10 parses a pid into
 * positionId and calls returnPosition; any other code hides the list, shows resultLayout and
 * installs an adapter over an empty list.
 */
package com.alrario.gai.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alrario.gai.adapter.PositionNameAdapter;
import com.alrario.gai.sync.PositionNameParser;

import java.util.ArrayList;

final class TwoCreatePositionHandler extends Handler {
	final TwoCreatePositionNameAcitivty activity;

	TwoCreatePositionHandler(TwoCreatePositionNameAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The progress bar is hidden before the switch, so it is hidden for every code.
		activity.progressBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {

		// Message 0 carries the position list; message 10 carries a single pid that goes straight
		// to returnPosition.
		case 0:
			activity.positionList.setVisibility(View.VISIBLE);
			activity.listContainer.setVisibility(View.VISIBLE);
			activity.resultLayout.setVisibility(View.GONE);
			activity.pendingData = msg.obj;
			activity.positions = activity.positionProvider
					.parsePositions(activity.pendingData);
			activity.positionAdapter = new PositionNameAdapter(
					activity.context, activity.positions);
			activity.positionList.setAdapter(activity.positionAdapter);
			break;
		// Message 10 leaves the list, its visibility and its adapter unchanged.
		case 10:
			activity.pendingData = msg.obj;
			activity.positionId = PositionNameParser
					.parsePid(activity.pendingData);
			activity.returnPosition();
			break;

		default:
			activity.positionList.setVisibility(View.GONE);
			activity.listContainer.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			// With positions empty, TwoCreatePositionTextWatcher leaves the visibility alone until
			// a later message 0 fills the list.
			activity.positions = new ArrayList<>();
			activity.positionAdapter = new PositionNameAdapter(
					activity.context, activity.positions);
			activity.positionList.setAdapter(activity.positionAdapter);
		}
	}

}
