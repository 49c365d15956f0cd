package com.dalvario.dgq.entity;

/**
 * 徽章
 */
public class MedalData {
	public int medalId;
	public String medalName;
	public String desc;
	public String remind;// 获得条件
	public String icon;// 已获得的图标
	public String icon2;// 未获得的图标
	public int isGet;// 1:已获得
}
