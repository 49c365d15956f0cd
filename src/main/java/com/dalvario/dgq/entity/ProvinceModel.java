package com.dalvario.dgq.entity;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceModel {
	private String province;
	private List<CityModel> city_list;

	public ProvinceModel(String province, List<CityModel> city_list) {
		this.province = province;
		this.city_list = city_list;
	}

	public String getProvince() {
		return province;
	}

	public List<CityModel> getCity_list() {
		return city_list;
	}
}
