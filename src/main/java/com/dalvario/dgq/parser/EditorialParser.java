/*
 * Maps profile JSON to an EditorialEntity and to photo lists through JsonUtil, and turns an
 * entity's user info into four titled IntroduceCenterInfo rows. The parse methods return their
 * argument unchanged when parsing throws; parse, parseEntity and buildIntroList only delegate.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

/**
 * 个人资料相关
 *
 */
public final class EditorialParser {

	/**
	 * 用户资料
	 * 
	 * @param response
	 * @param editorialEntity
	 * @return
	 */
	public static EditorialEntity parseEditorial(Object response,
			EditorialEntity editorialEntity) {
		try {
			// On an exception the caller's editorialEntity is returned as given, which may be
			// null.
			editorialEntity = JsonUtil.parseObject(response,
					EditorialEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return editorialEntity;
	}

	/**
	 * 相册
	 * 
	 * @param response
	 * @param list
	 * @return
	 */
	public static List<Photo> parsePhotos(Object response, List<Photo> list) {
		try {
			list = JsonUtil.parseList(response, Photo.class, list, "id");
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 生成自我介绍条目
	 * 
	 * @param list
	 * @param editorialEntity
	 * @return
	 */
	public static List<IntroduceCenterInfo> buildIntroduceItems(
			List<IntroduceCenterInfo> list, EditorialEntity editorialEntity) {
		// A null entity adds nothing; otherwise four rows are appended in a fixed order (情感状态,
		// 个性签名, 家乡, 所在城市), and each null or empty value is shown as 未填写.
		if (editorialEntity != null) {
			IntroduceCenterInfo centerInfo0 = new IntroduceCenterInfo();
			centerInfo0.title = "情感状态";
			centerInfo0.content = orUnfilled(editorialEntity.userInfo.affectivestatus);
			IntroduceCenterInfo centerInfo1 = new IntroduceCenterInfo();
			centerInfo1.title = "个性签名";
			centerInfo1.content = orUnfilled(editorialEntity.userInfo.signature);
			IntroduceCenterInfo centerInfo2 = new IntroduceCenterInfo();
			centerInfo2.title = "家乡";
			centerInfo2.content = orUnfilled(editorialEntity.userInfo.hometown);
			IntroduceCenterInfo centerInfo3 = new IntroduceCenterInfo();
			centerInfo3.title = "所在城市";
			// The city row is province and city joined by a space, so 广东 with a null city gives
			// "广东 未填写"; without a province the row is just 未填写, whatever the city.
			if (!orUnfilled(editorialEntity.userInfo.resideprovince).equals("未填写")) {
				centerInfo3.content = orUnfilled(editorialEntity.userInfo.resideprovince)+" "+orUnfilled(editorialEntity.userInfo.residecity);
			} else {
				centerInfo3.content = "未填写";
			}
			list.add(centerInfo0);
			list.add(centerInfo1);
			list.add(centerInfo2);
			list.add(centerInfo3);
		}
		return list;
	}

	/**
	 * 空判断
	 * 
	 * @param str
	 * @return
	 */
	private static String orUnfilled(String str) {
		// Treats null and the empty string alike; whitespace-only text is returned as it is.
		if (str == null || str.equals("")) {
			return "未填写";
		}
		return str;
	}

	public static EditorialEntity parse(Object response, EditorialEntity editorialEntity) {
		return parseEditorial(response, editorialEntity);
	}

	public static EditorialEntity parseEntity(Object response, EditorialEntity editorialEntity) {
		return parseEditorial(response, editorialEntity);
	}

	public static List<IntroduceCenterInfo> buildIntroList(List<IntroduceCenterInfo> list,
			EditorialEntity editorialEntity) {
		return buildIntroduceItems(list, editorialEntity);
	}
}
