package com.dalvario.dgq.entity;

/**
 * 帖子中的推广内容(广告、下载)
 */
public class Content {
	public int id;
	public int adid;
	public int type;
	public int sort;
	public int status;
	public String name;
	public String desc;
	public String image;
	public String url;
	public String icon;
	public String banner;
	public String app_key;
	public String app_package;
	public String app_size;
	public String download_url;
	public String adddate;
}
