package com.dalvario.dgq.entity;

/**
 * 话题在本地记下的状态
 */
public class TopicLocalDBInfo {
	public int newPostCount;// 新帖数
	public int showTop;// 1:置顶
}
