/*
 * Lists the themes that NymphAndGodActivity stored under the CacheStore key "godThemeDatas" and
 * hands item clicks to NymphGodThemeItemClickListener. With nothing cached, the list starts empty.
 * With more than seven themes, the list height is fixed to the height of the first seven rows.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalvario.dgq.adapter.ThemeAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class NymphGodThemeActivity extends BaseActivity {
	/**
	 * 主题列表框
	 */
	private AutoListView themeList;
	private ThemeAdapter themeAdapter;
	List<NymphOrGodThemeData> themes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_nymph_god_theme);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		themeList = (AutoListView) findViewById(R.id.lv_god_theme);
	}

	@Override
	protected final void initData() {
		themes = new ArrayList<NymphOrGodThemeData>();
		// The cached object is cast to ArrayList, so the caller must have put a list of theme data
		// under this key.
		Object obj = CacheStore.get("godThemeDatas", true);
		if (obj != null) {
			themes = (ArrayList<NymphOrGodThemeData>) obj;
		}
		themeAdapter = new ThemeAdapter(context, themes);
		themeList.setAdapter(themeAdapter);
		themeList.setOnItemClickListener(new NymphGodThemeItemClickListener(
				this));
		if (themes.size() > 7) {
			limitListHeight();
		}
	}

	/**
	 * ListView嵌套的时候高度不对，动态设置ListView的高度，超过7条就显示设置 ，小于7条全部显示
	 */
	private void limitListHeight() {
		int totalHeight = 0;
		// Measures exactly the first seven rows with unspecified specs, e.g. seven rows of 60 px
		// give 420, so any further rows scroll.
		for (int i = 0, len = 7; i < len; i++) {
			View listItem = themeAdapter.getView(i, null, themeList);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = themeList.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = totalHeight;
		themeList.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
