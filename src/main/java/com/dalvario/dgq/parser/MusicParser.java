/*
 * Parses song lists and single songs with JsonUtil. Each method starts from a new empty list or
 * MusicInfo, so a failed parse returns that fresh value rather than one from the caller. Lists use
 * "songId" as the key name.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐相关解析
 *
 */
public final class MusicParser {
	/**
	 * 音乐列表
	 * 
	 * @param response
	 * @return
	 */
	public static List<MusicInfo> parseMusicList(Object response) {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		try {
			list = JsonUtil.parseList(response, MusicInfo.class, list, "songId");
		} catch (Exception e) {
		}
		return list;
	}
	/**
	 * 音乐Info
	 * 
	 * @param response
	 * @return
	 */
	public static MusicInfo parseMusicInfo(Object response) {
		MusicInfo musicInfo = new MusicInfo();
		try {
			musicInfo = JsonUtil.parseObject(response, MusicInfo.class);
		} catch (Exception e) {
		}
		return musicInfo;
	}
}
