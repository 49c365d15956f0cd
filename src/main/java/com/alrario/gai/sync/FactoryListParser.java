package com.alrario.gai.sync;

import com.alrario.gai.entity.FactoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description：解析工厂搜索的返回：工厂列表，以及服务端按位置给出的城市名与城市代码
 */
public final class FactoryListParser {
	private String cityName = "";
	private int cityCode = 0;

	public final List<FactoryInfo> parseFactories(Object response) {
		List<FactoryInfo> list = new ArrayList<FactoryInfo>();
		try {
			JSONObject json = new JSONObject(response.toString());
			JSONObject result = json.getJSONObject("result");
			cityName = result.optString("city");
			cityCode = result.optInt("citycode");
			JSONArray array = result.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				FactoryInfo info = new FactoryInfo();
				info.name = item.optString("name");
				info.CID = item.optString("cid");
				info.address = item.optString("address");
				info.distance = item.optInt("distance");
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public final String getCityName() {
		return cityName;
	}

	public final int getCityCode() {
		return cityCode;
	}
}
