/*
 * Applies the reply to a follow request to one post row. The spinner is swapped back for the icon
 * on every path. Status 0 also marks the post as followed and restyles the button, and any other
 * status toasts the server message.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class FollowCallback4 implements ResponseListener {
	final DynamicListAdapter.ViewHolder holder;
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	FollowCallback4(DynamicListAdapter adapter, PostDanymic postData,
			DynamicListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.postData = postData;
		this.holder = holder;
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		// Any non-zero status takes the default branch, which only restores the icon and shows msg
		// for a long duration.
		switch (status) {
		default:
			this.holder.compileProgress.setVisibility(View.GONE);
			this.holder.compileIcon.setVisibility(View.VISIBLE);
			Toast.makeText(this.adapter.context, msg, Toast.LENGTH_LONG)
					.show();
			break;
		case 0:
			// Setting isFollow to 1 records the follow on the post data itself, not only on the
			// row's views.
			this.postData.isFollow = 1;
			this.holder.compileProgress.setVisibility(View.GONE);
			this.holder.compileIcon.setVisibility(View.VISIBLE);
			this.holder.compileLayout
					.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
			this.holder.compileIcon.setImageResource(R.drawable.attention_sccusse);
			this.holder.compileText.setTextColor(Color.parseColor("#888888"));
			this.holder.compileText.setText("已关注");

		}
		// The refresh runs after both branches.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
		// On failure the spinner is hidden and the icon is shown again.
		this.holder.compileProgress.setVisibility(View.GONE);
		this.holder.compileIcon.setVisibility(View.VISIBLE);
		// Only this exact blacklist message is turned into a toast; other failure messages are not
		// shown.
		if (msg.equals("你已经被加入黑名单!")) {
			BaseApp.showToast("你已被TA加入黑名单!");
		}
	}
}
