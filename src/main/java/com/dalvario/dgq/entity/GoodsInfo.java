package com.dalvario.dgq.entity;

/**
 * 宝箱商品
 */
public class GoodsInfo {
	public String title;
	public String image;
	public String url;
	public int money;
}
