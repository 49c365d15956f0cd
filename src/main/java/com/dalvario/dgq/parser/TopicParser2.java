/*
 * Turns topic-related JSON into TopicDetail, JjbTopicEntity, JjbTolkInfo, Company and
 * JjbTownLimitEntity objects, some by reading fields directly and some through JsonUtil.
 * mergeTopicDetails is the central path. It indexes the caller's list by tid, then applies the
 * "company" entry and an optional pinned topDetail, both only on refresh, followed by each "data"
 * item. A tid already present replaces its element; otherwise the item is appended.
 * parseTopicEntities instead consults TopicDao for each topic's local state before deciding
 * whether to keep it. The remaining methods are thin, exception-swallowing wrappers around
 * JsonUtil.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.entity.Company;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.JjbTownLimitEntity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicLocalDBInfo;
import com.dalvario.dgq.entity.enums.ListenerType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopicParser2 {

	/**
	 * Local store that parseTopicEntities queries for each topic's new-post count and showTop
	 * flag.
	 */
	TopicDao localDb = new TopicDao();
	/**
	 * Maps a tid to its position in the list being merged. It is rebuilt at the start of each
	 * mergeTopicDetails call and updated after every append, so later items in the same response
	 * find earlier ones.
	 */
	private Hashtable<Integer, Integer> tidIndex;
	private PrefsHelper appUtil;

	/**
	 * 方法功能:解析 hometown 信息，没有时返回 null
	 * 
	 * @param jsonObj
	 * @return
	 */
	public final TopicDetail parseHometown(Object jsonObj) {
		// Returns null when the response has no "hometown" object. If the JSON itself is
		// malformed, the catch leaves the empty TopicDetail in place and returns that instead of
		// null.
		TopicDetail company = null;
		company = new TopicDetail();
		appUtil = PrefsHelper.getInstance();
		try {
			JSONObject json = new JSONObject(jsonObj.toString());
			JSONObject jsonCompanyInfo = json.optJSONObject("hometown");
			if (jsonCompanyInfo != null) {
				int tid = jsonCompanyInfo.optInt("tid");
				company.tid = tid;
				company.towntalk = jsonCompanyInfo.optString("towntalk");
				int datetime = jsonCompanyInfo.optInt("datetime");
				if (datetime > 0) {
					company.datetime = DateFormatUtil.formatTimeLabel(datetime);
				}
				company.desc = jsonCompanyInfo.optString("desc");
				int members = jsonCompanyInfo.optInt("members");
				company.members = members;
				String face = jsonCompanyInfo.optString("icon");
				company.icon = face;
				// Every hometown record is given posttype 2, whatever the payload says.
				company.posttype = 2;
			} else {
				company = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return company;
	}

	public static List<JjbTolkInfo> appendTolkInfos(
			List<JjbTolkInfo> tolkInfos, Object jsonObj) {
		try {
			tolkInfos = JsonUtil.parseList(jsonObj, JjbTolkInfo.class, tolkInfos);
		} catch (Exception e) {
		}
		return tolkInfos;
	}

	/**
	 * 方法功能: 根据tid 找出集合中已经存在的索引值
	 * 
	 * @param tid
	 * @return
	 */
	private int findIndexByTid(int tid) {
		// Returns -1 as the "not present" sentinel for a tid missing from the index.
		return tidIndex.get(tid) == null ? -1 : tidIndex.get(tid);
	}

	/**
	 * 方法功能：把加载到的所有帖子按tid存起来
	 * 
	 * @param lists
	 */
	private void buildTidIndex(List<TopicDetail> lists) {
		// If tids repeat, the last position wins. Exceptions are swallowed, leaving whatever was
		// indexed up to that point.
		try {
			for (int i = 0; i < lists.size(); i++) {
				int tid = lists.get(i).tid;
				tidIndex.put(tid, i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Parses into a temporary list first, so only entities that pass the showTop filter reach the
	 * caller's list. Example: A has showTop 0 and B has showTop 1; only A is appended. An
	 * exception partway through keeps the entities already added.
	 */
	public final ArrayList<JjbTopicEntity> parseTopicEntities(
			ArrayList<JjbTopicEntity> list, Object jsonObj) {
		try {
			List<JjbTopicEntity> tempList=JsonUtil.parseList(jsonObj,JjbTopicEntity.class, new ArrayList<JjbTopicEntity>());
			for (int i = 0; i < tempList.size(); i++) {
				JjbTopicEntity entity = tempList.get(i);
				// The local state is looked up by tid together with the topic's thread count, and
				// its newPostCount and showTop are copied onto the entity.
				TopicLocalDBInfo topicLocalDBInfo=
						localDb.refreshTopicState(entity.tid, entity.towntalkInfo.threads);
				entity.newPostCount=topicLocalDBInfo.newPostCount;
				entity.showTop=topicLocalDBInfo.showTop;
				if (entity.showTop != 1) {
					list.add(entity);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Mutates and returns the caller's list. The order of the three stages matters, because each
	 * one can replace entries placed by the previous one.
	 */
	public final List<TopicDetail> mergeTopicDetails(
			List<TopicDetail> topicInfos, Object jsonObj, TopicDetail topDetail,
			ListenerType listenerType) {
		// An alias of topicInfos rather than a copy, so every set or add below changes the
		// caller's list.
		List<TopicDetail> topicList = topicInfos;
		try {
			// Rebuilt on every call before any lookup, because findIndexByTid reads only this map.
			tidIndex = new Hashtable<Integer, Integer>();
			buildTidIndex(topicInfos);
			appUtil = PrefsHelper.getInstance();
			JSONObject json = new JSONObject(jsonObj.toString());
			JSONArray jsonList = json.optJSONArray("data");
			JSONObject jsonCompanyInfo = json.optJSONObject("company");
			// 公司信息，只在刷新时处理
			if (jsonCompanyInfo != null && listenerType == ListenerType.onRefresh) {
				// Company data is only applied when listenerType is onRefresh. binding is forced
				// to 1 here, whereas "data" items take binding from the JSON.
				TopicDetail topicInfo = new TopicDetail();
				topicInfo.icon = jsonCompanyInfo.optString("icon");
				topicInfo.author = jsonCompanyInfo.optString("author");
				topicInfo.color = jsonCompanyInfo.optString("color");
				topicInfo.posts = jsonCompanyInfo.optString("posts");
				topicInfo.avatar = jsonCompanyInfo.optString("avatar");
				topicInfo.desc = jsonCompanyInfo.optString("desc");
				int tid = jsonCompanyInfo.optInt("tid");
				topicInfo.tid = tid;

				int datetime = jsonCompanyInfo.optInt("datetime");
				if (datetime > 0) {
					topicInfo.datetime = DateFormatUtil
							.formatTimeLabel(datetime);
				}
				topicInfo.sex = jsonCompanyInfo.optInt("sex");
				topicInfo.towntalk = jsonCompanyInfo.optString("towntalk");
				topicInfo.binding = 1;
				topicInfo.companyStatus = jsonCompanyInfo.optInt("status");

				int index = findIndexByTid(tid);

				// showTop is never read from the JSON in this method, so this check depends only
				// on the value a new TopicDetail starts with.
				if (topicInfo.showTop != 1) {
					if (index != -1) {
						// 替换掉存在数据集合里的相同数据
						topicList.set(index, topicInfo);
					} else {
						topicList.add(topicInfo);
						// size - 1 is the position of the element just added.
						tidIndex.put(tid, topicList.size() - 1);
					}
				}
			}

			// The pinned topDetail is only placed on refresh, and only when its towntalk is
			// non-null and non-empty.
			if (topDetail != null && (topDetail.towntalk != null)
					&& (!topDetail.towntalk.equals(""))
					&& listenerType == ListenerType.onRefresh) {
				int index = findIndexByTid(topDetail.tid);

				// 置顶过滤
				if (topDetail.showTop != 1) {
					if (index != -1) {
						// 替换掉存在数据集合里的相同数据
						topicList.set(index, topDetail);
					} else {
						topicList.add(topDetail);
						tidIndex.put(topDetail.tid, topicList.size() - 1);
					}
				}
			}

			// Example: existing tids are [3, 7]. The company has tid 7 and replaces position 1;
			// then "data" holds [7, 10], so 7 replaces position 1 again and 10 is appended at
			// position 2. A "data" item therefore overrides the company entry with the same tid.
			if (jsonList != null) {
				for (int i = 0; i < jsonList.length(); i++) {
					// getJSONObject throws on an element that is not an object. The outer catch
					// then stops the loop, but the changes made so far stay in the list.
					JSONObject jsonItem = jsonList.getJSONObject(i);
					TopicDetail topicInfo = new TopicDetail();
					int uid = jsonItem.optInt("uid");
					topicInfo.uid = uid;
					topicInfo.icon = jsonItem.optString("icon");
					topicInfo.author = jsonItem.optString("author");
					topicInfo.color = jsonItem.optString("color");
					int members = jsonItem.optInt("members");
					topicInfo.members = members;
					int mark = jsonItem.optInt("mark");
					topicInfo.mark = mark;
					topicInfo.posts = jsonItem.optString("posts");
					topicInfo.avatar = jsonItem.optString("avatar");
					int tid = jsonItem.optInt("tid");
					topicInfo.tid = tid;
					topicInfo.posttype = jsonItem.optInt("type");
					topicInfo.desc = jsonItem.optString("desc");
					int datetime = jsonItem.optInt("datetime");
					if (datetime > 0) {
						topicInfo.datetime = DateFormatUtil
								.formatTimeLabel(datetime);
					}
					topicInfo.sex = jsonItem.optInt("sex");
					topicInfo.towntalk = jsonItem
							.optString("towntalk");
					topicInfo.binding = jsonItem.optInt("binding");
					topicInfo.companyStatus = jsonItem
							.optInt("status");
					// The same "status" value is copied into both companyStatus and postStatus.
					topicInfo.postStatus = jsonItem
							.optInt("status");
					topicInfo.check_time = jsonItem
							.optString("check_time");

					int topMark = jsonItem.optInt("topMark");
					topicInfo.topMark = topMark;

					int index = findIndexByTid(tid);

					if (topicInfo.showTop != 1) {
						if (index != -1) {
							// 替换掉存在数据集合里的相同数据
							topicList.set(index, topicInfo);
						} else {
							topicList.add(topicInfo);
							tidIndex.put(tid, topicList.size() - 1);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicList;
	}

	/**
	 * Appends every accepted item without checking for duplicate tids, unlike mergeTopicDetails.
	 * An exception ends the loop and keeps what was already appended.
	 */
	public static List<TopicDetail> parseTopicDetails(
			List<TopicDetail> topicDetails, Object jsonObj) {
		try {
			JSONObject json = new JSONObject(jsonObj.toString());
			JSONArray jsonList = json.optJSONArray("data");
			if (jsonList != null) {
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonCompanyInfo = jsonList.getJSONObject(i);
					TopicDetail topicInfo = new TopicDetail();
					int status = jsonCompanyInfo.optInt("status");
					// Items with status -1 are dropped before any field is read.
					if (status == -1) {
						continue;
					}
					// 跳过 type 为 2 或 3 的记录
					int islimit = jsonCompanyInfo.optInt("type");
					// Because type 2 and 3 are skipped here, posttype (taken from the same "type"
					// key) is never 2 or 3 for the items kept.
					if (islimit == 2 || islimit == 3) {
						continue;
					}
					int uid = jsonCompanyInfo.optInt("uid");
					topicInfo.uid = uid;
					topicInfo.icon = jsonCompanyInfo.optString("icon");
					topicInfo.author = jsonCompanyInfo.optString("author");
					topicInfo.color = jsonCompanyInfo.optString("color");
					int members = jsonCompanyInfo.optInt("members");
					topicInfo.members = members;
					int mark = jsonCompanyInfo.optInt("mark");
					topicInfo.mark = mark;
					topicInfo.posts = jsonCompanyInfo.optString("posts");
					topicInfo.avatar = jsonCompanyInfo.optString("avatar");
					int tid = jsonCompanyInfo.optInt("tid");
					topicInfo.tid = tid;
					topicInfo.posttype = jsonCompanyInfo.optInt("type");
					topicInfo.desc = jsonCompanyInfo.optString("desc");
					int datetime = jsonCompanyInfo.optInt("datetime");
					if (datetime > 0) {
						topicInfo.datetime = DateFormatUtil
								.formatTimeLabel(datetime);
					}
					topicInfo.sex = jsonCompanyInfo.optInt("sex");
					topicInfo.towntalk = jsonCompanyInfo
							.optString("towntalk");
					topicInfo.binding = jsonCompanyInfo.optInt("binding");
					topicInfo.companyStatus = jsonCompanyInfo
							.optInt("status");
					topicInfo.postStatus = jsonCompanyInfo
							.optInt("status");
					topicInfo.check_time = jsonCompanyInfo
							.optString("check_time");

					// The tid is read again from the JSON, and an item with tid 2 is excluded
					// after being fully parsed.
					if (jsonCompanyInfo.optInt("tid") != 2) {
						topicDetails.add(topicInfo);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicDetails;
	}

	/**
	 * Merges ad topics keyed by "adid" instead of "tid". Any failure returns the list that was
	 * passed in.
	 */
	public static List<TopicDetail> parseAdTopics(
			List<TopicDetail> topicDetails, Object jsonObj) {
		try {
			topicDetails = JsonUtil.mergeListById(jsonObj, TopicDetail.class, topicDetails,
					"adid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicDetails;
	}

	/**
	 * Merges keyed by "tid"; exceptions are swallowed silently.
	 */
	public static List<JjbTopicEntity> parseJjbTopics(
			List<JjbTopicEntity> jjbTopicEntities, Object jsonObj) {
		try {
			jjbTopicEntities = JsonUtil.mergeListById(jsonObj, JjbTopicEntity.class,
					jjbTopicEntities, "tid");
		} catch (Exception e) {
		}
		return jjbTopicEntities;
	}

	public static List<JjbTolkInfo> parseTowntalkResults(
			List<JjbTolkInfo> tolkInfos, Object jsonObj) {
		try {
			// First takes the "results" child of the response, then reads the list under its
			// "towntalkInfo" key.
			tolkInfos = JsonUtil.parseListByKey(JsonUtil.getChildValue(jsonObj, "results"),
					JjbTolkInfo.class, "towntalkInfo", tolkInfos);
		} catch (Exception e) {
		}
		return tolkInfos;
	}

	/**
	 * 方法功能:解析 results 中的公司列表
	 * 
	 * @param obj
	 * @return 集合
	 */
	public static List<Company> parseCompanies(Object obj) {
		// Starts as an empty list, so a failed parse returns empty rather than null.
		List<Company> companies = new ArrayList<Company>();
		try {
			companies = JsonUtil.parseListByKey(obj, Company.class, "results", companies);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return companies;
	}

	/**
	 * parseTolkInfoList and parseTolkInfoItems have identical bodies. Each starts from a new empty
	 * list, which is also the fallback if parsing throws.
	 */
	public static List<JjbTolkInfo> parseTolkInfoList(Object obj) {
		List<JjbTolkInfo> tolkInfos = new ArrayList<JjbTolkInfo>();
		try {
			tolkInfos = JsonUtil.parseList(obj, JjbTolkInfo.class, tolkInfos);
		} catch (Exception e) {
		}
		return tolkInfos;
	}

	public static List<JjbTolkInfo> parseTolkInfoItems(Object obj) {
		List<JjbTolkInfo> tolkInfos = new ArrayList<JjbTolkInfo>();
		try {
			tolkInfos = JsonUtil.parseList(obj, JjbTolkInfo.class, tolkInfos);
		} catch (Exception e) {
		}
		return tolkInfos;
	}

	/**
	 * Returns a blank JjbTownLimitEntity if parsing throws.
	 */
	public static JjbTownLimitEntity parseTownLimit(Object jsonStr) {
		JjbTownLimitEntity towntalkLimit = new JjbTownLimitEntity();
		try {
			towntalkLimit = JsonUtil.parseObject(jsonStr, JjbTownLimitEntity.class);
		} catch (Exception e) {
		}
		return towntalkLimit;
	}

	/**
	 * parseTopics, parseTopicDetail and parseTopicList are aliases for parseTopicDetails,
	 * parseHometown and mergeTopicDetails respectively.
	 */
	public static List<TopicDetail> parseTopics(List<TopicDetail> topicDetails, Object jsonObj) {
		return parseTopicDetails(topicDetails, jsonObj);
	}

	public final TopicDetail parseTopicDetail(Object jsonObj) {
		return parseHometown(jsonObj);
	}

	public final List<TopicDetail> parseTopicList(List<TopicDetail> topicInfos, Object jsonObj,
			TopicDetail topDetail, ListenerType listenerType) {
		return mergeTopicDetails(topicInfos, jsonObj, topDetail, listenerType);
	}
}
