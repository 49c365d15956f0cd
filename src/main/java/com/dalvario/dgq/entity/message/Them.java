package com.dalvario.dgq.entity.message;

import com.dalvario.dgq.entity.UidInfo;

/**
 * 圈子成员
 */
public class Them {
	public int uid;
	public int tid;
	public int sort;
	public int isFollow;
	public int heatNum;
	public int threadNum;
	public int essenceNum;
	public int threadDelNum;
	public int threadAdminDelNum;
	public UidInfo users = new UidInfo();
}
