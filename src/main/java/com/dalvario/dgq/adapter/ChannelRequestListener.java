/*
 * Handles a network response for DownLoadAppAdapter: a failure shows the returned message as a
 * toast, and a success refreshes the adapter's list.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class ChannelRequestListener implements ResponseListener
{
	final DownLoadAppAdapter adapter;

	ChannelRequestListener(DownLoadAppAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onFailure(int status, String msg, Object data)
	{
		BaseApp.showToast(msg);
	}

	@Override
	public final void onSuccess(int status, String msg, Object data)
	{
		this.adapter.notifyDataSetChanged();
	}
}
