package com.dalvario.dgq.entity;

/**
 * 内推人及其推荐的职位
 */
public class JobRecommandMan {
	public int id;// 推荐id
	public int uid;// 内推人uid
	public String realname;// 真实姓名
	public String realPicFull;// 头像
	public String realPicStatus;// 头像状态
	public int sexId;// 性别 1男
	public String recommendType;// 内推类型
	public String recommenderDesc;// 内推人简介
	public String recommenderMessage;// 内推人留言
	public String recommendFee;// 内荐费
	public String sexControl;// 性别要求
	public String ageRequirement;// 年龄要求
	public String company;// 公司
	public String companyImage;// 公司图片
	public String position;// 职位
	public String salary;// 工资
	/**
	 * Starts as an empty instance, not null.
	 */
	public JobCompanyData companyInfo = new JobCompanyData();// 公司信息
}
