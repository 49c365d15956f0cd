/*
 * Package-wide static slots holding a stream, a JSON object and text.
 */
package com.alrario.gai.net;

import java.io.InputStream;

import org.json.JSONObject;

public final class CacheHolder {
    static InputStream cachedStream = null;
    static JSONObject cachedJson = null;
    static String cachedText = "";
}
