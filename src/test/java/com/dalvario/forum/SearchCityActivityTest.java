package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



/** The city search lists the server's cities by letter, and a picked city goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {

	@Test
	public void pickedCityGoesBack() throws Exception {
		CommunityServer.callJson("jll_city/add", "{\"results\":{\"C\":[{\"city\":\"长沙\",\"city_id\":80881}],\"S\":[{\"city\":\"深圳\",\"city_id\":80882}]}}");

		SearchCityActivity page = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.list_view);
		for (int i = 0; i < 150 && list.getCount() < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, list.getCount());
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(1001, shadowOf(page).getResultCode());
		assertEquals("深圳", shadowOf(page).getResultIntent().getStringExtra("name"));
		assertEquals("80882", shadowOf(page).getResultIntent().getStringExtra("code"));
	}
}
