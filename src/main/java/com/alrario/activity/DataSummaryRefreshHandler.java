/*
 * Handler that reaches straight into dataSummaryActivity's fields and views, and runs on the
 * looper of the thread that builds it. For what 1, it reads four section flags and three red-dot
 * flags from preferences and copies the section flags onto the activity. Each section flag then
 * sets its content's visibility and its arrow drawable together, so the two never disagree.
 */
package com.alrario.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 calls loadMonthData, and message 1 reloads lists, totals, section state and red dots.
 * Other values do nothing beyond super.
 */
final class DataSummaryRefreshHandler extends Handler {
	
	final dataSummaryActivity activity;
	
	DataSummaryRefreshHandler(dataSummaryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.loadMonthData();
		} else if (msg.what == 1) {
			activity.refreshItemLists();
			activity.updateShiftAndWage();
			// Each key defaults to true, so a section whose state was never saved shows expanded.
			activity.addExpanded = activity.preferences.get("add_item_control", true);
			activity.dedExpanded = activity.preferences.get("ded_item_control", true);
			activity.subExpanded = activity.preferences.get("sub_item_control", true);
			activity.socialExpanded = activity.preferences.get("social_item_control", true);
			// Expanded pairs VISIBLE content with the downward red arrow. Collapsed pairs GONE
			// content, which also gives up its layout space, with the upward arrow.
			if (activity.addExpanded) {
				activity.addItemContent.setVisibility(View.VISIBLE);
				activity.addItemArrow.setBackgroundResource(R.drawable.jjb_downward_red);
			} else {
				activity.addItemContent.setVisibility(View.GONE);
				activity.addItemArrow.setBackgroundResource(R.drawable.jjb_upward_red);
			}
			
			if (activity.dedExpanded) {
				activity.dedItemContent.setVisibility(View.VISIBLE);
				activity.dedItemArrow.setBackgroundResource(R.drawable.jjb_downward_red);
			} else {
				activity.dedItemContent.setVisibility(View.GONE);
				activity.dedItemArrow.setBackgroundResource(R.drawable.jjb_upward_red);
			}
			
			if (activity.subExpanded) {
				activity.subContent.setVisibility(View.VISIBLE);
				activity.subArrow.setBackgroundResource(R.drawable.jjb_downward_red);
			} else {
				activity.subContent.setVisibility(View.GONE);
				activity.subArrow.setBackgroundResource(R.drawable.jjb_upward_red);
			}
			
			if (activity.socialExpanded) {
				activity.socialContent.setVisibility(View.VISIBLE);
				activity.socialArrow.setBackgroundResource(R.drawable.jjb_downward_red);
			} else {
				activity.socialContent.setVisibility(View.GONE);
				activity.socialArrow.setBackgroundResource(R.drawable.jjb_upward_red);
			}
			
			// The red dots use the same default: a missing is_first_ key counts as true, so the
			// dot shows until that key is stored as false.
			if (activity.preferences.get("is_first_tiaoxiu", true)) {
				activity.tiaoxiuRedDot.setVisibility(View.VISIBLE);
			} else {
				activity.tiaoxiuRedDot.setVisibility(View.GONE);
			}
			
			if (activity.preferences.get("is_first_things", true)) {
				activity.thingsRedDot.setVisibility(View.VISIBLE);
			} else {
				activity.thingsRedDot.setVisibility(View.GONE);
			}
			
			if (activity.preferences.get("is_first_sick", true)) {
				activity.sickRedDot.setVisibility(View.VISIBLE);
			} else {
				activity.sickRedDot.setVisibility(View.GONE);
			}
		}
		// This runs after the branch work for every what, including 0 and 1. The base
		// Handler.handleMessage is empty, so it adds no behaviour.
		super.handleMessage(msg);
	}
}
