/*
 * Turns a server response into lists of about-me entries, appending to the list the caller passes
 * in. One path delegates to JsonUtil keyed on "id"; the other walks a "body" array by hand.
 * Failures are swallowed, so callers get a list back rather than an exception.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.entity.AboutMineAgo;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AboutMineParser
{
    public static List<AboutMine> parseAboutMines(final List<AboutMine> dates,
            final Object value)
    {

        try {
            // Any exception from JsonUtil is dropped silently and the caller's list is returned as
            // it stands at that point.
            return JsonUtil.parseListByKey(value, AboutMine.class, dates, "id");
        } catch (Exception e) {
        }
        return dates;
    }

    public static List<AboutMineAgo> parseAboutMineAgos(
            final List<AboutMineAgo> dates, final Object value)
    {
        try {
            // A null value throws here and is caught, leaving the list untouched.
            JSONObject jsonObject = new JSONObject(value.toString());
            JSONArray body = jsonObject.optJSONArray("body");
            if (body != null) {
                // Items are appended in array order; if an element fails midway, the ones added
                // before it stay in the list.
                for (int i = 0; i < body.length(); i++) {
                    JSONObject object = body.getJSONObject(i);
                    AboutMineAgo ago = new AboutMineAgo();
                    // optString and optInt fill missing keys with "" and 0 instead of throwing, so
                    // partial entries are still added.
                    ago.setColor(object.optString("color"));
                    ago.setMessage(object.optString("message"));
                    ago.setUid(object.optInt("uid"));
                    ago.setSex(object.optInt("sex"));
                    ago.setNickname(object.optString("nickname"));
                    ago.setAuthor_feeling(object.optString("author_feeling"));
                    ago.setImage(object.optString("image"));
                    ago.setTid(object.optInt("tid"));
                    ago.setAvatar(object.optString("avatar"));
                    ago.setDatetime(object.optInt("datetime"));
                    // The JSON key is "type", but it is stored as posttype.
                    ago.setPosttype(object.optInt("type"));
                    ago.setThid(object.optInt("thid"));
                    ago.setSysid(object.optString("sysid"));
                    ago.setRead(object.optInt("read"));
                    ago.setTopMark(object.optInt("topMark"));
                    dates.add(ago);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Alias for parseAboutMineAgos.
     */
    public static List<AboutMineAgo> parseList(final List<AboutMineAgo> dates, final Object value)
    {
        return parseAboutMineAgos(dates, value);
    }
}
