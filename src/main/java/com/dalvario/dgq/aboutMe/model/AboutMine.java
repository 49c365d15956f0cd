package com.dalvario.dgq.aboutMe.model;

import com.dalvario.dgq.entity.UidInfo;

/**
 * 与我相关：评论我、赞我的消息
 */
public class AboutMine {
	public int id;
	public String sysMid;
	public int read;// 1:已读
	public String time;
	public String actionContent;
	public int actionSort;
	public UidInfo users = new UidInfo();
	public ThreadInfo threadInfo = new ThreadInfo();

	/**
	 * 消息所在的帖子
	 */
	public static class ThreadInfo {
		public int thid;
		public int tid;
		public int uid;
		public int type;
		public String image;
		public String message;
		public String color;
	}
}
