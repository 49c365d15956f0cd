package com.dalvario.dgq.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrario.activity.R;
import com.dalvario.dgq.util.BaseListAdapter;
import com.dalvario.dgq.util.DirectoryPopupWindow;
import com.dalvario.dgq.util.ViewHolder;
import com.dalvario.dgq.util.select.ImageFolder;

import java.util.List;

/**
 * 相册列表弹窗：每个文件夹显示首张图、名字和图片数，点击后交给FolderSelectListener
 */
public class FolderPopup extends DirectoryPopupWindow<ImageFolder> {

	/** 选中一个文件夹 */
	public interface FolderSelectListener {
		void onFolderSelected(ImageFolder folder);
	}

	private FolderSelectListener folderSelectListener;

	public FolderPopup(int height, List<ImageFolder> folders, View contentView) {
		super(contentView, height, folders);
	}

	public void setFolderSelectListener(FolderSelectListener listener) {
		this.folderSelectListener = listener;
	}

	@Override
	public void initViews() {
		((ListView) getListView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (folderSelectListener != null) {
					folderSelectListener.onFolderSelected(items.get(position));
				}
			}
		});
	}

	@Override
	public void loadData() {
		((ListView) getListView()).setAdapter(new BaseListAdapter<ImageFolder>(context, items,
				R.layout.dgq_picture_list_dir_item) {
			@Override
			public void bindView(ViewHolder holder, ImageFolder folder) {
				holder.setText(R.id.id_dir_item_name, folder.name);
				holder.setText(R.id.id_dir_item_count, folder.images.size() + "张");
				if (folder.images.size() > 0) {
					holder.displayLocalImage(R.id.id_dir_item_image, folder.images.get(0).imagePath);
				}
			}
		});
	}
}
