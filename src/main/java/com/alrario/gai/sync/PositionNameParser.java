package com.alrario.gai.sync;

import com.alrario.gai.entity.PositionNameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description：解析职位名称查询与新建职位的返回
 */
public final class PositionNameParser {

	/** 职位名称列表，返回里"result"数组的每项含pid、name、sort */
	public final List<PositionNameInfo> parsePositions(Object response) {
		List<PositionNameInfo> list = new ArrayList<PositionNameInfo>();
		try {
			JSONArray array = new JSONObject(response.toString()).getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PositionNameInfo info = new PositionNameInfo();
				info.pid = item.optInt("pid");
				info.positionName = item.optString("name");
				info.sort = item.optInt("sort");
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 新建职位返回的pid，解析失败为0 */
	public static int parsePid(Object response) {
		try {
			return new JSONObject(response.toString()).getJSONObject("result").optInt("pid");
		} catch (Exception e) {
			return 0;
		}
	}
}
