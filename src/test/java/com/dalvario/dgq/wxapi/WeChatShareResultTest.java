package com.dalvario.dgq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrario.gai.base.BaseApp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareResultTest {

	/** WeChat's answer to a share comes back through WXEntryActivity to the handler the sharing
	 * screen left on the application, and the entry screen closes. */
	@Test
	public void shareResultReachesTheSharingScreen() {
		final List<Integer> results = new ArrayList<Integer>();
		BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
		app.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.what);
			}
		});
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage1";
		WXAPIFactory.createWXAPI(app, "app", true).sendReq(req);
		Intent answer = shadowOf(app).getNextStartedActivity();

		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		assertEquals(0, results.get(0).intValue());
		assertTrue(entry.isFinishing());
	}
}
