/*
 * Handles the server's reply to a submitted grade. Code 0 records the mark, sends a grade message
 * and closes the screen, while code -1 shows the message and closes. A failed request shows the
 * message, hides the progress view and closes.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.NumyphOrMangodFace;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class MarkSubmitCallback implements ResponseListener {
	final GodGiveMarkActivity activity;

	MarkSubmitCallback(GodGiveMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg,Object data) {
		switch (code) {
		default:
			break;
		// For code -1, the server's message is shown and the screen closes without storing
		// anything.
		case -1:
			activity.showShortToast(msg);
			activity.finish();
			break;
		case 0:
			NumyphOrMangodFace face = JsonUtil.parseObject(data,
					NumyphOrMangodFace.class);
			// ismark is set to 1 and post is set to the graded post's id before the grade message
			// is sent with the new current score and member.
			activity.appHelper.put("ismark", 1);
			activity.appHelper.put("post", activity.postId);
			GodGiveMarkActivity.sendGradeMessage(activity,
					face.faceScore.currScore,
					face.faceScore.member);
			activity.showShortToast("评分成功!");
			activity.finish();
			break;
		}

		// These lines run for every code, including ones the switch ignores, so the confirm button
		// comes back and the progress view hides.
		activity.confirmButton.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onFailure(int code, String msg,Object data) {
		activity.showShortToast(msg);
		activity.progressLayout.setVisibility(View.GONE);
		activity.finish();
	}
}
