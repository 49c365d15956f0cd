/*
 * Opens the user's level page in WebviewActivity from an action sheet; only option 0 does
 * anything.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.BaseApp;

import org.json.JSONObject;

final class MyLevelOptionListener implements ConfirmDialog.ActionSheetListener {
	final SetIEditorialActivity activity;

	MyLevelOptionListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOptionSelected(int optionInt) {
		switch (optionInt) {
		case 0:// 我的等级
			try {
				Intent intent = new Intent();
				// The session id and uid go into a JSON object.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("session", BaseApp.userSession.sessionId);
				jsonObject.put("uid", BaseApp.userSession.uid);
				String json = jsonObject.toString();
				// The JSON text is encrypted with DesCipher and appended as the data query value.
				String url = "https://api.sample-host.example/index.php?m=Dgq&c=Order&json=1&data="
						+ DesCipher.encrypt(json);
				intent.setClass(activity.activityContext,
						WebviewActivity.class);
				intent.putExtra("loadurl", url);
				intent.putExtra("webView_title", "我的等级");
				activity.activityContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
