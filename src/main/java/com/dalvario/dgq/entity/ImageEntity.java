/*
 * Plain record of a user's profile and counters, matching most of UserInfoEntity, with rankInfo
 * preset to an empty RankInfoEntity so it is never null on a fresh instance.
 */
package com.dalvario.dgq.entity;

public class ImageEntity {

	public int id;
	public int uid;
	public String interest;
	public String affectivestatus;
	public String birthaddress;
	public int updateTime;
	public String signature;
	public int rank;
	public RankInfoEntity rankInfo = new RankInfoEntity();
	public String cid;
	public String resideprovince;
	public String residecity;
	public int isJjb;
	public int birthyear;
	public int birthmonth;
	public int birthday;
	public String birthprovince;
	public String birthcity;
	public String hometown;
	public int hometownTime;
	public int hometownTid;
	public int isSquare;
	public int experiencePoints;
	public String backgroundImage;//:背景图片
	public int backgroundSize;//背景图片大小：1.大 0.不是大图（小图）  3.最小图
	public String modelType;
	
	public int threadNum;// 动态数
	public int towntalkNum;// 话题数
	public int fansNum;//  粉丝数
	public int friendNum;
	public int hotNum;//  热动态数
	public int goodNum;
	public int essenceNum;//  精选数量
	public int signNum;//  签名数量
	public int admin;//是否管理员
	public int todayIsSign;//是否签到确定今天是否签到 0.可以签到 1.今天已签 大于1 .连续天数
	/**
	 * Held as an int such as 20150331, whereas UserInfoEntity keeps lastSignDate as a String, so
	 * copying between the two needs a conversion.
	 */
	public int lastSignDate;//最后签到时间，格式：Ymd如2015年3月31日,则数字值为20150331
	public int userCenterGoodNum;// 个人中心和关注列表的点赞
	public int payPoints;//消费点
	public int imStatus;//在线状态    0不在线      1在线  
	
}
