package com.dalvario.dgq.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coin centre's exchange opens my info, which checks the delivery details before sending. */
@RunWith(RobolectricTestRunner.class)
public class MineCoinCentActivityTest {

	@Test
	public void exchangeOpensMyInfoWhichChecksTheZipCode() {
		BaseApp.userSession.payPoints = 50;
		MineCoinCentActivity centre = Robolectric.buildActivity(MineCoinCentActivity.class).setup().get();
		centre.findViewById(R.id.btn_include_mine_top_gold).performClick();
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(MineInfoActivity.class.getName(), next.getComponent().getClassName());

		MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, next).setup().get();
		((EditText) info.findViewById(R.id.et_mine_info_account)).setText("王五");
		((EditText) info.findViewById(R.id.et_mine_info_phone)).setText("13800138000");
		((EditText) info.findViewById(R.id.et_mine_info_location)).setText("长沙市岳麓区");
		((EditText) info.findViewById(R.id.et_mine_info_zipcode)).setText("4100");
		info.findViewById(R.id.btn_mine_info_query).performClick();
		assertEquals("邮编格式不正确", ShadowToast.getTextOfLatestToast());
	}
}
