package com.dalvario.dgq.util;

import android.content.Context;

import java.util.List;

/**
 * BaseListAdapter whose rows are filled by convert.
 */
public abstract class CommonAdapter extends BaseListAdapter {

	public CommonAdapter(Context context, List<?> items, int layoutRes) {
		super(context, items, layoutRes);
	}

	public abstract void convert(ViewHolder helper, Object item);

	@Override
	public void bindView(ViewHolder holder, Object item) {
		convert(holder, item);
	}
}
