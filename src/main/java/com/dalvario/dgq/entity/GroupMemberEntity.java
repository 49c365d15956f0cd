package com.dalvario.dgq.entity;

/**
 * A member of a group as the members list shows it.
 */
public class GroupMemberEntity {
	public int uid;

	public String nickname;

	public String fullAvatar;

	/** 0 woman, 1 man. */
	public int sex;

	public int age;

	public int rank;

	public String signature;

	public int isRecommender;

	public int isOwner;
}
