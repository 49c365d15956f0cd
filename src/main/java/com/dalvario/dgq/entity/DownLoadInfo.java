package com.dalvario.dgq.entity;

/**
 * 下载APP
 */
public class DownLoadInfo {
	public int app_id;
	public String appKey;
	public String name;
	public String identifier;// 包名
	public String icon;
	public String desc;
	public String app_size;
	public String app_url;
	public String add_number;
	public int download;
	public int status;
}
