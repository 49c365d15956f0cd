/*
 * Carries one rating result back to the list: on message 0 it copies the score, rater count and
 * rated flag from the bundle into its item and refreshes the adapter.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;

/**给女神打分handler*/
final class ScoreUpdateHandler extends Handler {
	final GodItemAdapter adapter;
	final NumyphOrMangodInfo info;
	
	ScoreUpdateHandler(GodItemAdapter adapter,NumyphOrMangodInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// Any other message code is ignored.
		case 0:
			double score=msg.getData().getDouble("score");
			int number = msg.getData().getInt("number");//打分人数
			int isGrade = msg.getData().getInt("is_grade");//是否已打分
			info.currScore = score;//当前分数
			info.member = number;
			info.isGrade = isGrade;
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
