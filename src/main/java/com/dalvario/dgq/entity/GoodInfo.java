package com.dalvario.dgq.entity;

/**
 * 点赞者信息
 */
public class GoodInfo {
	private int uid;
	private String avatar;
	private int sex;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
