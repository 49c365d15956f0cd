/*
 * Declares a paged list holder: items, a load-more flag with start, page index, reset and refresh.
 */
package com.dalvario.paging;

import java.util.List;

/**
 * 抽象分页数据源
 */
public interface PagedDataSource<T> {
	void setItems(List<T> list);

	void setLoadState(boolean loadMore, int start);

	int getPageIndex();

	List<T> getItems();

	void reset();

	void refresh();
}
