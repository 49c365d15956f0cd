/*
 * Pull-down hook that asks NewExerciseActivity.loadExercises to reload the exercise list with
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class NewExerciseRefreshListener implements AutoListView.OnRefreshListener
{

    final NewExerciseActivity activity;

    NewExerciseRefreshListener(final NewExerciseActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        NewExerciseActivity.loadExercises(activity, ListenerType.onRefresh);
    }

}
