package com.dalvario.forum;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.PostDetailParser;

final class RegistrationShareStateCallback implements ResponseListener {
    final RegistrationActivity activity;

    RegistrationShareStateCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        // The share entry reads the task's state: 1 open, 2 done, anything else not started.
        activity.shareState = PostDetailParser.parseExtraInfo(new JjbPostDetail(), data).daily_share_status;
    }

    /**
     * Failure is ignored; the state stays not started.
     */
    @Override
    public final void onFailure(int status, String msg, Object data) {
    }
}
