/*
 * Handles the replies posted to CreatePositionNameAcitivty and writes their results straight into
 * that activity's fields and views. Every message first hides the progress bar, and then msg.what
 * picks the outcome. A 0 parses the reply into position names and shows them through a new
 * adapter. A 10 parses a pid into categoryId and calls saveAndOpenBill. Any other code shows
 * resultContainer with an empty list.
 */
package com.alrario.gai.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alrario.gai.adapter.PositionNameAdapter;
import com.alrario.gai.entity.PositionNameInfo;
import com.alrario.gai.sync.PositionNameParser;

import java.util.ArrayList;

final class CreatePositionHandler extends Handler {
	final CreatePositionNameAcitivty activity;

	CreatePositionHandler(CreatePositionNameAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The bar is hidden before the switch, so it goes away on success, on the pid reply and on
		// failure alike.
		activity.progressBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {
		// 获取职位信息
		case 0:
			activity.resultList.setVisibility(View.VISIBLE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			activity.resultContainer.setVisibility(View.GONE);
			activity.pending = msg.obj;
			// The raw reply is kept in pending, and the parsed list replaces positionNames, which
			// PositionTextWatcher then matches typed text against.
			activity.positionNames = activity.positionParser.parsePositions(activity.pending);
			activity.adapter = new PositionNameAdapter(activity.context,activity.positionNames);
			activity.resultList.setAdapter(activity.adapter);
			break;
			// 创建职位回调pid
		case 10:
			activity.pending = msg.obj;
			activity.categoryId = PositionNameParser.parsePid(activity.pending);
			activity.saveAndOpenBill();
			break;
		default:
			activity.resultList.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.GONE);
			activity.resultContainer.setVisibility(View.VISIBLE);
			// With this empty list, PositionTextWatcher leaves the visibilities set here
			// unchanged.
			activity.positionNames = new ArrayList<PositionNameInfo>();
			activity.adapter = new PositionNameAdapter(activity.context,activity.positionNames);
			activity.resultList.setAdapter(activity.adapter);
			break;
		}
	}
}
