/*
 * Pages through SelectPictureInfo entries as full-size images in a ViewPager, building each page
 * in instantiateItem with a holder kept as the view's tag. The source string decides whether a
 * picture's url is a local path or an already usable URI. Each page shows its progress bar before
 * loading and passes a SelectPictureLoadingListener to the loader, which hides the bar on
 * completion. pendingCount, set in notifyDataSetChanged and used up in getItemPosition, makes the
 * pager rebuild every page after a data change.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalvario.dgq.entity.SelectPictureInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class SelectPicturePagerAdapter extends PagerAdapter
{
  /**
   * Number of getItemPosition calls still answered with POSITION_NONE; with 4 pictures, each of
   * the 4 calls after a change reports a removed page.
   */
  private int pendingCount = 0;
  private List<SelectPictureInfo> pictures;
  private String source;
  private DisplayImageOptions imageOptions = null;
  private Context context;

  /**
   * source must not be null, since it is compared with equals.
   */
  public SelectPicturePagerAdapter(Context context, List<SelectPictureInfo> pictures, String source)
  {
    this.context = context;
    this.pictures = pictures;
    this.source = source;
    this.imageOptions = new ImageLoaderConfig().getDisplayOptions();
  }

  @Override
  public final int getCount()
  {
    return this.pictures.size();
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page view itself, so an identity comparison matches a page to
    // its key.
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
      return POSITION_NONE;
    }
    // After the countdown ends, the PagerAdapter default keeps the page as it is.
    return super.getItemPosition(object);
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    SelectPictureHolder selectPictureHolder = new SelectPictureHolder();
    View rowView = LayoutInflater.from(this.context).inflate(R.layout.dgq_post_big_img_list_iten, null);
    selectPictureHolder.imageView = ((ImageView)rowView.findViewById(R.id.iv_include_post_item_big_image));
    selectPictureHolder.progressBar = ((ProgressBar)rowView.findViewById(R.id.bigImage_progressBar));
    rowView.setTag(selectPictureHolder);
    SelectPictureInfo picture = this.pictures.get(position);
    ImageView imageView = selectPictureHolder.imageView;
    String url = picture.url;
    // local pictures need a file scheme, remote ones are used as they are
    String imageUri = ((this.source.equals("post")) || (this.source.equals("albmAdap"))) ? "file://" + url : url;
    try
    {
      selectPictureHolder.progressBar.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(imageUri, imageView, this.imageOptions, new SelectPictureLoadingListener(this, selectPictureHolder));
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

  final class SelectPictureHolder
  {
    ImageView imageView;
    ProgressBar progressBar;
  }
}
