package com.dalvario.dgq.entity;

/**
 * 话题分类
 */
public class TopicGroup {
	public int cid;// 分类id
	public String name;// 名称
	public String description;// 描述
	public String fullIcon;// 图标
	public String image;// 图标文件名
	public int imageSize;// 图标编号
}
