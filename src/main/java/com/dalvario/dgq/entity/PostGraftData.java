package com.dalvario.dgq.entity;

/**
 * 帖子草稿
 */
public class PostGraftData {
	public String post_content;// 内容
	public String sList;// 图片路径，逗号分隔
	public boolean isanonymity;// 是否匿名
}
