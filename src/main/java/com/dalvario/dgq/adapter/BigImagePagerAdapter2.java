/*
 * Shows full-size pictures in a pager. Each page inflates an image layout, starts loading the
 * item's picFull URL into it with a progress bar visible, and adds itself to the container. The
 * page count follows the items list, which this adapter reads directly without copying it. After
 * changing that list, callers call notifyDataSetChanged, which sets a counter that getItemPosition
 * uses up to make the pager rebuild pages it already holds.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图Pager适配器
 */
public final class BigImagePagerAdapter2 extends PagerAdapter {
	private List<NumyphOrMangodInfo> items;
	private Context context;
	private int startPosition;
	private int pendingNotifyCount = 0;
	int pageCount;
	private int initialCount = 0;
	Activity activity;
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	class ViewHolder {
		ImageView image;
		ProgressBar progressBar;
	}

	public BigImagePagerAdapter2(Context context,
			List<NumyphOrMangodInfo> items, int startPosition, int pageCount,
			Activity activity, int initialCount) {
		super();
		this.context = context;
		this.items = items;
		this.startPosition = startPosition;
		this.pageCount = pageCount;
		this.activity = activity;
		this.initialCount = initialCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void notifyDataSetChanged() {
		// The counter is set to the current item count before the superclass makes the pager
		// re-query positions. If it were set afterwards, those queries would find zero and keep
		// the old pages.
		this.pendingNotifyCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object item) {
		// Each call uses up one unit. With 3 items, the next 3 calls return POSITION_NONE, so
		// those pages are destroyed and re-created. Once the counter reaches zero, calls fall back
		// to the default result, which keeps the page.
		if (pendingNotifyCount > 0) {
			pendingNotifyCount--;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(item);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		ViewHolder holder = new ViewHolder();
		View rview = LayoutInflater.from(context).inflate(
				R.layout.dgq_examine_big_img_list_iten, null);
		holder.image = (ImageView) rview
				.findViewById(R.id.iv_include_examine_item_big_image);
		holder.progressBar = (ProgressBar) rview
				.findViewById(R.id.bigImage_progressBar);
		rview.setTag(holder);
		
		String picUrl = items.get(position).picFull;
		ImageView imageView = holder.image;
	    ProgressBar progressBar = holder.progressBar;
	    // ProgressHideListener hides the bar when loading completes. If starting the load throws
	    // an exception or runs out of memory, the catch blocks hide it at once.
	    progressBar.setVisibility(View.VISIBLE);
	    try{
	    ImageLoader.getInstance().displayImage(
				picUrl,
				imageView,								
				ImageLoaderConfig.getBitmapParams().getOptions(), new ProgressHideListener(this,progressBar));
		}catch(Exception e){
			progressBar.setVisibility(View.GONE);  
		}catch(OutOfMemoryError e){
			progressBar.setVisibility(View.GONE);  
		}
		view.addView(rview);
		return rview;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object item) {
		view.removeView((View) item);
	}

}
