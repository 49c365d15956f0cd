/*
 * Opens the large-image viewer for a tapped picture item in the edit data list and ignores items
 * of other types. The picture is wrapped in a one-element list and handed over through the app
 * cache under selectPicture.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.Image_ist;

import java.util.ArrayList;

/**
 * 点击编辑内容中的图片项查看大图
 */
final class EditItemClickListener implements AdapterView.OnItemClickListener {
    final CommentsActivity activity;

    EditItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 1. 获取当前点击的编辑数据项 (after the list's refresh header row)
        EditData editData = activity.editDataList.get(position - ((android.widget.ListView) parent).getHeaderViewsCount());

        // 2. 仅处理图片类型的数据项
        if (editData.type == 1) {
            // The viewer reads a "comments" list as pictures (Image_ist), so the tapped one goes as such.
            ArrayList<Image_ist> pictures = new ArrayList<>();
            Image_ist image = new Image_ist();
            // Only max is filled, from imagePath, so the viewer receives a single picture with no
            // other fields set.
            image.max = editData.imagePath;
            pictures.add(image);
            activity.app.putCacheObject("selectPicture", pictures);
            Intent intent = new Intent();
            intent.setClass(activity.context, BigImageActivity.class);
            // The cached list has one entry, and no position extra is added here.
            intent.putExtra("from", "comments");
            intent.putExtra("thid", activity.thid);
            activity.startActivity(intent);
        }
    }
}
