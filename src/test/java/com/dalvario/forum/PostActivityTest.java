package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.util.select.SelectedPictures;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

	/** A text post written from a channel is stored there, listed on return to the channel and opens its detail. */
	@Test
	public void aTextPostShowsInTheChannelList() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7031&towntalk=加班交流");
		BaseApp.userSession.loggedIn = true;
		ActivityController<PostListActivity> channel = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 7031).putExtra("towntalk", "加班交流")).setup();
		PostListActivity list = channel.get();
		list.findViewById(R.id.btn_post_list_enter).performClick();
		PostActivity post = Robolectric.buildActivity(PostActivity.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		post.contentEditText.setText("今天加班到十点");
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_thread/list", "tid=7031", "今天加班到十点");
		assertTrue(stored, stored.contains("今天加班到十点"));

		// Back on the channel once the post screen closes, the list is loaded again and holds the new post.
		CommunityServer.until(post::isFinishing);
		channel.pause().resume();
		CommunityServer.until(() -> list.postList.size() > 0);
		assertEquals(1, list.postList.size());
		assertEquals(7031, list.postList.get(0).tid);
		AutoListView rows = (AutoListView) list.findViewById(R.id.alv_post_list);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		TextView title = (TextView) row.findViewById(R.id.tv_msg_title);
		assertEquals("今天加班到十点", title.getText().toString());
		// The channel opened again counts its post at its head.
		PostListActivity again = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 7031).putExtra("towntalk", "加班交流")).setup().get();
		CommunityServer.until(() -> "1".equals(again.threadsText.getText().toString()));
		assertEquals("1", again.threadsText.getText().toString());

		// Tapping the post opens its detail, which the server gives by the post's id.
		title.performClick();
		CommentsActivity detail = Robolectric.buildActivity(CommentsActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		CommunityServer.until(() -> "今天加班到十点".equals(detail.head.textMessage));
		assertEquals(list.postList.get(0).thid, detail.head.thid);
		assertTrue(detail.head.thid != 0);
		BaseApp.userSession.loggedIn = false;
	}

	/** A channel is followed from its post list (its heat button then offers heating), then heated. */
	@Test
	public void aChannelIsFollowedAndHeatedFromItsPostList() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7035&towntalk=加热频道");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 7036;
		PostListActivity list = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 7035).putExtra("towntalk", "加热频道")).setup().get();
		CommunityServer.idle(5);
		list.findViewById(R.id.tv_add_attention).performClick();
		CommunityServer.until(() -> list.mark == 1);
		assertTrue(CommunityServer.call("jll_users_towntalk/list", "tid=7035").contains("\"tid\":\"7035\""));
		assertEquals("加热", ((TextView) list.findViewById(R.id.tv_add_hot2)).getText().toString());

		list.findViewById(R.id.tv_add_hot2).performClick();
		CommunityServer.until(() -> list.isTodayHeat == 1);
		assertTrue(CommunityServer.call("jll_towntalk_heat_week_data/list", "tid=7035").contains("7035"));

		// A new post (the main screen's publish, first row) picks its channel from a list of those I follow: the
		// row tapped, the last one too, is the post's channel.
		CommunityServer.call("jll_towntalk/add", "id=7037&towntalk=夜班频道");
		CommunityServer.call("jll_users_towntalk/add", "uid=7036&tid=7037");
		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("the_type", 10).putExtra("isfrommine", true)).setup().get();
		post.findViewById(R.id.ll_post_selectchannel).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
		MainPostPushActivity picker = Robolectric.buildActivity(MainPostPushActivity.class, pick.intent).setup().get();
		CommunityServer.until(() -> picker.items.size() == 2);
		assertEquals("加热频道", picker.items.get(0).towntalk);
		picker.listView.performItemClick(null, picker.listView.getHeaderViewsCount() + 1, 0);
		shadowOf(post).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("夜班频道", ((TextView) post.findViewById(R.id.ll_post_select_include_top)
				.findViewById(R.id.tv_post_channel)).getText().toString());
		assertEquals(7037, post.tid);
		BaseApp.userSession.loggedIn = false;
		BaseApp.userSession.uid = 0;
	}

	/** Fewer than three characters is refused before anything is sent. */
	@Test
	public void aTooShortPostIsNotSent() throws Exception {
		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("tid", 7032).putExtra("posttype", 0)).setup().get();
		post.contentEditText.setText("嗯");
		post.findViewById(R.id.tv_post_publish).performClick();
		CommunityServer.idle(20);
		assertTrue(!CommunityServer.call("jll_thread/list", "tid=7032").contains("嗯"));
	}

	/** An anonymous post from a hometown page with no channel chosen is kept as anonymous. */
	@Test
	public void anAnonymousHometownPostStaysAnonymous() throws Exception {
		ReplacementServer.start();
		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("posttype", 2)).setup().get();
		post.findViewById(R.id.ll_post_anonymity).performClick();
		CommitJobDataActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		CommunityServer.until(() -> post.isAnonymous);
		post.contentEditText.setText("老乡周末聚一聚7053");
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_thread/list", "message=老乡周末聚一聚7053", "老乡周末聚一聚7053");
		assertTrue(stored, stored.contains("\"anonymity\":\"1\""));
	}

	/** The channel picker for a recommendation takes a tap on its head row without opening anything. */
	@Test
	public void theRecommendPickersHeadRowOpensNothing() throws Exception {
		ReplacementServer.start();
		RecommendTopicActivity picker = Robolectric.buildActivity(RecommendTopicActivity.class).setup().get();
		CommunityServer.settle();
		picker.listView.performItemClick(null, 1, 0);
		assertEquals(null, shadowOf(picker).getNextStartedActivity());
	}

	/**
	 * A picture picked from the album is uploaded and the post is stored with its name; the channel's list shows the
	 * post with its picture and today's date, and its detail opens the picture in the big image viewer.
	 */
	@Test
	public void aPostWithAPictureCarriesIt() throws Exception {
		ReplacementServer.start();
		albumHolds("work7034.png");
		SelectedPictures.reset();

		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("tid", 7034).putExtra("tv_post_list_title", "加班交流").putExtra("posttype", 0)).setup().get();
		pickAlbumPhoto(post);

		post.contentEditText.setText("晒晒我们车间");
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_thread/list", "tid=7034", "晒晒我们车间");

		PostListActivity list = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 7034).putExtra("towntalk", "加班交流")).setup().get();
		CommunityServer.until(() -> list.postList.size() > 0);
		AutoListView rows = (AutoListView) list.findViewById(R.id.alv_post_list);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_include_item_image).getVisibility());
		assertEquals(java.time.LocalDate.now().toString(),
				((TextView) row.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan)).getText().toString());
		// The picture's address serves the upload itself: the file whose md5 names it.
		String kept = list.postList.get(0).images.image_list.get(0).max;
		byte[] served = new java.net.URL(kept).openStream().readAllBytes();
		assertEquals(kept, new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(served))
				.toString(16) + ".jpg", kept.substring(kept.lastIndexOf('/') + 1));
		// Feeds (最新帖子) show the post's picture from the same address.
		assertEquals(kept, new org.json.JSONObject(stored).getJSONArray("results").getJSONObject(0).getString("image"));

		CommentsActivity detail = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", list.postList.get(0).thid)).setup().get();
		CommunityServer.until(() -> detail.head.images.image_list.size() > 0);
		android.widget.ListView pictures = (android.widget.ListView) detail.headView.findViewById(R.id.mg_comments_gview);
		pictures.performItemClick(null, pictures.getHeaderViewsCount(), 0);
		BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		assertEquals("1/1", big.backText.getText().toString());
	}

	/** On a phone with no pictures the album offers the camera; the photo taken is posted. */
	@Test
	public void aPhotoFromTheCameraIsPosted() throws Exception {
		ReplacementServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SelectedPictures.reset();
		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("tid", 7035).putExtra("tv_post_list_title", "加班交流").putExtra("posttype", 0)).setup().get();
		post.findViewById(R.id.tv_post_photographtx).performClick();
		Intent pick = shadowOf(post).getNextStartedActivity();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.gv_show);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_view).performClick();
		Intent camera = shadowOf(album).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(post).receiveResult(pick, shadowOf(album).getResultCode(), null);

		post.contentEditText.setText("下班路上拍的");
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_thread/list", "tid=7035", "下班路上拍的");
		assertTrue(stored, stored.matches("(?s).*\"image\":\"http[^\"]*[0-9a-f]{30,32}\\.jpg\".*"));
	}

	/** A long post (长文帖) written in a channel shows its text in its detail. */
	@Test
	public void aLongPostShowsItsTextInItsDetail() throws Exception {
		CommunityServer.call("jll_users/add", "uid=47038&sex=1&fullAvatar=&nickname=%E9%98%BF%E9%95%BF");
		CommunityServer.call("jll_towntalk/add", "id=47037&tid=47037&towntalk=%E9%95%BF%E6%96%87%E5%8E%82");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47038,\"nickname\":\"阿长\"}}");
		PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("tid", 47037)
				.putExtra("tv_post_list_title", "长文厂").putExtra("posttype", 0)).setup().get();
		post.findViewById(R.id.tv_post_long).performClick();
		post.modePopup.getContentView().findViewById(R.id.rl_select_mode_long).performClick();
		post.richEditor.getFocus().setText("车间换了新设备，说说这一个月的感受");
		post.findViewById(R.id.tv_post_publish).performClick();
		CommunityServer.waitFor("jll_thread/list", "tid=47037", "这一个月的感受");

		PostListActivity list = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 47037).putExtra("towntalk", "长文厂")).setup().get();
		CommunityServer.until(() -> list.postList.size() > 0);
		CommentsActivity detail = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", list.postList.get(0).thid)).setup().get();
		CommunityServer.settle();
		BaseApp.userSession.logout();
		assertEquals(1, detail.editDataList.size());
		assertEquals("车间换了新设备，说说这一个月的感受", detail.editDataList.get(0).inputStr);
	}

	/** A long post's picture is read in its detail at the address the upload is kept at. */
	@Test
	public void aLongPostsPictureIsReadAtItsAddress() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=47157&tid=47157&towntalk=%E5%9B%BE%E6%96%87%E5%8E%82");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47158,\"nickname\":\"阿图\"}}");
		albumHolds("long47157.png");
		SelectedPictures.reset();
		ActivityController<PostActivity> screen = Robolectric.buildActivity(PostActivity.class, new Intent()
				.putExtra("tid", 47157).putExtra("tv_post_list_title", "图文厂").putExtra("posttype", 0)).setup();
		PostActivity post = screen.get();
		post.findViewById(R.id.tv_post_long).performClick();
		post.modePopup.getContentView().findViewById(R.id.rl_select_mode_long).performClick();
		post.richEditor.getFocus().setText("新车间的样子，看图");
		pickAlbumPhoto(post);
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_thread/list", "tid=47157", "新车间的样子");
		CommentsActivity detail = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid",
				new org.json.JSONObject(stored).getJSONArray("data").getJSONObject(0).getInt("thid"))).setup().get();
		CommunityServer.until(() -> detail.editDataList != null && detail.editDataList.size() == 2);
		CommunityServer.settle();
		BaseApp.userSession.logout();
		String picture = detail.editDataList.get(1).imagePath;
		assertTrue(picture, picture.startsWith(ReplacementServer.start() + "/"));
	}

	/** The phone's album holds one picture of this name. */
	private static void albumHolds(String name) throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		galleryHolds(picture.getPath());
	}

	/** The phone's gallery answers the query for any picture with a row for each of these paths (null: a row with no path). */
	public static void galleryHolds(String... paths) {
		ContentProvider media = new ContentProvider() {
			@Override
			public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
				for (String path : paths) {
					cursor.addRow(new Object[] { path });
				}
				return cursor;
			}
			@Override public boolean onCreate() { return true; }
			@Override public String getType(Uri uri) { return null; }
			@Override public Uri insert(Uri uri, ContentValues values) { return null; }
			@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
			@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		};
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
	}

	/** Pictures picked for a post, looked at in the viewer and kept with its 确定, stay picked. */
	@Test
	public void pickedPicturesLookedAtStayPicked() throws Exception {
		ReplacementServer.start();
		albumHolds("work7039.png");
		SelectedPictures.reset();
		ActivityController<PostActivity> screen = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("tid", 7039).putExtra("tv_post_list_title", "加班交流").putExtra("posttype", 0)).setup();
		PostActivity post = screen.get();
		pickAlbumPhoto(post);
		assertEquals(1, post.imagePaths.size());

		post.imageGrid.performItemClick(null, 0, 0);
		Intent look = shadowOf(post).getNextStartedActivity();
		BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, look).setup().get();
		assertEquals("1", big.selectCountText.getText().toString());
		big.findViewById(R.id.tv_picture_show_ok).performClick();
		screen.pause();
		shadowOf(post).receiveResult(look, shadowOf(big).getResultCode(), null);
		screen.resume();
		assertEquals(1, post.imagePaths.size());
		assertEquals(2, post.imageGrid.getAdapter().getCount()); // the picture and the add button
	}

	/** 相册 on the post screen, the album's first photo picked and kept with 确定. */
	static void pickAlbumPhoto(PostActivity post) {
		post.findViewById(R.id.tv_post_photographtx).performClick();
		Intent pick = shadowOf(post).getNextStartedActivity();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.gv_show);
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_view).performClick();
		album.findViewById(R.id.tv_picture_ok).performClick();
		shadowOf(post).receiveResult(pick, shadowOf(album).getResultCode(), null);
	}
}
