package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页介绍项
 */
public class IntroduceCenterInfo {
	public String title;
	public String content;
	// Start empty: the profile's intro row reads their sizes and adds medals before any load.
	public List<MedalData> mList = new ArrayList<MedalData>();
	public List<Photo> pList = new ArrayList<Photo>();
}
