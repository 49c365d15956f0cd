/*
 * Receives the result of a follow request sent from a ranking row and updates that row's entry and
 * holder. Status 0 marks the entry followed and restyles the button the way getView styles a
 * followed entry. Other statuses and failures bring the icon back in place of the spinner, and
 * some of them show a toast. Both paths end with notifyDataSetChanged, so visible rows are redrawn
 * from their entries.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class RegistrationFollowCallback implements ResponseListener {
	final RegistrationAdapter adapter;
	final RegiestrationInfo info;
	final RegistrationAdapter.RegistrationViewHolder holder;

	RegistrationFollowCallback(RegistrationAdapter adapter , RegiestrationInfo info , RegistrationAdapter.RegistrationViewHolder holder) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
	}

	@Override
	public final void onSuccess(int statusCode, final String responseString, Object obj) {
		switch (statusCode) {
		case 0:
			info.is_follow = 1;
			holder.commentProgress.setVisibility(View.GONE);
			holder.commentIcon.setVisibility(View.VISIBLE);
			holder.commentLayout.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
			holder.commentIcon.setImageResource(R.drawable.attention_sccusse);
			holder.commentText.setTextColor(Color.parseColor("#888888"));
			holder.commentText.setText("已关注");
			break;

		default:
			holder.commentProgress.setVisibility(View.GONE);
			holder.commentIcon.setVisibility(View.VISIBLE);
			 Toast.makeText(adapter.context, responseString, Toast.LENGTH_LONG).show();
			break;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, String values, Object obj) {
		holder.commentProgress.setVisibility(View.GONE);
		holder.commentIcon.setVisibility(View.VISIBLE);
		
		// Only this exact failure message produces a toast, with reworded text. Any other failure
		// message is not shown.
		if (values.equals("你已经被加入黑名单!")) {
			BaseApp.showToast("你已被TA加入黑名单!");
		}

		adapter.notifyDataSetChanged();
	}

}
