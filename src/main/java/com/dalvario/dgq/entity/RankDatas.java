package com.dalvario.dgq.entity;

/**
 * 排行榜数据
 */
public class RankDatas {
	public int uid;
	public int rank;
	public int jf;// 积分
	public int good;// 被在乎
	public int post;// 被回复
	public int thread;
	public int isFollow;
	public UidInfo users = new UidInfo();
}
