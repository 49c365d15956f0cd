package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子图片信息
 */
public class PostImages {
	public String image;// 首张图片
	public List<Image_ist> image_list = new ArrayList<Image_ist>();// 图片列表
}
