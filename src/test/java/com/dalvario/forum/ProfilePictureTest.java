package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A picture picked for my avatar, my page's background or my album is uploaded when I come back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest {

	@Test
	public void pickedAvatarIsUploaded() throws Exception {
		SetIEditorialActivity page = myPageWithAPickedAvatar("80861", "%E9%98%BF%E6%A2%85");
		for (int i = 0; i < 200 && !"更换成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			CommunityServer.idle(1);
		}
		assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", page.appHelper.get("headImage", ""));

		// The me tab shows the saved login's avatar when it opens: the new avatar's address, at once (before the
		// tab's reload answers), which serves the upload (the file its md5 names).
		assertEquals(page.returnUrl, BaseApp.userSession.avatarUrl);
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_mine).performClick();
		assertEquals(page.returnUrl, BaseApp.userSession.avatarUrl);
		byte[] served = new java.net.URL(page.returnUrl).openStream().readAllBytes();
		assertTrue(page.returnUrl, page.returnUrl.endsWith("/" + new java.math.BigInteger(1,
				java.security.MessageDigest.getInstance("MD5").digest(served)).toString(16) + ".jpg"));
	}

	/** My avatar's "from pictures" opens the picture screen, which asks the phone's gallery for a picture; its rotate control shows. */
	@Test
	public void avatarScreenAsksTheGallery() throws Exception {
		TakeImageActivity take = avatarFromPictures(80865, "阿美");
		assertEquals(Intent.ACTION_PICK, shadowOf(take).getNextStartedActivityForResult().intent.getAction());
		assertTrue(take.findViewById(R.id.iv_post_change).getHeight() > 0);
	}

	/** A picture the gallery cannot find closes the picture screen, which loads no picture picked before. */
	@Test
	public void aPictureTheGalleryCannotFindClosesThePictureScreen() throws Exception {
		TakeImageActivity take = avatarFromPictures(80869, "阿九");
		// A picture picked before, and a gallery that knows no path for this one.
		take.appHelper.setString("imagePaths", BitmapUtils.saveBitmapToSdcardDataDir(
				Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
		PostActivityTest.galleryHolds((String) null);
		shadowOf(take).receiveResult(shadowOf(take).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/80869")));
		assertEquals(take.getString(R.string.cant_find_pictures), ShadowToast.getTextOfLatestToast());
		assertTrue(take.isFinishing());
	}

	/**
	 * A picture picked for my page's background (the background's picker) is uploaded when I come
	 * back to the page and kept as my background: my page opened again shows it, from the address the upload is
	 * kept at (as another phone loads it).
	 */
	@Test
	public void pickedBackgroundIsSaved() throws Exception {
		CommunityServer.call("jll_users/add", "uid=80863&nickname=%E9%98%BF%E5%85%B0");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":80863,\"nickname\":\"阿兰\"}}");
		ActivityController<SetIEditorialActivity> controller = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80863).putExtra("ismine", true)).setup();
		SetIEditorialActivity page = controller.get();
		// What the page shows is loaded before I pick (an answer still on its way would land after the change).
		CommunityServer.until(() -> page.editorialEntity != null);
		page.findViewById(R.id.ll_editoer_bg).performClick();
		page.pictureDialog.findViewById(R.id.tv_from_picture).performClick();
		TakeImageInfo info = (TakeImageInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("takeimageinfo");
		// The picture screen leaves the picked picture's path under the key it was handed.
		page.appHelper.put(info.imageOutputPath, BitmapUtils.saveBitmapToSdcardDataDir(
				Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
		controller.pause().resume();
		CommunityServer.until(() -> "更换成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("更换成功!", ShadowToast.getTextOfLatestToast());
		String kept = new org.json.JSONObject(CommunityServer.call("jll_users_info/list", "uid=80863"))
				.getJSONArray("results").getJSONObject(0).getString("backgroundImage");
		// The page's reload on my return shows its cached copy (from before the change) when it starts, then the
		// server's answer: the page holds my background once that answer is in.
		CommunityServer.until(() -> kept.equals(page.backgroundUrl));
		assertEquals(kept, page.backgroundUrl);
		assertEquals("", page.appHelper.get("bgOutImage", ""));
		SetIEditorialActivity again = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 80863).putExtra("ismine", true)).setup().get();
		CommunityServer.until(() -> page.backgroundUrl.equals(again.backgroundUrl));
		assertEquals(page.backgroundUrl, again.backgroundUrl);
		assertTrue(new java.net.URL(again.backgroundUrl).openStream().readAllBytes().length > 0);
	}

	/** A background change the server answers as refused, after my avatar was changed, leaves my page's background as it was. */
	@Test
	public void aRefusedBackgroundKeepsTheBackground() throws Exception {
		SetIEditorialActivity page = myPageWithAPickedAvatar("80875", "%E9%98%BF%E7%BA%A2");
		CommunityServer.until(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()) && page.editorialEntity != null);
		CommunityServer.settle();
		String background = page.backgroundUrl;

		new BackgroundUploadCallback(new BackgroundUrlListener(page)).onSuccess(1, "更换失败", "");
		assertEquals(background, page.backgroundUrl);
	}

	/**
	 * A photo picked for my album on my photo wall (传照片, 相册) is uploaded: the wall shows it and opens it big (查看大图),
	 * and my page's album shows it to me and to another user, each from the address the upload is kept at.
	 */
	@Test
	public void pickedAlbumPhotoShows() throws Exception {
		ActivityController<PhotoWallActivity> controller = wallPickingAnAlbumPhoto(45110);
		PhotoWallActivity wall = controller.get();
		TakeImageInfo info = (TakeImageInfo) shadowOf(wall).getNextStartedActivity().getSerializableExtra("takeimageinfo");
		wall.appHelper.put(info.imageOutputPath, BitmapUtils.saveBitmapToSdcardDataDir(
				Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
		controller.pause().resume();
		CommunityServer.until(() -> wall.photos.size() == 1 && shown(wall.findViewById(R.id.iv_photo_wall_photo)));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(wall.findViewById(R.id.iv_photo_wall_photo)));

		((android.widget.GridView) wall.findViewById(R.id.gv_photo_wall)).performItemClick(null, 0, 0);
		wall.alertDialog.findViewById(R.id.tv_jubao_seqing).performClick();
		CommunityServer.until(() -> shadowOf(wall).peekNextStartedActivity() != null);
		BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class,
				shadowOf(wall).getNextStartedActivity()).setup().get();
		CommunityServer.until(() -> big.photoPager.getAdapter() != null);
		assertEquals("1/1", big.tipsText.getText().toString());
		assertTrue(shown(big.photoPager.getChildAt(0)));
		((android.widget.GridView) wall.findViewById(R.id.gv_photo_wall)).performItemClick(null, 0, 0);
		wall.alertDialog.findViewById(R.id.tv_jubao_lajigg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		info = (TakeImageInfo) shadowOf(wall).getNextStartedActivity().getSerializableExtra("takeimageinfo");
		wall.appHelper.put(info.imageOutputPath, BitmapUtils.saveBitmapToSdcardDataDir(
				Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888)));
		controller.pause().resume();
		CommunityServer.until(() -> shown(wall.findViewById(R.id.iv_photo_wall_photo), 80));
		assertEquals("图片替换成功", ShadowToast.getTextOfLatestToast());

		SetIEditorialActivity mine = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 45110).putExtra("ismine", true)).setup().get();
		CommunityServer.until(() -> shown(mine.findViewById(R.id.iv_introduce_my_img2), 80));
		assertTrue(shown(mine.findViewById(R.id.iv_introduce_my_img2), 80));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":45111,\"nickname\":\"阿竹\"}}");
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", 45110)).setup().get();
		CommunityServer.until(() -> shown(page.findViewById(R.id.iv_introduce_my_img1), 80));
		assertTrue(shown(page.findViewById(R.id.iv_introduce_my_img1), 80));
		CommunityServer.settle();
	}

	/** A user's second album photo opened big counts from it: 2/2. */
	@Test
	public void bigPhotoCountsFromThePhotoOpened() throws Exception {
		CommunityServer.call("jll_users_photo/add", "uid=45130&id=45131&fullPhoto=http://127.0.0.1:1/45131.jpg");
		CommunityServer.call("jll_users_photo/add", "uid=45130&id=45132&fullPhoto=http://127.0.0.1:1/45132.jpg");
		BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class,
				new Intent().putExtra("uid", 45130).putExtra("position", 1)).setup().get();
		CommunityServer.until(() -> big.photos.size() == 2);
		assertEquals("2/2", big.tipsText.getText().toString());
		CommunityServer.settle();
	}

	/** A photo of my album set as my avatar (设置为头像) is saved for its upload within 100KB. */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void albumPhotoSetAsAvatarIsSavedWithin100KB() throws Exception {
		ActivityController<PhotoWallActivity> controller = wallPickingAnAlbumPhoto(45120);
		PhotoWallActivity wall = controller.get();
		TakeImageInfo info = (TakeImageInfo) shadowOf(wall).getNextStartedActivity().getSerializableExtra("takeimageinfo");
		// A camera photo: fine detail everywhere.
		int[] pixels = new int[300 * 300];
		java.util.Random grain = new java.util.Random(7);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | grain.nextInt(0x1000000);
		}
		wall.appHelper.put(info.imageOutputPath, BitmapUtils.saveBitmapToSdcardDataDir(
				Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888)));
		controller.pause().resume();
		CommunityServer.until(() -> wall.photos.size() == 1);
		((android.widget.GridView) wall.findViewById(R.id.gv_photo_wall)).performItemClick(null, 0, 0);
		wall.alertDialog.findViewById(R.id.tv_jubao_weifa).performClick();
		CommunityServer.until(() -> !wall.avatarPath.equals(""));
		long size = new File(wall.avatarPath).length();
		assertTrue(size + " bytes", size > 0 && size <= 100 * 1024);
		CommunityServer.settle();
	}

	/**
	 * A user of this nickname, added at this uid and logged in, on his page with his avatar's "from pictures" tapped:
	 * the picture screen it opens.
	 */
	private static TakeImageActivity avatarFromPictures(int uid, String nickname) throws Exception {
		CommunityServer.call("jll_users/add", "uid=" + uid + "&nickname=" + java.net.URLEncoder.encode(nickname, "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":" + uid + ",\"nickname\":\"" + nickname + "\"}}");
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", uid).putExtra("ismine", true)).setup().get();
		CommunityServer.until(() -> page.editorialEntity != null);
		page.findViewById(R.id.iv_seteditorial_user_avater).performClick();
		page.pictureDialog.findViewById(R.id.tv_from_picture).performClick();
		return Robolectric.buildActivity(TakeImageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	/** User 阿莲, added at this uid and logged in, on the photo wall with 传照片 then 相册 tapped: the picture's pick is started. */
	private static ActivityController<PhotoWallActivity> wallPickingAnAlbumPhoto(int uid) throws Exception {
		CommunityServer.call("jll_users/add", "uid=" + uid + "&nickname=%E9%98%BF%E8%8E%B2");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":" + uid + ",\"nickname\":\"阿莲\"}}");
		ActivityController<PhotoWallActivity> controller = Robolectric.buildActivity(PhotoWallActivity.class,
				new Intent().putExtra("uid", uid)).setup();
		PhotoWallActivity wall = controller.get();
		CommunityServer.settle();
		wall.findViewById(R.id.btn_company).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		return controller;
	}

	/** The user logged in picks a picture for his avatar on his page, which keeps it (更换成功). */
	static void pickAvatar() throws Exception {
		ActivityController<SetIEditorialActivity> mine = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", BaseApp.userSession.uid).putExtra("ismine", true)).create();
		mine.get().appHelper.put("headImage", BitmapUtils.saveBitmapToSdcardDataDir(
				Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
		mine.start().resume().visible();
		CommunityServer.until(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The width of the picture an avatar view shows: 50 for an avatar picked (kept 200 px wide, loaded for a 48 px
	 * view at a quarter), 16 for the placeholder.
	 */
	static int avatarWidth(android.view.View view) {
		return ((ImageView) view).getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() : 0;
	}

	/** Whether the picture view shows the picked picture (its size), not a placeholder. */
	private static boolean shown(android.view.View view) {
		return shown(view, 64);
	}

	private static boolean shown(android.view.View view, int width) {
		return view != null && ((ImageView) view).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == width;
	}

	/** Signs up and logs in 139000<number>, then opens my page with a picture picked for my avatar. */
	private static SetIEditorialActivity myPageWithAPickedAvatar(String number, String nickname) throws Exception {
		CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=139000" + number + "&password=pw" + number + "&nickname=" + nickname);
		BaseApp.userSession.saveLoginResult(CommunityServer.call("jll_users/login", "mobile=139000" + number + "&password=pw" + number));
		File picked = File.createTempFile("head", ".png");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ActivityController<SetIEditorialActivity> controller = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", BaseApp.userSession.uid).putExtra("ismine", true));
		SetIEditorialActivity page = controller.create().get();
		// Where the picture picker leaves its choice.
		page.appHelper.put("headImage", picked.getPath());
		page.appHelper.remove("bgOutImage");
		controller.start().resume().visible();
		return page;
	}
}
