/*
 * Opens the user's level page in WebviewActivity when the first dialog button is chosen. The
 * session id and uid are put into a JSON object, encrypted with DesCipher, and appended as the
 * data query parameter of the order URL. That URL is passed to WebviewActivity as "loadurl".
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.BaseApp;

import org.json.JSONObject;

/** 等级dialog事件 */
final class MyAttentionOrderDialogListener implements ConfirmDialog.ActionSheetListener {

    final MyAttentionActivity activity;

    MyAttentionOrderDialogListener(final MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(final int butNum) {
        // Button indices other than 0 do nothing.
        switch (butNum) {
            case 0:
                try {
                    Intent intent = new Intent();
                    JSONObject js = new JSONObject();
                    js.put("session", BaseApp.userSession.sessionId);
                    js.put("uid", BaseApp.userSession.uid);
                    String loadUrl = "https://api.app.example/index.php?m=Dgq&c=Order&json=1&data="
                                            + DesCipher.encrypt(js.toString());
                    intent.setClass(activity.context, WebviewActivity.class);
                    intent.putExtra("loadurl", loadUrl);
                    intent.putExtra("webView_title", "我的等级");// title
                    activity.context.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
