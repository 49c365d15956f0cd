/*
 * Builds PostNoticeData and CommentsHead objects by reading fields directly from the "results"
 * part of a JSON response. The list methods rebuild pkidIndex from the current list and then walk
 * the "results" array. An entry whose "id" already appears replaces the element at that position;
 * otherwise it is appended and indexed, so a repeated id later in the same response also replaces
 * instead of duplicating. parseNoticesFiltered appends new entries only for the logged-in user.
 * parseNotice and parseCommentsHead read a single "results" object.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.entity.PostNoticeData;
import com.alrario.gai.base.BaseApp;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only JSONException is caught in the parsing methods. Because the opt accessors return defaults,
 * that exception comes from the JSONObject constructor, before the list is touched.
 */
public final class PostNoticeParser {
	
	/**
	 * Maps a notice's pkid to its position in the list currently being updated. Each list method
	 * recreates it, so callers must not rely on it between calls.
	 */
	private Hashtable<Integer, Integer> pkidIndex;

	public final List<PostNoticeData> parseNotices(List<PostNoticeData> notices, Object jsonObj) {
		pkidIndex=new Hashtable<Integer, Integer>();
		try {
			JSONObject data = new JSONObject(jsonObj.toString());
			JSONArray postArray = data.optJSONArray("results");
			// Must run before the loop, because findIndexByPkid only knows the positions recorded
			// here.
			buildPkidIndex(notices);
			if (postArray != null) {
				for (int i = 0; i < postArray.length(); i++) {
					JSONObject obj = postArray.optJSONObject(i);
					PostNoticeData notice = new PostNoticeData();
					int tid =obj.optInt("tid");
					notice.tid = tid;
					int pkid =obj.optInt("id");
					notice.pkid = pkid;
					notice.message = obj.optString("message");
					notice.uid = obj.optInt("uid");
					// Example: the list holds pkids [5, 9] and results hold ids [9, 12]. Id 9
					// replaces position 1, while 12 is appended at position 2 and indexed. A
					// missing "id" reads as 0 and is treated like any other pkid.
					int index = findIndexByPkid(pkid);
					if(index != -1){
						notices.set(index, notice);
					}else {
						// The position is recorded as the size before the add, which is exactly
						// the index the new element receives.
						pkidIndex.put(pkid, notices.size());
						notices.add(notice);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notices;
	}

	/**
	 * 新的记录只在属于当前用户时加入
	 * 
	 * @param notices
	 * @param jsonObj
	 * @return
	 */
	public final List<PostNoticeData> parseNoticesFiltered(List<PostNoticeData> notices, Object jsonObj) {
		// Unlike parseNotices, only new pkids are filtered by uid. A notice already in the list is
		// replaced even when its uid belongs to someone else.
		pkidIndex=new Hashtable<Integer, Integer>();
		try {
			JSONObject data = new JSONObject(jsonObj.toString());
			JSONArray postArray = data.optJSONArray("results");
			buildPkidIndex(notices);
			if (postArray != null) {
				for (int i = 0; i < postArray.length(); i++) {
					JSONObject obj = postArray.optJSONObject(i);
						PostNoticeData notice = new PostNoticeData();
						int tid =obj.optInt("tid");
						notice.tid = tid;
						int pkid =obj.optInt("id");
						notice.pkid = pkid;
						notice.uid = obj.optInt("uid");
						notice.message = obj.optString("message");
						int index = findIndexByPkid(pkid);
						if(index != -1){
							notices.set(index, notice);
						}else if(notice.uid == BaseApp.userSession.uid){
							// Reached only when the notice's uid equals BaseApp.userSession.uid.
							// Example: with session uid 42, a new entry with uid 7 is skipped,
							// while one with uid 42 is appended.
							pkidIndex.put(pkid, notices.size());
							notices.add(notice);
						}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notices;
	}
	
	/**
	 * Reads a single object under "results", with more fields than the list parsers (addtime,
	 * nickname, rank, sex, avatar), and always appends it. It never checks for an existing pkid,
	 * so the index created here stays empty.
	 */
	public final List<PostNoticeData> parseNotice(List<PostNoticeData> notices, Object jsonObj) {
		pkidIndex=new Hashtable<Integer, Integer>();
		try {
			JSONObject data = new JSONObject(jsonObj.toString());
			JSONObject objNew = data.optJSONObject("results");
			PostNoticeData notice = new PostNoticeData();
			notice.tid = objNew.optInt("tid");
			notice.uid = objNew.optInt("uid");
			notice.message = objNew.optString("message");
			notice.addtime = objNew.optInt("addtime");
			notice.nickname = objNew.optString("nickname");
			notice.rank = objNew.optInt("rank");
			notice.sex = objNew.optInt("sex");
			notice.avatar = objNew.optString("avatar");
			notice.pkid = objNew.optInt("id");
			notices.add(notice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notices;
	}
	
	/**
	 * 方法功能:解析 CommentsHead 内容
	 * @param jsonObj
	 * @return
	 */
	public static CommentsHead parseCommentsHead(Object jsonObj) {
		// On a JSONException, the partially or fully blank CommentsHead is still returned. Fields
		// are renamed on the way in: "message" becomes longMessage, "addtime" becomes updateTime
		// and "nickname" becomes author.
		CommentsHead commentsHead = new CommentsHead();
		try {
			JSONObject data = new JSONObject(jsonObj.toString());
			JSONObject objNew = data.optJSONObject("results");
			commentsHead.longMessage = objNew.optString("message");
			commentsHead.tid = objNew.optInt("tid");
			commentsHead.pkid =objNew.optInt("id");
			commentsHead.updateTime = objNew.optInt("addtime");
			commentsHead.uid=objNew.optInt("uid");
			commentsHead.author = objNew.optString("nickname");
			commentsHead.rank = objNew.optInt("rank");
			// sex and avatar go into the nested users object; the avatar is stored as fullAvatar.
			commentsHead.users.sex = objNew.optInt("sex");
			commentsHead.users.fullAvatar = objNew.optString("avatar");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentsHead;
	}
	
	/**
	 * 方法功能: 根据pkid 找出集合中已经存在的索引值
	 * 
	 * @param pkid
	 * @return
	 */
	private int findIndexByPkid(Integer pkid) {
		// Returns -1 as the "not present" sentinel, because an int position cannot carry a null.
		return pkidIndex.get(pkid) == null ? -1 : pkidIndex.get(pkid);
	}
	
	/**
	 * 方法功能：把加载到的所有帖子按pkid存起来
	 * @param lists
	 */
	private void buildPkidIndex(List<PostNoticeData> lists) {
		// If pkids repeat, the later position overwrites the earlier one. Exceptions such as a
		// null list are swallowed.
		try {
			for(int i=0; i<lists.size(); i++){
				int pkid = lists.get(i).pkid;
				pkidIndex.put(pkid, i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * parse and parseNoticeList are aliases for parseNotices, and parserHeader is an alias for
	 * parseCommentsHead.
	 */
	public final List<PostNoticeData> parse(List<PostNoticeData> notices, Object jsonObj) {
		return parseNotices(notices, jsonObj);
	}

	public final List<PostNoticeData> parseNoticeList(List<PostNoticeData> notices, Object jsonObj) {
		return parseNotices(notices, jsonObj);
	}

	public static CommentsHead parserHeader(Object jsonObj) {
		return parseCommentsHead(jsonObj);
	}
}
