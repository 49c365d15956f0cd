package com.dalvario.dgq.entity;

/**
 * 话题（频道）信息
 */
public class JjbTolkInfo {
	public int tid;// 话题ID
	public int tuid;// 创建者uid
	public String towntalk;// 话题名称
	public String desc;// 简介
	public String fullIcon;// 图标
	public int Ttype;// 话题类型
	public int threads;// 帖子数
	public int members;// 成员数
	public int displays;// 浏览数
	public int mark;// 是否关注
	public int binding;// 是否绑定公司
	public int companyStatus;// 公司状态
	public int status;// 是否开启
	public int postStatus;// 审核状态 -1未通过 0审核中
	public int passedTime;// 审核时间
	public int adddate;// 创建时间
	public int isOwner;// 是否版主
	public int isTodayHeat;// 今天是否加热
	public int heatNum;// 热度
	public UidInfo users = new UidInfo();// 创建者
}
