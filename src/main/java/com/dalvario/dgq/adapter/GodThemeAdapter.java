/*
 * Shows a list of theme strings, putting each string into the theme text view of the god-theme
 * item layout.
 */
package com.dalvario.dgq.adapter;

import com.alrario.activity.R;

import java.util.List;

/** 我是女神---设置主题适配器 */
public final class GodThemeAdapter extends BaseListAdapter {

	public GodThemeAdapter(List<String> themes) {
		super(themes, R.layout.dgq_nymph_god_theme_item);
	}

	@Override
	public final void bindItem(ItemHolder holder, Object item, int position) {
		holder.setText(R.id.tv_god_theme_item_theme,((String)item));
	}

}
