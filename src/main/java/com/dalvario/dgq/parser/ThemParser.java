/*
 * Parses Them entries and user-id entries into the caller's lists. parseThems walks the "results"
 * array by hand, fills each Them and its embedded users data, and puts entries owned by the
 * logged-in user at the front. The uid parsers delegate to JsonUtil keyed on "uid", and the
 * remaining methods are aliases.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.net.JsonUtil;
import com.alrario.gai.base.BaseApp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemParser
{

    public static List<UidInfo> parseUidInfos(final List<UidInfo> dates,
            final Object value)
    {
        // There is no try/catch here, so any exception from JsonUtil reaches the caller.
        return JsonUtil.parseListByKey(value, UidInfo.class, dates, "uid");
    }

    public static List<Them> parseThems(final List<Them> dates,
            final Object value)
    {

        try {
            JSONObject json = new JSONObject(value.toString());

            JSONArray resultsarray = json.optJSONArray("results");
            if (resultsarray != null) {
                for (int i = 0; i < resultsarray.length(); i++) {
                    Them them;
                    JSONObject object = resultsarray.getJSONObject(i);

                    them = new Them();

                    them.heatNum = object.optInt("heatNum");
                    them.threadNum = object.optInt("threadNum");
                    them.threadAdminDelNum = object
                            .optInt("threadAdminDelNum");
                    them.isFollow = object.optInt("isFollow");
                    them.uid = object.optInt("uid");
                    them.essenceNum = object.optInt("essenceNum");
                    them.tid = object.optInt("tid");
                    them.sort = object.optInt("sort");
                    them.threadDelNum = object.optInt("threadDelNum");
                    String usersStr = object.optString("users");
                    // optString gives "" for a missing key and "null" for a JSON null, so both
                    // skip the users block; a non-object value makes getJSONObject throw, which
                    // ends the loop.
                    if (usersStr != null && usersStr.length() > 0 && !usersStr.equals("null")) {
                        JSONObject usersObject = object.getJSONObject("users");
                        // them.users is written into, not created here, so it must be non-null
                        // after new Them().
                        them.users.nickname = usersObject
                                .optString("nickname");
                        them.users.sex = usersObject.optInt("sex");
                        them.users.fullAvatar = usersObject
                                .optString("fullAvatar");
                        them.users.rank = usersObject.optInt("rank");
                        them.users.signature = usersObject
                                .optString("signature");
                    }

                    // Requires BaseApp.userSession to be set. Each match goes to index 0 of the
                    // whole list: uids [7,3,7] with session uid 7, parsed into an empty list, give
                    // [second 7, first 7, 3].
                    if (them.uid == BaseApp.userSession.uid) {
                        dates.add(0,them);
                    }else{
                        dates.add(them);
                    }

                }
            }
        } catch (JSONException e) {
            // Entries added before a JSONException stay in the list.
            e.printStackTrace();
        }
        return dates;
    }

    public static List<Them> parseThemList(final List<Them> dates, final Object value)
    {
        return parseThems(dates, value);
    }

    public static List<UidInfo> parseUidList(final List<UidInfo> dates, final Object value)
    {
        return parseUidInfos(dates, value);
    }

    public static List<UidInfo> parseUsers(final List<UidInfo> dates, final Object value)
    {
        return parseUidInfos(dates, value);
    }
}
