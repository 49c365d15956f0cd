/*
 * Shows a highlight badge for ranks 1 to 4 and hides it for any other rank. Ranks 1 to 3 show the
 * layout, label and a trophy bitmap that is decoded once into a static field and reused. Rank 4
 * shows the label and background without an icon. Every shown rank uses the same label text and
 * the same background shape.
 */
package com.dalvario.dgq.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.activity.R;

public final class RankHighlight {
	/**
	 * Static per-rank bitmaps, filled on the first request for that rank and shared by every
	 * caller afterwards.
	 */
	private static Bitmap rankTop1 = null;
	private static Bitmap rankTop2 = null;
	private static Bitmap rankTop3 = null;
	private static Bitmap rankTop4 = null;

	public static void applyRankHighlight(Context context,
			LinearLayout contentLayout, TextView rankText, ImageView rankIcon,
			LinearLayout rankiconllay, int rank) {
		DeviceInfo.dipToPx(70.0F);
		DeviceInfo.dipToPx(40.0F);
		// Ranks 1 to 3 run identical steps and differ only in which bitmap they load and show.
		if (rank == 1) {
			contentLayout.setVisibility(View.VISIBLE);
			rankText.setVisibility(View.VISIBLE);
			rankIcon.setVisibility(View.VISIBLE);
			if (rankTop1 == null) {
				rankTop1 = BitmapUtils.decodeRawResource(context,
						R.drawable.rank_top1);
			}
			rankIcon.setImageBitmap(rankTop1);
			rankText.setText("红");
			rankiconllay.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else if (rank == 2) {
			contentLayout.setVisibility(View.VISIBLE);
			rankText.setVisibility(View.VISIBLE);
			rankIcon.setVisibility(View.VISIBLE);
			if (rankTop2 == null) {
				rankTop2 = BitmapUtils.decodeRawResource(context,
						R.drawable.rank_top2);
			}
			rankIcon.setImageBitmap(rankTop2);
			rankText.setText("红");
			rankiconllay.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else if (rank == 3) {
			contentLayout.setVisibility(View.VISIBLE);
			rankText.setVisibility(View.VISIBLE);
			rankIcon.setVisibility(View.VISIBLE);
			if (rankTop3 == null) {
				rankTop3 = BitmapUtils.decodeRawResource(context,
						R.drawable.rank_top3);
			}
			rankIcon.setImageBitmap(rankTop3);
			rankText.setText("红");
			rankiconllay.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else if (rank == 4) {
			contentLayout.setVisibility(View.VISIBLE);
			rankText.setVisibility(View.VISIBLE);
			rankIcon.setVisibility(View.GONE);
			rankText.setText("红");
			rankiconllay.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else {
			contentLayout.setVisibility(View.GONE);
			rankText.setVisibility(View.GONE);
			rankIcon.setVisibility(View.GONE);
		}
	}
}
