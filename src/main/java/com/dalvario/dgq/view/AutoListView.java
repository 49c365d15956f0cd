package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;

/**
 * 下拉刷新、滑到底部自动加载更多的列表。
 * 
 * 下拉超过头部高度后松开即刷新（OnRefreshListener）；最后一项露出时加载下一页
 * （OnLoadMoreListener）。数据返回后调用onLoadComplete，endMark表示没有下一页。
 * 请求的页码由pager.getPageID给出：刷新为第1页，加载更多为下一页。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多监听 */
	public interface OnLoadMoreListener {
		default void onLoadMore() {
			onLoad();
		}

		default void onLoad() {
		}
	}

	/** 列表滚动监听 */
	public interface ScrollListener {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		default void onScrollStateChanged(int scrollState) {
			onScrollState(scrollState);
		}

		default void onScrollState(int scrollState) {
		}
	}

	/** 分页：刷新请求第1页，加载更多请求下一页 */
	public static final class Pager {
		private int page = 1;

		public int getPageID(ListenerType type) {
			if (type == ListenerType.onRefresh) {
				page = 1;
			} else {
				page++;
			}
			return page;
		}
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_RELEASE = 2;

	public final Pager pager = new Pager();
	public final Pager pageHelper = pager;
	public final Pager pageIds = pager;
	public final Pager pageInfo = pager;
	public final Pager pageManager = pager;
	public final Pager pageState = pager;
	public final Pager pagination = pager;

	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadListener;
	private ScrollListener scrollListener;
	private AbsListView.OnScrollListener outerScrollListener;
	private ALVRefreshMode refreshMode = ALVRefreshMode.BOTH;
	private boolean loadEnabled = true;
	private boolean loading;
	private boolean refreshing;
	private boolean endMark;
	private int pageSize = -1;
	private int firstVisibleItem;
	private int pullState = PULL_NONE;
	private float startY;
	private boolean resetPending;

	public AutoListView(Context context) {
		super(context);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerHeight = DeviceInfo.dipToPx(50.0F);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		setHeaderPadding(-headerHeight);
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, headerHeight / 3, 0, headerHeight / 3);
		addFooterView(footerView, null, false);
		super.setOnScrollListener(this);
		updateFooter();
	}

	private void setHeaderPadding(int top) {
		headerView.setPadding(0, top, 0, 0);
		// 收起时不留最小高度，头部整个藏在列表上方
		headerView.setMinHeight(top < 0 ? 0 : headerHeight);
	}

	// ------------------------------------------------------------------ 监听

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		this.loadListener = listener;
	}

	public void set_OnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public void set_OnScrollListener(AbsListView.OnScrollListener listener) {
		this.outerScrollListener = listener;
	}

	public void setRefreshMode(ALVRefreshMode mode) {
		this.refreshMode = mode;
		updateFooter();
	}

	private boolean headEnabled() {
		return refreshMode == ALVRefreshMode.BOTH || refreshMode == ALVRefreshMode.HEAD;
	}

	private boolean footEnabled() {
		return refreshMode == ALVRefreshMode.BOTH || refreshMode == ALVRefreshMode.FOOT;
	}

	// ------------------------------------------------------------------ 刷新

	/** 显示刷新中并通知刷新 */
	public void startRefresh() {
		resetPending = false;
		refreshing = true;
		loading = true;
		endMark = false;
		pageSize = -1;
		setHeaderPadding(0);
		headerView.setText("正在刷新...");
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void autoRefresh() {
		startRefresh();
	}

	public void refresh() {
		startRefresh();
	}

	public void refreshData() {
		startRefresh();
	}

	public void initRefresh() {
		startRefresh();
	}

	public void showRefreshing() {
		startRefresh();
	}

	public void loadFirstPage() {
		startRefresh();
	}

	public void initLoad() {
		startRefresh();
	}

	public void startLoad() {
		startRefresh();
	}

	public void startLoading() {
		startRefresh();
	}

	/** 头部回到未刷新的状态；之后设置的适配器从第1页加载 */
	public void resetHeader() {
		idleHeader();
		resetPending = true;
	}

	private void idleHeader() {
		refreshing = false;
		pullState = PULL_NONE;
		headerView.setText("下拉刷新");
		setHeaderPadding(-headerHeight);
	}

	public void reset() {
		loading = false;
		idleHeader();
		updateFooter();
		resetPending = true;
	}

	/** 重置后设置的适配器从第1页重新加载 */
	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		super.setAdapter(adapter);
		if (resetPending && refreshListener != null) {
			startRefresh();
		}
	}

	// ------------------------------------------------------------------ 加载结果

	/** 一次刷新或加载结束；success为false时可再次加载 */
	public void onLoadComplete(boolean success) {
		if (!success && loading && !refreshing && pager.page > 1) {
			pager.page--;
		}
		loading = false;
		idleHeader();
		updateFooter();
	}

	public void onLoadComplete() {
		onLoadComplete(true);
	}

	public void onRefreshComplete() {
		onLoadComplete(true);
	}

	public void onLoadFinished(boolean success) {
		onLoadComplete(success);
	}

	public void setLoadComplete(boolean success) {
		onLoadComplete(success);
	}

	public void setLoadSuccess(boolean success) {
		onLoadComplete(success);
	}

	public void setLoaded(boolean success) {
		onLoadComplete(success);
	}

	public void setLoadFinished() {
		onLoadComplete(true);
	}

	/** 一次刷新或加载的结果到了：true成功，false失败（可再次加载） */
	public void setLoading(boolean success) {
		onLoadComplete(success);
	}

	/** 没有数据 */
	public void onEmpty() {
		pageSize = 0;
		onLoadComplete(true);
	}

	/**
	 * 服务器的结束标记：1、true或"1"表示已是最后一页。随一页数据到达，这一次刷新或加载也就结束。
	 */
	public void setEndMark(Object mark) {
		endMark = mark != null && ("1".equals(String.valueOf(mark)) || "true".equals(String.valueOf(mark)));
		loading = false;
		idleHeader();
		updateFooter();
	}

	/** 一页数据到了：当前已加载的条数，0时显示暂无数据；这一次刷新或加载也就结束 */
	public void setPageSize(int size) {
		this.pageSize = size;
		onLoadComplete(true);
	}

	public void setLastPageSize(int size) {
		setPageSize(size);
	}

	public void setLoadEnable(boolean enable) {
		this.loadEnabled = enable;
		updateFooter();
	}

	public void setLoadEnabled(boolean enable) {
		setLoadEnable(enable);
	}

	public void setLoadMoreEnabled(boolean enable) {
		setLoadEnable(enable);
	}

	private boolean canLoadMore() {
		return footEnabled() && loadEnabled && !endMark && pageSize != 0;
	}

	private void updateFooter() {
		if (footerView == null) {
			return;
		}
		if (!footEnabled()) {
			footerView.setVisibility(GONE);
			return;
		}
		footerView.setVisibility(VISIBLE);
		if (pageSize == 0) {
			footerView.setText("暂无数据");
		} else if (loading && !refreshing) {
			footerView.setText("正在加载...");
		} else if (canLoadMore()) {
			footerView.setText("加载更多");
		} else {
			footerView.setText("没有更多了");
		}
	}

	private void loadMore() {
		loading = true;
		updateFooter();
		if (loadListener != null) {
			loadListener.onLoadMore();
		}
	}

	// ------------------------------------------------------------------ 滚动与下拉

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !loading && canLoadMore()
				&& getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			loadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(scrollState);
		}
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headEnabled() && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				pullState = firstVisibleItem == 0 ? PULL_DOWN : PULL_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (pullState != PULL_NONE) {
					int distance = (int) ((ev.getY() - startY) / 2);
					setHeaderPadding(Math.max(distance, 0) - headerHeight);
					pullState = distance > headerHeight ? PULL_RELEASE : PULL_DOWN;
					headerView.setText(pullState == PULL_RELEASE ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pullState == PULL_RELEASE && !loading) {
					startRefresh();
				} else {
					idleHeader();
				}
				pullState = PULL_NONE;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
