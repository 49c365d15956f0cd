/*
 * Sends every job-data response to MyJobDataActivity.showJobInfo, whether it arrives through
 * success, failure or an entity callback. The screen therefore renders whatever payload arrives.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 我的资料 加载监听
 * @ClassName: MyJobDataLoadListener
 */
final class MyJobDataLoadListener implements ObjectResponseListener {

    final MyJobDataActivity activity;

    MyJobDataLoadListener(final MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final int code, final String note, final Object data) {
        // This is the only path with a check: success codes other than 0 show nothing.
        switch (code) {
        case 0: // 数据加载完成
            MyJobDataActivity.showJobInfo(activity, data);
        }
    }

    @Override
    public final void onFailure(final int code, final String note, final Object data) {
        // A failed request still renders, using the data that came with the failure.
        MyJobDataActivity.showJobInfo(activity, data);
    }

    @Override
    public final void onSuccessData(final Object entity) {
        MyJobDataActivity.showJobInfo(activity, entity);
    }

    @Override
    public final void onFailureData(final Object entity) {
        MyJobDataActivity.showJobInfo(activity, entity);
    }

}
