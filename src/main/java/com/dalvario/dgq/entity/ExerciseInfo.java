/*
 * Plain record of one promoted item with its target ids, link, images, schedule and version range;
 * dates and versions are strings here, while ids and flags are ints.
 */
package com.dalvario.dgq.entity;

public class ExerciseInfo {
	public int id;
	public int thid;
	public int tid;
	public String url;
	public String desc;
	public String image;
	public String fullImage;
	public int sort;
	public String adddate;
	public String updateTime;
	public int adid;
	public String startDate;
	public String endDate;
	public int type;
	public String modelType;
	public String maxVersion;
	public String minVersion;
	public int status;
	public int isActivity;
	public int joinNums;
	public int isFeeds;
	public String feedsUpdateTime;
	public int feedsTop;

}
