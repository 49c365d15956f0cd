package com.dalvario.dgq.entity;

/**
 * 选择的图片
 */
public class SelectPictureInfo {
	public String url;
	public boolean isSelected;
}
