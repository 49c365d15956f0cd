package com.dalvario.forum;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * My job data: a wrong ID card number is refused first, then a phone number that isn't 11 digits; saved data is
 * shown, and changed keeps what wasn't changed.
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

	/**
	 * A woman saves her data (its age, from the ID card number, shown with it); she changes her phone: she is still a
	 * woman, and the data opened again is the changed one.
	 */
	@Test
	public void savedDataIsShownAndChanged() throws Exception {
		ReplacementServer.start();
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":9461,\"nickname\":\"P11小红\"}}");
		MyJobDataActivity first = Robolectric.buildActivity(MyJobDataActivity.class).setup().get();
		CommunityServer.settle();
		((EditText) first.findViewById(R.id.et_name)).setText("P11小红");
		first.findViewById(R.id.ll_sex_women).performClick();
		((EditText) first.findViewById(R.id.et_id_number)).setText("11010519491231002X");
		((EditText) first.findViewById(R.id.et_phone_number)).setText("13800138061");
		first.findViewById(R.id.btn_save).performClick();
		CommunityServer.settle();
		CommunityServer.until(() -> first.findViewById(R.id.ll_my_data).getVisibility() == View.VISIBLE);
		String age = text(first, R.id.tv_age);

		MyJobDataActivity again = Robolectric.buildActivity(MyJobDataActivity.class).setup().get();
		CommunityServer.settle();
		CommunityServer.until(() -> again.findViewById(R.id.ll_my_data).getVisibility() == View.VISIBLE);
		assertEquals(age, text(again, R.id.tv_age));
		assertEquals("女", text(again, R.id.tv_sex));
		again.findViewById(R.id.tv_topic).performClick();
		((EditText) again.findViewById(R.id.et_phone_number)).setText("13800138062");
		again.findViewById(R.id.btn_save).performClick();
		CommunityServer.settle();
		CommunityServer.until(() -> again.findViewById(R.id.ll_my_data).getVisibility() == View.VISIBLE);
		assertEquals("女", text(again, R.id.tv_sex));

		MyJobDataActivity changed = Robolectric.buildActivity(MyJobDataActivity.class).setup().get();
		CommunityServer.settle();
		CommunityServer.until(() -> changed.findViewById(R.id.ll_my_data).getVisibility() == View.VISIBLE);
		assertEquals("13800138062|女", text(changed, R.id.tv_phone_number) + "|" + text(changed, R.id.tv_sex));
		BaseApp.userSession.logout();
	}

	/** A resume the server keeps with no age shows no age. */
	@Test
	public void aResumeWithoutAgeShowsNoAge() throws Exception {
		ReplacementServer.start();
		CommunityServer.callJson("jll_job_info/add", "{\"uid\":9372,\"realname\":\"P33周二\",\"sex\":1,"
				+ "\"idcard\":\"11010519491231002X\",\"mobile\":\"13800138372\"}");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":9372,\"nickname\":\"P33周二\"}}");
		MyJobDataActivity page = Robolectric.buildActivity(MyJobDataActivity.class).setup().get();
		CommunityServer.until(() -> page.findViewById(R.id.ll_my_data).getVisibility() == View.VISIBLE);
		assertEquals("P33周二|", text(page, R.id.tv_name) + "|" + text(page, R.id.tv_age));
		BaseApp.userSession.logout();
	}

	private static String text(MyJobDataActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
