package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * On success the adapter redraws. On failure only the server message is shown as a toast.
 */
final class ChannelRequestListener implements ResponseListener
{
	final DownLoadAppAdapter adapter;

	ChannelRequestListener(DownLoadAppAdapter paramDownLoadAppAdapter)
	{
		this.adapter = paramDownLoadAppAdapter;
	}

	@Override
	public final void onFailure(int paramInt, String paramString, Object paramObject)
	{
		BaseApp.showToast((CharSequence) paramString);
	}

	@Override
	public final void onSuccess(int paramInt, String paramString, Object paramObject)
	{
		this.adapter.notifyDataSetChanged();
	}
}
