/*
 * Turns job, company and recommender responses into entities through JsonUtil. Each method takes
 * the current value and the response and returns JsonUtil's result. On an exception it prints the
 * stack trace and returns the value it was given, so callers keep their old list or object.
 * parseJobs only delegates to parseJobList.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.entity.JobCompanyDetail;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.JobInfo;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

/**
 * 工作相关数据解析
 *
 */
public final class JobParser {

	/**
	 * 岗位列表
	 * 
	 * @param list
	 * @param response
	 * @return
	 */
	public static List<JobData> parseJobList(List<JobData> list, Object response) {
		try {
			// Job and company lists both pass "id" as the key name to JsonUtil.parseList.
			list = JsonUtil.parseList(response, JobData.class, list, "id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 岗位详情
	 * 
	 * @param jobInfo
	 * @param response
	 * @return
	 */
	public static JobInfo parseJobInfo(JobInfo jobInfo, Object response) {
		try {
			jobInfo = JsonUtil.parseObject(response, JobInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jobInfo;
	}

	/**
	 * 企业列表
	 * 
	 * @param list
	 * @param response
	 * @return
	 */
	public static List<JobCompanyData> parseCompanyList(
			List<JobCompanyData> list, Object response) {
		try {
			list = JsonUtil
					.parseList(response, JobCompanyData.class, list, "id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 企业详情
	 * 
	 * @param companyDetail
	 * @param response
	 * @return
	 */
	public static JobCompanyDetail parseCompanyDetail(
			JobCompanyDetail companyDetail, Object response) {
		try {
			companyDetail = JsonUtil.parseObject(response,
					JobCompanyDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return companyDetail;
	}

	/**
	 * 企业信息
	 * 
	 * @param company
	 * @param response
	 * @return
	 */
	public static JobCompanyData parseCompany(JobCompanyData company,
			Object response) {
		try {
			// Reads the same JobCompanyData type that parseCompanyList yields as list elements,
			// here as a single object.
			company = JsonUtil.parseObject(response, JobCompanyData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return company;
	}

	/**
	 * 推荐人
	 * 
	 * @param jobRecommandMan
	 * @param response
	 * @return
	 */
	public static JobRecommandMan parseRecommandMan(
			JobRecommandMan jobRecommandMan, Object response) {
		try {
			// Unlike the other object parsers here, passes "extraInfo" to JsonUtil.parseObject as
			// an extra field name.
			jobRecommandMan = JsonUtil.parseObject(response,
					JobRecommandMan.class, "extraInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jobRecommandMan;
	}

	public static List<JobData> parseJobs(List<JobData> list, Object response) {
		return parseJobList(list, response);
	}
}
