/*
 * Selects the women button in the second ranking tab. It restyles both buttons, sets secondTabType
 * to 0, rebinds listViewTwo, and shows myRankLayout only when gender is 0.
 */
package com.dalvario.forum;

import android.view.View;

import com.alrario.activity.R;

class RankingWomenTabListener implements View.OnClickListener {
	final RankingActivity activity;

	RankingWomenTabListener(final RankingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.womenButtonTwo.setBackgroundResource(R.drawable.ranking_women);
		activity.manButtonTwo
				.setBackgroundResource(R.drawable.ranking_man_noselect);
		activity.womenButtonTwo.setTextColor(activity.getResources()
				.getColor(R.color.dgq_white));
		activity.manButtonTwo.setTextColor(activity.getResources().getColor(
				R.color.dgq_color_888888));
		// Set before setUpListView runs. The sex load and refresh listeners read it later and
		// request page type 0.
		activity.secondTabType = 0;
		activity.setUpListView(activity.rankAdapter, activity.listViewTwo, activity.rankList);
		if (activity.gender == 0) {
			activity.myRankLayout.setVisibility(View.VISIBLE);
		} else {
			activity.myRankLayout.setVisibility(View.GONE);
		}
		activity.rankAdapter.setDefaultIcon(0);
	}

}
