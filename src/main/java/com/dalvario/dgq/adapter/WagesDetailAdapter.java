/*
 * Fills each row with the record's formatted date, task name and money amount, using the row
 * layout passed to the base adapter.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;

import com.dalvario.dgq.entity.WagesDetail;
import com.dalvario.dgq.util.DateFormatUtil;
import com.alrario.activity.R;

import java.util.List;

/**
 * 数值记录适配器
 *
 */
public final class WagesDetailAdapter extends BaseListAdapter {
	
	Context context;
	private List<WagesDetail> details;
	
	public WagesDetailAdapter(Context context, List<WagesDetail> details) {
		super(details, R.layout.dgq_circle_list_item);
		this.context = context;
		this.details = details;
	}

	@Override
	public void bindItem(ItemHolder holder, Object o, int position) {
		WagesDetail detail = (WagesDetail) o;
		
		// addtime and money are both converted to strings by concatenation before they are set,
		// and the date goes through DateFormatUtil first.
		holder.setText(R.id.tv_circle_list_item_date, (CharSequence) DateFormatUtil.formatDateFromSeconds(detail.addtime + ""))
				.setText(R.id.tv_circle_list_item_action, (CharSequence) detail.taskName)
				.setText(R.id.tv_circle_list_item_money, (CharSequence) (detail.money + ""));
	}

}
