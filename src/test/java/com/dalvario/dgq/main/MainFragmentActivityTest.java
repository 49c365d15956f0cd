package com.dalvario.dgq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.forum.PostActivity;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.main.fragment.MessageFragment;
import com.dalvario.dgq.main.fragment.MineFragment;
import com.dalvario.dgq.main.fragment.SalaryMainFragment;
import com.dalvario.dgq.main.fragment.TopicFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ReplacementServer;

/**
 * The main screen opens on the overtime tab, and each of its five tabs opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

	@Before
	public void startServer() {
		ReplacementServer.start();
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
	}

	@Test
	public void eachTabOpensItsPage() {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		assertShown(main, SalaryMainFragment.class, R.id.tv_dgq_main_test);

		int[] tabs = { R.id.rl_dgq_main_found, R.id.rl_dgq_main_topic, R.id.rl_dgq_main_message,
				R.id.rl_dgq_main_mine };
		int[] texts = { R.id.tv_dgq_main_found, R.id.tv_dgq_main_topic, R.id.tv_dgq_main_message,
				R.id.tv_dgq_main_mine };
		Class<?>[] pages = { FoundFragment.class, TopicFragment.class, MessageFragment.class,
				MineFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertShown(main, pages[i], texts[i]);
		}
	}

	/** The post button opens the four post choices (文字, 拍照, 照片, 音乐); each opens the post screen in its mode. */
	@Test
	public void thePostButtonOpensTheFourChoices() {
		BaseApp.userSession.loggedIn = true;
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		String[] labels = { "文字", "拍照", "照片", "音乐" };
		for (int i = 0; i < labels.length; i++) {
			main.findViewById(R.id.rl_main_post).performClick();
			assertTrue(main.popupWindow.isShowing());
			GridView choices = (GridView) main.popupWindow.getContentView().findViewById(R.id.gv_post_popu);
			View choice = choices.getAdapter().getView(i, null, choices);
			assertEquals(labels[i], ((TextView) choice.findViewById(R.id.tv_share_new_drawableString)).getText().toString());
			choices.performItemClick(choice, i, i);
			Intent post = shadowOf(main).getNextStartedActivity();
			assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
			assertEquals(10 * (i + 1), post.getIntExtra("the_type", 0));
			Robolectric.buildActivity(PostActivity.class, post).setup();
			// The choices close once the post screen is up.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertFalse(main.popupWindow.isShowing());
		}
		BaseApp.userSession.loggedIn = false;
	}

	/** Signed in on another phone: the chat's conflict, sent to the running main screen, opens the conflict dialog. */
	@Test
	public void aConflictSentToTheRunningScreenOpensItsDialog() {
		org.robolectric.android.controller.ActivityController<MainFragmentActivity> controller = Robolectric
				.buildActivity(MainFragmentActivity.class).setup();
		MainFragmentActivity main = controller.get();
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		controller.newIntent(new Intent(main, MainFragmentActivity.class).putExtra("conflict", true));
		Intent dialog = shadowOf(main).getNextStartedActivity();
		assertEquals(com.dalvario.forum.MainDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(1, dialog.getIntExtra("type", 0));
	}

	/**
	 * The tab's page is the last one added to the content frame and the only one on show there,
	 * and the tab's text has the selected colour.
	 */
	private static void assertShown(MainFragmentActivity main, Class<?> page, int textId) {
		Fragment added = main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content);
		assertTrue(page.isInstance(added));
		ViewGroup content = (ViewGroup) main.findViewById(R.id.fl_activity_main_content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			assertEquals(child == added.getView(), child.getVisibility() == View.VISIBLE);
		}
		assertEquals(main.getResources().getColor(R.color.dgq_color_399cff),
				((TextView) main.findViewById(textId)).getCurrentTextColor());
	}
}
