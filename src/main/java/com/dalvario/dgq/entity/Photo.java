package com.dalvario.dgq.entity;

/**
 * 相册照片
 */
public class Photo {
	public int id;
	public String fullPhoto;// 原图
	public String fullPhotoMin;// 缩略图
}
