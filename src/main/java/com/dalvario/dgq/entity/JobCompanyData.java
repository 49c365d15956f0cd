package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘职位
 */
public class JobCompanyData {
	public int id;// 职位id
	public int status;// -1 暂停
	public String company;// 公司
	public String companyImage;// 公司图片
	public String city;// 城市
	public String department;// 部门
	public String position;// 职位
	public String positin_desc;// 职位描述
	public String jobDesc;// 工作内容
	public String salary;// 工资
	public String salaryMin;// 底薪
	public String wageBenefitsText;// 工资福利
	public String dormitoriesMealText;// 食宿
	public String ageRequirement;// 年龄要求
	public String otherRequirement;// 其他要求
	public String recommendRequirement;// 内推要求
	public String recommendFee;// 内荐费
	public JobRecommandMan jRecommandMan;// 内推人
	public List<JobRecommandMan> recommenderList = new ArrayList<JobRecommandMan>();// 全部内推人
	public List<JobRecommandMan> recommenderListindex = new ArrayList<JobRecommandMan>();// 首页显示的内推人
}
