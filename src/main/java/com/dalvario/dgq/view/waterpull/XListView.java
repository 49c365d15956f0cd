package com.dalvario.dgq.view.waterpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的瀑布流列表。下拉超过头部高度松开时调用onRefresh，
 * 拉到底部或startLoadMore时调用onLoadMore；数据返回后stopRefresh、stopLoadMore或onLoadComplete。
 */
public class XListView extends PLA_AbsListView {

	/** 刷新与加载更多 */
	public interface XListRefreshLoadListener {
		void onRefresh();

		default void onLoadMore() {
			onLoad();
		}

		default void onLoad() {
		}
	}

	private XListRefreshLoadListener listener;
	private final TextView headerView;
	private final TextView footerView;
	private final int headerHeight;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private int pageSize = -1;
	private int sex;
	private float startY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		setHeaderPadding(-headerHeight);
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinHeight(headerHeight);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		updateFooter();
	}

	public void setXListViewListener(XListRefreshLoadListener listener) {
		this.listener = listener;
	}

	/** 在刷新头下面加一个头部 */
	public void addHeader(View view) {
		addHeaderView(view);
	}

	/** 列表属于哪个性别的榜单 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
		updateFooter();
	}

	/** 已加载的条数，0时显示暂无数据 */
	public void setPageSize(int size) {
		this.pageSize = size;
		updateFooter();
	}

	public void startLoadMore() {
		if (!pullLoadEnable || loading || refreshing || pageSize == 0) {
			return;
		}
		loading = true;
		updateFooter();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新");
		setHeaderPadding(-headerHeight);
	}

	private void setHeaderPadding(int top) {
		headerView.setPadding(0, top, 0, 0);
		// 收起时不留最小高度，头部整个藏在列表上方
		headerView.setMinHeight(top < 0 ? 0 : headerHeight);
	}

	public void stopLoadMore() {
		loading = false;
		updateFooter();
	}

	public void onLoadComplete(boolean success) {
		stopRefresh();
		stopLoadMore();
	}

	public void resetLoadState() {
		onLoadComplete(true);
	}

	private void updateFooter() {
		if (!pullLoadEnable) {
			footerView.setVisibility(GONE);
			return;
		}
		footerView.setVisibility(VISIBLE);
		footerView.setText(pageSize == 0 ? "暂无数据" : loading ? "正在加载..." : "查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && getFirstVisiblePosition() == 0 && startY >= 0) {
				int distance = (int) ((ev.getY() - startY) / 2);
				setHeaderPadding(Math.max(distance, 0) - headerHeight);
				headerView.setText(distance > headerHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing && getFirstVisiblePosition() == 0 && startY >= 0
					&& (ev.getY() - startY) / 2 > headerHeight) {
				refreshing = true;
				setHeaderPadding(0);
				headerView.setText("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				stopRefresh();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
