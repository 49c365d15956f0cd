/*
 * Selects the man button in the first ranking tab. It restyles both buttons, sets firstTabType to
 * 1, rebinds listViewOne, and shows myRankLayout only when gender is 1.
 */
package com.dalvario.forum;

import android.view.View;

import com.alrario.activity.R;

class RankingManClickListener implements View.OnClickListener {
	final RankingActivity activity;

	RankingManClickListener(final RankingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.womenButtonOne
				.setBackgroundResource(R.drawable.ranking_women_noselect);
		activity.manButtonOne.setBackgroundResource(R.drawable.ranking_man);
		activity.womenButtonOne.setTextColor(activity.getResources().getColor(
				R.color.dgq_color_888888));
		activity.manButtonOne.setTextColor(activity.getResources().getColor(
				R.color.dgq_white));
		// Made visible here, but the gender check below decides the final state.
		activity.myRankLayout.setVisibility(View.VISIBLE);
		activity.firstTabType = 1;
		activity.setupListView(activity.rankAdapter, activity.listViewOne, activity.rankList,
				activity.firstTabType);
		if (activity.gender == 1) {
			activity.myRankLayout.setVisibility(View.VISIBLE);
		} else {
			activity.myRankLayout.setVisibility(View.GONE);
		}
		// Default icon 1 matches firstTabType 1.
		activity.rankAdapter.setDefaultIcon(1);
	}

}
