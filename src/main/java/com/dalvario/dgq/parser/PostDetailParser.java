/*
 * Static helpers that fill post-detail data from a response: a list via JsonUtil keyed on "uid",
 * the userInfo part of an EditorialEntity, and two daily-share fields from "extraInfo". Errors are
 * printed and the caller's argument is returned.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.UserInfoEntity;

import java.util.List;

import org.json.JSONObject;

public final class PostDetailParser
{
    public static List<JjbPostDetail> parsePostDetails(final List<JjbPostDetail> dates,
            final Object value)
    {
        try {
            return com.dalvario.dgq.net.JsonUtil.parseListByKey(value, JjbPostDetail.class, dates, "uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }    
    public static UserInfoEntity parseUserInfo(UserInfoEntity userInfo, Object value)
    {
        try {
            // Returns the parsed userInfo even if it is null; the argument comes back only when an
            // exception is thrown.
            return com.dalvario.dgq.net.JsonUtil.parseObject(value, EditorialEntity.class).userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }
    
    public static JjbPostDetail parseExtraInfo(JjbPostDetail infoData,Object value)
    {
        try {
            JSONObject baseObject = new JSONObject(value.toString());
            // If getObject returns null for a missing extraInfo, the first optInt throws and is
            // caught below, so neither field changes.
            JSONObject suggestJson = com.dalvario.dgq.net.JsonUtil.getObject(baseObject,"extraInfo");
            // Writes into the passed object in place; missing keys set the fields to 0.
            infoData.daily_share_endtime = suggestJson.optInt("daily_share_endtime");
            infoData.daily_share_status = suggestJson.optInt("daily_share_status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoData;
    }

    public static List<JjbPostDetail> parsePostList(final List<JjbPostDetail> dates, final Object value)
    {
        return parsePostDetails(dates, value);
    }

    /**
     * Despite its name, this fills only the two extraInfo fields, via parseExtraInfo.
     */
    public static JjbPostDetail parsePostDetail(JjbPostDetail infoData, Object value)
    {
        return parseExtraInfo(infoData, value);
    }
}
