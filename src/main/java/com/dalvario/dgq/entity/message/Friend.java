package com.dalvario.dgq.entity.message;

import java.io.Serializable;

/**
 * A row of the messages tab (table jll_friends): the other side, the last message and its time,
 * and whether it is read. Negative uids are the fixed entries (system messages, comments, ...).
 * Sorted newest first by the last message's time.
 */
public class Friend implements Serializable, Comparable<Friend> {
	private static final long serialVersionUID = 1L;

	private int uid;
	private String nickname;
	private String avatar;
	private int sex;
	private String feeling;
	private int rank;
	private int offline;
	private int read_status;
	private String last_content;
	private String last_time;
	private int disabled;
	private int is_waiter;
	private int is_job;
	private int position;

	@Override
	public int compareTo(Friend another) {
		String mine = last_time == null ? "" : last_time;
		String theirs = another.last_time == null ? "" : another.last_time;
		return theirs.compareTo(mine);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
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

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getFeeling() {
		return feeling;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getOffline() {
		return offline;
	}

	public void setOffline(int offline) {
		this.offline = offline;
	}

	public int getRead_status() {
		return read_status;
	}

	public void setRead_status(int read_status) {
		this.read_status = read_status;
	}

	public String getLast_content() {
		return last_content;
	}

	public void setLast_content(String last_content) {
		this.last_content = last_content;
	}

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	public int getDisabled() {
		return disabled;
	}

	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}

	public int getIs_waiter() {
		return is_waiter;
	}

	public void setIs_waiter(int is_waiter) {
		this.is_waiter = is_waiter;
	}

	public int getIs_job() {
		return is_job;
	}

	public void setIs_job(int is_job) {
		this.is_job = is_job;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
