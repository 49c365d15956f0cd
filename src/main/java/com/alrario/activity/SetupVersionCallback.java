/*
 * Handles the result of a version check for SetupActivity. Code 0 shows a toast and returns. Code
 * 1 caches the parsed checkAppRev in BaseApp under "checkAppRev" and opens New_RevActivity with
 * the raw data as resultData. Any other code toasts returnText.
 */
package com.alrario.activity;

import android.content.Intent;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.sync.ResultCallback;
import com.alrario.gai.user_info.New_RevActivity;

final class SetupVersionCallback implements ResultCallback {
    
    final SetupActivity activity;
    
    SetupVersionCallback(SetupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(int returnCode, String returnText, Object data) {
        // Any non-negative code carries version data, so it is parsed before the branches below
        // read checkAppRev.
        if (returnCode >= 0) {
            activity.checkAppRev = activity.apiRequester.parseAppRev(data);
        }
        
        if (returnCode == 0) {
            activity.showShortToast("\u4f60\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u4e86");
            return;
        }
        
        if (returnCode == 1) {
            // Newer version available: store it and open New_RevActivity
            BaseApp.getInstance().putCacheObject("checkAppRev", activity.checkAppRev);
            Intent intent = new Intent();
            // On code 1, data must not be null, because toString is called on it.
            intent.putExtra("resultData", data.toString());
            intent.setClass(activity.context, New_RevActivity.class);
            activity.startActivity(intent);
        } else {
            // Negative codes also land here; they show returnText, and checkAppRev keeps its
            // previous value because it was not parsed.
            activity.showShortToast(returnText);
        }
    }
}
