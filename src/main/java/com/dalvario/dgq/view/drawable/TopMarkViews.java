package com.dalvario.dgq.view.drawable;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 红人标记，见RankHighlight
 */
public final class TopMarkViews {

	public static void show(Context context, LinearLayout contentLayout, TextView rankText,
			ImageView rankIcon, LinearLayout rankiconllay, int rank) {
		RankHighlight.applyRankHighlight(context, contentLayout, rankText, rankIcon, rankiconllay, rank);
	}
}
