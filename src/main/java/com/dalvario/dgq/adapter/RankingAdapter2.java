/*
 * Binds ranking rows for one user type. Each row shows the ranked user's avatar, a medal image for
 * the top three or a number after that, the number of ratings received and a shortened nickname.
 * Row 0 also carries a header about the logged-in user, drawn only when userType equals the
 * session user's sex, using the rank and grade count strings given through setRank and
 * setGradeCount. Taps on the row avatar, the header avatar and the header button open the profile
 * screen or NymphAndGodActivity through one shared listener.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.dalvario.forum.NymphAndGodActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

/**类描述：排行榜
 */
public final class RankingAdapter2 extends BaseListAdapter {

	private Context context;
	private List<NumyphOrMangodInfo> items;
	private AutoListView listView;
	/**
	 * rank and gradeCount must be set before row 0 binds for a matching user type, because that
	 * branch calls equals on them.
	 */
	String title, rank, gradeCount;
	int userType;

	public RankingAdapter2(
			Context context, AutoListView listView,
			List<NumyphOrMangodInfo> items, int userType) {
		super(items, R.layout.dgq_gegiestration_item_list);
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.userType = userType;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setRank(String rank) {
		this.rank = rank;
	}

	public final void setGradeCount(String gradeCount) {
		this.gradeCount = gradeCount;
	}

	@Override
	public final void bindItem(ItemHolder item, Object object, int position) {
		NumyphOrMangodInfo info = (NumyphOrMangodInfo) object;
		RoundImageView god_head_user_head_image = item
				.findView(R.id.iv_include_god_user_head_image);
		Button god_head_sign = item
				.findView(R.id.btn_include_god_head_bottom_sign);
		RoundImageView regiestration_user_head_image = item
				.findView(R.id.iv_include_regiestrationitem_user_head_image);
		// 背景色
		item.setBackgroundColor(R.id.ll_god_head_user_age, Color.WHITE);
		// 头像
		if (position == 0 && userType == BaseApp.userSession.sex) {
			// The header shows only on row 0 and only when the list's type matches the current
			// user's sex; other rows hide it so recycled views don't keep it.
			item.setVisibility(R.id.rl_include_dear_info, View.VISIBLE)
					.setTextColor(R.id.tv_include_god_head_user_nickname,
							Color.parseColor("#fa7daf")); // 打分
			// A grade count of "0" or empty means the user hasn't rated yet, so the age views are
			// hidden and a placeholder line replaces the count.
			if (!gradeCount.equals("0") && !gradeCount.equals(""))
				item.setText(R.id.tv_include_god_head_user_nickname,
						gradeCount + "次打分");
			else
				item.setVisibility(R.id.ll_god_head_user_age, View.GONE)
						.setText(R.id.tv_include_god_head_user_nickname,
								"我还没参与打分") // 打分
						.setVisibility(R.id.tv_god_head_user_age, View.GONE); // 年龄
			item.setVisibility(R.id.btn_include_god_head_bottom_location,
					View.GONE);
			// A rank string of "0" shows the no-rank text; any other value is prefixed, e.g. "7"
			// gives "排名：7".
			if (rank.equals("0"))
				item.setText(R.id.tv_include_god_head_bottom_location, "暂无排名");
			else
				item.setText(R.id.tv_include_god_head_bottom_location,
						"排名：" + rank); // 排名
			item.setVisibility(R.id.btn_include_god_head_bottom_sign,
					View.VISIBLE);
			item.setImageUrlStyled(R.id.iv_include_god_user_head_image,
					BaseApp.userSession.avatarUrl, userType);
		} else
			item.setVisibility(R.id.rl_include_dear_info, View.GONE);

		// Each row's own avatar is loaded with userType as the style, so size and fallback follow
		// the list's type rather than the ranked user's sex.
		item.setImageUrlStyled(
				R.id.iv_include_regiestrationitem_user_head_image,
				info.users.fullAvatar, userType);
		// 隐藏显示排行名字
		if (position == 0) { // 第一名
			item.setVisibility(R.id.tv_regiestration_user_alexa_text, View.GONE)
					.setVisibility(R.id.iv_include_regiestration_item_user_alexa,
							View.VISIBLE)
					.setBackgroundResource(
							R.id.iv_include_regiestration_item_user_alexa,
							R.drawable.ranking_top1);
		} else if (position == 1) { // 第二名
			item.setVisibility(R.id.tv_regiestration_user_alexa_text, View.GONE)
					.setVisibility(R.id.iv_include_regiestration_item_user_alexa,
							View.VISIBLE)
					.setBackgroundResource(
							R.id.iv_include_regiestration_item_user_alexa,
							R.drawable.ranking_top2);
		} else if (position == 2) { // 第三名
			item.setVisibility(R.id.tv_regiestration_user_alexa_text, View.GONE)
					.setVisibility(R.id.iv_include_regiestration_item_user_alexa,
							View.VISIBLE)
					.setBackgroundResource(
							R.id.iv_include_regiestration_item_user_alexa,
							R.drawable.ranking_top3);
		} else { // 往后依次显示数字
			// From position 3 on, the rank is the 1-based position as text, e.g. position 3 shows
			// "4".
			item.setVisibility(R.id.tv_regiestration_user_alexa_text, View.VISIBLE)
					.setVisibility(R.id.iv_include_regiestration_item_user_alexa,
							View.GONE)
					.setTextSize(R.id.tv_regiestration_user_alexa_text, 20)
					.setText(R.id.tv_regiestration_user_alexa_text,
							(position + 1) + "");
		}

		// Nicknames longer than 8 characters keep the first 8 plus "..."; the rating count comes
		// from the row's gradeNumber.
		item.setVisibility(R.id.ll_comments_regiestration_user_compile,
				View.VISIBLE)
				.setVisibility(R.id.iv_comments_regiestration_user_compile,
						View.GONE)
				.setText(R.id.tv_comments_regiestration_user_compile,
						info.gradeNumber + "次打分")
				.setText(
						R.id.tv_include_regiestration_item_head_user_nickname,
						info.users.nickname.length() <= 8 ? info.users.nickname
								: info.users.nickname.substring(0, 8) + "...")
				.setVisibility(
						R.id.ll_include_regiestration_item_bottom_location,
						View.GONE);

		// One listener per bind serves all three views; the header views get it even on rows where
		// the header is hidden.
		AvatarClickListener listener = new AvatarClickListener(info);
		god_head_sign.setOnClickListener(listener);
		regiestration_user_head_image.setOnClickListener(listener);
		god_head_user_head_image.setOnClickListener(listener);

	}

	final class AvatarClickListener implements View.OnClickListener {
		private NumyphOrMangodInfo info;

		public AvatarClickListener(NumyphOrMangodInfo info) {
			this.info = info;
		}

		@Override
		public final void onClick(View view) {
			Intent intent = new Intent();
			// The row avatar opens the ranked user's profile with isPost set; the header avatar
			// passes the session uid with this row's nickname, avatar and sex; the header button
			// opens NymphAndGodActivity with the list's userType as sex.
			switch (view.getId()) {
			case R.id.iv_include_regiestrationitem_user_head_image:
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("author", info.users.nickname);
				intent.putExtra("uid", info.uid);
				intent.putExtra("avatar", info.users.fullAvatar);
				intent.putExtra("sex", info.users.sex);
				intent.putExtra("isPost", true);
				context.startActivity(intent);
				break;
			case R.id.iv_include_god_user_head_image:
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("uid", BaseApp.userSession.uid);
				intent.putExtra("author", info.users.nickname);
				intent.putExtra("avatar", info.users.fullAvatar);
				intent.putExtra("sex", info.users.sex);
				context.startActivity(intent);
				break;
			case R.id.btn_include_god_head_bottom_sign:
				intent.setClass(context, NymphAndGodActivity.class);
				intent.putExtra("sex", userType);
				context.startActivity(intent);
				break;
			}
		}
	}

}
