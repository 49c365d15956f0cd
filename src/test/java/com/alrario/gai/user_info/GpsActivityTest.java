package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import android.widget.TextView;

import com.alrario.activity.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpsActivityTest {

	/** The nearby-factory search's answer lists each factory with its address; a failed search says nothing was found. */
	@Test
	public void nearbyFactoriesListed() throws Exception {
		GpsActivity gps = Robolectric.buildActivity(GpsActivity.class).setup().get();
		JSONObject answer = new JSONObject("{\"status\":0,\"msg\":\"\",\"result\":{\"city\":\"深圳\",\"citycode\":340,"
				+ "\"list\":[{\"name\":\"富士康\",\"cid\":\"9\",\"address\":\"龙华\",\"distance\":800}]}}");
		gps.handler.handleMessage(Message.obtain(gps.handler, 0, answer));
		TextView result = (TextView) gps.findViewById(R.id.tv_result);
		assertEquals("富士康 龙华\n", result.getText().toString());
		gps.handler.handleMessage(Message.obtain(gps.handler, 2));
		assertEquals("没有找到", result.getText().toString());
	}
}
