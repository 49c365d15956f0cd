package com.dalvario.dgq.entity;

/**
 * 女神/男神 参赛照片
 */
public class NumyphOrMangodInfo {
	public int uid;
	public int thid;
	public int fsid;
	public String picFull;
	public String minPicFull;
	public int minWidth;
	public int minHeight;
	public double currScore;// 当前分数
	public int member;// 打分人数
	public int gradeNumber;
	public int isGrade;// 0:可以打分
	public int isShare;// 1:已分享
	public int top;// 排名
	public int beautifulTop;
	public String city;
	public UidInfo users = new UidInfo();
}
