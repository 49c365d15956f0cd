/*
 * Turns JSON responses into DownLoadInfo entries added to a list the caller supplies, checking the
 * installed packages that InstalledAppUtil returns. parseDownloadInfos reads the "data" array and
 * parseDepthInfos the "depth" array, and both append. parseSearchResults reads "results" and
 * merges by identifier: an entry already in the list is replaced, otherwise a new one is appended.
 * The merge uses identifierIndex, which indexByIdentifier rebuilds from the list at the start of
 * each call. Each method catches every exception and returns the list as far as it got.
 */
package com.dalvario.dgq.parser;

import android.content.Context;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.util.InstalledAppUtil;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐应用Parser
 */
public final class DownLoadInfoParser {

	/**
	 * Appends one entry for each element of "data", and missing keys fall back to "" or 0 through
	 * the opt getters. An exception ends the loop, including the one a non-object element causes,
	 * and the list is returned with the entries added before it.
	 */
	public static List<DownLoadInfo> parseDownloadInfos(List<DownLoadInfo> infos, Object response,
			Context context) {
		List<String> packages = InstalledAppUtil.getInstalledPackages(context);
		try {
			JSONObject jsonObject = new JSONObject(response.toString());// 将返回的数据转换成json
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					DownLoadInfo searchInfo = new DownLoadInfo();
					String identifier = object.optString("identifier");
					int status = object.optInt("status");
					// Skips an entry only when its identifier is an installed package and its
					// status is -1; an installed app with status 0, for example, is still listed.
					if (!packages.contains(identifier) || status != -1) {
						searchInfo.identifier = identifier;
						searchInfo.add_number = object.optString("add_number");
						searchInfo.app_id = object.optInt("app_id");
						searchInfo.app_size = object.optString("app_size");
						searchInfo.app_url = object.optString("app_url");
						searchInfo.desc = object.optString("desc");
						searchInfo.download = object.optInt("download");
						searchInfo.icon = object.optString("icon");
						searchInfo.name = object.optString("name");
						searchInfo.status = status;
						infos.add(searchInfo);
					}
				}
			}
		} catch (Exception e) {
		}
		return infos;
	}

	/**
	 * 解析更多推荐列表(depth)
	 */
	public static List<DownLoadInfo> parseDepthInfos(List<DownLoadInfo> infos, Object response,
			Context context) {
		InstalledAppUtil.getInstalledPackages(context);
		try {
			JSONObject jsonObject = new JSONObject(response.toString());// 将返回的数据转换成json
			// Unlike parseDownloadInfos, copies every element of "depth" with no installed-package
			// check, so installed apps are kept.
			JSONArray jsonArray = jsonObject.optJSONArray("depth");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					DownLoadInfo searchInfo = new DownLoadInfo();
					String identifier = object.optString("identifier");
					int status = object.optInt("status");
					searchInfo.identifier = identifier;
					searchInfo.add_number = object.optString("add_number");
					searchInfo.app_id = object.optInt("app_id");
					searchInfo.app_size = object.optString("app_size");
					searchInfo.app_url = object.optString("app_url");
					searchInfo.desc = object.optString("desc");
					searchInfo.download = object.optInt("download");
					searchInfo.icon = object.optString("icon");
					searchInfo.name = object.optString("name");
					searchInfo.status = status;
					infos.add(searchInfo);
				}
			}
		} catch (Exception e) {
		}
		return infos;
	}

	private Hashtable<String, Integer> identifierIndex;// 所有应用下标集合，标识索引

	/**
	 * 解析搜索结果,已存在的identifier替换原有项
	 */
	public final List<DownLoadInfo> parseSearchResults(List<DownLoadInfo> searchInfos, Object response,
			Context context) {
		List<String> packages = InstalledAppUtil.getInstalledPackages(context);
		try {
			identifierIndex = new Hashtable<String, Integer>();
			indexByIdentifier(searchInfos);
			JSONObject object = new JSONObject(response.toString());
			JSONArray jsonArray = object.optJSONArray("results");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject result = jsonArray.optJSONObject(i);
					DownLoadInfo searchInfo = new DownLoadInfo();

					String identifier = result.optString("appPackage");
					int status = result.optInt("status");
					if (!packages.contains(identifier) || status != -1) {
						// 未安装或status不为-1时才解析
						searchInfo.identifier = identifier;
						int gameId = result.optInt("id");
						searchInfo.app_id = result.optInt("id");
						searchInfo.app_size = result.optString("appSize");
						searchInfo.app_url = result.optString("downloadUrl");
						searchInfo.desc = result.optString("description");
						searchInfo.download = result.optInt("downnum");
						searchInfo.icon = result.optString("icon");
						searchInfo.name = result.optString("name");
						searchInfo.appKey = result.optString("appKey");
						searchInfo.status = status;

						// Finds where this identifier already sits in searchInfos; a new
						// identifier is indexed at size() before the add, which is the position it
						// then takes. With list [a, b] and results b, c, c: b replaces position 1,
						// c is appended at 2, and the second c then replaces position 2, giving
						// [a, b', c''].
						int index = identifierIndex.get(identifier) == null ? -1 : identifierIndex
								.get(identifier);
						// 如果该标识的index存在
						if (index != -1) {
							// 如果有新数据则替换旧数据
							searchInfos.set(index, searchInfo);
						} else {
							// 如果该标识不存在,添加该标识在列表中的index
							identifierIndex.put(identifier, searchInfos.size());
							searchInfos.add(searchInfo);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return searchInfos;
	}

	/**
	 * 按identifier建立列表下标索引
	 * 
	 * @param searchInfos
	 */
	private void indexByIdentifier(List<DownLoadInfo> searchInfos) {
		try {
			// Maps each identifier to its position, and with duplicate identifiers the later
			// position wins. A null identifier makes Hashtable.put throw, which ends indexing;
			// later entries stay unindexed, so results for them are appended rather than replacing
			// them.
			for (int i = 0; i < searchInfos.size(); i++) {
				DownLoadInfo info = searchInfos.get(i);
				String identifier = info.identifier;
				identifierIndex.put(identifier, i);
			}
		} catch (Exception e) {
		}
	}
}
