package com.dalvario.dgq.entity;

import java.util.List;

/**
 * 个人主页介绍项
 */
public class IntroduceCenterInfo {
	public String title;
	public String content;
	public List<MedalData> mList;
	public List<Photo> pList;
}
