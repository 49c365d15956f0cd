package com.dalvario.dgq.entity;

/**
 * 女神/男神 每期主题
 */
public class NymphOrGodThemeData {
	public int fsid;
	public String title;
	public String content;
	public String demo;
	public String imgFull;
	public String urlFull;
	public String startDate;
	public String endDate;
}
