package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司详情
 */
public class JobCompanyDetail {
	public String address;// 地址
	public String companyDesc;// 公司介绍
	public String nature;// 公司性质
	public String personnelNumber;// 人数
	public List<String> tagArray = new ArrayList<String>();// 公司特色
	public List<String> imageArray = new ArrayList<String>();// 公司图片
}
