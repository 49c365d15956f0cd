package com.dalvario.dgq.entity;

/**
 * 签到领取状态
 */
public class RegiestrationStatusInfo {
	public int todayNum;// 今日已领取次数
	public int sign_L1;// 0:没有领取
	public int sign_L2;// 0:没有领取
}
