/*
 * Scroll-to-bottom hook that asks NewExerciseActivity.loadExercises for the next load with
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class NewExerciseLoadMoreListener implements AutoListView.OnLoadMoreListener
{

    final NewExerciseActivity activity;

    NewExerciseLoadMoreListener(final NewExerciseActivity activity) {
        this.activity = activity;
    }

    /**
     * 上拉加载更多
     */
    @Override
    public final void onLoadMore() {
        NewExerciseActivity.loadExercises(activity, ListenerType.onload);
    }

}
