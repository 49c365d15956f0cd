/*
 * Fills each exchange-record row with the goods name, formatted date and status text, and loads
 * the goods image. The base adapter receives the record list and the row layout.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;

import com.dalvario.dgq.entity.ExchangeMallRecord;
import com.dalvario.dgq.util.DateFormatUtil;
import com.alrario.activity.R;

import java.util.List;

/**
 * 兑换记录适配器
 *
 */
public final class ExchangeRecordAdapter extends BaseListAdapter {
	
	Context context;
	private List<ExchangeMallRecord> records;
	
	public ExchangeRecordAdapter(Context context, List<ExchangeMallRecord> records) {
		super(records, R.layout.dgq_change_records_item);
		this.context = context;
		this.records = records;
	}

	@Override
	public void bindItem(ItemHolder holder, Object o, int position) {
		// addtime is converted to a string for DateFormatUtil. The chained calls write all four
		// views of the row from this one record.
		ExchangeMallRecord record = (ExchangeMallRecord) o;
		
		holder.setText(R.id.tv_change_records_item_name, (CharSequence) record.goods_name)
		.setText(R.id.tv_change_records_item_date_2, (CharSequence) DateFormatUtil.formatDateFromSeconds(record.addtime + ""))
		.setText(R.id.tv_change_records_item_send, (CharSequence) record.status)
				.setImageUrlStyled(R.id.iv_change_records_item_goods_image, record.goods_image, 0);
	}

}
