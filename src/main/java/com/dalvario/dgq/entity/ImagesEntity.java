package com.dalvario.dgq.entity;

/**
 * 评论头部的图片信息，与帖子的图片信息相同
 */
public class ImagesEntity extends PostImages {
}
