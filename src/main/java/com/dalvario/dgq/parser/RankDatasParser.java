/*
 * Parses ranking entries into the caller's list through JsonUtil keyed on "uid"; exceptions are
 * dropped and the list is returned, and parseRankList is an alias.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

public final class RankDatasParser
{

    public static List<RankDatas> parseRankDatas(final List<RankDatas> dates,
            final Object value)
    {
        try {
            return JsonUtil.parseListByKey(value, RankDatas.class, dates, "uid");
        } catch (Exception e) {
        }
        return dates;
    }

    public static List<RankDatas> parseRankList(final List<RankDatas> dates, final Object value)
    {
        return parseRankDatas(dates, value);
    }
}
