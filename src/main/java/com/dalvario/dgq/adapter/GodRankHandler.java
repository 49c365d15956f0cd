/*
 * Applies a grading result to one ranking entry: message what 0 carries score, number and is_grade
 * in its data bundle, which overwrite the entry's currScore, member and isGrade before the adapter
 * rebinds its rows.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;

final class GodRankHandler extends Handler {
    final GodRankAdapter adapter;
    final NumyphOrMangodInfo info;

    GodRankHandler(GodRankAdapter adapter, NumyphOrMangodInfo info) {
        super();
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void handleMessage(Message message) {
        // Other message codes are ignored. The no-argument Handler constructor ties it to the
        // looper of the creating thread, which is the UI thread when it is made from a click.
        switch (message.what) {
            case 0:
                double score = message.getData().getDouble("score");
                int number = message.getData().getInt("number");
                int grade = message.getData().getInt("is_grade");
                info.currScore = score;
                info.member = number;
                info.isGrade = grade;
                adapter.notifyDataSetChanged();
                break;
        }

    }
}
