/*
 * Maps a user level to a rank badge shape by bands: up to 5, 6 to 10, 11 to 20, 21 to 30, 31 to
 * 40, and 41 to 48. rankDrawable returns the resource ID, and setRankView applies it as a TextView
 * background with the label "Lv" plus the level.
 */
package com.dalvario.dgq.view.drawable;

import android.widget.TextView;

import com.alrario.activity.R;

public final class RankBadges {
	public static int rankDrawable(int level) {
		// Stays 0 for level 49 and above; negative levels fall in the first band because only its
		// upper bound is checked.
		int drawable = 0;
		if (level < 6) {
			drawable = R.drawable.dgq_rank_one_shape;
		} else if (level > 5 && level < 11) {
			drawable = R.drawable.dgq_rank_two_shape;
		} else if (level > 10 && level < 21) {
			drawable = R.drawable.dgq_rank_three_shape;
		} else if (level > 20 && level < 31) {
			drawable = R.drawable.dgq_rank_four_shape;
		} else if (level > 30 && level < 41) {
			drawable = R.drawable.dgq_rank_five_shape;
		} else if (level > 40 && level < 49) {
			drawable = R.drawable.dgq_rank_six_shape;
		}
		return drawable;
	}

	/**
	 * Level 49 or higher matches no branch, so the TextView keeps whatever background and text it
	 * already had.
	 */
	public static void setRankView(int level, TextView textView) {
		if (level < 6) {
			textView.setBackgroundResource(R.drawable.dgq_rank_one_shape);
			// For example, level 7 gets the second shape and the text "Lv7".
			textView.setText("Lv" + level);
		} else if (level > 5 && level < 11) {
			textView.setBackgroundResource(R.drawable.dgq_rank_two_shape);
			textView.setText("Lv" + level);
		} else if (level > 10 && level < 21) {
			textView.setBackgroundResource(R.drawable.dgq_rank_three_shape);
			textView.setText("Lv" + level);
		} else if (level > 20 && level < 31) {
			textView.setBackgroundResource(R.drawable.dgq_rank_four_shape);
			textView.setText("Lv" + level);
		} else if (level > 30 && level < 41) {
			textView.setBackgroundResource(R.drawable.dgq_rank_five_shape);
			textView.setText("Lv" + level);
		} else if (level > 40 && level < 49) {
			textView.setBackgroundResource(R.drawable.dgq_rank_six_shape);
			textView.setText("Lv" + level);
		}
	}

	/** 见setRankView */
	public static void showRank(int level, TextView textView) {
		setRankView(level, textView);
	}
}
