/*
 * Selects the women button in the first ranking tab. It restyles both buttons, sets firstTabType
 * to 0, rebinds listViewOne, and shows myRankLayout only when gender is 0.
 */
package com.dalvario.forum;

import android.view.View;

import com.alrario.activity.R;

class RankingWomenClickListener implements View.OnClickListener {
	final RankingActivity activity;

	RankingWomenClickListener(final RankingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.womenButtonOne.setBackgroundResource(R.drawable.ranking_women);
		activity.manButtonOne
				.setBackgroundResource(R.drawable.ranking_man_noselect);
		activity.womenButtonOne.setTextColor(activity.getResources()
				.getColor(R.color.dgq_white));
		activity.manButtonOne.setTextColor(activity.getResources().getColor(
				R.color.dgq_color_888888));

		// firstTabType has to be set before setupListView, which receives it as its last argument.
		activity.firstTabType = 0;
		activity.setupListView(activity.rankAdapter, activity.listViewOne, activity.rankList,
				activity.firstTabType);
		if (activity.gender == 0) {
			activity.myRankLayout.setVisibility(View.VISIBLE);
		} else {
			activity.myRankLayout.setVisibility(View.GONE);
		}
		// Default icon 0 matches firstTabType 0.
		activity.rankAdapter.setDefaultIcon(0);
	}

}
