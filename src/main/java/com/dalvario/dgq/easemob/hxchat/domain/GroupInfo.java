package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * A public chat group as the group lists show it, with its last message once one arrives.
 */
public class GroupInfo {
	public String groupId;

	public String name;

	public String description;

	public String fullImage;

	public int members;

	public int maxusers;

	public int groupType;

	public String groupTypeDesc;

	public String lastMsg;

	public Long lastTime = 0L;
}
