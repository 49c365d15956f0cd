/*
 * Parses system messages into the caller's list. The instance method first rebuilds an
 * snid-to-position index of the existing entries, then delegates to JsonUtil.parseList; the static
 * method picks the JsonUtil call by a type code.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.net.JsonUtil;

import java.util.Hashtable;
import java.util.List;

public final class SystemMessageParser
{
    private Hashtable<String, Integer> indexBySnid;

    public final List<SystemMessage> parseSystemMessages(final List<SystemMessage> dates,
            Object value)
    {

        // A fresh index is made on each call, so positions match the list as passed. Duplicate
        // snids keep the last position: snids [4,4] map "4" to 1.
        indexBySnid = new Hashtable<String, Integer>();
        buildIndex(dates);
        List<SystemMessage> l = dates;

        try {
            return com.dalvario.dgq.net.JsonUtil.parseList(value, SystemMessage.class, dates);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }

    private void buildIndex(List<SystemMessage> dates)
    {
        try {
            for (int i = 0; i < dates.size(); i++) {
                String s = dates.get(i).snid + "";
                indexBySnid.put(s, i);
            }
        } catch (Exception e) {
        }
    }

    public static List<SystemMessage> parseSystemMessagesByType(final List<SystemMessage> dates,
            Object value, int type)
    {
        List<SystemMessage> l = dates;
        // Type 0 reads the list from the "extraInfo" field, type 1 from the whole value, and any
        // other type returns the list unparsed; exceptions here are not caught.
        if (type == 0) {
            l = JsonUtil.parseListFromField(value, SystemMessage.class, "extraInfo", dates);

        } else if (type == 1) {
            return JsonUtil.parseList(value, SystemMessage.class, dates);

        }
        return l;
    }
}
