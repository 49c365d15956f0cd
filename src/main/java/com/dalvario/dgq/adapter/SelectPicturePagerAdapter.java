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

/**
 * Pages show picture URLs. source decides whether they are local files or used as given.
 */
public final class SelectPicturePagerAdapter extends PagerAdapter
{
  private int pendingCount = 0;
  private List<SelectPictureInfo> pictures;
  private String source;
  private DisplayImageOptions imageOptions = null;
  private Context context;

  /**
   * paramString must not be null, since it is compared with equals.
   */
  public SelectPicturePagerAdapter(Context paramContext, List<SelectPictureInfo> paramList, String paramString)
  {
    this.context = paramContext;
    this.pictures = paramList;
    this.source = paramString;
    this.imageOptions = new ImageLoaderConfig().getDisplayOptions();
  }

  @Override
  public final int getCount()
  {
    return this.pictures.size();
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
  }

  @Override
  public final void notifyDataSetChanged()
  {
    // The next getCount() calls to getItemPosition each return POSITION_NONE. With 3 pictures, 3
    // calls force a rebuild before the default applies again.
    this.pendingCount = getCount();
    super.notifyDataSetChanged();
  }

  @Override
  public final int getItemPosition(Object paramObject)
  {
    // force every page to be recreated after a data change
    if (this.pendingCount > 0)
    {
      this.pendingCount -= 1;
      return -2;
    }
    return super.getItemPosition(paramObject);
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    SelectPictureHolder selectPictureHolder = new SelectPictureHolder();
    View rowView = LayoutInflater.from(this.context).inflate(R.layout.dgq_post_big_img_list_iten, null);
    selectPictureHolder.imageView = ((ImageView)rowView.findViewById(R.id.iv_include_post_item_big_image));
    selectPictureHolder.progressBar = ((ProgressBar)rowView.findViewById(R.id.bigImage_progressBar));
    rowView.setTag(selectPictureHolder);
    SelectPictureInfo localSelectPictureInfo = this.pictures.get(paramInt);
    ImageView localImageView = selectPictureHolder.imageView;
    String str = localSelectPictureInfo.url;
    // local pictures need a file scheme, remote ones are used as they are
    String imageUri = ((this.source.equals("post")) || (this.source.equals("albmAdap"))) ? "file://" + str : str;
    try
    {
      // The bar is shown before loading starts. Only onLoadingComplete hides it.
      selectPictureHolder.progressBar.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(imageUri, localImageView, this.imageOptions, new SelectPictureLoadingListener(this, selectPictureHolder));
    }
    catch (Exception localException)
    {
      // An exception or OutOfMemoryError thrown synchronously falls back to the placeholder
      // bitmap.
      localImageView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(this.context));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localImageView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(this.context));
    }
    paramViewGroup.addView(rowView);
    return rowView;
  }

  final class SelectPictureHolder
  {
    ImageView imageView;
    ProgressBar progressBar;
  }
}
