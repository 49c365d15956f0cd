/*
 * Pages through a list of ImageItem entries as full-size images in a ViewPager, loading each one
 * from its local path with Universal Image Loader. instantiateItem inflates one page per position,
 * keeps a holder as the view's tag, starts the load and adds the view to the container, and
 * destroyItem removes that view again. notifyDataSetChanged and getItemPosition share pendingCount
 * so that after a data change the pager drops and rebuilds its pages instead of keeping the old
 * ones.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class BigImagePagerAdapter extends PagerAdapter
{
  /**
   * Number of getItemPosition calls still to be answered with POSITION_NONE; notifyDataSetChanged
   * sets it and getItemPosition counts it down.
   */
  private int pendingCount = 0;
  private List<ImageItem> imageItems;
  private DisplayImageOptions imageOptions = null;
  private Context context;

  public BigImagePagerAdapter(Context context, List<ImageItem> imageItems)
  {
    this.context = context;
    this.imageItems = imageItems;
    this.imageOptions = new ImageLoaderConfig().getDisplayOptions();
  }

  @Override
  public final int getCount()
  {
    return this.imageItems.size();
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem hands back the page view itself as the key, so an identity check is enough,
    // and destroyItem can cast the key back to a View.
    return view == object;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }

  @Override
  public final void notifyDataSetChanged()
  {
    // After a change, the next getCount() calls to getItemPosition each report a removed page.
    // With 5 images, the next 5 calls return POSITION_NONE.
    this.pendingCount = getCount();
    super.notifyDataSetChanged();
  }

  @Override
  public final int getItemPosition(Object object)
  {
    // force every page to be recreated after a data change
    if (this.pendingCount > 0)
    {
      this.pendingCount -= 1;
      // POSITION_NONE makes the pager drop the page and instantiate it again.
      return POSITION_NONE;
    }
    // Once the counter is used up, the PagerAdapter default applies and the page is reported as
    // unchanged.
    return super.getItemPosition(object);
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    BigImageHolder bigImageHolder = new BigImageHolder();
    View rowView = LayoutInflater.from(this.context).inflate(R.layout.dgq_post_big_img_list_iten, null);
    bigImageHolder.imageView = ((ImageView)rowView.findViewById(R.id.iv_include_post_item_big_image));
    bigImageHolder.progressBar = ((ProgressBar)rowView.findViewById(R.id.bigImage_progressBar));
    rowView.setTag(bigImageHolder);
    ImageItem imageItem = this.imageItems.get(position);
    ImageView imageView = bigImageHolder.imageView;
    String imagePath = imageItem.imagePath;
    try
    {
      ImageLoader.getInstance().displayImage("file://" + imagePath, imageView, this.imageOptions);
    }
    catch (Exception e)
    {
      imageView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(this.context));
    }
    catch (OutOfMemoryError error)
    {
      imageView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(this.context));
    }
    container.addView(rowView);
    return rowView;
  }

  final class BigImageHolder
  {
    ImageView imageView;
    ProgressBar progressBar;
  }
}
