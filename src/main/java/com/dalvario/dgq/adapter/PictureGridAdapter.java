/*
 * Grid adapter for choosing up to six local images, where an item equal to "cache" stands for the
 * camera tile. convert draws each tile and its checked state from selectedPaths. It then attaches
 * a PictureClickListener that edits the same list and the count label, so a later rebind reflects
 * earlier taps. Paths serve as keys as given when mode is 0; otherwise they are prefixed with
 * folder and "/".
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.util.CommonAdapter;
import com.dalvario.dgq.util.ViewHolder;
import com.alrario.activity.R;

import java.util.LinkedList;
import java.util.List;

public final class PictureGridAdapter extends CommonAdapter {
	Context context;
	String folder; // 文件夹路径
	/**
	 * The constructor sets this to 0, so items are treated as full paths unless something in this
	 * package changes it.
	 */
	int mode; // 0-完整路径 其他-相对文件夹的路径
	/**
	 * Shared with PictureClickListener and kept in the order paths were selected.
	 */
	List<String> selectedPaths = new LinkedList<String>();
	TextView countView;

	public PictureGridAdapter(Context context, List<String> list, String folderName, TextView countView) {
		super(context, list, R.layout.dgq_grid_item);
		this.context = context;
		this.folder = folderName;
		this.mode = 0;
		this.countView = countView;
	}

	/** 添加已经选中图片 */
	public final void setSelectedPaths(List<String> list) {
		// Stores the caller's list itself, so later changes from either side are seen by both. The
		// count label is not refreshed here.
		this.selectedPaths = list;
	}

	/** 获取已经选中图片 */
	public final List<String> getSelectedPaths() {
		return this.selectedPaths;
	}

	@Override
	public final void convert(ViewHolder helper, Object item) {
		String path = (String) item;
		ImageView imageView = (ImageView) helper.findView(R.id.id_item_image);
		ImageButton imageButton = (ImageButton) helper.findView(R.id.id_item_select);
		// The camera tile hides its check button, so it can never be marked selected by tapping.
		if (path.equals("cache")) {
			helper.setImageResource(R.id.id_item_image, R.drawable.dgq_select_camera);
			imageButton.setVisibility(View.GONE);
		} else {
			imageButton.setVisibility(View.VISIBLE);
			if (mode == 0) { // 图片
				helper.displayLocalImage(R.id.id_item_image, path);
			} else { // 文件夹
				helper.displayLocalImage(R.id.id_item_image, folder + "/" + path);
			}
			// Reset to unselected before the check below, because grid cells are reused for other
			// paths.
			helper.setImageResource(R.id.id_item_select, R.drawable.dgq_picture_unselected);
		}
		String p = "";
		if (mode == 0) { // 图片
			p = path;
		} else { // 文件夹
			// For example, with folder "/sdcard/DCIM" and path "a.jpg", the key is
			// "/sdcard/DCIM/a.jpg".
			p = folder + "/" + path;
		}
		if (selectedPaths.contains(p)) {// 选中的
			imageButton.setImageResource(R.drawable.dgq_pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		} else {
			// The check button needs no reset here, since the branch above already set it for
			// every non-camera tile.
			imageView.setColorFilter(null);
		}
		// 设置ImageView的点击事件
		imageView.setOnClickListener(new PictureClickListener(this, path, imageButton, imageView));
	}
}
