/*
 * Handles the response exactly as LoadCallback does. For error code 0 it parses the result field
 * as JSON and writes myPromoteCountServer, IDCountServer, isMobileFeeSubmited and isHongbaoShare
 * into owner.settings.
 */
package com.alrario.gai.sync;

import com.dalvario.dgq.net.JsonUtil;
import org.json.JSONObject;

final class PromoteStatusRefreshHandler implements ResultCallback {

    final ApiRequester owner;

    PromoteStatusRefreshHandler(ApiRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (errorCode == 0) {
            try {
                final String json = JsonUtil.getString(result, "result");

                // A result that is not valid JSON throws here, and the catch prints it without
                // touching settings.
                JSONObject obj = new JSONObject(json);
                // Missing keys read as 0 through optInt and are stored as 0.
                int myPromoteCount = obj.optInt("myPromoteCount");
                int IDCount = obj.optInt("IDCount");
                int isSubmited = obj.optInt("isSubmited");
                int isShare = obj.optInt("isShare");
                owner.settings.put("myPromoteCountServer", myPromoteCount);
                owner.settings.put("IDCountServer", IDCount);
                owner.settings.put("isMobileFeeSubmited", isSubmited);
                // The integer flag becomes a boolean: 0 gives false, and any other value gives
                // true.
                if (isShare == 0) {
                    owner.settings.put("isHongbaoShare", false);
                } else {
                    owner.settings.put("isHongbaoShare", true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
