/*
 * A handler bound to one post that copies counts from a message Bundle onto the post and refreshes
 * the adapter.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.PostDanymic;

final class PostMessageHandler extends Handler {
	final DynamicListAdapter adapter;
	final PostDanymic postData;

	PostMessageHandler(DynamicListAdapter adapter, PostDanymic postData) {
		this.adapter = adapter;
		this.postData = postData;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 若msg.what为0表示更新评论和点赞的数量
			// A missing key reads as 0, so case 0 overwrites all three fields even when a key is
			// absent.
			int posts = msg.getData().getInt("posts");
			int good = msg.getData().getInt("good"); // 点赞数量
			int goodStatus = msg.getData().getInt("goodStatus"); // 点赞状态
			this.postData.posts = posts;
			this.postData.good = good;
			this.postData.goodstatus = goodStatus;
			this.adapter.notifyDataSetChanged();
			break;
		case 10: // 若msg.what为10表示更新评论的数量
			int comments_count = msg.getData().getInt("posts");
			// The stored count is kept unless the new value is positive. For example, a value of 0
			// changes nothing and triggers no refresh.
			if (comments_count > 0) {
				this.postData.posts = comments_count;
				this.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
