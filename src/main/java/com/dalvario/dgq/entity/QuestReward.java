package com.dalvario.dgq.entity;

/**
 * 任务奖励
 */
public class QuestReward {
	public int id;
	public int task_id;
	public String task_name;
	public String key;
	public String desc;
	public String icon;
	public String tag;
	public String binding;
	public String show_button;
	public int point;
	public int showBottom;
}
