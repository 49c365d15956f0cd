/*
 * Lets the user pick a channel category from names read from the object cache under
 * "topictypename"; an empty list is shown when nothing is cached. Item clicks are handled by
 * TopicTypeItemClickListener, which receives this activity. When there are more than seven
 * categories, the list height is fixed to the measured height of the first seven rows.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvario.dgq.adapter.GodThemeAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

// 选择频道类别的页面
public class TopicTypeDailogActivity extends BaseActivity {
	/** 频道类别列表 */
	private AutoListView typeListView;
	/** 频道类别适配器 */
	private GodThemeAdapter typeAdapter;
	/** 频道类别名称 */
	private List<String> types;
	/** 标题 */
	private TextView titleView;

	/**
	 * @Description 初始化
	 * @param savedInstanceState
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_nymph_god_theme);
		initView();
		initData();
	}

	/**
	 * @Description 初始化控件
	 * 
	 */
	@Override
	protected final void initView() {
		typeListView = (AutoListView) findViewById(R.id.lv_god_theme);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("请选择频道类别");
	}

	/**
	 * @Description 初始化数据
	 * 
	 */
	@Override
	protected final void initData() {
		types = new ArrayList<String>();
		// The cached object is cast unchecked; anything that is not an ArrayList of strings fails
		// with ClassCastException.
		Object obj = CacheStore.readObject("topictypename",true);
		if (obj != null) {
			types = (ArrayList<String>) obj;
		}
		typeAdapter = new GodThemeAdapter(types);
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(new TopicTypeItemClickListener(this));

		// Only more than seven entries trigger the limit, so rows 0 to 6 exist when
		// limitListHeight reads them.
		if (types.size() > 7) {
			limitListHeight();
		}
	}
	
	// 列表高度限制为前7项的高度
	private void limitListHeight() {
		int totalHeight = 0;
		// Each row is built by the adapter with no recycled view and measured with 0 specs, which
		// means unspecified size; for example, seven rows of 60 px give a height of 420 px.
		for (int i = 0; i < 7; i++) {
			View listItem = typeAdapter.getView(i, null, typeListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = typeListView.getLayoutParams();
		// Width is set to fill the parent while the height becomes the summed row heights, so
		// further rows scroll inside the list.
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		params.height = totalHeight;
		typeListView.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
	// The content view is swapped for an empty layout before super.onDestroy runs.
	setContentView(R.layout.dgq_null_act);
	super.onDestroy();
	}

}
