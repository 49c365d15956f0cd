/*
 * Reacts to saving the job data by updating the screen on success or toasting the server note on
 * failure.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;

final class MyJobDataSaveListener implements ResponseListener
{

    final MyJobDataActivity activity;

    MyJobDataSaveListener(final MyJobDataActivity activity) {
        this.activity = activity;
    }

    /**
     * The code is not checked. Any success shows the edit button and a toast, then redisplays the
     * saved values before leaving edit mode.
     */
    @Override
    public final void onSuccess(final int code, final String note, final Object data) {
        activity.editButtonText.setVisibility(View.VISIBLE);
        activity.showShortToast("保存成功");
        MyJobDataActivity.showSavedData(activity);
        MyJobDataActivity.finishEditing(activity);
    }

    @Override
    public final void onFailure(final int code, final String note, final Object data) {
        // 数据保存错误
        activity.showShortToast(note);
    }

}
