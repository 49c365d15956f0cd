package com.dalvario.dgq.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.dalvario.dgq.entity.enums.ListenerType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Paging of the auto list: a refresh asks for page 1 and each load for the next page; reaching
 * the end loads more until the server's end mark says there is nothing left.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoListViewTest {

	@Test
	public void refreshAsksPageOneLoadsAskTheNextPage() {
		AutoListView list = new AutoListView(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(1, list.pager.getPageID(ListenerType.onRefresh));
		assertEquals(2, list.pageHelper.getPageID(ListenerType.onload));
		assertEquals(3, list.pagination.getPageID(ListenerType.onload));
		assertEquals(1, list.pageInfo.getPageID(ListenerType.onRefresh));
	}

	@Test
	public void endOfListLoadsMoreUntilTheEndMark() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AutoListView list = new AutoListView(activity);
		final List<String> calls = new ArrayList<String>();
		list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}
		});
		list.setOnLoadListener(new AutoListView.OnLoadMoreListener() {
			@Override
			public void onLoad() {
				calls.add("load");
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		list.startRefresh();
		list.onLoadComplete(true);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.onLoadComplete(true);
		list.setEndMark(1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

		assertEquals("[refresh, load]", calls.toString());
	}

	/** A refresh ends when its page arrives, however the caller reports it: the header folds away. */
	@Test
	public void aRefreshEndsWhenItsPageArrives() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AutoListView list = new AutoListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a" }));
		android.widget.TextView header = (android.widget.TextView) list.getAdapter().getView(0, null, list);
		list.startRefresh();
		list.setPageSize(3);
		assertEquals("下拉刷新", header.getText().toString());
		list.startRefresh();
		list.setLoading(true);
		assertEquals("下拉刷新", header.getText().toString());
	}

	/** A list laid out with two rows, its loads asking the pager for the next page. */
	private static AutoListView pagedList(final List<Integer> pages) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AutoListView list = new AutoListView(activity);
		list.setOnLoadListener(new AutoListView.OnLoadMoreListener() {
			@Override
			public void onLoad() {
				pages.add(list.pager.getPageID(ListenerType.onload));
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	/** A load that fails is tried again at the end of the list: the page asked is the one that failed. */
	@Test
	public void aFailedLoadAsksTheSamePageAgain() {
		List<Integer> pages = new ArrayList<Integer>();
		AutoListView list = pagedList(pages);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.onLoadComplete(false);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("[2, 2]", pages.toString());
	}

	/** An empty list refreshed with a page of rows loads more again at its end. */
	@Test
	public void anEmptyListRefreshedWithRowsLoadsMore() {
		List<Integer> pages = new ArrayList<Integer>();
		AutoListView list = pagedList(pages);
		list.onEmpty();
		list.startRefresh();
		list.setEndMark(0);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("[2]", pages.toString());
	}
}
