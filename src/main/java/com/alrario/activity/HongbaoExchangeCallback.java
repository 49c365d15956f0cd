/*
 * Handles an exchange result: any code other than -1 is stored under isMobileFeeSubmited and
 * closes the screen, while -1 leaves it open; the message is toasted either way.
 */
package com.alrario.activity;

import com.alrario.gai.sync.ResultCallback;

final class HongbaoExchangeCallback implements ResultCallback
{

	final HongbaoExchangeActivity activity;

HongbaoExchangeCallback(HongbaoExchangeActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onResult(int code, String message, Object data)
	{
		if (code != -1)
		{
			activity.preferences.put("isMobileFeeSubmited", code);
			activity.finish();
		}
		activity.showShortToast(message);
	}
}
