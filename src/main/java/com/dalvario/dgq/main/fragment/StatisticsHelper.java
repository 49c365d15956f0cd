package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * 记录"我的"页面的点击统计
 */
final class StatisticsHelper {

	static void onEvent(String opFunction, OpType opType) {
		new TopicDao().logOperation(opFunction, opType);
	}
}
