/*
 * Updates a PostFeedAdapter row's follow button after a follow request. The callback holds both
 * the row's ViewHolder and the post object, so it changes the data flag is_follow and the widgets
 * directly. On either outcome the spinner is hidden and the icon shown again. Only the success
 * path notifies the adapter.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class FollowStateCallback implements ResponseListener {
    final PostFeedAdapter host;
    final PostDetail detail;
    final PostFeedAdapter.ViewHolder holder;
    FollowStateCallback(PostFeedAdapter host, PostDetail detail, PostFeedAdapter.ViewHolder holder) {
        this.host = host;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        // statusCode 0 sets is_follow to 1 and shows the grey followed style. Any other code stops
        // the spinner and shows the message as a long toast.
        switch (statusCode) {
            case 0: {
                this.detail.is_follow = 1;
                this.holder.followProgress.setVisibility(View.GONE);
                this.holder.followImage.setVisibility(View.VISIBLE);
                // The grey background, success icon and #888888 text color together form the
                // followed style.
                this.holder.followLayout.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
                this.holder.followImage.setImageResource(R.drawable.attention_sccusse);
                this.holder.followText.setTextColor(Color.parseColor("#888888"));
                this.holder.followText.setText("已关注");
                break;
            }
            default: {
                this.holder.followProgress.setVisibility(View.GONE);
                this.holder.followImage.setVisibility(View.VISIBLE);
                // This path uses the adapter's context with a long toast, while the failure path
                // uses the app-level toast.
                Toast.makeText(this.host.context, message, Toast.LENGTH_LONG).show();
                break;
            }
        }
        // notifyDataSetChanged runs for every status code, so the rebind reads the updated
        // is_follow value.
        this.host.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
        // Failure hides the spinner and shows the icon again. Only the blacklist message gets a
        // toast.
        this.holder.followProgress.setVisibility(View.GONE);
        this.holder.followImage.setVisibility(View.VISIBLE);
        // Failure leaves is_follow unchanged and does not notify the adapter.
        if (message.equals("你已经被加入黑名单!")) {
            BaseApp.showToast("你已被TA加入黑名单!");
        }
    }
}
