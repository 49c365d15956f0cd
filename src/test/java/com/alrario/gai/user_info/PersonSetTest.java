package com.alrario.gai.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.main.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
