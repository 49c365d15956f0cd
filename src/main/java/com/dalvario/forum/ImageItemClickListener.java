/*
 * Opens the large-image viewer at the tapped header picture. It caches the post's whole image list
 * under selectPicture and passes the position, source, goodstatus and thid as extras.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击图片查看大图
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final CommentsActivity activity;

    ImageItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // 1. 缓存图片列表
        activity.app.putCacheObject("selectPicture", activity.head.images.image_list);

        // 2. 创建跳转Intent，传递必要参数
        Intent intent = new Intent();
        intent.setClass(activity.context, BigImageActivity.class);
        // The list's refresh header row comes before the pictures.
        intent.putExtra("position", pos - ((android.widget.ListView) parent).getHeaderViewsCount());
        // With one header row, a tap at pos 3 sends position 2, the third cached picture.
        intent.putExtra("from", "comments");
        // goodstatus and thid are read from head at the moment of the tap.
        intent.putExtra("status", activity.head.goodstatus);
        intent.putExtra("thid", activity.head.thid);

        // 3. 启动目标Activity
        activity.startActivity(intent);
    }
}
