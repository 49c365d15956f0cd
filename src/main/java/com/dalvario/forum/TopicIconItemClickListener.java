/*
 * Marks the tapped icon as selected: the adapter gets the position and redraws, and the activity
 * stores the same position in selectedIndex.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

final class TopicIconItemClickListener implements AdapterView.OnItemClickListener {

    private final TopicIconActivity activity;

    TopicIconItemClickListener(TopicIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        activity.iconAdapter.setSelectedPosition(pos);
        activity.iconAdapter.notifyDataSetChanged();
        activity.selectedIndex = pos;
    }
}
