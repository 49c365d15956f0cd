/*
 * Builds and caches Universal Image Loader display options, each paired with an
 * ImageLoadingAdapter listener in one lazily created ImageLoadParams per image kind: photos,
 * gender avatars, bare bitmaps and rounded images. The static getters build their object on the
 * first call and hand the same object back afterwards. The many alias methods only route to those
 * getters. getDisplayOptions works per instance and also initialises the global ImageLoader on
 * first use, setting its memory and disk caches, so it has to run before any other init if those
 * cache sizes are wanted.
 */
package com.dalvario.dgq.image;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.io.IOException;

public final class ImageLoaderConfig {

    /**
     * Per-instance, unlike the static params below, so each ImageLoaderConfig object builds its
     * own options once.
     */
    private DisplayImageOptions displayOptions = null;
    private static ImageLoadParams photoParams;
    private static ImageLoadParams sizedParams;
    /**
     * Placeholder drawable that sizedParams was last built with; it is compared against the
     * requested gender's placeholder to decide whether to rebuild.
     */
    private static int sizedAvatarRes;
    private static ImageLoadParams bitmapParams;
    private static ImageLoadParams roundedParams;

    /**
     * The photo placeholder is shown while loading, for an empty URI and on failure; RGB_565
     * stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory.
     */
    public static ImageLoadParams getPhotoParams() {
        if (photoParams == null) {
            photoParams = new ImageLoadParams();
            ImageLoadingAdapter adapter = new ImageLoadingAdapter();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.post_photogra)
                    .showImageForEmptyUri(R.drawable.post_photogra)
                    .showImageOnFail(R.drawable.post_photogra)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            photoParams.setListener(adapter);
            photoParams.setOptions(options);
        }
        return photoParams;
    }

    /**
     * The cached params are rebuilt when the gender's placeholder differs from the one they
     * were built with.
     */
    public static ImageLoadParams getSizedParams(int gender) {
        int avartarRes = AvatarBitmaps.defaultAvatarResByGender(gender);
        // Only one avatar set is cached, so when two genders map to different placeholders,
        // alternating them rebuilds it each time: gender A, then B, then A gives three builds.
        if (sizedParams == null || sizedAvatarRes != avartarRes) {
            sizedAvatarRes = avartarRes;
            sizedParams = new ImageLoadParams();
            ImageLoadingAdapter adapter = new ImageLoadingAdapter();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(avartarRes).showImageForEmptyUri(avartarRes).showImageOnFail(avartarRes)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .build();
            sizedParams.setListener(adapter);
            sizedParams.setOptions(options);
        }
        return sizedParams;
    }

    /**
     * No placeholder drawables are set here, unlike the photo params.
     */
    public static ImageLoadParams getBitmapParams() {
        if (bitmapParams == null) {
            bitmapParams = new ImageLoadParams();
            ImageLoadingAdapter adapter = new ImageLoadingAdapter();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            bitmapParams.setListener(adapter);
            bitmapParams.setOptions(options);
        }
        return bitmapParams;
    }
    /**
     * Corners are drawn by RoundedBitmapDisplayer with a 12-pixel radius; no bitmapConfig is set,
     * so the library default applies rather than RGB_565.
     */
    public static ImageLoadParams getRoundedParams() {
        if (roundedParams == null) {
        	roundedParams = new ImageLoadParams();
            ImageLoadingAdapter adapter = new ImageLoadingAdapter();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.post_photogra)
                    .showImageForEmptyUri(R.drawable.post_photogra)
                    .showImageOnFail(R.drawable.post_photogra)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(12))
                    .build();
            roundedParams.setListener(adapter);
            roundedParams.setOptions(options);
        }
        return roundedParams;
    }
    /** 头像的参数，占位图按性别，见getSizedParams */
    public static ImageLoadParams forAvatar(int gender) {
        return getSizedParams(gender);
    }

    public static ImageLoadParams forSex(int gender) {
        return getSizedParams(gender);
    }

    public static ImageLoadParams getAvatarParams(int gender) {
        return getSizedParams(gender);
    }

    /**
     * Shares a name with getRoundedParams() but returns the gender-placeholder params from
     * getSizedParams, without rounded corners.
     */
    public static ImageLoadParams getRoundedParams(int gender) {
        return getSizedParams(gender);
    }

    /** 图片的参数，见getPhotoParams */
    public static ImageLoadParams forPicture() {
        return getPhotoParams();
    }

    public static ImageLoadParams getDefault() {
        return getPhotoParams();
    }

    public static ImageLoadParams getDefaultParams() {
        return getPhotoParams();
    }

    /**
     * Not an accessor for an instance of this class; like getDefault and getDefaultParams, it
     * returns the shared photo params.
     */
    public static ImageLoadParams getInstance() {
        return getPhotoParams();
    }

    /**
     * The options are built once per instance and decode with ImageScaleType.EXACTLY; the loader
     * setup below is checked on every call but does nothing once the loader is initialised.
     */
    public final DisplayImageOptions getDisplayOptions() {

        if (displayOptions == null) {
            DisplayImageOptions.Builder ops = new DisplayImageOptions.Builder();
            ops.cacheInMemory(true);
            ops.cacheOnDisk(true);
            ops.showImageOnLoading(R.drawable.post_photogra);
            ops.showImageForEmptyUri(R.drawable.post_photogra);
            ops.considerExifParams(true);
            ops.bitmapConfig(Bitmap.Config.RGB_565);
            ops.imageScaleType(ImageScaleType.EXACTLY);
            displayOptions = ops.build();
        }

        // ImageLoader is a process-wide singleton and init is tried only when no configuration has
        // been applied yet, so a configuration set elsewhere first is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                    BaseApp.getContext());
            // 内存缓存配置为width*height*4*3
            DisplayMetrics metrics = BaseApp.getContext().getResources()
                    .getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight =  metrics.heightPixels;
            // This is room for about three full-screen 4-byte-per-pixel images: a 1080 x 1920
            // screen gives 1080*1920*4*3 = 24,883,200 bytes, about 23.7 MB.
            int capacity = screenWidth * screenHeight * 4 * 3;
            builder.memoryCacheSize(capacity);

            try {
                File downDir = new File(BaseApp.getContext()
                        .getExternalCacheDir() + File.separator + "images");

                // The disk cache is capped at 500*1024*1024 = 524,288,000 bytes in an images
                // folder under the external cache directory; if LruDiskCache throws IOException,
                // no disk cache is set on the builder and init still goes ahead.
                builder.diskCache(new LruDiskCache(downDir,
                        DefaultConfigurationFactory.createFileNameGenerator(),
                        500 * 1024 * 1024));
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.getInstance().init(builder.build());
        }

        return displayOptions;
    }
}
