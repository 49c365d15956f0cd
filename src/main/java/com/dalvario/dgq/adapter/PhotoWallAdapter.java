/*
 * Shows each URL in the list as one photo cell, loading it through Universal Image Loader. The
 * display options and listener are the shared photo settings taken from ImageLoaderConfig.
 */
package com.dalvario.dgq.adapter;

import android.widget.ImageView;

import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class PhotoWallAdapter extends BaseListAdapter {
    public PhotoWallAdapter(List<String> urlList) {
        super(urlList, R.layout.dgq_photo_job_item);
    }

    @Override
    public final void bindItem(ItemHolder holder, Object item, int position) {
        // Every item must be a String URL, or the cast throws.
        String url = (String) item;
        ImageView iv_photo = (ImageView) holder.findView(R.id.iv_photo_wall_photo);
        String path = url.toString();
        // If the cell layout has no photo view, loading is skipped and the cell stays empty.
        if (iv_photo != null) {
            ImageLoader.getInstance().displayImage(path, iv_photo, ImageLoaderConfig.getPhotoParams().getBitmapParams(),
                    ImageLoaderConfig.getPhotoParams().getListener());
        }
    }
}
