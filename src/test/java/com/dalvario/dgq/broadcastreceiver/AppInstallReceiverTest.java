package com.dalvario.dgq.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app installed from the sign-in or download screens is told to them (804 with its package).
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {

	@Test
	public void tellsTheWaitingScreensOfAnInstalledApp() {
		final List<Object> told = new ArrayList<Object>();
		Handler screen = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				told.add(msg.what + " " + msg.obj);
			}
		};
		BaseApp.getInstance().putCacheObject("regHandler", screen);

		new AppInstallReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, told.size());
		assertEquals("804 com.example.game", told.get(0));
	}
}
