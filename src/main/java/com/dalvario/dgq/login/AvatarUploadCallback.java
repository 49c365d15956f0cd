package com.dalvario.dgq.login;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.PictureUploader;

final class AvatarUploadCallback implements PictureUploader.UploadCallback { // 头像上传回调
    final RegisterCallback registerCallback;

    AvatarUploadCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public final void onResult(String imageUrl, String imageName) {
        registerCallback.activity.imageUrl = imageUrl;
        // The avatar update carries the uploaded name, so it is sent once the upload has one.
        if (imageUrl != null && !imageUrl.equals("")) {
            HttpHelper.send(ApiClient.updateAvatar(imageUrl), new AvatarUploadCallback2(registerCallback));
        }
    }
}
