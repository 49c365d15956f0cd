package com.dalvario.dgq.entity;

/**
 * 赞的记录：uidInfo 赞我的人，fidInfo 我赞的人
 */
public class UserLikeData {
	public int addTime;// 时间
	public UidInfo uidInfo;
	public UidInfo fidInfo;
}
