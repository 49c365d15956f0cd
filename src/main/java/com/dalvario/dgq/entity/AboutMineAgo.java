package com.dalvario.dgq.entity;

/**
 * 与我相关（申诉）消息
 */
public class AboutMineAgo {
	private String color;// 颜色
	private String message;// 内容
	private int uid;// 用户uid
	private int sex;// 性别
	private String nickname;// 昵称
	private String author_feeling;// 作者心情
	private String image;// 图片
	private int tid;// 话题id
	private String avatar;// 头像
	private int datetime;// 时间
	private int posttype;// 类型
	private int thid;// 帖子id
	private String sysid;// 系统消息id
	private int read;// 是否已读
	private int topMark;// 置顶

	public void setColor(String color) {
		this.color = color;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAuthor_feeling(String author_feeling) {
		this.author_feeling = author_feeling;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDatetime(int datetime) {
		this.datetime = datetime;
	}

	public void setPosttype(int posttype) {
		this.posttype = posttype;
	}

	public void setThid(int thid) {
		this.thid = thid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setTopMark(int topMark) {
		this.topMark = topMark;
	}
}
