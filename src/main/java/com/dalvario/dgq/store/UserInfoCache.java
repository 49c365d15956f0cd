package com.dalvario.dgq.store;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按key缓存用户信息列表
 */
public final class UserInfoCache {
	
	static HashMap<String, List<DgqUserInfo>> userInfoMap;

	/**
	 * Appends to the list for uid and creates the map and the list on first use. Duplicate entries
	 * are kept.
	 */
	public static void addUserInfo(String uid,DgqUserInfo userInfo){
		if(null==userInfoMap){
			userInfoMap = new HashMap<String, List<DgqUserInfo>>();
		}
		
		List<DgqUserInfo> list=userInfoMap.get(uid);
		if(null==list){
			list = new ArrayList<DgqUserInfo>();
		}
		list.add(userInfo);
		userInfoMap.remove(uid);
		userInfoMap.put(uid, list);
		
	}


}
