/*
 * Reacts to message 100 after a share by recording the share, hiding the share layout, refreshing
 * invite records and showing the raised amount; other codes go straight to Handler.
 */
package com.alrario.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HongbaoIntroductionHandler extends Handler
{
	final HongbaoIntroductionAcitivity activity;

HongbaoIntroductionHandler(HongbaoIntroductionAcitivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 100:
				activity.preferenceStore.put("isHongbaoShare", true);
				activity.inviteHelper.onShareSuccess();
				activity.shareLayout.setVisibility(View.GONE);
				activity.inviteHelper.fetchServerRecords();
				activity.promoteCount = activity.preferenceStore.get("myPromoteCountServer", 0);
				// The share adds 10 to bonusAmount, e.g. 5 becomes 15 on screen.
				activity.moneyAmount = activity.bonusAmount + 10;
				activity.inviteMoneyText.setText("" + activity.moneyAmount);
				break;

		}
		super.handleMessage(msg);
	}
}
