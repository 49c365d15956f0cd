/*
 * Turns a JSON response into NumyphOrMangodInfo or NymphOrGodThemeData objects through JsonUtil.
 * It either parses a single object or merges a list into a list the caller supplies, keyed by
 * "uid". The instance merge methods first rebuild uidIndex, which maps each existing record's uid
 * string to its list position, and then hand off to JsonUtil.mergeListById. parseInfos decides
 * which of those two paths a response takes. The static methods keep no state.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.NymphOrGodThemeData;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 仙女，神马助手
 */
public final class NymphParser {
	/**
	 * Maps a uid, turned into a string, to the record's position in the list being merged. Each
	 * merge call replaces it, so it only describes the most recent call's input.
	 */
	private Hashtable<String, Integer> uidIndex;
	/**
	 * 解析 NumyphOrMangodInfo 并按 uid 合并
	 * @param nymphs
	 * @param obj
	 * @return
	 */
	
	public final ArrayList<NumyphOrMangodInfo> mergeNymphs(
			ArrayList<NumyphOrMangodInfo> nymphs, Object obj){
		// The index is rebuilt before delegating, so a result from an earlier list never leaks
		// into this call. The result is cast back to ArrayList from the List that mergeListById
		// returns.
		uidIndex=new Hashtable<String, Integer>();
		indexNymphs(nymphs);
		return (ArrayList<NumyphOrMangodInfo>) JsonUtil.mergeListById(obj,NumyphOrMangodInfo.class,nymphs,"uid");
	}
	
	/**
	 * 方法功能:解析 NumyphOrMangod 并按 uid 合并
	 * 
	 * @param nymphs
	 * @param obj
	 * @return
	 */
	public final List<NumyphOrMangodInfo> mergeNymphList(
			List<NumyphOrMangodInfo> nymphs, Object obj){
		// Same sequence as mergeNymphs but for any List, so the result is returned without a cast.
		uidIndex=new Hashtable<String, Integer>();
		indexNymphList(nymphs);
		return JsonUtil.mergeListById(obj,NumyphOrMangodInfo.class,nymphs,"uid");
	}
	
	/**
	 * Concatenating with "" turns the uid into a string key. If uids repeat, the last position
	 * wins: uids [4, 4] leave "4" mapped to 1. Any exception, such as a null list, is swallowed
	 * and leaves the index as far as it got.
	 */
	private void indexNymphs(ArrayList<NumyphOrMangodInfo> numyphlist) {
		try {
			for (int i = 0; i < numyphlist.size(); i++) {
				String pkid = "" + numyphlist.get(i).uid;
				uidIndex.put(pkid, i);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 方法功能:记录集合中每个 UID 的索引
	 * @param numyphlist
	 */
	private void indexNymphList(List<NumyphOrMangodInfo> numyphlist) {
		// Identical to indexNymphs except that it accepts the List interface.
		try {
			for (int i = 0; i < numyphlist.size(); i++) {
				String uid = "" + numyphlist.get(i).uid;
				uidIndex.put(uid, i);
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * The merge is keyed by each theme's "uid" field.
	 */
	public static List<NymphOrGodThemeData> parseThemes(List<NymphOrGodThemeData> themes, Object jsonObj) {
		return JsonUtil.mergeListById(jsonObj, NymphOrGodThemeData.class, themes, "uid");
	}
	
	
	public static NumyphOrMangodInfo parseNymph(Object jsonObj) {
		return JsonUtil.parseObject(jsonObj, NumyphOrMangodInfo.class);
	}

	/**
	 * A response carrying an object under "results" is appended as one new record without checking
	 * for a matching uid. Any other response is merged by uid. Either way, the list passed in is
	 * the one modified.
	 */
	public final ArrayList<NumyphOrMangodInfo> parseInfos(ArrayList<NumyphOrMangodInfo> nymphs, Object obj) {
		// My own entry (myfacescore) comes as one object under results, not a list.
		if (JsonUtil.getJsonObject(obj, "results") != null) {
			nymphs.add(parseNymph(obj));
			return nymphs;
		}
		return mergeNymphs(nymphs, obj);
	}

	public static List<NymphOrGodThemeData> parseThemeList(List<NymphOrGodThemeData> themes, Object jsonObj) {
		return parseThemes(themes, jsonObj);
	}

	/**
	 * Upload responses share the single-record format, so this simply reuses parseNymph.
	 */
	public static NumyphOrMangodInfo parseUploadInfo(Object jsonObj) {
		return parseNymph(jsonObj);
	}
}
