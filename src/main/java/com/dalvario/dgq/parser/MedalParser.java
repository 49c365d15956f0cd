/*
 * Takes the "results" field of a medal response and parses it into MedalData with JsonUtil,
 * passing the medal type and "medalId"; any failure returns list unchanged.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

/**
 * 徽章相关解析
 *
 */
public final class MedalParser {

	/**
	 * 徽章列表
	 * 
	 * @param list
	 * @param response
	 * @param MedalType
	 * @return
	 */
	public static List<MedalData> parseMedals(List<MedalData> list,
			Object response, String MedalType) {
		try {
			response = JsonUtil.getJsonField(response, "results");
			list = JsonUtil.parseList(response, MedalData.class, MedalType, list, "medalId");
		} catch (Exception e) {
		}
		return list;
	}
}
