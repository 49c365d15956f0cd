/*
 * When the first sheet option is chosen, shows a loading dialog and sends addThreadHot for the
 * header's thid; HotRecommendCallback later dismisses that dialog.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * “推荐到热门”确认弹窗监听器
 *
 * 仅选中第1个选项时触发推荐请求
 */
final class HotRecommendListener implements ConfirmDialog.ActionSheetListener {
    final CommentsActivity activity;

    HotRecommendListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int index) {
        if (index == 0) { // 仅处理第1个选项（推荐到热门）
            activity.loadingDialog.show("正在推荐到热门...");
            // The callback reads the activity through this listener.
            HttpHelper.send(ApiClient.addThreadHot(activity.head.thid), new HotRecommendCallback(this));
        }
    }
}
