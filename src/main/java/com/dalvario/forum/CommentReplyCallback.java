/*
 * Finishes a reply submission by dismissing the loading dialog. On status 0 it parses the new
 * comment, stamps it with the current user's signature and rank, appends it locally, raises the
 * reply count, refreshes the list and closes the input. A non-zero status or a failure only shows
 * the server message.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.CommentsParser;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * 回复提交结果监听回调
 */
final class CommentReplyCallback implements ResponseListener {
    final CommentsActivity activity;

    CommentReplyCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        activity.loadingDialog.dismiss();

        // A success callback can still carry a non-zero status, and that case is shown to the user
        // as a rejection.
        if (statusCode != 0) {
            // 请求失败，展示服务端错误信息
            activity.showShortToast(message);
        } else {
            data.toString();
            CommentsData commentsData = CommentsParser.parseCommentsData(data);

            // 设置评论数据的用户信息
            commentsData.feeling = BaseApp.userSession.signature;
            commentsData.rank = BaseApp.userSession.rank;

            activity.commentEditText.setText(null); // 清空输入框
            activity.commentEditText.setHint(activity.getString(R.string.commentHint)); // 恢复默认提示语

            // 仅当评论 sort <=30 时添加到评论列表
            if (commentsData.sort < 31) {
                activity.commentsList.add(commentsData);
            }

            // 重置回复排序并更新回复统计
            activity.replySort = 0;
            // postCount takes the server's posts value, while head.posts is raised by one locally
            // and shown in the count label.
            activity.postCount = commentsData.posts;
            activity.head.posts++;
            activity.replyHintView.setText("已有");
            activity.replyCountView.setText("" + activity.head.posts);
            activity.replyLabelView.setText("回复");

            // 刷新列表并显示成功提示
            activity.commentsAdapter.notifyDataSetChanged();
            CommentsActivity.sendCountMessage(activity, 10);
            activity.showShortToast("回复成功");

            // 处理表情输入框显示状态
            if (activity.emoteInputView.isShown()) {
                activity.emoteInputView.setVisibility(View.GONE);
                activity.commentEditBox.setVisibility(View.VISIBLE);
                activity.keyboardIcon.setVisibility(View.GONE);
            } else {
                activity.hideKeyboard();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        activity.loadingDialog.dismiss();
        activity.showShortToast(message); // 展示失败提示
    }
}
