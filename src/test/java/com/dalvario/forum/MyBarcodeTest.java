package com.dalvario.forum;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBarcodeTest {

	/** My QR code page shows the invite link as a QR code drawn by ZXing; its back button closes it. */
	@Test
	public void myQrCodeIsShownAndCloses() {
		AddFriendMyBarcodeActivity.qrContent = "http://share.app.example/invite?uid=7";
		AddFriendMyBarcodeActivity page = Robolectric.buildActivity(AddFriendMyBarcodeActivity.class).setup().get();
		BitmapDrawable code = (BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_2dbarCode)).getDrawable();
		assertNotNull(code);
		assertTrue(code.getBitmap().getWidth() > 20);
		page.findViewById(R.id.iv_main_mine_setting).performClick();
		assertTrue(page.isFinishing());
	}
}
