/*
 * Parses topic groups, topic images and JjbTolkInfo lists with JsonUtil.parseList and returns the
 * given list when parsing throws; parseGroupImages and parseImages only delegate to
 * parseTopicGroupImages.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

 /**话题相关解析
 *
 */
public final class TopicParser {

	/**
	 * 话题列表
	 * 
	 * @param list
	 * @param response
	 * @return
	 */
	public static List<TopicGroup> parseTopicGroups(List<TopicGroup> list,
			Object response) {
		try {
			// Topic and image lists are parsed without a key name, unlike parseTolkInfos, which
			// passes "cid".
			list = JsonUtil.parseList(response, TopicGroup.class, list);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 话题图片列表
	 * 
	 * @param list
	 * @param response
	 * @return
	 */
	public static List<TopicGroupImage> parseTopicGroupImages(
			List<TopicGroupImage> list, Object response) {
		try {
			list = JsonUtil.parseList(response, TopicGroupImage.class, list);
		} catch (Exception e) {
		}
		return list;
	}

	public static List<TopicGroupImage> parseGroupImages(
			List<TopicGroupImage> list, Object response) {
		return parseTopicGroupImages(list, response);
	}

	public static List<TopicGroupImage> parseImages(
			List<TopicGroupImage> list, Object response) {
		return parseTopicGroupImages(list, response);
	}

	/**
	 * JjbTolkInfo列表
	 * 
	 * @param list
	 * @param response
	 * @return
	 */
	public static List<JjbTolkInfo> parseTolkInfos(List<JjbTolkInfo> list,
			Object response) {
		try {
			list = JsonUtil.parseList(response, JjbTolkInfo.class, list, "cid");
		} catch (Exception e) {
		}
		return list;
	}
}
