package com.dalvario.dgq.login;

import com.dalvario.dgq.util.PictureUploader;

final class AvatarUploadCallback implements PictureUploader.UploadCallback { // 头像上传回调
    final RegisterCallback registerCallback;

    AvatarUploadCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public final void onResult(String imageUrl, String imageName) {
        registerCallback.activity.imageUrl = imageUrl;
    }
}
