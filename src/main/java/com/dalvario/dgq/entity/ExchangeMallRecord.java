package com.dalvario.dgq.entity;

/**
 * 兑换记录
 */
public class ExchangeMallRecord {
	public String goods_name;
	public String goods_image;
	public String status;
	public int addtime;
}
