package com.dalvario.dgq.entity;

/**
 * 签到列表(幸运星、签到榜)中的一项
 */
public class RegiestrationInfo {
	public int uid;
	public String nickname;
	public String avatar;
	public String addtime;
	public String desc;
	public int money;
	public int sign_number;
	public int is_follow;
}
