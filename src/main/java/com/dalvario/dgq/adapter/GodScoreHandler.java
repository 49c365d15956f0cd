/*
 * Applies a rating result to one face: a message with what 0 carries the new score, rater count
 * and graded flag in its data bundle, which are written into the face's faceScore before the
 * adapter is told to redraw. Other message codes are ignored.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.NumyphOrMangodFace;

/**
 * 女神或男神评分的handler
 */
final class GodScoreHandler extends Handler {
    final GodAdapter adapter;
    final NumyphOrMangodFace face;

    GodScoreHandler(GodAdapter adapter, NumyphOrMangodFace face) {
        this.adapter = adapter;
        this.face = face;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Bundle getters return 0 for missing keys, so a message without is_grade leaves the
            // face unrated and its button still reads "立即回评".
            double currScore = msg.getData().getDouble("score");
            int member = msg.getData().getInt("number");
            int is_grade = msg.getData().getInt("is_grade");

            face.faceScore.currScore = currScore;
            face.faceScore.member = member;
            face.faceScore.isGrade = is_grade;
            // Redrawing runs GodAdapter.getView again, which turns the rating button gray once
            // isGrade is nonzero.
            adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
