/*
 * Handles replies for the share task screen. The success callback and both data callbacks pass the
 * payload to ShareTaskActivity.onShareDataLoaded, while onFailure shows the message and cancels
 * the screen's countdown timer if one exists.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class ShareTaskCallback implements ObjectResponseListener {
    final ShareTaskActivity activity;

    ShareTaskCallback(ShareTaskActivity activity) {
        this.activity = activity;
    }
    
    // 监听回调
    @Override
    public final void onSuccess(int code, String msg, Object data) {
        ShareTaskActivity.onShareDataLoaded(this.activity, data);
    }
    
    @Override
    public final void onFailure(int code, String msg, Object data) {
    	this.activity.progressDialog.showMessage(msg);
    	// The timer may not have been created yet, hence the null check before cancel.
    	if (this.activity.countDownTimer != null) {
    		this.activity.countDownTimer.cancel();
    	}
    }
    @Override
    public final void onSuccessData(Object data) {
        ShareTaskActivity.onShareDataLoaded(this.activity, data);
    }

    @Override
    public final void onFailureData(Object data) {
        ShareTaskActivity.onShareDataLoaded(this.activity, data);
    }
}
