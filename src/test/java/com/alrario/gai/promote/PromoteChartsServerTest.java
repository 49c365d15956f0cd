package com.alrario.gai.promote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.ReplacementServer;

/** The invitation ranking (WS1035) as the replacement server answers it. */
@RunWith(RobolectricTestRunner.class)
public class PromoteChartsServerTest {

	/** The server's ranking for me fills this week's list, my place in it and both periods' titles. */
	@Test
	public void rankingFromTheServerIsShown() throws Exception {
		String ranking = "{\"Week_Data\":[{\"Usr_ID\":\"9901\",\"ID\":\"1\",\"Name\":\"阿明\",\"Qty\":\"12\"},"
				+ "{\"Usr_ID\":\"9902\",\"ID\":\"2\",\"Name\":\"小红\",\"Qty\":\"9\"}],"
				+ "\"MyRecord\":[{\"ID\":\"1\",\"Name\":\"阿明\",\"Qty\":\"12\"}],\"Week_Data_Last\":[],\"MyRecord_Last\":[],"
				+ "\"WeekStr\":[{\"last_week\":\"12.1-12.7\",\"this_week\":\"12.8-12.14\"}]}";
		String data = "{\"ApiCode\":\"WS1035\",\"Usr_ID\":\"9901\",\"results\":" + ranking + "}";
		HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.start() + "/JJBService.asmx").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		OutputStream out = c.getOutputStream();
		out.write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<JJB_API xmlns=\"http://worktime-sync.example/\"><Data>"
				+ Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8))
				+ "</Data></JJB_API></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();

		BaseApp.dbManager.userId = "9901";
		PromoteChartsActivity page = Robolectric.buildActivity(PromoteChartsActivity.class).setup().get();
		for (int i = 0; i < 250 && page.chartsData.weekRanking.size() < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, page.secondAdapter.getCount());
		assertEquals("本周邀请排行榜(12.8-12.14)", page.secondPeriodText.getText().toString());
		assertEquals("12人", ((TextView) page.findViewById(R.id.tv_promote_charts_week_this_mine_number)).getText().toString());
	}
}
