/*
 * Applies rating and share updates, delivered as Message bundles, to the data behind
 * ExamineBigImgActivity's pager, then redraws through the activity's adapter. The value of
 * msg.what selects the update: 0 writes the score, scorer count and graded flag into the info
 * passed at construction. 1 writes the same three plus the full picture path into the first item
 * of the activity's datas list. 2 writes only the share flag into the construction info. Any other
 * value does nothing.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;

final class ExamineBigImgHandler extends Handler {
    final ExamineBigImgActivity activity;
    final NumyphOrMangodInfo info;

    ExamineBigImgHandler(ExamineBigImgActivity activity, NumyphOrMangodInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    // Bundle getters give 0 for an absent key, so a message missing a key resets
                    // that field instead of leaving it unchanged.
                    double currScore = msg.getData().getDouble("score");
                    int member = msg.getData().getInt("number");
                    int isGrade = msg.getData().getInt("is_grade");
                    this.info.currScore = currScore;
                    this.info.member = member;
                    this.info.isGrade = isGrade;
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                try {
                    double currScore = msg.getData().getDouble("score");
                    int member = msg.getData().getInt("number");
                    int isGrade = msg.getData().getInt("is_grade");
                    String picFull = msg.getData().getString("pic");
                    // Element 0 is updated whatever page is showing. An empty datas list throws
                    // here, the catch swallows it, and nothing is redrawn.
                    this.activity.datas.get(0).currScore = currScore;
                    this.activity.datas.get(0).member = member;
                    this.activity.datas.get(0).isGrade = isGrade;
                    this.activity.datas.get(0).picFull = picFull;
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                try {
                    int isshare = msg.getData().getInt("is_share");
                    this.info.isShare = isshare;
                    this.activity.adapter.notifyDataSetChanged();
                    break;
                } catch (Exception e) {
                    break;
                }
        }
    }
}
