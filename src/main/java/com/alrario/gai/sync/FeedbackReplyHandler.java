/*
 * Sets the owner's FeedbackReply setting to true when the result code is 1; any other code leaves
 * settings untouched.
 */
package com.alrario.gai.sync;

final class FeedbackReplyHandler implements ResultCallback {

    final ApiRequester owner;

    FeedbackReplyHandler(ApiRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (errorCode == 1) {
            owner.settings.put("FeedbackReply", true);
        }
    }
}
