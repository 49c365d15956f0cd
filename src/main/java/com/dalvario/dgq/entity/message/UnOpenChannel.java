package com.dalvario.dgq.entity.message;

/**
 * 未开通的频道（投票支持开通）
 */
public class UnOpenChannel {
	private int tid;
	private String title;
	private String desc;
	private String icon;
	private int members;
	private int is_mark;

	public int getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public int getMembers() {
		return members;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public int getIs_mark() {
		return is_mark;
	}

	public void setIs_mark(int is_mark) {
		this.is_mark = is_mark;
	}
}
