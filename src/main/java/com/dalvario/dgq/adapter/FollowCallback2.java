/*
 * Listener for the follow request sent by TopicListAdapter3. On success it sets mark to 1 and
 * refreshes the list so the button takes the followed style. On failure it sets mark back to 0 and
 * shows a short toast.
 */
package com.dalvario.dgq.adapter;

import android.widget.Toast;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ResponseListener;

final class FollowCallback2 implements ResponseListener
{

	final TopicListAdapter3 adapter;
	final JjbTolkInfo topic;

	FollowCallback2(TopicListAdapter3 adapter, JjbTolkInfo topic)
	{
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onSuccess(int resultCode, String messageCode, Object obj)
	{
		topic.mark=1;
	
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int resultCode, String messageCode, Object exception)
	{
		topic.mark=0;
	
		Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
	}
}
