/*
 * Plain record of one topic recommendation, with towntalkInfo preset non-null.
 */
package com.dalvario.dgq.entity;

public class JjbTopicEntity {
	
	public int tid;// 话题ID
	public int mark;// 话题推荐
	public int newPostCount;// 话题更新条数
	public JjbTolkInfo towntalkInfo = new JjbTolkInfo();
	
	public int showTop;// 显示在话题上面推荐
}
