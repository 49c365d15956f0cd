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

	/**
	 * Code -1 shows the message and closes. Code 0 saves the mark and closes. Other codes leave
	 * the screen open.
	 */
	@Override
	public final void onSuccess(int paramInt, String paramString,Object paramObject) {
		switch (paramInt) {
		default:
			break;
		case -1:
			activity.showShortToast(paramString);
			activity.finish();
			break;
		case 0:
			NumyphOrMangodFace paramObj = new NumyphOrMangodFace();
			paramObj = JsonUtil.parseObject(paramObject,
					NumyphOrMangodFace.class);
			// Sets ismark to 1 and stores the post id in appHelper.
			activity.appHelper.put("ismark", 1);
			activity.appHelper.put("post", activity.postId);
			GodGiveMarkActivity.sendGradeMessage(activity,
					paramObj.faceScore.currScore,
					paramObj.faceScore.member);
			activity.showShortToast("评分成功!");
			activity.finish();
			break;
		}

		// Runs for every code, so the confirm button comes back and the progress view hides.
		activity.confirmButton.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onFailure(int paramInt, String paramString,Object paramObject) {
		// On failure the progress view hides and the screen closes, but the confirm button is not
		// restored.
		activity.showShortToast(paramString);
		activity.progressLayout.setVisibility(View.GONE);
		activity.finish();
	}
}
