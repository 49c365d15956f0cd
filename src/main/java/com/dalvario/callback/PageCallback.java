package com.dalvario.callback;

import java.util.List;

/**
 * ListResponseHandler reads endMark as an int from the response's endMark field.
 */
public interface PageCallback {

	/**
	 * 列表加载完毕时调用，这里用于设定分页数据源。
	 *
	 * @param list
	 *            所有已加载到的条目列表
	 * @param endMark
	 *            结束标记
	 */
	<T> void onPageLoaded(List<T> list, int endMark);

	/**
	 * 分页加载失败时调用。
	 */
	void onFailed();
}
