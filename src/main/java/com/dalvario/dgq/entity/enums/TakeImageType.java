package com.dalvario.dgq.entity.enums;

public enum TakeImageType {
	isphoto, isPost, isPostMain, istopicimage, replacephoto, bgOutImage, chatOutputImage
}
