package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.EditData;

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
            ArrayList<String> localImageList = new ArrayList<>();
            localImageList.add(editData.imagePath);
            activity.app.putCacheObject("selectPicture", activity.head.images.image_list);
            Intent intent = new Intent();
            intent.setClass(activity.context, BigImageActivity.class);
            intent.putExtra("from", "comments");
            intent.putExtra("thid", activity.thid);
            activity.startActivity(intent);
        }
    }
}
