/*
 * Closes the promotion record screen when clicked, by calling finish on the activity it was built
 * with.
 */
package com.alrario.gai.promote;

import android.view.View;

/**
 * 退出事件
 */
final class BackClickListener implements View.OnClickListener {
    final Promote_record promote_record;

    BackClickListener(Promote_record promote_record_) {
        promote_record = promote_record_;
    }

    public void onClick(View view) {
        promote_record.finish();
    }
}
