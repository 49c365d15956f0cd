/*
 * Sorts group members so that a higher isRecommender value comes first.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.GroupMemberEntity;

import java.util.Comparator;

/**
 * 群成员按 isRecommender 降序排序
 */
final class MemberOwnerComparator implements Comparator {
	final GroupMembersActivity activity;

	MemberOwnerComparator(GroupMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		GroupMemberEntity member1 = (GroupMemberEntity) arg0;
		GroupMemberEntity member2 = (GroupMemberEntity) arg1;
		String str1 = "" + member1.isRecommender;
		String str2 = "" + member2.isRecommender;

		// Both values are compared as text, and the arguments are swapped for descending order.
		// For example, isRecommender 1 against 0 gives "0".compareTo("1") = -1, so the member with
		// 1 sorts first.
		return str2.compareTo(str1);
	}
}
