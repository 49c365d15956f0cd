/*
 * Hosts the about-me list and acts as the presenter's view. It owns the page index and item list
 * that AboutMinePresenter reads and AboutMineCallback writes, plus an AutoListView whose refresh
 * and load-more listeners call the presenter. onCreate must inflate the layout, find the views,
 * then wire data, because initData uses the views that initView looks up.
 */
package com.dalvario.dgq.aboutMe.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.aboutMe.adapter.AboutMineAdapter;
import com.dalvario.dgq.aboutMe.presenter.AboutMinePresenter;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AboutListActivity extends BaseActivity implements View.OnClickListener, AboutListView {

	/**
	 * Starts at 1, is set back to 1 by the refresh listener, and grows by one in refresh() after
	 * each loaded page, e.g. 1 becomes 2 after the first page, so the next load-more asks for page
	 * 2.
	 */
	int pageIndex = 1;
	public List<AboutMine> data;
	public AutoListView listView;
	public AboutMineAdapter adapter;
	public AboutMinePresenter presenter;
	private Button backButton;
	private TextView titleView;

	private LinearLayout listLayout,emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_agree_mine);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.lv_agreemine_list);
		listLayout = (LinearLayout) findViewById(R.id.ll_agreemine_list);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_agreemine_img);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
	}

	@Override
	protected final void initData() {
		data = new ArrayList<AboutMine>();
		presenter = new AboutMinePresenter(this);
		titleView.setText("在乎我的");
		// Set before the adapter is built, since the adapter receives this context.
		context = this;
		adapter = new AboutMineAdapter(context,listView,data,2,emptyLayout,false);
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		listView.setOnRefreshListener(new AboutRefreshListener(this));
		listView.setOnLoadListener(new AboutLoadListener(this));
		listView.setAdapter(adapter);
		// Listeners and adapter are attached first, so whatever this refresh triggers finds them
		// in place.
		listView.startRefresh();
	}

	Context context;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}

	}

	 @Override
	 public final int getPageIndex() {
	 return pageIndex;
	 }
	
	 @Override
	 public final List<AboutMine> getItems() {
	 return data;
	 }
	
	 @Override
	 public final void setItems(List<AboutMine> items) {
	 // Replaces the list reference; reset() is what then tells the adapter to redraw.
	 data = items;
	 }
	 @Override
	 public final void reset() {
	 adapter.notifyDataSetChanged();
	 }
	
	 @Override
	 public final void setLoadState(boolean isLoaded, int endMark) {
	 listView.onLoadFinished(isLoaded);
	 listView.setEndMark(endMark);
	 }
	
	 @Override
	 public final void refresh() {
	 pageIndex++;
	 }

}
