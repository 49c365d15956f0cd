package com.dalvario.dgq.entity;

/**
 * 城市
 */
public class CityModel {
	private String city;

	public CityModel(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
