/*
 * Plain record of one comment, with users preset to an empty UidInfo so it can be read before the
 * data is filled in.
 */
package com.dalvario.dgq.entity;

public class CommentsData {

	public int pid;
	public int thid;
	public int tid;
	public int uid;
	public int adddate;
	public int rank;
	public String message;
	public String author;
	public String feeling;
	public String avatar;
	public UidInfo users = new UidInfo();
	public int first;
	public int updateTime;
	public int good;
	public int sort;
	public int admin;
	public int sex;
	public int markPost;//回复 1
	public int topMark;
	public int posts;//帖子评论数据
}
