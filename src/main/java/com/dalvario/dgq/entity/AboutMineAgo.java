package com.dalvario.dgq.entity;

import com.dalvario.dgq.aboutMe.model.AboutMine;

/**
 * 与我相关（申诉）消息：推送里的一条帖子，平铺的字段记入AboutMine的用户和帖子信息，
 * 由AboutMineAdapter显示
 */
public class AboutMineAgo extends AboutMine {
	private String author_feeling;// 作者心情

	public void setColor(String color) {
		threadInfo.color = color;
	}

	public void setMessage(String message) {
		threadInfo.message = message;
	}

	/** 发帖人：消息的用户，也是帖子的作者 */
	public void setUid(int uid) {
		users.uid = uid;
		threadInfo.uid = uid;
	}

	public void setSex(int sex) {
		users.sex = sex;
	}

	public void setNickname(String nickname) {
		users.nickname = nickname;
	}

	public void setAuthor_feeling(String author_feeling) {
		this.author_feeling = author_feeling;
	}

	public void setImage(String image) {
		threadInfo.image = image;
	}

	public void setTid(int tid) {
		threadInfo.tid = tid;
	}

	public void setAvatar(String avatar) {
		users.fullAvatar = avatar;
	}

	public void setDatetime(int datetime) {
		time = String.valueOf(datetime);
	}

	public void setPosttype(int posttype) {
		threadInfo.type = posttype;
	}

	public void setThid(int thid) {
		threadInfo.thid = thid;
	}

	public void setSysid(String sysid) {
		sysMid = sysid;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setTopMark(int topMark) {
		users.topMark = topMark;
	}
}
