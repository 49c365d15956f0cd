package com.dalvario.dgq.entity;

/**
 * 相册图片
 */
public class TopicGroupImage {
	public int imgid;
	public String image;
	public String fullImage;
}
