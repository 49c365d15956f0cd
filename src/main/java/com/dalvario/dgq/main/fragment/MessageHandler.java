/*
 * A Handler that reloads the fragment's contact list from the friend store whenever it receives a
 * message, then notifies the adapter.
 */
package com.dalvario.dgq.main.fragment;

import android.os.Handler;
import android.os.Message;

import com.alrario.gai.base.BaseApp;

import java.util.Collections;

final class MessageHandler extends Handler {
	MessageHandler(MessageFragment messageFragment) {
		host = messageFragment;
	}

	final MessageFragment host;

	@Override
	public final void handleMessage(Message msg) {
		// Every listed code and the default run the same branch, so msg.what does not change the
		// outcome.
		switch (msg.what) {
			case 503:
				refreshFriends();
				break;
			case 504:
				refreshFriends();
				break;
			case 505:
				refreshFriends();
				break;
			case 506:
				refreshFriends();

				break;
			case 508:
				refreshFriends();

				break;
			case 509:
				refreshFriends();
				break;
			case 512:
				refreshFriends();
				break;
			case 513:
				refreshFriends();
				break;
			case 514:
				refreshFriends();
				break;
			default:
				refreshFriends();
				break;
		}
	}

	private void refreshFriends() {
		// With uid 0 nothing is reloaded and the adapter is not notified.
		if (BaseApp.userSession.uid != 0) {
			host.friends.clear();
			host.cachedFriends = host.friendTable
					.getFriends(BaseApp.userSession.uid);
			host.friends.addAll(host.cachedFriends);
			if (host.friends.size() != 0) {
				Collections.sort(host.friends);
			}
			host.messageAdapter.notifyDataSetChanged();
		}
	}
}
