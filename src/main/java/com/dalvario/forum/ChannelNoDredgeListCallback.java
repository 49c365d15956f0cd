/*
 * Member-list callback for the ChannelDetailsNoDredgeActivity page. It passes the reply through
 * that activity's static showThemAvatars, and failures are ignored.
 */
package com.dalvario.forum;

import java.util.List;

import com.dalvario.dgq.net.ResponseListener;

/**
 * Hands the list given at construction to showThemAvatars on status 0. Nothing happens otherwise.
 */
final class ChannelNoDredgeListCallback implements ResponseListener {
	final ChannelDetailsNoDredgeActivity activity;
	final List list;

	ChannelNoDredgeListCallback(ChannelDetailsNoDredgeActivity activity,
			List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		switch (status) {
			case 0:
				// showThemAvatars is static and takes the activity as an argument, unlike the
				// instance call on ChannelDetailsActivity.
				ChannelDetailsNoDredgeActivity.showThemAvatars(activity, list, data);
				break;
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {

	}
}
