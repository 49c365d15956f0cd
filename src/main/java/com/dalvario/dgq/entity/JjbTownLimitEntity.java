package com.dalvario.dgq.entity;

/**
 * 创建话题的条件，1 为满足
 */
public class JjbTownLimitEntity {
	public int check_rank;// 等级
	public int check_day_create;// 当天创建次数
	public int check_vote_number;// 投票数
}
