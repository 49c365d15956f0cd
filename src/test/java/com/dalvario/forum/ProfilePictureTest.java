package com.dalvario.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alrario.gai.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A picture picked for my avatar is uploaded when I come back to my page, and the page shows it. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest {

	@Test
	public void pickedAvatarIsUploaded() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80861&nickname=%E9%98%BF%E6%A2%85");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80861,\"nickname\":\"阿梅\",\"avatar\":\"\"}}");
		File picked = File.createTempFile("head", ".png");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ActivityController<SetIEditorialActivity> controller = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80861).putExtra("ismine", true));
		SetIEditorialActivity page = controller.create().get();
		// Where the picture picker leaves its choice.
		page.appHelper.put("headImage", picked.getPath());
		page.appHelper.remove("bgOutImage");
		controller.start().resume().visible();
		for (int i = 0; i < 200 && !"更换成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			CommunityServer.idle(1);
		}
		assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", page.appHelper.get("headImage", ""));
	}
}
