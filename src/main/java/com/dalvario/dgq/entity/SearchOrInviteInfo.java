package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.SearchAndInviteType;

/**
 * 搜索、邀请的好友
 */
public class SearchOrInviteInfo {
	private int uid;
	private int fid;
	private String nickname;
	private String avatar;
	private int sex;
	private int age;
	private int rank;
	private String signature;
	private int isFollow;
	private int tag;
	private SearchAndInviteType searchAndInviteType;

	public int getUid() {
		return uid;
	}

	public int getFid() {
		return fid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public int getRank() {
		return rank;
	}

	public String getSignature() {
		return signature;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public SearchAndInviteType getSearchAndInviteType() {
		return searchAndInviteType;
	}

	public void setSearchAndInviteType(SearchAndInviteType searchAndInviteType) {
		this.searchAndInviteType = searchAndInviteType;
	}
}
