/*
 * Parses user-related lists into the caller's list via JsonUtil: uid entries and likes keyed on
 * "uid", new fans keyed on "id".
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.NewFans;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.UserLikeData;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

/**
 * uid相关数据
 *
 */
public final class UserListParser
{
    public static List<UidInfo> parseUidInfos(final List<UidInfo> dates,
            final Object value)
    {
        // Exceptions propagate here, unlike in the two methods below.
        return JsonUtil.parseListByKey(value, UidInfo.class, dates, "uid");
    }
    public static List<UserLikeData> parseUserLikeData(final List<UserLikeData> dates,
                                           final Object value)
    {
        try {
            // Errors are printed and the passed list is returned.
            return JsonUtil.parseListByKey(value, UserLikeData.class, dates, "uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }
    public static List<NewFans> parseNewFans(final List<NewFans> dates,
            final Object value)
    {
        try {
            // Errors are dropped silently and the passed list is returned.
            return JsonUtil.parseListByKey(value, NewFans.class, dates, "id");
        } catch (Exception e) {
        }
        return dates;
    }
}
