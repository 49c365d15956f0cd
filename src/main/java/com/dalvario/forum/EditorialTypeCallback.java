package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class EditorialTypeCallback implements ObjectResponseListener {
    final SetIEditorialActivity activity;
    final ListenerType type;

    EditorialTypeCallback(SetIEditorialActivity activity2, ListenerType listenerType) {
        this.activity = activity2;
        this.type = listenerType;
    }

    /**
     * Code 0 turns load-more back on before the items are handled. Other codes are ignored.
     */
    @Override
    public final void onSuccess(int i, String str, Object obj) {
        if (i == 0) {
            this.activity.tolkListView.setLoadMoreEnabled(true);
            this.activity.handleTolkResult(this.type, obj);
        }
    }

    /**
     * A transport failure turns load-more off.
     */
    @Override
    public final void onFailure(int i, String str, Object obj) {
        this.activity.tolkListView.setLoadMoreEnabled(false);
    }

    @Override
    public final void onSuccessData(Object obj) {
        this.activity.handleTolkResult(this.type, obj);
    }

    /**
     * Failure data is still handed to the list, and load-more stays on.
     */
    @Override
    public final void onFailureData(Object obj) {
        this.activity.tolkListView.setLoadMoreEnabled(true);
        this.activity.handleTolkResult(this.type, obj);
    }
}
