/*
 * Serializable record of a user's profile; photoInfoList and userInfo start as empty objects, so
 * callers can read them without a null check until they are replaced.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the nested list and userInfo.
 */
public class EditorialEntity implements Serializable {
	public int uid;
	public String fullAvatar;
	public String nickname;
	public int sex;
	public int dgqDays;
	public List<Photo> photoInfoList = new ArrayList<Photo>();
	public int status;
	public String mobile;
	public String company;
	public int userType;
	public long regDate;
	public long talkDate;
	public int feelingId;
	public long bindingDate;
	public int bindingTid;
	public long disabledDate;
	public long lastloginDate;
	public long updateTime;
	public int medal_number;
	public int displays;
	public int displaysTime;
	public String session;
	public UserInfoEntity userInfo = new UserInfoEntity();
	public String device;
	public int topMark;
	public int isFollow;//	是否关注
	public int isFans;//	是否粉丝 1是
	public int myGoodStatus;// 我是否点赞 1 是

}
