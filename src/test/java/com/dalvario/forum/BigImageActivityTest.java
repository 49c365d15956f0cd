package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

	/** The viewer opens at the tapped picture and counts the pages as they turn. */
	@Test
	public void viewerCountsPages() {
		BaseApp.getInstance().putCacheObject("selectPicture",
				new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
		BigImageActivity activity = Robolectric.buildActivity(BigImageActivity.class,
				new Intent().putExtra("position", 1).putExtra("from", "post")).setup().get();
		assertEquals("2/3", activity.backText.getText().toString());
		new BigImagePageChangeListener(activity).onPageSelected(2);
		assertEquals("3/3", activity.backText.getText().toString());
	}

	/**
	 * A post's picture tapped in its detail opens the viewer at that picture (the list's header row not counted); a
	 * long post's picture, under its text, opens the viewer too.
	 */
	@Test
	public void aTappedPictureOfAPostOpensAtIt() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7075&thid=7075&tid=7050&message=两张图"
				+ "&image=http://img.example/7075a.jpg,http://img.example/7075b.jpg");
		CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", 7075))
				.setup().get();
		CommunityServer.until(() -> post.head.images.image_list.size() == 2);
		android.widget.ListView pictures = (android.widget.ListView) post.headView.findViewById(R.id.mg_comments_gview);
		pictures.performItemClick(null, pictures.getHeaderViewsCount() + 1, 0);
		BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, shadowOf(post).getNextStartedActivity())
				.setup().get();
		assertEquals("2/2", big.backText.getText().toString());

		CommunityServer.callJson("jll_thread/add", "{\"id\":7076,\"thid\":7076,\"tid\":7050,\"message\":\"长文\","
				+ "\"longMessage\":\"[{\\\"type\\\":2,\\\"inputStr\\\":\\\"先说两句\\\"},"
				+ "{\\\"type\\\":1,\\\"imagePath\\\":\\\"http://img.example/7076.jpg\\\"}]\","
				+ "\"threadImagesSize\":[{\"width\":40,\"height\":30}]}");
		CommentsActivity longPost = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7076)).setup().get();
		CommunityServer.until(() -> longPost.editDataList != null && longPost.editDataList.size() == 2);
		android.widget.ListView content = (android.widget.ListView) longPost.headView.findViewById(R.id.alv_comments_lv);
		content.performItemClick(null, content.getHeaderViewsCount() + 1, 0);
		assertEquals(BigImageActivity.class.getName(), shadowOf(longPost).getNextStartedActivity().getComponent()
				.getClassName());
	}

	/** A picture tapped in a long post's content opens the viewer at that picture, not at the post's other ones. */
	@Test
	public void aLongPostsTappedPictureIsShown() throws Exception {
		CommunityServer.callJson("jll_thread/add", "{\"id\":57410,\"thid\":57410,\"tid\":7050,\"message\":\"长文\","
				+ "\"image\":\"http://img.example/57410a.jpg,http://img.example/57410b.jpg\","
				+ "\"longMessage\":\"[{\\\"type\\\":1,\\\"imagePath\\\":\\\"http://img.example/57410c.jpg\\\"}]\","
				+ "\"threadImagesSize\":[{\"width\":40,\"height\":30}]}");
		CommentsActivity longPost = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 57410)).setup().get();
		CommunityServer.until(() -> longPost.editDataList != null && longPost.editDataList.size() == 1);
		android.widget.ListView content = (android.widget.ListView) longPost.headView.findViewById(R.id.alv_comments_lv);
		content.performItemClick(null, content.getHeaderViewsCount(), 0);
		BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class,
				shadowOf(longPost).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("http://img.example/57410c.jpg"), big.urls);
	}
}
