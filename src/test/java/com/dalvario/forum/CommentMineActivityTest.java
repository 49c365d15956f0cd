package com.dalvario.forum;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CommentMineActivityTest {

	/** The replies to me are asked of the server; with none yet, the screen shows its empty picture. */
	@Test
	public void noRepliesShowTheEmptyPicture() throws Exception {
		ReplacementServer.start();
		CommentMineActivity activity = Robolectric.buildActivity(CommentMineActivity.class).setup().get();
		CommunityServer.until(() -> activity.findViewById(R.id.lv_commentmine_list).getVisibility() == View.GONE);
		assertEquals(View.GONE, activity.findViewById(R.id.lv_commentmine_list).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_commentmine_img).getVisibility());
	}
}
