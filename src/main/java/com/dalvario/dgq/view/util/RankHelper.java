package com.dalvario.dgq.view.util;

import android.widget.TextView;

import com.dalvario.dgq.view.drawable.RankBadges;

/**
 * 等级标签
 */
public final class RankHelper {

	public static void showRank(int level, TextView textView) {
		RankBadges.setRankView(level, textView);
	}
}
