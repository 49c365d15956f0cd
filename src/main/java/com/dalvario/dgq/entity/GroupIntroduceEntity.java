package com.dalvario.dgq.entity;

/**
 * A group's introduction on its info screen.
 */
public class GroupIntroduceEntity {
	public String groupId;

	public String name;

	public String fullImage;

	public String description;

	public int members;

	public String city;

	/** Seconds. */
	public long createTime;
}
