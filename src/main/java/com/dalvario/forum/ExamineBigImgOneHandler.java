/*
 * Applies rating updates carried in Message bundles to ExamineBigImgOneActivity. A what of 0
 * copies the score, scorer count and graded flag into the activity's info and re-renders through
 * showInfo. Every other what value leaves the activity unchanged.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class ExamineBigImgOneHandler extends Handler {
    final ExamineBigImgOneActivity activity;

    ExamineBigImgOneHandler(ExamineBigImgOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Nothing here catches exceptions, so activity.info must already be set when a what 0
        // message arrives.
        switch (msg.what) {
            // Score, scorer count and graded flag are written to info before showInfo reads
            // them. Absent keys become 0.
            case 0:
                double currScore = msg.getData().getDouble("score");
                int member = msg.getData().getInt("number");
                int isGrade = msg.getData().getInt("is_grade");
                this.activity.info.currScore = currScore;
                this.activity.info.member = member;
                this.activity.info.isGrade = isGrade;
                this.activity.showInfo();
                return;
            case 1:
                double currScore2 = msg.getData().getDouble("score");
                int member2 = msg.getData().getInt("number");
                int isGrade2 = msg.getData().getInt("is_grade");
                String picFull = msg.getData().getString("pic");
                return;
            default:
                return;
        }
    }
}
