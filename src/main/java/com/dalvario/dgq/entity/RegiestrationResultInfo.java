package com.dalvario.dgq.entity;

/**
 * 签到结果
 */
public class RegiestrationResultInfo {
	public int signShareAm;// 签到分享奖励的金币
}
