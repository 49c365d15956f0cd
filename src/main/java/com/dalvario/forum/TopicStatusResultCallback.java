/*
 * Handles the channel lookup result and routes the user by the parsed post status. Status -1 shows
 * an under-review toast, 0 opens PostListActivity and 1 opens ChannelDetailsNoDredgeActivity, each
 * with the channel's details as extras; in these three cases the screen then finishes. Failures
 * show the message and finish too.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 频道信息回调
 */
final class TopicStatusResultCallback implements ResponseListener {
  final TopicStatusAcivity activity;

  TopicStatusResultCallback(TopicStatusAcivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0: {
        activity.tolkInfo = PostDetailParser2.parseTolkInfo(data);
        if (activity.tolkInfo.postStatus == -1) {
          activity.showLongToast("该频道正在审核中...");
        } else if (activity.tolkInfo.postStatus == 0) {
          // Status 0 sends the full channel details, including the tid taken from the parsed info,
          // plus its status.
          Intent intent = new Intent();
          intent.setClass(activity.context, PostListActivity.class);
          intent.putExtra("towntalk",
              activity.tolkInfo.towntalk);
          intent
              .putExtra("author", activity.tolkInfo.users.nickname);
          intent.putExtra("desc", activity.tolkInfo.desc);
          intent.putExtra("mark", activity.tolkInfo.mark);
          intent.putExtra("tid", activity.tolkInfo.tid);
          intent.putExtra("uid", activity.tolkInfo.tuid);
          intent.putExtra("avatar",
              activity.tolkInfo.users.fullAvatar);
          intent.putExtra("sex", activity.tolkInfo.users.sex);
          intent.putExtra("image", activity.tolkInfo.fullIcon);
          intent.putExtra("threads", activity.tolkInfo.threads);
          intent.putExtra("members", activity.tolkInfo.members);
          intent.putExtra("posttype", activity.tolkInfo.Ttype);
          intent.putExtra("postStatus",
              activity.tolkInfo.postStatus);
          activity.startActivity(intent);
        } else {
          // Any status other than -1, 0 or 1 breaks out of the switch here, which skips the finish
          // call below and leaves this screen open.
          if (activity.tolkInfo.postStatus != 1) {
            break;
          }
          if (activity.tolkInfo != null) {
            Intent intent = new Intent();
            intent.setClass(activity.context,
                ChannelDetailsNoDredgeActivity.class);
            // This branch passes the activity's own tid, while the status-0 branch passes
            // tolkInfo.tid.
            intent.putExtra("tid", activity.tid);
            intent.putExtra("towntalk",
                activity.tolkInfo.towntalk);
            intent.putExtra("postStatus",
                activity.tolkInfo.postStatus);
            intent.putExtra("threads", activity.tolkInfo.threads);
            intent.putExtra("members", activity.tolkInfo.members);
            intent.putExtra("author",
                activity.tolkInfo.users.nickname);
            intent.putExtra("desc", activity.tolkInfo.desc);
            intent.putExtra("mark", activity.tolkInfo.mark);
            intent.putExtra("uid", activity.tolkInfo.tuid);
            intent.putExtra("avatar",
                activity.tolkInfo.users.fullAvatar);
            intent.putExtra("sex", activity.tolkInfo.users.sex);
            intent.putExtra("image",
                activity.tolkInfo.fullIcon);
            intent.putExtra("posttype", activity.tolkInfo.Ttype);
            // passedTime is in seconds and is sent as that count under check_time, which the
            // details screen turns into days, hours and minutes.
            intent.putExtra("check_time", String.valueOf(activity.tolkInfo.passedTime));
            activity.startActivity(intent);
          }
        }
        // Reached for statuses -1, 0 and 1, so the under-review toast also ends the screen right
        // after it is shown.
        activity.finish();
        break;
      }
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    // The toast is shown before finish, so the message stays visible after this screen closes.
    activity.showLongToast(message);
    activity.finish();
  }
}
