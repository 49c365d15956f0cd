package com.dalvario.dgq.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/*
 * 封装ImageLoader需要的参数
 */
public final class ImageLoadParams {
    /*!listener
     */
    private ImageLoadingListener listener;

    /*!DisplayImageOptions
     */
    private DisplayImageOptions options;
    
    /**
     * @return the listener
     */
    public final ImageLoadingListener getListener() {
        // Both fields stay null until their setters run. The getters in ImageLoaderConfig set both
        // right after construction, before handing the instance out.
        return listener;
    }

    /**
     * @param listener
     *            the listener to set
     */
    public final void setListener(ImageLoadingListener listener) {
        // Every image call that uses one params object shares this listener and options.
        this.listener = listener;
    }

    /**
     * @return the options
     */
    public final DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * @param options
     *            the options to set
     */
    public final void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    /** The options, as getOptions. */
    public final DisplayImageOptions getDisplayOptions() {
        return options;
    }

    public final DisplayImageOptions getBitmapParams() {
        return options;
    }

    /** The listener, as getListener. */
    public final ImageLoadingListener getLoadingListener() {
        return listener;
    }

    public final ImageLoadingListener getPhotoParams() {
        return listener;
    }
}
