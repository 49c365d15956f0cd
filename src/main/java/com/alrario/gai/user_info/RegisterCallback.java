/*
 * Result handler for the register request sent by RegisterClickListener; onResult does nothing
 * with the code, message or object.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.sync.ResultCallback;

final class RegisterCallback implements ResultCallback {
    final RegisterClickListener listener;

    RegisterCallback(RegisterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(int result, String message, Object object) {
    }
}
