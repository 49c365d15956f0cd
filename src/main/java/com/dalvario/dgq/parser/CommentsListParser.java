/*
 * Parses comment-list entries into the caller's list through JsonUtil, keyed on "uid"; on any
 * exception the passed list is returned.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

public final class CommentsListParser
{

	public final static List<CommentsList> parseCommentsList(final List<CommentsList> dates,final Object value)
	{
		try {
			return JsonUtil.parseListByKey(value, CommentsList.class, dates,"uid");
		} catch (Exception e) {
		}
		return dates;
	}
}
