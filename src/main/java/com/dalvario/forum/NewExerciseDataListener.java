/*
 * Handles the new-exercise list response. Each callback ends loading, passes the payload with the
 * stored ListenerType to NewExerciseActivity.onExercisesLoaded, or does both, so refresh and
 * load-more results keep their mode.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 新增练习 页面 加载监听
 * 
 * @ClassName: NewExerciseDataListener
 */
final class NewExerciseDataListener implements ObjectResponseListener
{

    final NewExerciseActivity activity;
    final ListenerType listenerType;

    NewExerciseDataListener(final NewExerciseActivity activity,
                            final ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public final void onSuccess(final int code, final String note, final Object data) {
        // Only code 0 ends loading and passes the data on; other success codes do nothing.
        switch (code) {
        case 0:
            activity.listView.onLoadComplete(true);
            NewExerciseActivity.onExercisesLoaded(activity, data, listenerType);
            break;
        }
    }

    @Override
    public final void onFailure(final int code, final String note, final Object data) {
        // Failures only end loading as failed; shown exercises stay as they were.
        activity.listView.onLoadComplete(false);
    }

    @Override
    public final void onSuccessData(final Object entity) {
        NewExerciseActivity.onExercisesLoaded(activity, entity, listenerType);
    }

    @Override
    public final void onFailureData(final Object entity) {
        // Ends loading as successful, then passes the entity on.
        activity.listView.onLoadComplete(true);
        NewExerciseActivity.onExercisesLoaded(activity, entity, listenerType);
    }

}
