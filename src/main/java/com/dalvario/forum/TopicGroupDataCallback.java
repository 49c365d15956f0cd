/*
 * Rebuilds TopicGroupActivity's groups from a reply and redraws the group adapter.
 */
package com.dalvario.forum;

import com.dalvario.dgq.parser.TopicParser;
import com.dalvario.dgq.net.ObjectResponseListener;

final class TopicGroupDataCallback implements ObjectResponseListener {

    private final TopicGroupActivity activity;

    TopicGroupDataCallback(TopicGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // groups is cleared before the code check, so a non-zero code leaves it empty and the
        // adapter redraws an empty list.
        activity.groups.clear();
        switch (code) {
            case 0:
                // parseTopicGroups is given the cleared list, and its return value replaces
                // activity.groups.
                activity.groups = TopicParser.parseTopicGroups(activity.groups, data);
                break;
        }
        activity.groupAdapter.notifyDataSetChanged();
    }

    /**
     * A failure changes nothing, so the groups already shown stay.
     */
    @Override
    public final void onFailure(int code, String message, Object data) {

    }

    @Override
    public final void onSuccessData(Object data) {
        // Both data callbacks clear and re-parse in the same way, with no code check.
        activity.groups.clear();
        activity.groups = TopicParser.parseTopicGroups(activity.groups, data);
        activity.groupAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailureData(Object data) {
        activity.groups.clear();
        activity.groups = TopicParser.parseTopicGroups(activity.groups, data);
        activity.groupAdapter.notifyDataSetChanged();
    }
}
