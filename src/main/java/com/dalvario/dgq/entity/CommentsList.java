package com.dalvario.dgq.entity;

/**
 * 评论者列表项
 */
public class CommentsList {
	public int uid;
	public int admin;// 1 管理员
	public int isFollow;// 0、-1 未关注
	public UidInfo users = new UidInfo();
}
