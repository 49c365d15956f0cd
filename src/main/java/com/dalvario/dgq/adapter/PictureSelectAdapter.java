package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

//图片选择宫格适配器
public final class PictureSelectAdapter extends BaseAdapter {
	/**
	 * Display mode. "post" shows local files with delete buttons and an add cell. "comments" shows
	 * exactly the pictures. Any other value also shows exactly the pictures.
	 */
	private Context context; // 上下文
	List<String> pictures; // 图片地址集合
	private BaseApp app; // app类
	private String type;
	/**
	 * Width and height per picture, matched to pictures by index. It stays null with the
	 * four-argument constructor, so every cell then uses itemSize.
	 */
	private List<EditData> editDataList; // 图片尺寸集合
	private int itemSize; // 单个宫格的整体尺寸

	/**
	 * 通过指定的type值进行数据的展示
	 * 
	 * @param context
	 * @param pictures
	 *            图片地址
	 * @param type
	 *            "post" 时加载本地图片并显示添加按钮，其它值加载图片地址
	 * @param itemSize
	 *            整个宫格每个的尺寸
	 */
	public PictureSelectAdapter(Context context, List<String> pictures,
			String type, int itemSize) {
		super();
		this.context = context;
		this.pictures = pictures;
		this.type = type;
		this.itemSize = itemSize;
		app = BaseApp.getInstance();
	}

	/**
	 * 通过指定的type值进行数据的展示
	 * 
	 * @param context
	 * @param pictures
	 *            图片地址
	 * @param type
	 *            "post" 时加载本地图片并显示添加按钮，其它值加载图片地址
	 * @param itemSize
	 *            整个宫格每个的尺寸
	 * @param editDataList
	 *            图片的尺寸集合
	 */
	public PictureSelectAdapter(Context context, List<String> pictures,
			String type, int itemSize, List<EditData> editDataList) {
		super();
		this.context = context;
		this.pictures = pictures;
		this.type = type;
		this.editDataList = editDataList;
		this.itemSize = itemSize;
		app = BaseApp.getInstance();
	}

	@Override
	public int getCount() {
		
		// Only "post" reserves a cell for the add button. There 3 pictures give 4 cells,
		// while 0 or 6 and more give exactly the list size.
		if (!type.equals("post")) {
			return pictures.size();
		}else {
			// 如果图库的长度小于6的时候 则加上一个加号的图标 即为添加图片选项 其它情况正常
			return pictures.size() < 6 && pictures.size() > 0 ? pictures.size() + 1 : pictures.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 列表项的控件缓存
	 * 
	 */
	final class ViewHolder {
		ImageView imageView; // 宫格子Item的布局图像显示
		TextView deleteView; // 删除文本提示
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_picture_select_item_list, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_picture_item); // 图片
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.tv_picture_delete); // 删除按钮
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置图片的大小
		if (type.equals("post")) {
			// In post mode the cell one past the last picture is the add button. It returns early,
			// so image loading never reads that missing index.
			if (position == pictures.size()) {
				holder.deleteView.setVisibility(View.GONE);
				// For example, itemSize 400 gives a cell 100 wide and 80 high.
				setSquareSize(holder.imageView, itemSize / 4);
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.dgq_photo_add6_03);
				holder.imageView.setImageDrawable(drawable);
				holder.deleteView.setOnClickListener(new PictureDeleteListener(this,position));
				return convertView;
			} else {
				pictures.get(position);
				holder.deleteView.setVisibility(View.VISIBLE);
				setSquareSize(holder.imageView, itemSize / 4);
			}
		} else {
			holder.deleteView.setVisibility(View.GONE);
			pictures.get(position);
			// Sizes come from editDataList at the same index. A shorter or absent list falls back
			// to itemSize for both sides.
			if (editDataList != null) {
				if (editDataList.size() > position) {
					setImageSize(holder.imageView, editDataList.get(position).width,
							editDataList.get(position).height);
				} else {
					setImageSize(holder.imageView, itemSize, itemSize);
				}
			} else {
				setImageSize(holder.imageView, itemSize, itemSize);
			}
		}

		// 加载图片
		try {
			String path = pictures.get(position);
			if (type.equals("post")) {
				// Local paths get the file scheme so ImageLoader reads them from disk.
				path  = ImageDownloader.Scheme.FILE.wrap(path);
			}
			ImageLoader.getInstance().displayImage(path, holder.imageView,
					ImageLoaderConfig.getPhotoParams().getDisplayOptions(),
					ImageLoaderConfig.getPhotoParams().getLoadingListener());
		} catch (Exception e) {
			// Errors from the load call, including running out of memory, show the placeholder
			// bitmap instead.
			holder.imageView.setImageBitmap(AvatarBitmaps
					.postPhotoBitmap(context));
		} catch (OutOfMemoryError e) {
			holder.imageView.setImageBitmap(AvatarBitmaps
					.postPhotoBitmap(context));
		}
		// The listener holds the position bound now and is replaced each time the cell is rebound.
		holder.deleteView.setOnClickListener(new PictureDeleteListener(this,position));
		return convertView;
	}

	/**
	 * 设置正方形的尺寸
	 * 
	 * @param view
	 * @param size
	 *            正方形View的尺寸参数
	 */
	private static void setSquareSize(View view, int size) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Height is 20 less than width.
		layoutParams.height = size - 20;
		layoutParams.width = size;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 设置图片的大小
	 * 
	 * @param view
	 * @param width
	 *            图片原来的宽
	 * @param height
	 *            图片的原来的高
	 */
	private void setImageSize(View view, int width, int height) {
		// Without both dimensions the height falls back to itemSize minus 20.
		int size = itemSize - 20;
		if (width > 0 && height > 0) {
			// Height keeps the picture's ratio at full cell width. For example, itemSize 300 and a
			// 400x200 picture give 150. Integer division truncates.
			size = itemSize * height / width;
		}
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = size;
		layoutParams.width = itemSize;
		view.setLayoutParams(layoutParams);
	}
}
