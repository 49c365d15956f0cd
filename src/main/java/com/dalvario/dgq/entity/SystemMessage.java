package com.dalvario.dgq.entity;

/**
 * 系统消息
 */
public class SystemMessage {
	public int snid;
	public int type;
	public int sort;
	public String title;
	public String content;
	public String message;
	public String image;
	public String fullImage;
	public String url;
	public String params;
	public String updateTime;
}
