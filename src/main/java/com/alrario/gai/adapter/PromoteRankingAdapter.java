/*
 * Shows PromoteRanking entries as a ranking list. The first three positions get the top-three
 * layout with a star background and a medal label. Every later position shows its ranking as plain
 * text. Each row also shows the entry's content and its number followed by "人".
 */
package com.alrario.gai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.PromoteRanking;

import java.util.List;

//推广排行榜
public class PromoteRankingAdapter extends BaseAdapter {

	private List<PromoteRanking> rankings;
	private Context context;

	/**
	 * This constructor takes the list first and the context second, which is the reverse of the
	 * other adapters here.
	 */
	public PromoteRankingAdapter(List<PromoteRanking> rankings,
			Context context) {
		super();
		this.rankings = rankings;
		this.context = context;
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PromoteRanking at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		PromoteRankingViewHolder holder;
		
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.jjb_promote_charts_items, null);
			holder = new PromoteRankingViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (PromoteRankingViewHolder) convertView.getTag();
		}
		holder.topThreeLayout = (LinearLayout) convertView.findViewById(R.id.ll_promote_charts_items_top_three);
		holder.rankingImg = (TextView) convertView.findViewById(R.id.tv_promote_charts_items_ranking_img);
		holder.rankingTopThree = (TextView) convertView.findViewById(R.id.tv_promote_charts_items_ranking_top_three);
		holder.ranking = (TextView) convertView.findViewById(R.id.tv_promote_charts_items_ranking);
		holder.content = (TextView) convertView.findViewById(R.id.tv_promote_charts_items_content);
		holder.number = (TextView) convertView.findViewById(R.id.tv_promote_charts_items_number);
		
		
		if(!rankings.isEmpty()) {
			// Medals follow list position, not the ranking field: 0 is 金牌, 1 is 银牌 and 2 is 铜牌.
			// The list must already be in ranking order.
			if(position == 0) {
				holder.topThreeLayout.setVisibility(View.VISIBLE);
				holder.ranking.setVisibility(View.GONE);
				holder.rankingImg.setText(rankings.get(position).ranking);
				holder.rankingImg.setBackgroundResource(R.drawable.jjb_start);
				holder.rankingTopThree.setText("金牌");
			}else if(position == 1 ) {
				holder.topThreeLayout.setVisibility(View.VISIBLE);
				holder.ranking.setVisibility(View.GONE);
				holder.rankingImg.setText(rankings.get(position).ranking);
				holder.rankingImg.setBackgroundResource(R.drawable.jjb_start);
				holder.rankingTopThree.setText("银牌");
			}else if(position == 2) {
				holder.topThreeLayout.setVisibility(View.VISIBLE);
				holder.ranking.setVisibility(View.GONE);
				holder.rankingImg.setText(rankings.get(position).ranking);
				holder.rankingImg.setBackgroundResource(R.drawable.jjb_start);
				holder.rankingTopThree.setText("铜牌");
			}else {
				// Each branch sets the visibility of both the top-three layout and the plain
				// ranking text, because a recycled row may come from the other kind of row.
				holder.topThreeLayout.setVisibility(View.GONE);
				holder.ranking.setVisibility(View.VISIBLE);
				holder.ranking.setText(rankings.get(position).ranking);
			}
			
			
			holder.content.setText(rankings.get(position).content);
			
			holder.number.setText(rankings.get(position).number+"人");
			
			
		}
		
		
		return convertView;
	}

	/**
	 * Caches the top-three layout and its texts, the plain ranking text, the content and the
	 * count.
	 */
	static final class PromoteRankingViewHolder {
		LinearLayout topThreeLayout;
		TextView rankingImg;
		TextView rankingTopThree;
		TextView ranking;
		TextView content;
		TextView number;
		
	}
	
}
