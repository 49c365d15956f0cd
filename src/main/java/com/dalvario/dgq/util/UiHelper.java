package com.dalvario.dgq.util;

import android.app.Activity;
import android.widget.EditText;

import com.alrario.activity.R;

/**
 * 注册页面的界面刷新
 */
public final class UiHelper {

	/** 服务器给出的昵称填入后，光标移到末尾 */
	public static void refreshNickname(Activity activity) {
		EditText edit = (EditText) activity.findViewById(R.id.et_jjb_user_reg_add_nikeName);
		edit.setSelection(edit.length());
	}
}
