/*
 * For error code 0, reads the response's result field as a JSON object and copies its promotion
 * counts, submission flag and share flag into owner.settings.
 */
package com.alrario.gai.sync;

import com.dalvario.dgq.net.JsonUtil;
import org.json.JSONObject;

final class LoadCallback implements ResultCallback {

    final ApiRequester owner;

    LoadCallback(ApiRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage, Object result) {
        if (errorCode == 0) {
            try {
                final String json = JsonUtil.getString(result, "result");

                // If parsing fails, the exception is printed and no setting is written.
                JSONObject obj = new JSONObject(json);
                // optInt returns 0 for a missing or non-numeric key, so absent fields are stored
                // as 0.
                int myPromoteCount = obj.optInt("myPromoteCount");
                int IDCount = obj.optInt("IDCount");
                int isSubmited = obj.optInt("isSubmited");
                int isShare = obj.optInt("isShare");
                owner.settings.put("myPromoteCountServer", myPromoteCount);
                owner.settings.put("IDCountServer", IDCount);
                owner.settings.put("isMobileFeeSubmited", isSubmited);
                // Only 0 maps to false; any other value, such as 2, is stored as true.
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
