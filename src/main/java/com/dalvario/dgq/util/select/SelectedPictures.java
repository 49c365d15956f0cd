package com.dalvario.dgq.util.select;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖时选中的图片，各页面共用一个列表
 */
public final class SelectedPictures {

	public static final List<ImageItem> selectedList = new ArrayList<ImageItem>();
	/** 与selectedList是同一个列表 */
	public static final List<ImageItem> pictures = selectedList;

	public static void reset() {
		selectedList.clear();
	}

	public static void clearAll() {
		reset();
	}
}
