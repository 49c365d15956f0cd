package com.dalvario.dgq.entity;

/**
 * 用户信息(帖子、评论、好友列表中的 users)
 */
public class UidInfo {
	public int uid;
	public String nickname;
	public String fullAvatar;
	public int sex;
	public int rank;
	public int age;
	public String signature;
	public int isFollow;
	public int isWaiter;
	public int status;
	public int topMark;
	public String addtime;
	public String hometown;
}
