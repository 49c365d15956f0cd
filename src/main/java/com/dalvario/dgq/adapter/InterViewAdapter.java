/*
 * Binds interview entries into a list grouped by manageType, showing a section title wherever the
 * type changes from the previous row, and draws a two-step progress indicator chosen by the
 * entry's status. Status -1 marks the first step done and restores the confirm step to its
 * inflated look from values cached in that view's tag. Status 1 shrinks the first step to a small
 * orange dot and marks the confirm step done. Any other status hides the progress row and shows
 * the result text instead. Tapping the status area caches the entity in BaseApp and opens
 * RecomProgressActivity.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.RecomProgressActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class InterViewAdapter extends BaseListAdapter {

	private Context context;
	private List<InterViewEntity> entities;


	public InterViewAdapter(List<InterViewEntity> entities, Context ctx) {
		super(entities, R.layout.dgq_inter_view_list_item);
		this.context = ctx;
		this.entities = entities;
	}

	@Override
	public void bindItem(ItemHolder holder, Object obj, int position) {

		final InterViewEntity entity = (InterViewEntity) obj;

		final LinearLayout interViewLayout = (LinearLayout) holder.findView(R.id.ll_inter_view_section_head);
		final RelativeLayout btnLayout = (RelativeLayout) holder.findView(R.id.rl_inter_view_section_status);
		final LinearLayout pushlayout = (LinearLayout) holder.findView(R.id.ll_inter_view_push_status);
		final TextView titleTextView = (TextView) holder.findView(R.id.tv_inter_view_section_title);
		final TextView interViewSuccess = (TextView) holder.findView(R.id.tv_inter_view_success_trem_result);

		final ImageView vInterViewPushIntr = (ImageView) holder.findView(R.id.v_inter_view_push_intr);
		final ImageView vInterViewsdfsure = (ImageView) holder.findView(R.id.v_inter_view_sure_trem);
		final View lineOne = (View) holder.findView(R.id.v_inter_view_line_one);
		final TextView sureTextView = (TextView) holder.findView(R.id.tv_inter_view_sure_trem);
		// Remember the inflated look of the confirm step so a recycled row can restore it.
		if (vInterViewsdfsure.getTag() == null) {
			ViewGroup.LayoutParams sureParams = vInterViewsdfsure.getLayoutParams();
			// Stored in the order width, height, background, text colors, line color, which the
			// status -1 branch reads back by index; the cast requires the line's background to be
			// a ColorDrawable.
			vInterViewsdfsure.setTag(new Object[] { sureParams.width, sureParams.height,
					vInterViewsdfsure.getBackground(), sureTextView.getTextColors(), ((ColorDrawable) lineOne.getBackground()).getColor() });
		}

		// 按管理类型分组，类型变化时显示分组标题
		int curType = entity.manageType;
		// The first row compares against 0, so it gets a title unless its manageType is 0.
		int preType = 0;
		final int preIndex = position - 1;
		if (preIndex >= 0) {
			preType = entities.get(preIndex).manageType;
		}
		if (!(preType == curType)) {
			interViewLayout.setVisibility(View.VISIBLE);
			// manageType 1 gets one title and every other type gets the other.
			if(curType==1){
				titleTextView.setText("\u7b49\u5f85\u9762\u8bd5");
			}else{
				titleTextView.setText("\u5df2\u5b8c\u6210\u9762\u8bd5");
			}
		} else {
			interViewLayout.setVisibility(View.GONE);
		}
		// 按状态显示进度
		if (entity.status == -1) {
			pushlayout.setVisibility(View.VISIBLE);

			interViewSuccess.setVisibility(View.GONE);
			setSquareSize(vInterViewPushIntr, DeviceInfo.dipToPx(15.0F));

			holder.setBackgroundResource(R.id.v_inter_view_push_intr, R.drawable.dgq_recom_manage_success);
			holder.setTextColor(R.id.tv_inter_view_push_intr, Color.parseColor("#444444"));
			// Restoring from the tag undoes what a status 1 binding set on this row: the 15dp
			// success icon, its text color and the translucent line color.
			Object[] sureDefaults = (Object[]) vInterViewsdfsure.getTag();
			ViewGroup.LayoutParams sureParams = vInterViewsdfsure.getLayoutParams();
			sureParams.width = (Integer) sureDefaults[0];
			sureParams.height = (Integer) sureDefaults[1];
			vInterViewsdfsure.setLayoutParams(sureParams);
			vInterViewsdfsure.setBackgroundDrawable((Drawable) sureDefaults[2]);
			sureTextView.setTextColor((ColorStateList) sureDefaults[3]);
			lineOne.setBackgroundColor((Integer) sureDefaults[4]);

		} else if ((entity.status == 1)) {
			pushlayout.setVisibility(View.VISIBLE);
			interViewSuccess.setVisibility(View.GONE);
			setSquareSize(vInterViewPushIntr, DeviceInfo.dipToPx(8.0F));
			holder.setBackgroundResource(R.id.v_inter_view_push_intr, R.drawable.dgq_oval_job_orage_shape);
			holder.setTextColor(R.id.tv_inter_view_push_intr, Color.parseColor("#444444"));
			// #20000000 is black at low alpha; only the status -1 branch puts the cached line
			// color back.
			holder.setBackgroundColor(R.id.v_inter_view_line_one,Color.parseColor("#20000000"));
			setSquareSize(vInterViewsdfsure, DeviceInfo.dipToPx(15.0F));

			holder.setBackgroundResource(R.id.v_inter_view_sure_trem, R.drawable.dgq_recom_manage_success);
			holder.setTextColor(R.id.tv_inter_view_sure_trem, Color.parseColor("#444444"));
		} else {
			// Step views are left as they were, since the whole progress row is hidden.
			pushlayout.setVisibility(View.GONE);
			interViewSuccess.setVisibility(View.VISIBLE);
		}
		// 赋值
		holder.setText(R.id.iv_inter_view_name, entity.jobInfo.realname);
		holder.setText(R.id.iv_inter_view_stay, entity.jobPosition.city);
		holder.setImageUrlStyled(R.id.iv_inter_view_avater, entity.jobInfo.users.fullAvatar,entity.jobInfo.users.sex);
		// A fresh listener per bind captures the entity now shown, so a reused row opens the entry
		// it currently displays.
		btnLayout.setOnClickListener(new InterViewClickListener(position,entity,holder));
	}

	/**
	 * Inner class so onClick can use the enclosing adapter's context; only the status area
	 * registers it, so the switch has a single case.
	 */
	final class InterViewClickListener implements View.OnClickListener {
		private int position;
		private InterViewEntity entity;
		private ItemHolder holder;

		public InterViewClickListener(int position,InterViewEntity entity,ItemHolder holder) {
			this.position = position;
			this.entity = entity;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 查看进度
			case R.id.rl_inter_view_section_status:
				// Logs the tap under event id 311 before navigating.
				actionRecorder.recordEvent("311",OpType.onClick);
				// 缓存面试实体供进度页使用
				BaseApp.getInstance().putCacheObject("interViewEntity", entity);
				Intent intent = new Intent();
				intent.setClass(context, RecomProgressActivity.class);
				context.startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Changes the view's existing LayoutParams in place and sets them back so the new size
	 * triggers a layout pass; the view must already have LayoutParams.
	 */
	private static void setSquareSize(View view,int newSizePx) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = newSizePx;
		layoutParams.width = newSizePx;
		view.setLayoutParams(layoutParams);
	}
}
