/*
 * Full-screen image viewer that picks one of three sources. A local file named by the uri extra is
 * shown first if it exists; otherwise a remote path is downloaded through EMChatManager into the
 * image directory; failing both, a default drawable is shown. Local files come from ImageCache
 * when cached, and otherwise a BigImageLoadTask loads them into the PhotoView. onImageLoaded sets
 * loaded, which decides whether going back reports RESULT_OK, and tapping the photo is handled by
 * ShowBigImageCloseListener.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.task.BigImageLoadTask;
import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;
import com.dalvario.dgq.easemob.hxchat.widget.photoview.PhotoView;
import com.alrario.activity.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowBigImage extends BaseActivity {

    /**
     * Fallback drawable, replaced in onCreate by the default_image extra or by defult_man.
     */
    int defaultImageRes = R.drawable.default_image;
    PhotoView photoView;//大图显示
    private ProgressBar loadingBar;//展示加载进度
    Bitmap bitmap;
    ProgressDialog progressDialog;
    boolean loaded;
    String savePath;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.hx_activity_show_big_image);
        super.onCreate(savedInstanceState);
        photoView = (PhotoView) findViewById(R.id.image);
        //显示加载进度
        loadingBar = (ProgressBar) findViewById(R.id.pb_load_local);
        defaultImageRes = getIntent().getIntExtra("default_image",R.drawable.defult_man);
        Uri uri = getIntent().getParcelableExtra("uri");
        // getExtras() must be non-null here, so the launching intent has to carry at least one
        // extra.
        String remotepath = getIntent().getExtras().getString("remotepath");
        // When this secret extra is non-empty, it is passed to the download in the map under
        // share-secret.
        String toChatUsername =
                getIntent().getExtras().getString("secret");
        EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:"
                + remotepath);

        //本地存在，直接显示本地的图片
        if (uri != null && new File(uri.getPath()).exists()) {
            EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //加载更清晰的图片
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if(bitmap == null){
                BigImageLoadTask loadTask =
                        new BigImageLoadTask(this, uri.getPath(), photoView,loadingBar);
                // Above API 10, the task runs on the thread pool executor so it does not wait
                // behind other AsyncTasks; older versions use plain execute.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    loadTask.execute();
                }
            }else{
                photoView.setImageBitmap(bitmap);
            }
        } else if (remotepath != null) {   // 从服务器上下载图片
            // This branch is reached when the uri is null or its file is missing, but only if a
            // remote path was given.
            EMLog.d("ShowBigImage", "download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            if (!TextUtils.isEmpty(toChatUsername)) {
                maps.put("share-secret", toChatUsername);
            }
            String message = getResources().getString(R.string.Download_the_pictures);
            progressDialog = new ProgressDialog(this);
            //实现无限循环
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
            // Only the part after the last slash is kept; for example, a/b/c.jpg is saved as c.jpg
            // in the image directory. A path without any slash is used whole.
            if (remotepath.contains("/")) {
                savePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"
                        + remotepath.substring(remotepath.lastIndexOf("/") + 1);
            }else{
                savePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"
                        + remotepath;
            }
            /**
             * 下载图片
             */
            BigImageLoader callback = new BigImageLoader(this);
            // The download reports to BigImageLoader, which is built around this activity.
            EMChatManager.getInstance().downloadFile(remotepath, savePath, maps, callback);
        } else {
            photoView.setImageResource(defaultImageRes);
        }
        photoView.setOnClickListener(new ShowBigImageCloseListener(this));
    }
    /** The big picture is shown: going back reports RESULT_OK. */
    static void onImageLoaded(ShowBigImage activity) {
        activity.loaded = true;
    }

    @Override
    public void onBackPressed() {
        // Without a loaded image, the activity simply finishes with its default result.
        if (loaded)
            setResult(RESULT_OK);
        finish();
    }

    @Override
    protected final void initView() {}

    @Override
    protected final void initData() {}
}
