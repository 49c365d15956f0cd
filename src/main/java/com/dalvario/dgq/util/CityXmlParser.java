package com.dalvario.dgq.util;

import android.util.Xml;

import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ProvinceModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市列表(raw/citys)：
 * &lt;province name="..."&gt;&lt;city name="..."/&gt;...&lt;/province&gt;...
 */
public final class CityXmlParser {

	/** 读出全部文本，读取失败时为已读到的部分 */
	public static StringBuffer readStreamToBuffer(InputStream is) {
		StringBuffer buffer = new StringBuffer();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	public static List<ProvinceModel> parseProvinceList(String xml) throws XmlPullParserException {
		List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		ProvinceModel province = null;
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("province".equals(parser.getName())) {
					province = new ProvinceModel(parser.getAttributeValue(null, "name"), new ArrayList<CityModel>());
					provinces.add(province);
				} else if ("city".equals(parser.getName()) && province != null) {
					province.getCity_list().add(new CityModel(parser.getAttributeValue(null, "name")));
				}
			}
		} catch (IOException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		return provinces;
	}
}
