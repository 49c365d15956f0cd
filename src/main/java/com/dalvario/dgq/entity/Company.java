package com.dalvario.dgq.entity;

/**
 * 公司（附近公司搜索结果）
 */
public class Company {
	public int id;// 公司id
	public int tid;// 公司话题id
	public String title;// 公司全称
	public String company;// 公司名称
	public String companyFull;// 公司全称
	public String companyImage;// 公司图片
	public String address;// 地址
	public int threads;// 内容条数
	public int distance;// 距离（米）
	public double lat;
	public double lng;
}
