package com.alrario.gai.promote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoteChartsActivityTest {
	private String server;

	/** The ranking request goes to a loopback port nobody listens on (the replacement server has no rankings). */
	@Before
	public void noServer() {
		server = System.getProperty("app.server");
		System.setProperty("app.server", "http://127.0.0.1:1");
	}

	@After
	public void restore() {
		if (server == null) {
			System.clearProperty("app.server");
		} else {
			System.setProperty("app.server", server);
		}
	}

	/** A ranking answer fills both weeks' lists, their period titles, my place this week and the tip for last week. */
	@Test
	public void rankingsOfBothWeeksShown() {
		PromoteChartsActivity a = Robolectric.buildActivity(PromoteChartsActivity.class).setup().get();
		String result = "{\"Week_Data\":[{\"Usr_ID\":\"7\",\"ID\":\"1\",\"Name\":\"阿明\",\"Qty\":\"12\"},"
				+ "{\"Usr_ID\":\"8\",\"ID\":\"2\",\"Name\":\"小红\",\"Qty\":\"9\"}],"
				+ "\"MyRecord\":[{\"ID\":\"2\",\"Name\":\"小红\",\"Qty\":\"9\"}],"
				+ "\"Week_Data_Last\":[{\"Usr_ID\":\"7\",\"ID\":\"1\",\"Name\":\"阿明\",\"Qty\":\"30\"}],"
				+ "\"MyRecord_Last\":[],\"WeekStr\":[{\"last_week\":\"12.1-12.7\",\"this_week\":\"12.8-12.14\"}]}";
		String answer = "{\"status\":0,\"msg\":\"\",\"result\":" + org.json.JSONObject.quote(result) + "}";
		new ChartsDataCallback(a).onResult(0, "", answer);

		assertEquals(1, a.firstAdapter.getCount());
		assertEquals(2, a.secondAdapter.getCount());
		assertEquals("上周获奖榜单(12.1-12.7)", a.firstPeriodText.getText().toString());
		assertEquals("本周邀请排行榜(12.8-12.14)", a.secondPeriodText.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_promote_charts_week_this_mine).getVisibility());
		assertEquals("9人", ((TextView) a.findViewById(R.id.tv_promote_charts_week_this_mine_number)).getText().toString());
		assertEquals("你未登榜", ((TextView) a.findViewById(R.id.tv_promote_charts_week_last_mine_none)).getText().toString());
	}

	/** When the request fails, the screen says so. */
	@Test
	public void failedRequestShowsMessage() {
		Robolectric.buildActivity(PromoteChartsActivity.class).setup();
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
