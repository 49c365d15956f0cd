/*
 * Orders GroupInfo items with the newest lastTime first when the type is "time", and otherwise by
 * groupType in descending order.
 */
package com.dalvario.dgq.util;

import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;

import java.util.Comparator;

/**
 * 按时间或群类型倒序比较 GroupInfo
 */
public final class GroupInfoComparator implements Comparator<Object>
{
	private String sortType;

	public GroupInfoComparator(String type) {
		this.sortType = type;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		GroupInfo info1 = (GroupInfo) object1;
		GroupInfo info2 = (GroupInfo) object2;
		if (this.sortType.equals("time")) {
			return info2.lastTime.compareTo(info1.lastTime);
		}
		// The comparison is on the string form, so groupType 2 sorts before 10 because "2" is
		// greater than "10".
		return (new StringBuilder(String.valueOf(info2.groupType))).toString().compareTo((new StringBuilder(String
	        .valueOf(info1.groupType))).toString());
	}
}
