/*
 * Applies the result of a vote request to one UnOpenChannel row. Status 0 marks the channel as
 * voted, adds one to its member count and swaps the two views. Status -1 shows a connection toast.
 * Any other status also marks and counts the vote. onFailure does nothing.
 */
package com.dalvario.dgq.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.net.ResponseListener;

final class JoinVoteCallback implements ResponseListener
{
	final UnOpenChannelAdapter adapter;
	final TextView loadingView;
	final TextView votedView;
	final UnOpenChannel channel;

	JoinVoteCallback(UnOpenChannelAdapter adapter, TextView loadingView, TextView votedView, UnOpenChannel channel)
	{
		this.adapter = adapter;
		this.loadingView = loadingView;
		this.votedView = votedView;
		this.channel = channel;
	}

	@Override
	public final void onFailure(int status, String msg, Object data)
	{
	}

	@Override
	public final void onSuccess(int status, String msg, Object data)
	{
		// UnOpenChannelAdapter.vote passes the row's add-one view as loadingView and its count
		// view as votedView. After notifyDataSetChanged, getView sets both views again from
		// is_mark.
		switch (status)
		{
			case -1:
				this.loadingView.setVisibility(View.VISIBLE);
				this.votedView.setVisibility(View.GONE);
				Toast.makeText(this.adapter.context, "连接失败了，请检查一下您的网络状况", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				this.loadingView.setVisibility(View.GONE);
				this.votedView.setVisibility(View.VISIBLE);
				this.channel.setIs_mark(1);
				this.channel.setMembers(this.channel.getMembers() + 1);
				this.adapter.notifyDataSetChanged();
				break;
			default:
				this.loadingView.setVisibility(View.VISIBLE);
				this.votedView.setVisibility(View.GONE);
				this.channel.setIs_mark(1);
				this.channel.setMembers(this.channel.getMembers() + 1);
				this.adapter.notifyDataSetChanged();
				break;
		}
	}
}
