package com.dalvario.dgq.entity;

/**
 * 兑换商城商品
 */
public class ExchangeMall {
	public int goods_id;
	public String goods_name;
	public String goods_image;
	public int goods_money;
}
