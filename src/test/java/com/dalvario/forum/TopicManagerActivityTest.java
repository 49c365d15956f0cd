package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicManagerActivityTest {

	/** The owner picks one of the recommended icons for the channel: the channel's page, opened again, shows it. */
	@Test
	public void theOwnerChangesTheIcon() throws Exception {
		CommunityServer.call("jll_images/add", "imgid=7064&image=icon7064.png&fullImage=http://img.example/icon7064.png");
		CommunityServer.call("jll_towntalk/add", "id=7063&tid=7063&towntalk=喷涂厂");
		TopicManagerActivity manager = Robolectric.buildActivity(TopicManagerActivity.class,
				new Intent().putExtra("tid", 7063).putExtra("towntalk", "喷涂厂")).setup().get();
		manager.findViewById(R.id.rl_topic_icon).performClick();
		Intent pick = shadowOf(manager).getNextStartedActivity();
		ChangeImageWhiteActivity icons = Robolectric.buildActivity(ChangeImageWhiteActivity.class, pick).setup().get();
		int[] at = { -1 };
		CommunityServer.until(() -> {
			for (int i = 0; i < icons.images.size(); i++) {
				at[0] = icons.images.get(i).imgid == 7064 ? i : at[0];
			}
			return at[0] >= 0;
		});
		android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) icons
				.findViewById(R.id.hlv_topic_image_recommend)).getChildAt(0);
		row.getChildAt(at[0]).performClick();
		shadowOf(manager).receiveResult(pick, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
		// The manager screen shows the picked icon at its address, not the default one.
		android.widget.ImageView shown = (android.widget.ImageView) manager.findViewById(R.id.iv_topic_icon);
		CommunityServer.until(() -> String.valueOf(com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.getLoadingUriForView(shown)).startsWith("http://img.example/icon7064.png"));
		assertTrue(String.valueOf(com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.getLoadingUriForView(shown)).startsWith("http://img.example/icon7064.png"));
		CommunityServer.waitFor("jll_towntalk/list", "id=7063", "icon7064.png");

		PostListActivity channel = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 7063).putExtra("towntalk", "喷涂厂")).setup().get();
		CommunityServer.until(() -> "http://img.example/icon7064.png".equals(channel.fullIcon));
		assertEquals("http://img.example/icon7064.png", channel.fullIcon);
	}

	/** The owner edits the channel's description; the server keeps it and the manager screen hands it back. */
	@Test
	public void theOwnerEditsTheDescription() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7061&tid=7061&towntalk=注塑厂&desc=旧的描述");
		TopicManagerActivity manager = Robolectric.buildActivity(TopicManagerActivity.class,
				new Intent().putExtra("tid", 7061).putExtra("towntalk", "注塑厂").putExtra("desc", "旧的描述"))
				.setup().get();
		manager.findViewById(R.id.rl_edit_topic_desc).performClick();
		Intent edit = shadowOf(manager).getNextStartedActivity();
		EditTopicActivity editor = Robolectric.buildActivity(EditTopicActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.et_edittopic_desc)).setText("注塑厂的工友交流加班和工资");
		editor.findViewById(R.id.bt_save_edit).performClick();
		String stored = CommunityServer.waitFor("jll_towntalk/list", "id=7061", "注塑厂的工友交流加班和工资");
		assertTrue(stored, stored.contains("注塑厂的工友交流加班和工资"));
		CommunityServer.until(() -> shadowOf(editor).getResultCode() == 526);
		assertEquals(526, shadowOf(editor).getResultCode());

		shadowOf(manager).receiveResult(edit, 526, shadowOf(editor).getResultIntent());
		manager.findViewById(R.id.btn_back).performClick();
		assertEquals("注塑厂的工友交流加班和工资", shadowOf(manager).getResultIntent().getStringExtra("desc"));
	}
}
