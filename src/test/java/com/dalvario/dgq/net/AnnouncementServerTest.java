package com.dalvario.dgq.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.parser.PostNoticeParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

/**
 * A channel's notices go to the replacement server through the app's own request builder and
 * sender, and come back through its notice parser: added, listed by channel, changed, deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementServerTest {

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	private static Object send(ApiRequest request) throws Exception {
		final Object[] result = new Object[1];
		HttpHelper.send(request, new ResponseListener() {
			@Override
			public void onSuccess(int status, String msg, Object data) {
				result[0] = data;
			}

			@Override
			public void onFailure(int status, String msg, Object data) {
				result[0] = new AssertionError("failed: " + status + " " + msg);
			}
		});
		for (int i = 0; i < 250 && result[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (result[0] instanceof AssertionError) {
			throw (AssertionError) result[0];
		}
		return result[0];
	}

	private static List<PostNoticeData> notices(int channel) throws Exception {
		return new PostNoticeParser().parseNotices(new ArrayList<PostNoticeData>(),
				send(ApiClient.listAnnouncements(channel)));
	}

	@Test
	public void noticeAddedComesBackChangedAndGoes() throws Exception {
		send(ApiClient.addAnnouncement(5, "Meeting at eight"));
		send(ApiClient.addAnnouncement(6, "Another channel"));

		List<PostNoticeData> listed = notices(5);
		assertEquals(1, listed.size());
		assertEquals(5, listed.get(0).tid);
		assertEquals("Meeting at eight", listed.get(0).message);

		int id = listed.get(0).pkid;
		send(ApiClient.updateAnnouncement(id, "Meeting at nine"));
		assertEquals("Meeting at nine", notices(5).get(0).message);

		send(ApiClient.deleteAnnouncement(id));
		assertTrue(notices(5).isEmpty());
		assertEquals("Another channel", notices(6).get(0).message);
	}
}
