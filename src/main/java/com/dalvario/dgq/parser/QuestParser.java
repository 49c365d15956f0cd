/*
 * Parses a quest response into reward lists grouped by category, in the order of categories.
 * parseQuests clears all four lists, then collects rewards from results.get under 完成任务 and from
 * each key of results.task under that key. It then copies the matching category names and rewards
 * in category order. titles and rewards point to the same list objects as categoryNames and
 * filteredRewards, and clearing keeps them in step.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.QuestReward;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuestParser {
	public List<String> categoryNames = new ArrayList<String>();
	public List<String> typeKeys = new ArrayList<String>();
	public List<QuestReward> filteredRewards = new ArrayList<QuestReward>();
	public List<QuestReward> allRewards = new ArrayList<QuestReward>();
	/** The sorted categories and their rewards under the names the reward screen reads. */
	public List<String> titles = categoryNames;
	public List<QuestReward> rewards = filteredRewards;

	String[] categories = { "完成任务", "新手任务", "每日任务", "等级成就", "签到任务", "进阶任务",
	};

	/**
	 * 解析任务列表,并按categories的顺序排列
	 * 
	 * @param response
	 */
	public final void parseQuests(Object response) {
		try {
			categoryNames.clear();
			typeKeys.clear();
			filteredRewards.clear();
			allRewards.clear();
			// The get part has its own try, so a missing or malformed get array does not stop the
			// task categories from being read.
			try {
				String jsonString = response.toString();
				JSONObject jo1 = new JSONObject(jsonString);
				JSONArray jsonArray = jo1.getJSONObject("results").optJSONArray("get");
				typeKeys.add("完成任务");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						QuestReward reward = new QuestReward();
						reward.id = object.optInt("id");
						reward.icon = object.optString("icon");
						reward.point = object.optInt("point");
						reward.task_name = object.optString("task_name");
						reward.show_button = object.optString("show_button");
						reward.key = "完成任务";
						allRewards.add(reward);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String jsonString = response.toString();
			JSONObject jo = new JSONObject(jsonString);
			JSONObject jsonObject = jo.getJSONObject("results").optJSONObject("task");
			// If results has no task object, jsonObject is null and the outer catch ends parsing
			// with both ordered lists empty.
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				typeKeys.add(key);
				String questsStr = jsonObject.getString(key);

				// Each category value is read as text and parsed again as a JSON array.
				JSONArray quests = new JSONArray(questsStr.toString());
				for (int i = 0; i < quests.length(); i++) {
					JSONObject object = quests.getJSONObject(i);
					QuestReward reward = new QuestReward();
					reward.task_id = object.optInt("task_id");
					reward.icon = object.optString("icon");
					reward.point = object.optInt("point");
					reward.tag = object.optString("tag");
					reward.task_name = object.optString("task_name");
					reward.desc = object.optString("desc");
					reward.show_button = object.optString("show_button");
					reward.binding = object.optString("binding");
					reward.key = key;
					allRewards.add(reward);
				}
			}
			// Keeps only keys named in categories, compared ignoring case, in the order of
			// categories; keys 完成任务, 每日任务, 新手任务, 其他 give 完成任务, 新手任务, 每日任务.
			for (int i = 0; i < categories.length; i++) {
				for (int j = 0; j < typeKeys.size(); j++) {
					if (typeKeys.get(j).equalsIgnoreCase(categories[i])) {
						categoryNames.add(typeKeys.get(j));
					}
				}
			}
			// Groups rewards by category in the same order and keeps each category's response
			// order; rewards under keys not in categories are left out.
			for (int i = 0; i < categories.length; i++) {
				for (int j = 0; j < allRewards.size(); j++) {
					if (allRewards.get(j).key.equalsIgnoreCase(categories[i])) {
						filteredRewards.add(allRewards.get(j));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void parse(Object response) {
		parseQuests(response);
	}
}
