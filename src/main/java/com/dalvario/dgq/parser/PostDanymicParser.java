/*
 * Reads post entities from JSON responses through JsonUtil; when parsing fails it prints the stack
 * trace and returns the argument it was given.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.net.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public final class PostDanymicParser {
	
	String colorHex = "#ff72c1f5" ;
	
	public static List<PostDanymic> parsePostList(List<PostDanymic> list, Object response){
		try {
			list = JsonUtil.parseList(response, PostDanymic.class,list, "uid");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return list;
	}
	
	public static PostDanymic parseUserInfo(PostDanymic postDanymic, Object response){
		try {
			JSONObject oJsonObject = new JSONObject(response.toString());
			JSONObject jsonObject = null ;
			// The user entry sits under "extraInfo" and then "myInstUser"; the whole text is
			// parsed as JSON first so that the nested object can be taken out.
			jsonObject = JsonUtil.getJsonObject(oJsonObject,"extraInfo");
			postDanymic = JsonUtil.parseObject(jsonObject, PostDanymic.class,"myInstUser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return postDanymic;
	}
	
	/**
	 * 好友热门帖列表
	 */
	public static List<PostDanymic> parseFriendHotThreads(List<PostDanymic> list, Object response){
		try {
			// Hot friend posts come from the "friendHotThread" list inside "extraInfo".
			JSONObject jsonObject = JsonUtil.getJsonObject(response, "extraInfo");
			list = JsonUtil.parseList(jsonObject, PostDanymic.class, "friendHotThread", list);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}
}
