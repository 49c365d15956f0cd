package com.dalvario.forum;

import static com.dalvario.forum.RewardsTest.store;
import static com.dalvario.forum.RewardsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.DownLoadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/** The download-app offers and the treasure box against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	@Before
	public void logIn() {
		ReplacementServer.start();
		BaseApp.userSession.uid = 9800;
		BaseApp.userSession.loggedIn = true;
	}

	private static List<String> names(List<DownLoadInfo> apps) {
		List<String> names = new ArrayList<String>();
		for (DownLoadInfo app : apps) {
			names.add(app.name);
		}
		return names;
	}

	/** The daily draw shows the apps on offer in its download slots, and the chance tasks list them. */
	@Test
	public void downloadOffersAreListed() throws Exception {
		store("", "action=1146&identifier=com.example.ruler&name=" + java.net.URLEncoder.encode("量尺", "UTF-8") + "&add_number=3&app_id=9811");
		store("", "action=1146&identifier=com.example.torch&name=" + java.net.URLEncoder.encode("手电筒", "UTF-8") + "&add_number=2&app_id=9812");
		RegistrationActivity draw = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		waitFor(() -> "手电筒".equals(draw.app2NameText.getText().toString()));
		assertEquals("量尺", draw.app1NameText.getText().toString());
		assertEquals("3", draw.app1AddNumText.getText().toString());

		// The same request is not sent again while one is under way (RequestManager): let the draw's end.
		waitFor(() -> com.dalvario.dgq.net.ThreadPools.getPendingMap().isEmpty());
		DownLoadAPPActivity tasks = Robolectric.buildActivity(DownLoadAPPActivity.class).setup().get();
		waitFor(() -> names(tasks.trialList).contains("手电筒"));
		assertEquals(1, names(tasks.trialList).indexOf("手电筒") - names(tasks.trialList).indexOf("量尺"));
	}

	/** The treasure box lists the apps the ad feed offers me. */
	@Test
	public void treasureBoxListsTheFeed() throws Exception {
		store("jll_feeds_ad/add", "{\"uid\":9800,\"id\":9821,\"appPackage\":\"com.example.notes\",\"name\":\"便签\"}");
		store("jll_feeds_ad/add", "{\"uid\":9800,\"id\":9822,\"appPackage\":\"com.example.clock\",\"name\":\"闹钟\"}");
		TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.alv_treasure_box);
		List<DownLoadInfo> shown = new ArrayList<DownLoadInfo>();
		waitFor(() -> {
			shown.clear();
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) instanceof DownLoadInfo) {
					shown.add((DownLoadInfo) adapter.getItem(i));
				}
			}
			return shown.size() >= 2;
		});
		assertTrue(names(shown).toString(), names(shown).contains("便签"));
		assertTrue(names(shown).toString(), names(shown).contains("闹钟"));
	}
}
