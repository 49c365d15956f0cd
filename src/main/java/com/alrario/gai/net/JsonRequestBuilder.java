/*
 * Builds the JSON bodies for numbered server actions. Each build method clears the one shared
 * params map, fills it with its own fields and serializes it with Gson, so the returned string
 * holds only that call's keys. All builders but buildSearchRequest first reload the user from
 * UserSession so that uid reflects the current login, though buildLocationRequest then sends no
 * uid. Only buildPageRequest omits action and version and encodes its output.
 */
package com.alrario.gai.net;

import android.content.Context;

import com.google.gson.Gson;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.crypto.CredentialHasher;
import com.alrario.gai.dbmanager.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsonRequestBuilder {
	/**
	 * Reloaded before use by every builder except buildSearchRequest, since the login can change
	 * between requests.
	 */
	UserSession userSession;

	/**
	 * Reused across calls rather than allocated per request; it is a HashMap, so the key order in
	 * the JSON is not fixed.
	 */
	Map<String, Object> params;

	String version;

	Gson gson = new Gson();

	public JsonRequestBuilder(Context context) {
		userSession = new UserSession(context);
		params = new HashMap<String, Object>();
		// Read once at construction and sent as the version field by every builder except
		// buildPageRequest.
		version = DeviceUtil.getAppVersion();
	}

	public final String buildSearchRequest(String keywords, String center,
			int code) {
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_SEARCH));
		params.put(KEY_VERSION, version);
		params.put(KEY_QUERY, keywords);
		params.put(KEY_LOCATION, center);
		// Radius and page are fixed, so every search asks for page 1 within 2000.
		params.put(KEY_RADIUS, 2000);
		params.put(KEY_CITYCODE, code);
		params.put(KEY_PAGE, 1);
		return gson.toJson(params);
	}

	public final String buildPositionRequest(String latitude, String longitude,
			int code, String company, String companyId) {
		// Loads the user so that the uid below reflects the stored login; position, city and
		// company come from the caller.
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_SHARE));
		params.put(KEY_VERSION, version);
		params.put(KEY_UID, userSession.userId);
		params.put(KEY_LATITUDE, latitude);
		params.put(KEY_LONGITUDE, longitude);
		params.put(KEY_CITYCODE, code);
		params.put(KEY_COMPANY, company);
		params.put(KEY_COMPANY_ID, companyId);
		return gson.toJson(params);
	}

	public final String buildUserRequest() {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_USER));
		params.put(KEY_VERSION, version);
		params.put(KEY_UID, userSession.userId);
		return gson.toJson(params);
	}

	public final String buildLocationRequest(String location) {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_LOCATION));
		params.put(KEY_VERSION, version);
		params.put(KEY_LOCATION, location);
		return gson.toJson(params);
	}

	public final String buildListRequest(List<Map<String, Object>> list) {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_LIST));
		params.put(KEY_VERSION, version);
		params.put(KEY_UID, userSession.userId);
		// The type is fixed to the string "1", not a number, in list and type requests.
		params.put(KEY_TYPE, "1");
		params.put(KEY_LIST, list);
		return gson.toJson(params);
	}

	public final String buildListRequestWithKey(
			List<Map<String, Object>> list, String pk) {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_LIST));
		params.put(KEY_VERSION, version);
		params.put(KEY_UID, userSession.userId);
		// Same as buildListRequest plus the pk field carrying the caller's key.
		params.put(KEY_PK, pk);
		params.put(KEY_TYPE, "1");
		params.put(KEY_LIST, list);
		return gson.toJson(params);
	}

	public final String buildTypeRequest() {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_TYPE));
		params.put(KEY_VERSION, version);
		params.put(KEY_UID, userSession.userId);
		params.put(KEY_TYPE, "1");
		return gson.toJson(params);
	}

	public final String buildCountRequest() {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_COUNT));
		params.put(KEY_UID, userSession.userId);
		params.put(KEY_VERSION, version);
		return gson.toJson(params);
	}

	public final String buildStatusRequest() {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_STATUS));
		params.put(KEY_VERSION, version);
		params.put(KEY_UID, userSession.userId);
		return gson.toJson(params);
	}

	public final String buildNameRequest(String name) {
		userSession.loadUser();
		params.clear();
		params.put(KEY_ACTION, Integer.valueOf(ACTION_NAME));
		params.put(KEY_VERSION, version);
		params.put(KEY_UID, userSession.userId);
		params.put(KEY_NAME, name);
		return gson.toJson(params);
	}

	public final String buildPageRequest(int offset) {
		userSession.loadUser();
		params.clear();
		// aid 1 and number 3 are fixed, and offset goes in first. The JSON then passes through
		// CredentialHasher.encode, so the caller gets encoded text rather than raw JSON.
		params.put(KEY_AID, Integer.valueOf(AID_NORMAL));
		params.put(KEY_NUMBER, Integer.valueOf(NUMBER_NORMAL));
		params.put(KEY_UID, userSession.userId);
		params.put(KEY_FIRST, Integer.valueOf(offset));
		String requestJson = gson.toJson(params);
		return CredentialHasher.encode(requestJson);
	}

	public final String buildLatestRequest() {
		userSession.loadUser();
		params.clear();
		// This action code is written inline rather than as a named constant, and number is fixed
		// at 1.
		params.put(KEY_ACTION, Integer.valueOf(10001));
		params.put(KEY_VERSION, version);
		params.put(KEY_NUMBER, Integer.valueOf(1));
		params.put(KEY_UID, userSession.userId);
		return gson.toJson(params);
	}

	/**
	 * JSON field names as the server expects them; each value is sent exactly as written.
	 */
	private static final String KEY_ACTION = "action";

	private static final String KEY_FIRST = "first";

	private static final String KEY_VERSION = "version";

	private static final String KEY_UID = "uid";

	private static final String KEY_LATITUDE = "lat";

	private static final String KEY_LONGITUDE = "lng";

	private static final String KEY_COMPANY = "company";

	private static final String KEY_COMPANY_ID = "cid";

	private static final String KEY_QUERY = "query";

	private static final String KEY_LOCATION = "location";

	private static final String KEY_RADIUS = "redius";

	private static final String KEY_PAGE = "page";

	private static final String KEY_LIST = "list";

	private static final String KEY_PK = "pk";

	private static final String KEY_TYPE = "type";

	private static final String KEY_NAME = "name";

	private static final String KEY_NUMBER = "number";

	private static final String KEY_CITYCODE = "citycode";

	private static final String KEY_AID = "aid";

	/**
	 * Server action codes, one per request kind, each boxed into the action field.
	 */
	private static final int ACTION_SEARCH = 1002;

	private static final int ACTION_SHARE = 1003;

	private static final int ACTION_USER = 1005;

	private static final int ACTION_LOCATION = 1006;

	private static final int ACTION_LIST = 1008;

	private static final int ACTION_TYPE = 1009;

	private static final int ACTION_COUNT = 1010;

	private static final int ACTION_STATUS = 1012;

	private static final int ACTION_NAME = 1013;

	/**
	 * Fixed values for the aid and number fields of buildPageRequest.
	 */
	private static final int AID_NORMAL = 1;

	private static final int NUMBER_NORMAL = 3;
}
