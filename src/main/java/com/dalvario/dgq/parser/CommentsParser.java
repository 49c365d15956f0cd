/*
 * Static helpers turning a comments response into list entries, a header object, a single entry or
 * a two-slot count array; failures fall back to the passed list or a new empty object.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentsParser
{

	public final static List<CommentsData> parseComments(
			final List<CommentsData> dates, final Object value) {
		try {
			return JsonUtil.parseListByKey(value, CommentsData.class, dates, "pid");
		} catch (Exception e) {
		}
		return dates;
	}

	public final static CommentsHead parseCommentsHead(final Object value) {
		CommentsHead commentsHead = new CommentsHead();
		try {
			return JsonUtil.parseObject(value, CommentsHead.class);
		} catch (Exception e) {
		}
		return commentsHead;
	}

	public final static CommentsData parseCommentsData(final Object value) {
		CommentsData result = new CommentsData();
		try {
			return JsonUtil.parseObject(value, CommentsData.class);
		} catch (Exception e) {
		}
		return result;
	}
	
	public final static int[] parseCommentCounts( final Object value) {
		// counts[0] is resultCount (0 if absent), and counts[1] becomes 1 only when the JSON
		// parses, so {0,0} marks invalid input. A null value throws NullPointerException, which is
		// not caught here.
		int[] counts = new int[2];
		try {
			JSONObject obj = new JSONObject(value.toString());
			counts[0] = obj.optInt("resultCount");
			counts[1] = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return counts;
	}

	public final static List<CommentsData> parseCommentList(final List<CommentsData> dates, final Object value) {
		return parseComments(dates, value);
	}
}
