package com.dalvario.forum;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * My job data: a wrong ID card number is refused first, then a phone number that isn't 11 digits.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobDataActivityTest {

	@Test
	public void refusesAWrongIdCardNumberThenAWrongPhone() {
		ReplacementServer.start();
		MyJobDataActivity activity = Robolectric.buildActivity(MyJobDataActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_name)).setText("张三");
		((EditText) activity.findViewById(R.id.et_id_number)).setText("123456");
		((EditText) activity.findViewById(R.id.et_phone_number)).setText("13800138000");
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals("身份证格式不正确！", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_id_number)).setText("11010519491231002X");
		((EditText) activity.findViewById(R.id.et_phone_number)).setText("138001");
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals("手机格式不正确！", ShadowToast.getTextOfLatestToast());
	}
}
