/*
 * Wraps logcat debug output behind the static enabled flag. debug always uses tag "HG",
 * debugWithTag falls back to "HG" for a null or empty tag, and both prefix the message with
 * "debug: ".
 */
package com.dalvario.dgq.customCamera.util;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {
    public static boolean enabled = true;

    public static void debug(String msg) {
        if (enabled) {
        	Log.d("HG", "debug: " + msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = "HG";
            }
        	Log.d(tag, "debug: " + msg);
        }
    }

}
