package com.dalvario.dgq.util;

import android.app.Activity;
import android.widget.EditText;

import com.alrario.activity.R;

/**
 * 注册第二步的界面刷新
 */
public final class ViewUtil {

	/** 昵称填入后，光标移到末尾 */
	public static void refresh(Activity activity) {
		EditText edit = (EditText) activity.findViewById(R.id.et_register_two_nickname);
		edit.setSelection(edit.length());
	}
}
