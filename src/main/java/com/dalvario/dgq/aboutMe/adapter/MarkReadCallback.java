/*
 * Handles the reply to a mark-read request: on result code 0 it sets the item's read flag to 1 and
 * refreshes the adapter so bindItem redraws that row; failures leave the flag unchanged.
 */
package com.dalvario.dgq.aboutMe.adapter;

import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.net.ResponseListener;

final class MarkReadCallback implements ResponseListener {
	final AboutMineAdapter adapter;
	final AboutMine mine;

	MarkReadCallback(AboutMineAdapter adapter, AboutMine mine) {
		this.adapter = adapter;
		this.mine = mine;
	}

	@Override
	public void onSuccess(int resultCode, String msg, Object data) {
		if (resultCode == 0) {
			mine.read = 1;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int resultCode, String msg, Object data) {
	}
}
