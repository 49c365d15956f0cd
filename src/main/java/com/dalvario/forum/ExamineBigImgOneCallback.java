/*
 * Fills ExamineBigImgOneActivity with the details of one picture. NymphParser turns the response
 * into the activity's info, the text fields are refreshed, and then the large image and the
 * uploader's avatar are displayed. onSuccess runs these steps for a zero status, and onFailureData
 * runs them for whatever data it receives. onFailure and onSuccessData do nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.parser.NymphParser;

final class ExamineBigImgOneCallback implements ObjectResponseListener {
    final ExamineBigImgOneActivity activity;

    ExamineBigImgOneCallback(ExamineBigImgOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        if (statusCode == 0) {
            // info must be assigned before showInfo and the two display calls, since all three
            // read from it. The parsed info.users must also be non-null.
            this.activity.info = NymphParser.parseNymph(data);
            this.activity.showInfo();
            ExamineBigImgOneActivity.displayBigImage(this.activity.bigImage, this.activity.info.picFull);
            ExamineBigImgOneActivity.displayUserHead(this.activity.userHead, this.activity.info.users.fullAvatar, this.activity.info.users.sex);
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
    }

    @Override
    public final void onSuccessData(Object data) {
    }

    @Override
    public final void onFailureData(Object data) {
        this.activity.info = NymphParser.parseNymph(data);
        this.activity.showInfo();
        ExamineBigImgOneActivity.displayBigImage(this.activity.bigImage, this.activity.info.picFull);
        ExamineBigImgOneActivity.displayUserHead(this.activity.userHead, this.activity.info.users.fullAvatar, this.activity.info.users.sex);
    }
}
