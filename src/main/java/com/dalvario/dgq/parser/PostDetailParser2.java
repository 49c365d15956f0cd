/*
 * Turns JSON into JjbPostDetail and JjbTolkInfo objects through JsonUtil: it merges post details
 * by "thid", parses single items, and reads the ad list and recommended posts nested under
 * "extraInfo". Each method catches every exception. A failed list parse returns the list reference
 * it was given, and a failed single parse returns a freshly constructed empty object. No method
 * reads instance state, so all of them can be called without an instance.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.JjbTolkInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 帖子详情解析
 */
public final class PostDetailParser2 {
	String highlightColor="#ff72c1f5";//淡蓝色
	
	/**
	 * 方法功能:解析 PostDetail 内容
	 * @param postDetails
	 * @param jsonObj
	 * @return
	 */
	public static List<JjbPostDetail> parsePostDetails(List<JjbPostDetail> postDetails, Object jsonObj) {
		// If the merge throws, the variable is never reassigned, so the caller gets back its own
		// list reference. The stack trace is printed rather than rethrown.
		try {
			postDetails=JsonUtil.mergeListById(jsonObj, JjbPostDetail.class,postDetails, "thid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDetails;
	}
	
	/**
	 * 方法功能: 解析单个 JjbTolkInfo
	 * @param jsonObj
	 * @return
	 */
	public static JjbTolkInfo parseTolkInfo(Object jsonObj) {
		// Pre-built so that a throwing parse returns an empty JjbTolkInfo instead of propagating
		// the exception.
		JjbTolkInfo tolkInfo = new JjbTolkInfo();
		try {
			tolkInfo =JsonUtil.parseObject(jsonObj, JjbTolkInfo.class);
		} catch (Exception e) {
		}
		return tolkInfo;
	}
	

	/**
	 * Same fallback pattern as parseTolkInfo: an exception yields a blank JjbPostDetail.
	 */
	public static JjbPostDetail parsePostDetail(Object jsonObj) {
		JjbPostDetail postDetail = new JjbPostDetail();
		try {
			postDetail =JsonUtil.parseObject(jsonObj, JjbPostDetail.class);
		} catch (Exception e) {
		}
		return postDetail;
	}
	
	/**
	 * 方法功能：按 thid 解析并合并帖子详情列表
	 * 
	 * @param detailInfos
	 * @param jsonObj
	 * @return
	 */
	public static List<JjbPostDetail> parsePostDetailList(List<JjbPostDetail> detailInfos, Object jsonObj) {
		// Same merge as parsePostDetails, keyed by "thid".
		try {
			detailInfos=JsonUtil.mergeListById(jsonObj, JjbPostDetail.class, detailInfos,"thid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailInfos;
	}
	
	public static List<JjbPostDetail> parseAdPostDetails(List<JjbPostDetail> postDetailList, Object jsonObj) {
		try {
			// Re-parses the input through its toString form. A null input or malformed JSON
			// therefore throws here, and the list is returned unchanged.
			JSONObject json = new JSONObject(jsonObj.toString());
			//广告列表
			json = JsonUtil.getChildObject(json, "extraInfo");
			// The ads are parsed from the "adList" key of the "extraInfo" child object rather than
			// from the top level.
			postDetailList=JsonUtil.parseListByKey(json, JjbPostDetail.class, "adList", postDetailList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDetailList;
	}
	
	/**
	 * 方法功能:解析推荐帖子
	 * @param tolkInfoDetails
	 * @param jsonObj
	 */
	public static List<JjbTolkInfo> parseRecommendTowntalks(List<JjbTolkInfo> tolkInfoDetails,
			Object jsonObj) {
		// Follows the same path as parseAdPostDetails but reads "recommendTowntalk" under
		// "extraInfo" into JjbTolkInfo items. Any failure returns the list that was passed in.
		try {
			JSONObject json = new JSONObject(jsonObj.toString());
			//推荐帖子
			json = JsonUtil.getChildObject(json, "extraInfo");
			//获取推荐贴子
			tolkInfoDetails=JsonUtil.parseListByKey(json, JjbTolkInfo.class, "recommendTowntalk", tolkInfoDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tolkInfoDetails;
	}

	/**
	 * parse and appendPosts both delegate to the same "thid" merge, so they behave identically.
	 */
	public static List<JjbPostDetail> parse(List<JjbPostDetail> postDetails, Object jsonObj) {
		return parsePostDetails(postDetails, jsonObj);
	}

	public static List<JjbPostDetail> appendPosts(List<JjbPostDetail> postDetails, Object jsonObj) {
		return parsePostDetails(postDetails, jsonObj);
	}
}
