package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.AppPaths;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.util.PrefsStore;
import com.dalvario.dgq.main.MainFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonSetTest {

	/** Coming from a QQ login without a nickname, the QQ name is offered, a one-character name is
	 * refused, and leaving goes on to the main screen; a stored nickname is shown locked. */
	@Test
	public void nicknameOfferedCheckedAndLocked() {
		BaseApp.dbManager.userId = "p6-person";
		BaseApp.dbManager.nickname = "";
		Intent fromLogin = new Intent().putExtra("QQNickName", "阿明").putExtra("fromloging", true);
		person_SetActivity set = Robolectric.buildActivity(person_SetActivity.class, fromLogin).setup().get();
		assertEquals("p6-person", ((TextView) set.findViewById(R.id.tv_UserID)).getText().toString());
		EditText name = (EditText) set.findViewById(R.id.et_nikeName);
		assertEquals("阿明", name.getText().toString());
		name.setText("明");
		set.findViewById(R.id.tv_save).performClick();
		assertEquals("昵称长度大于2位", ShadowToast.getTextOfLatestToast());
		set.findViewById(R.id.btn_person_back).performClick();
		assertEquals(MainFragmentActivity.class.getName(),
				shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		BaseApp.dbManager.nickname = "小红";
		person_SetActivity stored = Robolectric.buildActivity(person_SetActivity.class).setup().get();
		assertEquals("小红", ((EditText) stored.findViewById(R.id.et_nikeName)).getText().toString());
		assertFalse(stored.findViewById(R.id.et_nikeName).isEnabled());
		assertEquals(View.INVISIBLE, stored.findViewById(R.id.tv_save).getVisibility());
	}

	/** A picture picked from the album for the avatar becomes the user's head picture. */
	@Test
	public void avatarPickedFromTheAlbum() throws Exception {
		User_Center_ChangeImage_Activity change = Robolectric.buildActivity(User_Center_ChangeImage_Activity.class).setup().get();
		change.findViewById(R.id.btn_photo).performClick();
		ShadowActivity.IntentForResult select = shadowOf(change).getNextStartedActivityForResult();
		User_Center_SelectImageActivity source = Robolectric.buildActivity(User_Center_SelectImageActivity.class,
				select.intent).setup().get();
		source.findViewById(R.id.select_pic).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(source).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		File picture = new File(source.getCacheDir(), "head.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(source).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		shadowOf(change).receiveResult(select.intent, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
		assertEquals(picture.getPath(), new PrefsStore().get("userQQLogo", ""));
		assertTrue(change.isFinishing());
		assertEquals(30, new UserSession(change).makeSquareAvatar().getWidth());
	}

	/** A photo taken for the avatar is written where the camera can reach, not in the private cache. */
	@Test
	public void avatarPhotoGoesToTheSharedPhotoPath() {
		User_Center_ChangeImage_Activity change = Robolectric.buildActivity(User_Center_ChangeImage_Activity.class).setup().get();
		change.findViewById(R.id.btn_photo).performClick();
		User_Center_SelectImageActivity source = Robolectric.buildActivity(User_Center_SelectImageActivity.class,
				shadowOf(change).getNextStartedActivityForResult().intent).setup().get();
		source.findViewById(R.id.tv_from_camera).performClick();
		Intent capture = shadowOf(source).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(new File(AppPaths.getPhotoPath())), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}
}
