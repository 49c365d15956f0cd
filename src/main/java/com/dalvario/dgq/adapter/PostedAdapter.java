/*
 * Binds a list of forum post records to the rows of an AutoListView, and routes every tap on a row
 * or on its pop-up dialogs to the matching action. Each row can render as an app or activity ad
 * (posttype 12), a recommended-topic strip (posttype 11) or an ordinary post. Music posts (type 1)
 * and the list type then override parts of that layout. getView rebuilds each row and attaches
 * fresh ItemClickListener instances, which open comments, profiles, channels, share and moderation
 * dialogs, or send like, follow, report, ban and download requests through HttpHelper. Music state
 * is kept in step by three pieces: the click handler, getView and a local broadcast receiver,
 * which share playingThid, selectedThid, musicPending and the app-cache entry "musicInfo". Every
 * constructor must call initialize before registerMusicReceiver, because the receiver setup needs
 * the context and the list view.
 */
package com.dalvario.dgq.adapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.CommentsListActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.forum.ShareActivity;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.ScreenMetrics;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.Image_ist;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.MyFile;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.BitmapCache;
import com.dalvario.dgq.image.ImageLoadParams;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.DownloadManager;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.DownloadFileHelper;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor registers this adapter as the list's scroll listener through
 * set_OnScrollListener, and loadVisibleImages overrides the AutoLoadAdapter hook that refreshes
 * images for the rows currently on screen.
 */
public final class PostedAdapter extends AutoLoadAdapter {
    Context context;
    private NetClient netClient;
    private MusicStatusReceiver musicStatusReceiver; // 广播
    private IntentFilter receiverFilter; // 过滤器
    private LocalBroadcastManager localBroadcastManager; // 广播管理
    private ConfirmDialog cd;
    private ConnectivityManager connectivityManager; // 网络状态
    /**
     * Filled in initialize from ImageLoaderConfig.getPhotoParams(). loadImage and
     * loadVisibleImages read display options from it, so it must be set before the first getView.
     */
    private ImageLoadParams imageOptionsProvider;
    /**
     * Used by the click handler to log operation codes "183" (share entry) and "138" (header ad)
     * with OpType.onClick.
     */
    private TopicDao statsReporter; // 数据统计
    /**
     * Holds the post bound by the most recent getView call. setLikeAvatarTag reads the thid from
     * it instead of taking a parameter, so getView must assign it before calling that method.
     */
    private JjbPostDetail currentDetail;
    /**
     * When launching an advertised app fails, the click handler calls findByPackage on this to see
     * whether its package file has already been downloaded.
     */
    private DownloadFileHelper packageFileFinder;
    /**
     * A second PrefsHelper.getInstance() reference, used for the "isDown" and "isFristDown" flags.
     * appSettings points at the same helper and handles "isdownok" and "isCancle".
     */
    private PrefsHelper prefsHelper;
    /**
     * Posts whose app download has been started. registerMusicReceiver restores the list from the
     * app cache key "downList2", and startDownload appends to it and stores it back, so adapter
     * instances share it. The content click checks it by package to avoid starting a second
     * download of the same app.
     */
    List<JjbPostDetail> downloadList;
    /**
     * Passed to every loadImage call. It stays null until setImageListener is called.
     */
    private ImageLoadingListener imageListener;
    /**
     * Holds the last PostUpdateHandler created by registerDownloadCallback. The same instance is
     * installed on the app with setHandler and handed to the download manager.
     */
    Handler downloadCallback;
    BaseApp app;
    PrefsHelper appSettings;
    /**
     * Created by showReportDialog. The report-reason click cases call cancel on it, so they rely
     * on that dialog having been opened first.
     */
    AlertDialog reportDialog;
    /**
     * Used by confirmDownload to ask before a download on mobile data, or to report that there is
     * no network.
     */
    ConfirmDialog networkDialog;
    /**
     * The player's handler, taken from the app cache key "musicPlayerHandler" whenever a message
     * with what = 1 has to be sent.
     */
    Handler musicHandler;
    /**
     * playMusicFromHolder sets this to true and the musicPlay click sets it to false. For the row
     * whose thid equals selectedThid, getView uses it to choose between the musicPlay and
     * musicPause icons.
     */
    boolean musicPending;
    /**
     * Cleared when the receiver is registered and set to true when the ad close button is tapped.
     */
    boolean adDismissed;
    DownloadManager downloader;
    /**
     * Compared with the session uid in the action dialog. When they match, the set-topic entry and
     * the hide entry are shown.
     */
    int ownerUid;
    /**
     * The per-post action dialog opened by the arrow button. The follow, share, report and ban
     * handlers cancel it if it is still showing.
     */
    AlertDialog actionDialog;
    int textSizeLevel = 0;
    boolean isLoginState = false;
    int playingThid = 0;// 正在播放的音乐thid
    MusicInfo musicInfo = new MusicInfo();// 音乐播放的对象 广播
    /**
     * thid of the music row whose play or pause view was tapped last. It stays -1 until the first
     * such tap, so at first getView falls back to the player status.
     */
    int selectedThid = -1;
    /**
     * When this is 2, tapping the bottom channel label opens the channel only if its name differs
     * from towntalkName. Any other value always opens it.
     */
    int listMode = 0;
    /**
     * Starts empty. getView and the topic case compare it with "is_adm" to show the bottom channel
     * line and to hide the like layout.
     */
    private String userRole = "";
    /**
     * Set only by the post-list constructor. When true, every non-ad row gets the selection marker
     * and the indented title.
     */
    boolean compactMode = false;
    /**
     * A FollowMessageHandler bound to this adapter. It is handed to each RecommendTopicAdapter
     * built in getView so that nested list can signal back.
     */
    final Handler refreshHandler = new FollowMessageHandler(this);
    /**
     * Selects the per-list visibility set in getView. It also chooses which bottom bar, like
     * counters and like threshold are used.
     */
    MyMsgType listType;
    AutoListView listView;
    List<JjbPostDetail> posts;
    /**
     * The constructor's imageWidth minus 38. setSquareSize uses a third of it and setHeaderSize
     * uses a 720:270 ratio; for example, width 758 gives 720, 240-pixel squares and a 720x270
     * header.
     */
    private int imageSize;
    /**
     * Set only by the editorial constructor; the other two constructors leave it null.
     */
    SetIEditorialActivity editorActivity;
    LinearLayout headerLayout;
    String towntalkName;
    /**
     * Non-null only when the post-list constructor is used. openComments then sends "is_post"
     * true, and the report dialog offers the off-topic reason instead of the abuse reason.
     */
    PostListActivity postListActivity;
    I1007Show showMode;
    /**
     * Set only by the FoundFragment constructor.
     */
    FoundFragment mainCallback;
    /**
     * Created in initialize, and created again by the FoundFragment constructor. Used for the hide
     * and set-topic progress messages and closed by dismissLoadingDialog.
     */
    ProgressDialogHelper loadingDialog;

    /**
     * Does nothing for a logged-out user. Otherwise it shows a confirmation, and DeletePostConfirm
     * receives the post and its list position so it can act on the right row.
     */
    void deletePost(int position, JjbPostDetail detail) {
        if (BaseApp.isLoggedIn()) {
            cd.showConfirm("是否删除该帖子", new DeletePostConfirm(this, detail, position));
        }
    }

    /**
     * Sends a request to the download URL with the query fragment "from=lc&down_complete=0"
     * replaced by "down_complete=1". For example, "x?id=5&from=lc&down_complete=0" becomes
     * "x?id=5&down_complete=1". If the fragment is absent, the URL is requested unchanged. The
     * response goes to a NoopCallback.
     */
    void reportDownloadComplete(String url) {
        HttpHelper.send(ApiClient.requestByUrl(url.replace("from=lc&down_complete=0", "down_complete=1")),
                new NoopCallback(this));
    }

    void openComments(boolean openKeyboard, JjbPostDetail detail, boolean isFirstComment) {
        // Points the app-wide handler at this post first, so updates reported while the comments
        // screen is open reach a handler holding the same post object.
        registerDownloadCallback(detail);
        Intent intent = new Intent();
        intent.setClass(context, CommentsActivity.class);
        // A request to open the keyboard, meaning the user wants to reply, sends a logged-out user
        // to the login screen instead. All the extras below are still attached to that intent.
        if (openKeyboard && !BaseApp.isLoggedIn()) {
            intent.setClass(context, Loging_Activity.class);
        }
        // Tells the comments screen which kind of host opened it, judged by whether the post-list
        // constructor supplied an activity.
        if (postListActivity != null) {
            intent.putExtra("is_post", true);
        } else {
            intent.putExtra("is_post", false);
        }
        intent.putExtra("isFristComm", isFirstComment);
        intent.putExtra("openKB", openKeyboard);
        intent.putExtra("url", detail.towntalkInfo.fullIcon);
        intent.putExtra("uid", detail.uid);
        intent.putExtra("tuid", ownerUid);
        intent.putExtra("tid", detail.tid);
        intent.putExtra("thid", detail.thid);
        intent.putExtra("message", detail.textMessage);
        intent.putExtra("author", detail.author);
        intent.putExtra("good", detail.good);
        intent.putExtra("goodstatus", detail.goodstatus);
        intent.putExtra("posts", detail.posts);
        intent.putExtra("datetime", detail.users.addtime);
        intent.putExtra("avatar", detail.users.fullAvatar);
        intent.putExtra("sex", detail.users.sex);
        intent.putExtra("posttype", detail.type);
        intent.putExtra("displays", detail.threadDisplays);
        intent.putExtra("rank", detail.users.rank); // 传递等级
        intent.putExtra("towntalk", detail.towntalkInfo.towntalk); // 频道
        intent.putExtra("follow", detail.isFollow); // 是否关注
        // Only music posts carry the music URL, song name, artist, picture, listen count and lyric
        // URL. Other posts leave those extras out.
        if (detail.type == 1) {
            intent.putExtra("musicURL", detail.musicInfo.musicUrl);
            intent.putExtra("singer", detail.musicInfo.artist); // 歌手
            intent.putExtra("musicName", detail.musicInfo.musicName); // 歌名
            intent.putExtra("songPic", detail.musicInfo.pic); // 歌曲图片
            intent.putExtra("music_listen", detail.musicChcek); // 试听次数
            intent.putExtra("lyric_url", detail.musicInfo.lyricUrl);// 音乐歌词
        }
        context.startActivity(intent);
    }

    void playMusicFromHolder(JjbPostDetail detail) {
        // Two paths. If the player reports a pause and this is the song already loaded
        // (playingThid), a message with what = 1 goes to the cached player handler. Otherwise the
        // row's loading spinner is shown and the song details are fetched, and MusicPlayCallback
        // handles the result with the spinner and the post. musicPending becomes true on every
        // call, whatever the post type.
        if (detail.type == 1) {
            if (app.getMusicPlayerStatus() == MusicPlayerStatus.pause && detail.thid == playingThid) {
                // 暂停中的同一首歌，通知播放器继续播放
                Object o = app.takeCacheObject("musicPlayerHandler", false);
                if (o != null) {
                    musicHandler = (Handler) o;
                    Message msg = new Message();
                    msg.what = 1;
                    musicHandler.sendMessage(msg);
                }
            } else {
                // getView tags the spinner "musicLoading" + thid on music rows, so the lookup
                // finds it while that row is visible in the list.
                ProgressBar loadingBar = (ProgressBar) listView.findViewWithTag("musicLoading" + detail.thid);
                loadingBar.setVisibility(View.VISIBLE);
                HttpHelper.send(ApiClient.getMusicInfo(detail.musicInfo.musicUrl),
                        new MusicPlayCallback(this, loadingBar, detail));
            }
        }
        musicPending = true;
    }

    void dismissLoadingDialog() {
        // Checks isShowing first, so this can be called whether or not a progress message is up.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    void confirmDownload(JjbPostDetail detail, TextView userCompileText) {
        // Three outcomes. On Wi-Fi the download starts at once and no dialog appears. On a mobile
        // connection the dialog asks whether to continue without Wi-Fi. With no connection it
        // shows the no-network message. DownloadConfirmListener receives the connected flag so it
        // can tell the last two cases apart.
        boolean connected = DeviceInfo.isNetworkConnected();
        boolean wifi = DeviceInfo.isWifiConnected(context);
        String message;
        if (connected) {
            if (wifi) {
                startDownload(detail, userCompileText);
                return;
            }
            message = "你当前处于非WIFI状态，是否继续下载？";
        } else {
            message = "当前网络不可以，请检查网络状况！";
        }
        networkDialog.showTypedDialog(3, message, "确定", "取消",
                new DownloadConfirmListener(this, connected, detail, userCompileText));
    }

    void openAdLink(JjbPostDetail detail) {
        // Acts only for activity-style ads (showType 3 or 4). content.type selects a web page, a
        // topic list or a single post, and any other type does nothing.
        Intent intent = new Intent();
        if (detail.showType == 3 || detail.showType == 4) {
            switch (detail.content.type) {
                // 0-URL 1-topic 2-post
                case 0:
                    try {
                        DesCipher.encrypt(BaseApp.userSession.sessionId);
                        // 处理URL地址
                        String targetUrl = detail.content.url.replace("[jjb_uid]", BaseApp.dbManager.userId);
                        if (targetUrl != null) {
                            intent.setClass(context, WebviewActivity.class);
                            intent.putExtra("loadurl", targetUrl);
                            intent.putExtra("webView_title", detail.towntalkInfo.towntalk);
                            context.startActivity(intent);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 1:
                    intent.setClass(context, PostListActivity.class);
                    // content.url holds the topic id as text. A value that Integer.parseInt cannot
                    // read throws NumberFormatException out of this method, because this case has
                    // no catch.
                    intent.putExtra("tid", Integer.parseInt(detail.content.url));
                    intent.putExtra("towntalk", detail.towntalkInfo.towntalk);
                    context.startActivity(intent);
                    break;
                case 2:
                    // content.url is used twice here: once as a string under "url" and once,
                    // parsed as an int, as the thread id. The post fields travel in one Bundle
                    // under the extra "thread".
                    intent.setClass(context, CommentsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", detail.content.url);
                    mBundle.putInt("tid", detail.tid);
                    mBundle.putInt("adid", detail.content.adid);
                    mBundle.putInt("thid", Integer.parseInt(detail.content.url));
                    mBundle.putInt("type", detail.content.type);
                    mBundle.putString("image", detail.content.image);
                    mBundle.putString("author", detail.author);
                    mBundle.putString("datetime", "" + detail.content.adddate);
                    mBundle.putString("avatar", detail.users.fullAvatar);
                    mBundle.putInt("sex", detail.users.sex);
                    mBundle.putInt("sort", detail.content.sort);
                    mBundle.putString("desc", detail.content.desc);
                    mBundle.putInt("displays", detail.threadDisplays);
                    mBundle.putBoolean("isPost", true);
                    intent.putExtra("thread", mBundle);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * loadImage passes this listener to every ImageLoader call. Set it before the list binds rows
     * if callbacks are wanted.
     */
    public final void setImageListener(ImageLoadingListener listener) {
        this.imageListener = listener;
    }

    /**
     * Used by the action dialog to decide whether the current user owns this listing.
     */
    public final void setOwnerUid(int uid) {
        this.ownerUid = uid;
    }

    /**
     * The value 2 switches the bottom channel tap into the "only if different from towntalkName"
     * mode.
     */
    public final void setListMode(int mode) {
        this.listMode = mode;
    }

    /**
     * Compared with each post's channel name when listMode is 2.
     */
    public final void setTowntalkName(String name) {
        this.towntalkName = name;
    }

    public PostedAdapter(Context context, AutoListView listView, List<JjbPostDetail> posts, MyMsgType listtype, int imageWidth, SetIEditorialActivity editorialActivity) {
        // Constructor for the editorial screen. initialize must run first, because
        // registerMusicReceiver uses context for LocalBroadcastManager. listView must be assigned
        // before registerMusicReceiver, because it attaches an attach-state listener to it.
        initialize(context);
        this.listType = listtype;
        this.listView = listView;
        this.listView.set_OnScrollListener(this);
        this.posts = posts;
        // 注册监听
        registerMusicReceiver();
        // imageWidth minus 38 is the width available for images. For example, 398 gives 360, so
        // setSquareSize makes 120-pixel squares.
        this.imageSize = imageWidth - 38;
        this.editorActivity = editorialActivity;
    }

    public PostedAdapter(Context context, AutoListView listView, List<JjbPostDetail> posts, MyMsgType listtype,
                         LinearLayout headView, String str, int imageWidth, PostListActivity activity, boolean compact) {
        this.initialize(context);
        this.compactMode = compact;
        this.listType = listtype;
        this.listView = listView;
        this.listView.set_OnScrollListener(this);
        this.posts = posts;
        this.headerLayout = headView;
        this.towntalkName = str;
        this.registerMusicReceiver();
        this.imageSize = imageWidth - 38;
        this.postListActivity = activity;
    }

    public PostedAdapter(Context context, AutoListView listView, List<JjbPostDetail> posts, MyMsgType listtype, I1007Show showmode, int imageWidth, FoundFragment fraCallback) {
        // Constructor for FoundFragment hosts. It keeps the show mode and fragment callback, and
        // replaces the progress helper made in initialize with a new one.
        initialize(context);
        this.listType = listtype;
        this.listView = listView;
        this.listView.set_OnScrollListener(this);
        this.posts = posts;
        this.showMode = showmode;
        this.registerMusicReceiver();
        this.imageSize = imageWidth - 38;
        this.mainCallback = fraCallback;
        loadingDialog = new ProgressDialogHelper(context);
    }

    // 播放音乐，监听状态
    private void registerMusicReceiver() {
        // Listens for local "music_status" broadcasts so the visible play and pause icons follow
        // the player. The same method also creates the downloader, the stats DAO and the package
        // finder, and restores the shared download list.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("music_status");
        // 创建广播接收器
        musicStatusReceiver = new MusicStatusReceiver();
        // 创建监听广播的管理器
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // 注册广播接收器
        localBroadcastManager.registerReceiver(musicStatusReceiver, receiverFilter);
        // Ties the receiver to the list's time in a window. Detaching unregisters it so no
        // broadcasts arrive while the list is off screen.
        listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // LocalBroadcastManager keeps a separate entry for each registerReceiver call.
                // Unregistering before registering again leaves exactly one entry, even after the
                // constructor's registration, so each broadcast is handled once.
                localBroadcastManager.unregisterReceiver(musicStatusReceiver);
                localBroadcastManager.registerReceiver(musicStatusReceiver, receiverFilter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                localBroadcastManager.unregisterReceiver(musicStatusReceiver);
            }
        });
        adDismissed = false;
        downloader = new DownloadManager(context);
        statsReporter = new TopicDao();
        packageFileFinder = new DownloadFileHelper(context);
        prefsHelper = PrefsHelper.getInstance();
        // The cached download list is reused if present, so downloads started by another adapter
        // instance still count as in progress here. Otherwise the list starts empty.
        Object cache = BaseApp.getInstance().takeCacheObject("downList2", false);
        if (cache != null) {
            downloadList = (List<JjbPostDetail>) cache;
        } else {
            downloadList = new ArrayList<>();
        }
    }

    /**
     * 初始化
     */
    private void initialize(Context context) {
        // Sets up the state shared by all three constructors: context, app singleton, network
        // client, dialogs, preference helpers, progress helper and image options.
        this.context = context;
        app = BaseApp.getInstance();
        this.netClient = new NetClient();
        networkDialog = new ConfirmDialog(context);
        appSettings = PrefsHelper.getInstance();
        musicPending = false;
        // "musicIsFirst" is seeded with true only when the cache has no value, so an existing
        // value survives new adapters. Tapping the musicPause view reads it to decide whether to
        // warn before playing on mobile data.
        if (app.takeCacheObject("musicIsFirst", false) == null) {
            app.putCacheObject("musicIsFirst", true);
        }
        cd = new ConfirmDialog(context);
        isLoginState = DeviceInfo.isGaiApp();
        this.textSizeLevel = ScreenMetrics.getScreenWidth();
        loadingDialog = new ProgressDialogHelper(context);
        imageOptionsProvider = ImageLoaderConfig.getPhotoParams();
    }

    @Override
    public final int getCount() {
        // Reads the caller's list directly. Callers must call notifyDataSetChanged after changing
        // posts.
        return posts.size();
    }

    @Override
    public final Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when posts are inserted or removed.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return 2;
    }

    @Override
    public final int getViewTypeCount() {

        return 3;
    }

    /**
     * Builds one row. It creates or reuses the holder, then sets the title, author and counters,
     * applies the layout for the posttype, applies the overrides for listType and for music posts,
     * fills the like avatars and channel labels, and finally attaches new click listeners bound to
     * this position and post. Later blocks deliberately overwrite visibilities set by earlier
     * ones, so the order of the blocks decides what is shown.
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent. The holder is stored as the view's tag so a recycled view
            // skips every findViewById below.
            view = LayoutInflater.from(context).inflate(R.layout.dgq_posted_list_item, null);
            holder.towntalkArrowLayout = (RelativeLayout) view.findViewById(R.id.ib_comments_arrow_towntalk);
            holder.towntalkArrowButton = (ImageButton) view.findViewById(R.id.ib_comments_arrow_towntalk_btn);
            holder.userHeadImage = (RoundImageView) view.findViewById(R.id.iv_include_item_user_head_image);
            holder.userSexImage = (ImageView) view.findViewById(R.id.iv_include_item_user_sex_image);
            holder.headUserArrowLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_head_user_arrow);
            holder.headUserArrowButton = (ImageButton) view.findViewById(R.id.ib_include_item_head_user_arrow);
            holder.replyContentText = (TextView) view.findViewById(R.id.tv_include_item_reply_content);
            holder.userCompileLayout = (LinearLayout) view.findViewById(R.id.ll_comments_user_compile);
            holder.userCompileProgress = (ProgressBar) view.findViewById(R.id.pb_comments_user_compile);
            holder.userCompileIcon = (ImageView) view.findViewById(R.id.iv_comments_user_compile);
            holder.userCompileText = (TextView) view.findViewById(R.id.tv_comments_user_compile);
            holder.userRow = (RelativeLayout) view.findViewById(R.id.RL_item_user);
            holder.towntalkTopLayout = (LinearLayout) view.findViewById(R.id.ll_towntalkTop);
            holder.replyLayout = (LinearLayout) view.findViewById(R.id.ll_reply);
            holder.towntalkBottomLayout = (LinearLayout) view.findViewById(R.id.ll_towntalkBottom);
            holder.nicknameText = (TextView) view.findViewById(R.id.tv_include_item_head_user_nickname);
            holder.imageContainer = (LinearLayout) view.findViewById(R.id.iv_include_item_image);
            holder.selectText = (TextView) view.findViewById(R.id.tv_msg_select);
            holder.titleText = (EmoticonsTextView) view.findViewById(R.id.tv_msg_title);
            // The top and bottom channel bars include the same child layout, so their text views
            // share ids and must be looked up inside each include separately.
            holder.towntalkTopText = (TextView) view.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk);
            holder.towntalkTopFrom = (TextView) view.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk_from);
            holder.towntalkBottomText = (TextView) view.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk);
            holder.towntalkBottomFrom = (TextView) view.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk_from);
            holder.editorialView = (View) view.findViewById(R.id.view_item_editroail);
            holder.locationText = (TextView) view.findViewById(R.id.tv_include_item_bottom_location);
            holder.moreImageNumText = (TextView) view.findViewById(R.id.tv_post_more_image_num);
            holder.commentAllLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_comment_all);
            holder.commentTxt1 = (TextView) view.findViewById(R.id.tv_include_item_bottom_comment_txt1);
            holder.commentNumText = (TextView) view.findViewById(R.id.tv_include_item_bottom_comment_num);
            holder.commentTxt2 = (TextView) view.findViewById(R.id.tv_include_item_bottom_comment_txt2);
            holder.commentDisplaysText = (TextView) view.findViewById(R.id.tv_include_item_head_user_comment_displays);
            holder.commentDisplaysLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_head_user_comment_displays);
            holder.goodLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_good);
            holder.goodText = (TextView) view.findViewById(R.id.tv_include_item_bottom_good);
            holder.goodButton = (Button) view.findViewById(R.id.btn_include_item_bottom_good);
            holder.bottomLayout = (LinearLayout) view.findViewById(R.id.dgq_ll_bottom_new_id);
            holder.likeEntryImage = (ImageView) view.findViewById(R.id.iv_include_item_like_entry);
            holder.datetimeText = (TextView) view.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
            holder.glanceLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_glance);
            holder.postNumLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_postnum);
            holder.postNumText = (TextView) view.findViewById(R.id.tv_include_item_bottom_postnum);
            holder.postNumButton = (Button) view.findViewById(R.id.bnt_include_item_bottom_postnum);
            holder.displaysText = (TextView) view.findViewById(R.id.tv_include_item_bottom_displays);
            holder.likeImgLayout = (RelativeLayout) view.findViewById(R.id.rl_include_item_like_img);
            holder.likeAvatarsLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_image_new_like);
            holder.likeAvatar0 = (RoundImageView) view.findViewById(R.id.iv_include_item_bottom_image_new_like0);
            holder.likeAvatar1 = (RoundImageView) view.findViewById(R.id.iv_include_item_bottom_image_new_like1);
            holder.likeAvatar2 = (RoundImageView) view.findViewById(R.id.iv_include_item_bottom_image_new_like2);
            holder.likeAvatar3 = (RoundImageView) view.findViewById(R.id.iv_include_item_bottom_image_new_like3);
            holder.likeAvatar4 = (RoundImageView) view.findViewById(R.id.iv_include_item_bottom_image_new_like4);
            holder.likeAvatar5 = (RoundImageView) view.findViewById(R.id.iv_include_item_bottom_image_new_like5);
            holder.musicLayout = (RelativeLayout) view.findViewById(R.id.rl_include_item_music);
            holder.playButton = (ImageView) view.findViewById(R.id.iv_include_item_play);
            holder.musicImage = (ImageView) view.findViewById(R.id.iv_include_item_music_image);
            holder.pauseButton = (ImageView) view.findViewById(R.id.iv_include_item_pause);
            holder.singerText = (TextView) view.findViewById(R.id.tv_include_item_singer);
            holder.musicNameText = (TextView) view.findViewById(R.id.tv_include_item_musicname);
            holder.musicListenText = (TextView) view.findViewById(R.id.tv_include_item_musiclisten);
            holder.musicLoadingBar = (ProgressBar) view.findViewById(R.id.pb_include_item_music_loading);
            holder.recommendLayout = (RelativeLayout) view.findViewById(R.id.rl_recommend_topic);
            holder.recommendIcon = (ImageView) view.findViewById(R.id.iv_recommend_topicicon);
            holder.recommendTitle = (TextView) view.findViewById(R.id.tv_recommend_topictitle);
            holder.adLayout = (RelativeLayout) view.findViewById(R.id.ll_item_ad);
            holder.adImage = (ImageView) view.findViewById(R.id.iv_item_ad);
            holder.adButton = (Button) view.findViewById(R.id.btn_item_ad);
            holder.adItemImage = (ImageView) view.findViewById(R.id.iv_ad_item_image);
            holder.recommendedImage = (ImageView) view.findViewById(R.id.iv_recommened_item_image);
            holder.postImageLayout = (RelativeLayout) view.findViewById(R.id.rl_post_image);
            holder.rankingText = (TextView) view.findViewById(R.id.tv_postlist_ranking);
            holder.hongLayout = (LinearLayout) view.findViewById(R.id.ll_hong_background);
            holder.hongImage = (ImageView) view.findViewById(R.id.iv_hong_image);
            holder.admIcon = (ImageView) view.findViewById(R.id.iv_adm_icon);
            holder.postCommonLayout = (LinearLayout) view.findViewById(R.id.ll_post_common);
            holder.recommendPostLayout = (LinearLayout) view.findViewById(R.id.ll_recommend_topic_post);
            holder.recommendList = (AutoListViewWithScrollView) view.findViewById(R.id.al_recommand_post);
            holder.newLayout = (LinearLayout) view.findViewById(R.id.lll_new);
            holder.anonymousNameText = (TextView) view.findViewById(R.id.tv_anonymity_name);
            holder.nicknameLayout = (RelativeLayout) view.findViewById(R.id.ll_include_item_head_user_nickname);
            holder.adSpreadText = (TextView) view.findViewById(R.id.tv_ad_spread);
            holder.bottomNewLayout = (LinearLayout) view.findViewById(R.id.lll_new_bottom_new);
            holder.postNumNewButton = (Button) view.findViewById(R.id.bnt_include_item_bottom_postnum_new);
            holder.postNumNewText = (TextView) view.findViewById(R.id.tv_include_item_bottom_postnum_new);
            holder.goodNewButton = (Button) view.findViewById(R.id.btn_include_item_bottom_good_new);
            holder.goodNewText = (TextView) view.findViewById(R.id.tv_include_item_bottom_good_new);
            holder.newCommentLayout = (LinearLayout) view.findViewById(R.id.lll_new_comment);
            holder.goodNewLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_good_new);
            holder.postNumNewLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_postnum_new);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Assigned here because setLikeAvatarTag, called further down, reads the thid from this
        // field.
        currentDetail = posts.get(position);
        List<Image_ist> imageList = currentDetail.images.image_list;
        String headImageUrl = currentDetail.users.fullAvatar;
        String msgTitle = currentDetail.textMessage;
        // True when the post has no image list or an empty one. It controls how many title lines
        // are kept and whether the image grid is shown. currentDetail.images itself must be
        // non-null.
        boolean noImage = imageList == null || imageList.size() == 0;
        // A null message becomes empty. Otherwise it is trimmed and cut to 120 characters plus "
        // ...", so a 150-character message shows its first 120 characters followed by " ..." (124
        // in total).
        if (msgTitle == null) {
            msgTitle = "";
        } else {
            msgTitle = msgTitle.trim();
            if (msgTitle.length() > 120) {
                msgTitle = msgTitle.substring(0, 120) + " ...";
            }
        }
        // Posts by users with isWaiter equal to 1 get the admin badge. Other rows hide it, which
        // also clears a badge left over from a recycled row.
        if (currentDetail.users.isWaiter == 1) {
            holder.admIcon.setVisibility(View.VISIBLE);
            holder.admIcon.setBackgroundResource(R.drawable.dgq_adm_icon);
        } else {
            holder.admIcon.setVisibility(View.GONE);
        }
        holder.towntalkArrowLayout.setVisibility(View.VISIBLE);
        // Counts above 10000 show as "10000+"; a count of exactly 10000 still shows the number.
        if (currentDetail.threadDisplays > 10000) {
            holder.displaysText.setText("10000+");
        } else {
            holder.displaysText.setText(currentDetail.threadDisplays + "");
        }
        // For posts that are not ads (showType not 1 to 4), recommended lists, essence posts and
        // compact mode show the selection marker. The title then starts with two U+3000
        // ideographic spaces so its text begins after the marker.
        if (currentDetail.showType != 1 && currentDetail.showType != 2 && currentDetail.showType != 3
                && currentDetail.showType != 4) {
            if (this.listType == MyMsgType.recommand || currentDetail.isEssence == 1
                    || this.compactMode == true) {
                holder.selectText.setVisibility(View.VISIBLE);
                holder.titleText.setText("\u3000\u3000" + msgTitle);
            } else {
                holder.selectText.setVisibility(View.GONE);
                holder.titleText.setText(msgTitle);
            }
        } else {
            holder.selectText.setVisibility(View.GONE);
            holder.titleText.setText(msgTitle);
        }
        TextView textView = holder.titleText;
        textView.getText().length(); // 获取总字数
        int lineCount = textView.getLineCount();
        String replaceLasTCArsultString = textView.getText().toString();
        if (noImage) {
            if (lineCount >= 4) {
                int end = textView.getLayout().getLineEnd(3);
                // An end offset of 3 or less keeps the full text, so very short first lines are
                // never cut down.
                if (end > 3) {
                    replaceLasTCArsultString = textView.getText().subSequence(0, end).toString();
                }
            }
        } else if (lineCount >= 3) {
            int end = textView.getLayout().getLineEnd(2);
            if (end > 3) {
                replaceLasTCArsultString = textView.getText().subSequence(0, end).toString();
            }
        }
        // String.trim removes only characters up to U+0020, so essence posts lose surrounding
        // whitespace and line breaks but keep the U+3000 indent.
        if (currentDetail.isEssence == 1) {
            textView.setText(replaceLasTCArsultString.trim());
        } else {
            textView.setText(replaceLasTCArsultString);
        }
        // uid 20001 is shown with a fixed anonymous nickname, and its location and sex icon are
        // hidden. Every other uid shows the author name.
        if (currentDetail.uid == 20001) {
            holder.locationText.setVisibility(View.GONE);
            holder.userSexImage.setVisibility(View.GONE);
            holder.nicknameText.setText("匿名圈友");
        } else {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.userSexImage.setVisibility(View.VISIBLE);
            holder.nicknameText.setText(currentDetail.author);
        }
        // The city is set even when the location view is hidden, so the text is already correct if
        // a later branch shows it again.
        holder.locationText.setText(currentDetail.city);
        loadAvatar(holder.userHeadImage, headImageUrl, holder.userSexImage, currentDetail.users.sex);
        // The highlight background and rank text are driven by the author's topMark value.
        RankHighlight.applyRankHighlight(context, holder.hongLayout,
                holder.rankingText, holder.hongImage, holder.hongLayout, currentDetail.users.topMark);
        // posttype 12 builds the ad card, posttype 11 the recommended-topic strip, and every other
        // value the ordinary post with date and images.
        switch (currentDetail.posttype) {
            case 12:
                holder.postImageLayout.setVisibility(View.GONE);
                holder.towntalkBottomLayout.setVisibility(View.GONE);
                holder.newLayout.setVisibility(View.GONE);
                holder.adItemImage.setVisibility(View.VISIBLE);
                holder.adButton.setVisibility(View.VISIBLE);
                holder.titleText.setText(currentDetail.desc);
                holder.datetimeText.setVisibility(View.GONE);
                holder.towntalkArrowButton.setVisibility(View.GONE);
                loadImage(holder.adItemImage, currentDetail.image);
                loadImage(holder.userHeadImage, currentDetail.icon);
                holder.anonymousNameText.setVisibility(View.VISIBLE);
                holder.nicknameLayout.setVisibility(View.GONE);
                holder.anonymousNameText.setText(currentDetail.author);
                holder.userCompileLayout.setVisibility(View.VISIBLE);
                holder.bottomNewLayout.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.GONE);
                Intent intent = new Intent();
                switch (currentDetail.showType) {
                    // App-download ads (showType 1 and 2) label the button "open" when the package
                    // has a launch intent or the "isdownok" preference is true, and "download"
                    // otherwise. showType 1 checks currentDetail.appPackage; showType 2 checks
                    // content.app_package and uses a square image instead of a banner.
                    case 1:
                        if (currentDetail.image != null && !currentDetail.image.equals("")) {
                            // Banner ads are sized to the full image width at a 720:270 ratio
                            // before loading. With imageSize 720 the banner is 720x270.
                            setHeaderSize(holder.recommendedImage);
                            loadImageOrBitmap(holder.recommendedImage, currentDetail.image);
                        }
                        holder.recommendedImage.setVisibility(View.VISIBLE);
                        holder.adItemImage.setVisibility(View.GONE);
                        holder.adSpreadText.setVisibility(View.VISIBLE);
                        // 判断是否安装
                        PackageManager packageManager = context.getPackageManager();
                        Intent openIntent = packageManager
                                .getLaunchIntentForPackage(currentDetail.appPackage);
                        boolean isDown = appSettings.getBoolean("isdownok", false);
                        if (openIntent == null && !isDown) {
                            holder.userCompileText.setText("立即下载");
                        } else {
                            holder.userCompileText.setText(" 打开 ");
                        }
                        break;
                    case 2:
                        loadImageOrBitmap(holder.adItemImage, currentDetail.image);
                        holder.recommendedImage.setVisibility(View.GONE);
                        holder.adItemImage.setVisibility(View.VISIBLE);
                        holder.adSpreadText.setVisibility(View.VISIBLE);
                        PackageManager packageManager2 = context.getPackageManager();
                        Intent openIntent2 = packageManager2
                                .getLaunchIntentForPackage(currentDetail.content.app_package);
                        boolean isDown2 = appSettings.getBoolean("isdownok", false);
                        if (openIntent2 == null && !isDown2) {
                            holder.userCompileText.setText("立即下载");
                        } else {
                            holder.userCompileText.setText(" 打开 ");
                        }
                        setSquareSize(holder.adItemImage);
                        break;
                    // Activity ads (showType 3 and 4) show the banner with no sponsored tag and a
                    // "join now" label. Tapping them later goes through openAdLink.
                    case 3:
                        if (currentDetail.image != null && !currentDetail.image.equals("")) {
                            setHeaderSize(holder.recommendedImage);
                            loadImageOrBitmap(holder.recommendedImage, currentDetail.image);
                        }
                        holder.recommendedImage.setVisibility(View.VISIBLE);
                        holder.adItemImage.setVisibility(View.GONE);
                        holder.adSpreadText.setVisibility(View.GONE);
                        holder.userCompileText.setText("立即参与");
                        break;
                    case 4:
                        if (currentDetail.image != null && !currentDetail.image.equals("")) {
                            setHeaderSize(holder.recommendedImage);
                            loadImageOrBitmap(holder.recommendedImage, currentDetail.image);
                        }
                        holder.recommendedImage.setVisibility(View.VISIBLE);
                        holder.adItemImage.setVisibility(View.GONE);
                        holder.adSpreadText.setVisibility(View.GONE);
                        holder.userCompileText.setText("立即参与");
                        break;
                    default:
                        break;
                }
                break;
            case 11:
                // 推荐话题
                holder.towntalkBottomLayout.setVisibility(View.GONE);
                holder.newLayout.setVisibility(View.GONE);
                holder.anonymousNameText.setVisibility(View.GONE);
                holder.nicknameLayout.setVisibility(View.VISIBLE);
                holder.adSpreadText.setVisibility(View.GONE);
                holder.recommendedImage.setVisibility(View.GONE);
                holder.adItemImage.setVisibility(View.GONE);
                holder.postImageLayout.setVisibility(View.VISIBLE);
                holder.postCommonLayout.setVisibility(View.GONE);
                holder.recommendPostLayout.setVisibility(View.VISIBLE);
                holder.recommendLayout.setVisibility(View.VISIBLE);
                holder.imageContainer.setVisibility(View.GONE);
                // The topic icon is tagged "topicicon" + thid so it can be found later with
                // findViewWithTag.
                holder.recommendIcon.setTag("topicicon" + currentDetail.thid);
                holder.towntalkArrowButton.setVisibility(View.GONE);
                holder.towntalkArrowLayout.setVisibility(View.VISIBLE);
                holder.bottomNewLayout.setVisibility(View.GONE);
                // A new nested adapter is built on every bind from the post's topicRecommend list.
                // It receives refreshHandler so the nested list can send messages back.
                RecommendTopicAdapter adapter = new RecommendTopicAdapter(context, holder.recommendList,
                        currentDetail.topicRecommend, "postedadapter", currentDetail.topicRecommend, refreshHandler);
                holder.recommendList.setAdapter(adapter);
                break;
            default:
                /*
                 * 普通话题类型
                 */
                holder.datetimeText.setVisibility(View.VISIBLE);
                holder.towntalkBottomLayout.setVisibility(View.VISIBLE);
                holder.userCompileLayout.setVisibility(View.GONE);
                holder.newLayout.setVisibility(View.VISIBLE);
                holder.anonymousNameText.setVisibility(View.GONE);
                holder.nicknameLayout.setVisibility(View.VISIBLE);
                holder.adSpreadText.setVisibility(View.GONE);
                holder.recommendedImage.setVisibility(View.GONE);
                holder.towntalkArrowButton.setVisibility(View.VISIBLE);
                holder.adItemImage.setVisibility(View.GONE);
                holder.postImageLayout.setVisibility(View.VISIBLE);
                holder.postCommonLayout.setVisibility(View.VISIBLE);
                holder.recommendPostLayout.setVisibility(View.GONE);
                holder.bottomNewLayout.setVisibility(View.GONE);
                String dateString = DateFormatUtil.formatDateFromSeconds(currentDetail.adddate + "");
                if (currentDetail.uid == 20001) {
                    holder.datetimeText.setText("");
                } else {
                    holder.datetimeText.setText(dateString);
                }
                if (noImage) {
                    holder.imageContainer.setVisibility(View.GONE);
                    holder.moreImageNumText.setVisibility(View.GONE);
                } else {
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    holder.imageContainer.setTag(imageList);
                    String titleImage = currentDetail.images.image;
                    // More than three images add a count label, for example "5张" for five images,
                    // because bindImages draws at most one row of three thumbnails.
                    if (imageList.size() > 3) {
                        holder.moreImageNumText.setVisibility(View.VISIBLE);
                        holder.moreImageNumText.setText(imageList.size() + "张");
                    } else {
                        holder.moreImageNumText.setVisibility(View.GONE);
                    }
                    bindImages(holder, imageList, titleImage);
                }
                holder.recommendLayout.setVisibility(View.GONE);
                holder.musicLayout.setVisibility(View.GONE);
                break;
        }
        // These overrides run after the posttype switch, so for every list type except the default
        // they win for the user row, channel bars, reply layout and bottom bars.
        switch (listType) {
            case normal:
                holder.headUserArrowLayout.setVisibility(View.VISIBLE);
                holder.headUserArrowButton.setVisibility(View.VISIBLE);
                holder.userRow.setVisibility(View.VISIBLE);
                holder.towntalkTopLayout.setVisibility(View.INVISIBLE);
                holder.replyLayout.setVisibility(View.INVISIBLE);
                holder.towntalkBottomLayout.setVisibility(View.VISIBLE);
                break;
            case ipublished:
                holder.userRow.setVisibility(View.INVISIBLE);
                holder.towntalkTopLayout.setVisibility(View.VISIBLE);
                holder.replyLayout.setVisibility(View.INVISIBLE);
                holder.towntalkBottomLayout.setVisibility(View.GONE);
                holder.bottomNewLayout.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                break;
            case otherpublished:
                holder.userRow.setVisibility(View.INVISIBLE);
                holder.towntalkTopLayout.setVisibility(View.VISIBLE);
                holder.replyLayout.setVisibility(View.INVISIBLE);
                holder.towntalkBottomLayout.setVisibility(View.GONE);
                break;
            case icomments:
                holder.userRow.setVisibility(View.INVISIBLE);
                holder.towntalkTopLayout.setVisibility(View.INVISIBLE);
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.towntalkBottomLayout.setVisibility(View.VISIBLE);
                holder.likeImgLayout.setVisibility(View.GONE);
                break;
            case topic:
                holder.likeImgLayout.setVisibility(View.GONE);
                holder.headUserArrowLayout.setVisibility(View.VISIBLE);
                holder.headUserArrowButton.setVisibility(View.VISIBLE);
                holder.userRow.setVisibility(View.VISIBLE);
                holder.towntalkTopLayout.setVisibility(View.INVISIBLE);
                holder.replyLayout.setVisibility(View.INVISIBLE);
                holder.datetimeText.setVisibility(View.VISIBLE);
                // Topic lists show the time of the last reply (lastpostAt) rather than the posting
                // time.
                String dateStringNew = DateFormatUtil.formatDateFromSeconds(currentDetail.lastpostAt + "");
                holder.bottomNewLayout.setVisibility(View.VISIBLE);
                holder.bottomLayout.setVisibility(View.GONE);
                if (currentDetail.uid == 20001) {
                    holder.datetimeText.setText("");
                } else {
                    holder.datetimeText.setText(dateStringNew);
                }
                if (userRole.equals("is_adm")) {
                    holder.towntalkBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.towntalkBottomLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Music posts re-show the ordinary post frame even if the posttype branch hid it. The
        // music views are tagged with thid-based tags, which the broadcast receiver and
        // playMusicFromHolder use to find them.
        if (currentDetail.type == 1) {
            // 歌曲
            holder.towntalkBottomLayout.setVisibility(View.VISIBLE);
            holder.newLayout.setVisibility(View.VISIBLE);
            holder.anonymousNameText.setVisibility(View.GONE);
            holder.nicknameLayout.setVisibility(View.VISIBLE);
            holder.adSpreadText.setVisibility(View.GONE);
            holder.recommendedImage.setVisibility(View.GONE);
            holder.adItemImage.setVisibility(View.GONE);
            holder.postImageLayout.setVisibility(View.VISIBLE);
            holder.postCommonLayout.setVisibility(View.VISIBLE);
            holder.recommendPostLayout.setVisibility(View.GONE);
            holder.imageContainer.setVisibility(View.GONE);
            holder.musicLoadingBar.setTag("musicLoading" + currentDetail.thid);
            holder.playButton.setTag("musicPlay" + currentDetail.thid);
            holder.pauseButton.setTag("musicPause" + currentDetail.thid);
            holder.recommendLayout.setVisibility(View.GONE);
            holder.musicLayout.setVisibility(View.VISIBLE);
            holder.musicImage.setVisibility(View.VISIBLE);
            holder.singerText.setText(currentDetail.musicInfo.artist);
            holder.musicNameText.setText(currentDetail.musicInfo.musicName);
            holder.musicListenText.setText(currentDetail.musicChcek + "人听过");
            // Brings the row up to date with the player state cached under "musicInfo". A missing
            // status counts as stop, and the row takes over the cached status only if it is the
            // song being played.
            Object musicObject = app.takeCacheObject("musicInfo", false);
            if (musicObject != null) {
                musicInfo = (MusicInfo) musicObject;
                playingThid = musicInfo.playThid;
                if (musicInfo.musicPlayerStatus == null) {
                    // 未设置状态时按停止处理
                    musicInfo.musicPlayerStatus = MusicPlayerStatus.stop;
                }
                if (currentDetail.thid == playingThid) {
                    currentDetail.musicPlayerStatus = musicInfo.musicPlayerStatus;
                }
                // While a song plays, the view tagged musicPlay is shown. In the pause and stop
                // states, the view tagged musicPause is shown instead.
                switch (currentDetail.musicPlayerStatus) {
                    case playing:
                        holder.playButton.setVisibility(View.VISIBLE);
                        holder.pauseButton.setVisibility(View.GONE);
                        break;
                    case pause:
                        holder.playButton.setVisibility(View.GONE);
                        holder.pauseButton.setVisibility(View.VISIBLE);
                        break;
                    case stop:
                        holder.playButton.setVisibility(View.GONE);
                        holder.pauseButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            // This final choice overrides the switch above. The row tapped last follows
            // musicPending. Otherwise the row that matches playingThid shows musicPlay while the
            // app reports playing. Every other music row shows musicPause.
            if (currentDetail.thid == selectedThid) {
                if (musicPending) {
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                } else {
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                }

            } else if (playingThid == currentDetail.thid
                    && app.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.pauseButton.setVisibility(View.GONE);
            } else {
                holder.pauseButton.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.GONE);
            }
            String image = currentDetail.images.image;
            if (image != null && !image.equals("")) {
                // The music picture is tagged with its own URL before loading, so a tag lookup by
                // that URL can find this view.
                holder.musicImage.setTag(image);
                loadImage(holder.musicImage, image);
            }
        }
        // Topic lists write their counts into the older bottom bar, where zero shows as empty
        // text. Other lists use the new bottom bar, which hides a zero count and centres the like
        // layout when nobody has liked the post.
        if (listType.equals(MyMsgType.topic)) {
            if (currentDetail.good == 0) {
                holder.goodText.setText("");
            } else {
                holder.goodText.setVisibility(View.VISIBLE);
                holder.goodText.setText(currentDetail.good + "");
            }
            if (currentDetail.posts == 0) {
                holder.postNumText.setText("");
            } else {
                holder.postNumText.setVisibility(View.VISIBLE);
                holder.postNumText.setText(currentDetail.posts + "");
            }
        } else {
            if (currentDetail.good == 0) {
                holder.goodNewText.setVisibility(View.GONE);
                holder.goodNewLayout.setGravity(Gravity.CENTER);
            } else {
                holder.goodNewText.setVisibility(View.VISIBLE);
                holder.goodNewText.setText(currentDetail.good + "");
            }
            if (currentDetail.posts == 0) {
                holder.postNumNewText.setVisibility(View.GONE);
            } else {
                holder.postNumNewText.setVisibility(View.VISIBLE);
                holder.postNumNewText.setText(currentDetail.posts + "");
            }
        }
        // The like-list entry appears from 7 likes in topic lists and from 4 elsewhere. For
        // example, 5 likes show it in a normal list but not in a topic list.
        if (listType.equals(MyMsgType.topic)) {
            if (currentDetail.good < 7) {
                holder.likeEntryImage.setVisibility(View.GONE);
            } else {
                holder.likeEntryImage.setVisibility(View.VISIBLE);
                holder.likeAvatarsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentDetail.good < 4) {
                holder.likeEntryImage.setVisibility(View.GONE);
            } else {
                holder.likeEntryImage.setVisibility(View.VISIBLE);
                holder.likeAvatarsLayout.setVisibility(View.VISIBLE);
            }
        }
        // goodstatus 1 means the user has already liked the post. Both like buttons get the
        // pressed drawable so the old and new bars agree.
        if (currentDetail.goodstatus == 1) {
            holder.goodButton.setBackgroundResource(R.drawable.dgq_msg_like_img_down);
            holder.goodNewButton.setBackgroundResource(R.drawable.dgq_msg_like_img_down);
        } else {
            holder.goodButton.setBackgroundResource(R.drawable.dgq_msg_like_img);
            holder.goodNewButton.setBackgroundResource(R.drawable.dgq_msg_like_img);
        }
        // All six avatar slots are hidden and re-tagged with this post's thid before any are shown
        // again, so a recycled row cannot keep another post's likers.
        hiddenLikeAvatars(holder);
        setLikeAvatarTag(holder);
        // Ad rows are skipped. Non-topic lists show at most three likers, and topic lists try one
        // slot per liker. Slots are found by tag "good_iv_" + thid + index. Only indices 0 to 5
        // carry tags, so with 8 likers the lookups for 6 and 7 return null and are skipped.
        if (currentDetail.posttype != 12 && currentDetail.goodUidAvatar.size() != 0) {
            int likeAvatarSize;
            if (currentDetail.goodUidAvatar.size() > 2 && !listType.equals(MyMsgType.topic)) {
                likeAvatarSize = 3;
            } else {
                likeAvatarSize = currentDetail.goodUidAvatar.size();
            }
            for (int i = 0; i < likeAvatarSize; i++) {
                ImageView userGoodImage = (ImageView) view.findViewWithTag("good_iv_" + currentDetail.thid + i);
                if (userGoodImage != null) {
                    loadSexAvatar(userGoodImage, currentDetail.goodUidAvatar.get(i).fullAvatar,
                            currentDetail.goodUidAvatar.get(i).sex);// 点赞的用户的头像，性别
                    userGoodImage.setVisibility(View.VISIBLE);
                }
            }
        }
        // tid 1 is labelled as the author's own feed with no channel name. tid 2 shows a fixed
        // recommended-by-members channel label. Any other tid shows the channel name from
        // towntalkInfo.
        if (currentDetail.tid == 1) {
            holder.towntalkTopFrom.setText("来自TA的动态");
            holder.towntalkTopText.setText("");
            holder.towntalkBottomFrom.setText("来自TA的动态");
            holder.towntalkBottomText.setText("");
        } else if (currentDetail.tid == 2) {
            holder.towntalkTopFrom.setText("来自频道：");
            holder.towntalkBottomFrom.setText("来自频道：");
            holder.towntalkTopText.setText("圈友推荐");
            holder.towntalkBottomText.setText("圈友推荐");
        } else {
            holder.towntalkTopFrom.setText("来自频道：");
            holder.towntalkBottomFrom.setText("来自频道：");
            holder.towntalkTopText.setText(currentDetail.towntalkInfo.towntalk);
            holder.towntalkBottomText.setText(currentDetail.towntalkInfo.towntalk);
        }
        // A post with no replies shows an orange invitation to reply first. Otherwise a grey "N
        // replies" line is shown. The display-count views stay hidden in both cases.
        if (currentDetail.posts == 0) {
            holder.commentTxt1.setTextColor(Color.parseColor("#ff730d"));
            holder.commentTxt1.setText("立即回复抢沙发...");
            holder.commentNumText.setText("");
            holder.commentTxt2.setText("");
            holder.commentDisplaysText.setVisibility(View.GONE);
            holder.commentDisplaysLayout.setVisibility(View.GONE);
        } else {
            holder.commentTxt1.setTextColor(Color.parseColor("#888888"));
            holder.commentTxt1.setText("已有");
            if (currentDetail.posts == 0) {
                holder.commentNumText.setText("");
            } else {
                holder.commentNumText.setText(currentDetail.posts + "");
            }
            holder.commentTxt2.setText("回复");
            holder.commentDisplaysText.setVisibility(View.GONE);
            holder.commentDisplaysLayout.setVisibility(View.GONE);
        }
        // Last word on the bottom bars. Topic lists use the new bar and hide the author arrow, and
        // all other lists use the old bar and show the arrow.
        if (this.listType == MyMsgType.topic) {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bottomNewLayout.setVisibility(View.VISIBLE);
            holder.glanceLayout.setVisibility(View.VISIBLE);
            holder.postNumLayout.setVisibility(View.VISIBLE);
            holder.headUserArrowLayout.setVisibility(View.GONE);
            holder.commentAllLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.bottomNewLayout.setVisibility(View.GONE);
            holder.headUserArrowLayout.setVisibility(View.VISIBLE);
            holder.commentAllLayout.setVisibility(View.GONE);
        }
        // Admin role overrides: the channel name is forced visible in the bottom bar, the side
        // like layout is hidden, and the image grid follows noImage again in case a listType
        // branch changed it.
        if (userRole != null && userRole.equals("is_adm")) {
            loadAvatar(holder.userHeadImage, headImageUrl, holder.userSexImage, currentDetail.users.sex);
            holder.towntalkBottomText.setVisibility(View.VISIBLE);
            holder.towntalkBottomFrom.setText("来自频道：");
            holder.towntalkBottomText.setText(currentDetail.towntalkInfo.towntalk);
            holder.likeImgLayout.setVisibility(View.GONE);
            if (noImage) {
                holder.imageContainer.setVisibility(View.GONE);
            } else {
                holder.imageContainer.setVisibility(View.VISIBLE);
            }
        }
        // Three listener flavours are made fresh on each bind so they capture this row's position
        // and post. One takes only the post, one adds the holder for controls that change row
        // views, and one adds the row view and list type for the like requests.
        ItemClickListener postItemListener = new ItemClickListener(position, currentDetail);
        ItemClickListener dItemListener = new ItemClickListener(position, currentDetail, holder);
        ItemClickListener goodItemlaClickListener = new ItemClickListener(position, currentDetail, view, holder, listType);
        holder.adImage.setOnClickListener(postItemListener);
        // 话题展开箭头
        holder.towntalkArrowLayout.setOnClickListener(postItemListener);
        holder.towntalkArrowButton.setOnClickListener(postItemListener);
        holder.userCompileText.setOnClickListener(dItemListener);
        holder.adItemImage.setOnClickListener(postItemListener);
        holder.postCommonLayout.setOnClickListener(dItemListener);
        holder.adButton.setOnClickListener(dItemListener);
        // 点赞
        holder.goodLayout.setOnClickListener(goodItemlaClickListener);
        holder.goodText.setOnClickListener(goodItemlaClickListener);
        holder.goodButton.setOnClickListener(goodItemlaClickListener);
        holder.imageContainer.setOnClickListener(postItemListener);
        holder.musicLayout.setOnClickListener(postItemListener);
        holder.postNumLayout.setOnClickListener(postItemListener);
        holder.postNumText.setOnClickListener(postItemListener);
        holder.postNumButton.setOnClickListener(postItemListener);
        holder.userHeadImage.setOnClickListener(postItemListener);
        holder.nicknameText.setOnClickListener(postItemListener);
        holder.headUserArrowLayout.setOnClickListener(postItemListener);
        holder.headUserArrowButton.setOnClickListener(postItemListener);
        holder.titleText.setOnClickListener(dItemListener);
        holder.towntalkTopLayout.setOnClickListener(postItemListener);
        holder.towntalkBottomLayout.setOnClickListener(postItemListener);
        holder.playButton.setOnClickListener(dItemListener);
        holder.pauseButton.setOnClickListener(dItemListener);
        holder.userCompileLayout.setOnClickListener(dItemListener);
        holder.recommendedImage.setOnClickListener(dItemListener);
        holder.commentAllLayout.setOnClickListener(dItemListener);
        holder.recommendLayout.setOnClickListener(postItemListener);
        // 点赞
        holder.likeEntryImage.setOnClickListener(postItemListener);
        holder.likeAvatar0.setOnClickListener(goodItemlaClickListener);
        holder.likeAvatar1.setOnClickListener(goodItemlaClickListener);
        holder.likeAvatar2.setOnClickListener(goodItemlaClickListener);
        holder.likeAvatar3.setOnClickListener(goodItemlaClickListener);
        holder.likeAvatar4.setOnClickListener(goodItemlaClickListener);
        holder.likeAvatar5.setOnClickListener(goodItemlaClickListener);
        holder.goodNewLayout.setOnClickListener(goodItemlaClickListener);
        holder.goodNewButton.setOnClickListener(goodItemlaClickListener);
        holder.goodNewText.setOnClickListener(goodItemlaClickListener);
        return view;
    }


    /**
     * Caches every child view of a dgq_posted_list_item row. One instance lives as each row view's
     * tag, and getView reconfigures it for whatever post it is rebound to.
     */
    static final class ViewHolder {
        TextView anonymousNameText;// 匿名昵称
        RelativeLayout nicknameLayout;// 昵称Layout
        RelativeLayout postImageLayout;
        TextView adSpreadText;// 广告推广字样
        ImageView recommendedImage;// 推荐广告图片
        ImageView adItemImage;// 非推荐广告图片
        TextView rankingText;// 名次显示
        LinearLayout hongLayout;// 等级背景
        ImageView hongImage;// 等级头像背景
        ImageView admIcon;
        LinearLayout postCommonLayout;// 正常帖子布局 标题+图片
        LinearLayout newLayout;// 新的帖子布局
        LinearLayout recommendPostLayout;// 推荐栏目
        AutoListViewWithScrollView recommendList; // 推荐列表
        ImageView recommendIcon;
        TextView recommendTitle;
        RelativeLayout recommendLayout;// 推荐话题
        RelativeLayout towntalkArrowLayout;// 箭头
        ImageButton towntalkArrowButton;
        LinearLayout likeAvatarsLayout;// 点赞头像
        RoundImageView likeAvatar0;
        RoundImageView likeAvatar1;
        RoundImageView likeAvatar2;
        RoundImageView likeAvatar3;
        RoundImageView likeAvatar4;
        RoundImageView likeAvatar5;
        RoundImageView userHeadImage;// 用户头像
        ImageView userSexImage;// 用户性别
        ProgressBar userCompileProgress;
        ImageView userCompileIcon;
        TextView userCompileText;
        TextView nicknameText;// 昵称
        LinearLayout imageContainer;// 图片容器
        EmoticonsTextView titleText;// 标题
        TextView towntalkTopText;// 上频道字眼
        TextView towntalkBottomText;
        TextView locationText;// 地理位置
        LinearLayout bottomLayout;// 底部布局
        TextView datetimeText;// 日期
        RelativeLayout likeImgLayout;// 右侧点赞布局
        ImageView likeEntryImage;// 点赞入口
        TextView moreImageNumText; // 图片大于三张
        LinearLayout bottomNewLayout;// 底部
        Button postNumNewButton;
        Button goodNewButton;
        TextView postNumNewText;
        TextView goodNewText;
        LinearLayout newCommentLayout;
        LinearLayout goodNewLayout;
        LinearLayout postNumNewLayout;
        LinearLayout commentAllLayout;// 回复
        TextView commentTxt1;
        TextView commentNumText;
        TextView commentTxt2;
        TextView commentDisplaysText;
        LinearLayout commentDisplaysLayout;
        LinearLayout goodLayout;// 点赞
        TextView goodText;
        Button goodButton;
        TextView selectText;// 加精
        RelativeLayout userRow;
        LinearLayout towntalkTopLayout;
        LinearLayout replyLayout;
        LinearLayout towntalkBottomLayout;
        TextView towntalkBottomFrom;
        TextView towntalkTopFrom;
        TextView replyContentText;
        LinearLayout headUserArrowLayout;
        ImageButton headUserArrowButton;
        LinearLayout userCompileLayout;// 立即参与
        View editorialView;
        LinearLayout glanceLayout;
        LinearLayout postNumLayout;
        TextView postNumText;
        Button postNumButton;
        TextView displaysText;
        RelativeLayout musicLayout;
        ImageView musicImage;
        ImageView playButton;
        ImageView pauseButton;
        TextView singerText;
        TextView musicNameText;
        TextView musicListenText;
        ProgressBar musicLoadingBar;
        RelativeLayout adLayout;
        ImageView adImage;
        Button adButton;
    }

    /**
     * 加载头像并设置性别图标
     */
    private static void loadAvatar(final RoundImageView headUserImage, String headImageUrl, final ImageView sexImage, int sex) {
        // Static, so it uses only its arguments. Loader options and the fallback avatar are chosen
        // by sex. If displayImage throws, or memory runs out, the default avatar is set as the
        // background. The sex icon is set on every call.
        try {
            ImageLoader.getInstance().displayImage(headImageUrl, headUserImage,
                    ImageLoaderConfig.getSizedParams(sex).getOptions(),
                    ImageLoaderConfig.getSizedParams(sex).getListener());
        } catch (Exception e) {
            headUserImage.setBackgroundResource(AvatarBitmaps.defaultAvatarRes(sex));
        } catch (OutOfMemoryError e) {
            headUserImage.setBackgroundResource(AvatarBitmaps.defaultAvatarRes(sex));
        }
        sexImage.setBackgroundResource(AvatarBitmaps.avatarIconRes(sex));
    }

    /**
     * Handles clicks for both row controls and dialog entries by dispatching on the clicked view's
     * id. The constructor used decides which of holder, itemView, msgType and followText are
     * available, and the cases that need them are reached only from listeners built with them.
     */
    final class ItemClickListener implements View.OnClickListener {
        final PostedAdapter adapter = PostedAdapter.this;
        JjbPostDetail detail;
        private int position;

        ViewHolder holder;
        private View itemView;
        private MyMsgType msgType;
        /**
         * Supplied only through the four-argument constructor, for the follow and featured
         * entries. The follow case writes its new label here.
         */
        private TextView followText;

        public ItemClickListener(int position, JjbPostDetail detail) {
            this.detail = detail;
            this.position = position;
        }

        public ItemClickListener(int position, JjbPostDetail detail, ViewHolder holder, TextView textView) {
            this.detail = detail;
            this.position = position;
            this.holder = holder;
            this.followText = textView;
        }

        public ItemClickListener(int position, JjbPostDetail detail, ViewHolder holder) {
            this.detail = detail;
            this.position = position;
            this.holder = holder;
        }

        public ItemClickListener(int position, JjbPostDetail detail, View view, ViewHolder holder, MyMsgType from) {
            this.detail = detail;
            this.position = position;
            this.itemView = view;
            this.holder = holder;
            this.msgType = from;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // The arrow opens a custom action dialog for a logged-in user and sends anyone
                // else to login. Which entries appear depends on three things: whether the user is
                // an admin, whether the post is theirs, and whether they own this listing
                // (ownerUid).
                case R.id.ib_comments_arrow_towntalk:
                case R.id.ib_comments_arrow_towntalk_btn:
                    if (BaseApp.isLoggedIn()) {
                        actionDialog = new AlertDialog.Builder(context).create();
                        actionDialog.setCancelable(true);
                        actionDialog.show();
                        Window window = actionDialog.getWindow();
                        window.setContentView(R.layout.dgq_comments_dialog);
                        LinearLayout attention = (LinearLayout) window.findViewById(R.id.tv_comm_attention);
                        TextView attentionTxt = (TextView) window.findViewById(R.id.tv_comm_attention_txt);
                        TextView featuredTxt = (TextView) window.findViewById(R.id.tv_featured_txt);
                        LinearLayout shareTv = (LinearLayout) window.findViewById(R.id.tv_share);
                        LinearLayout hiddenTv = (LinearLayout) window.findViewById(R.id.tv_hidden);
                        LinearLayout featuredTv = (LinearLayout) window.findViewById(R.id.tv_featured);
                        LinearLayout sealTv = (LinearLayout) window.findViewById(R.id.tv_seal);
                        LinearLayout deleteTv = (LinearLayout) window.findViewById(R.id.tv_delete_th);
                        LinearLayout juBaoLayout = (LinearLayout) window.findViewById(R.id.tv_jubao_th);
                        LinearLayout pinbiLayout = (LinearLayout) window.findViewById(R.id.tv_pinbi_th);
                        LinearLayout atFriendLayout = (LinearLayout) window.findViewById(R.id.tv_not_at_th);
                        TextView setTopicTextView = (TextView) window.findViewById(R.id.tv_set_topic_th);
                        // Admins get the hide entry and lose report, block and mention. Set-topic
                        // appears only on their own listing.
                        if (BaseApp.userSession.admin == 1) {
                            hiddenTv.setVisibility(View.VISIBLE);
                            juBaoLayout.setVisibility(View.GONE);
                            pinbiLayout.setVisibility(View.GONE);
                            atFriendLayout.setVisibility(View.GONE);
                            if (ownerUid == BaseApp.userSession.uid) {
                                setTopicTextView.setVisibility(View.VISIBLE);

                            } else {
                                setTopicTextView.setVisibility(View.GONE);
                            }
                        } else {
                            // The follow label is hidden for anonymous posts and on the user's own
                            // published list. The follow row itself is hidden below when the post
                            // is the user's own.
                            if (detail.uid == 20001) {
                                attentionTxt.setVisibility(View.GONE);
                            } else {
                                if (listType != null
                                        && listType == MyMsgType.ipublished) {
                                    attentionTxt.setVisibility(View.GONE);
                                } else {
                                    attentionTxt.setVisibility(View.VISIBLE);
                                }
                            }
                            // On their own post a user cannot feature, seal, follow, report or
                            // block. Set-topic and hide appear only when they also own the
                            // listing.
                            if (detail.uid == BaseApp.userSession.uid) {
                                featuredTv.setVisibility(View.GONE);
                                sealTv.setVisibility(View.GONE);
                                attention.setVisibility(View.GONE);
                                juBaoLayout.setVisibility(View.GONE);
                                pinbiLayout.setVisibility(View.GONE);
                                atFriendLayout.setVisibility(View.GONE);
                                if (ownerUid == BaseApp.userSession.uid) {
                                    setTopicTextView.setVisibility(View.VISIBLE);
                                    hiddenTv.setVisibility(View.VISIBLE);
                                } else {
                                    setTopicTextView.setVisibility(View.GONE);
                                    hiddenTv.setVisibility(View.GONE);
                                }
                            } else {
                                featuredTv.setVisibility(View.GONE);
                                sealTv.setVisibility(View.GONE);
                                deleteTv.setVisibility(View.GONE);
                                atFriendLayout.setVisibility(View.GONE);
                                if (ownerUid == BaseApp.userSession.uid) {
                                    setTopicTextView.setVisibility(View.VISIBLE);
                                    hiddenTv.setVisibility(View.VISIBLE);
                                } else {
                                    setTopicTextView.setVisibility(View.GONE);
                                    hiddenTv.setVisibility(View.GONE);
                                }
                                attention.setVisibility(View.VISIBLE);
                                if (detail.isFollow == 1) {
                                    attentionTxt.setText("取消关注");
                                } else {
                                    attentionTxt.setText("关注");
                                }
                            }
                        }
                        // Dialog entries get listeners of their own. The follow and featured
                        // listeners carry their label views so the handlers can change the text.
                        // Every other entry shares one listener that carries only the holder.
                        ItemClickListener hiddenTvListener = new ItemClickListener(
                                position, detail, holder);
                        ItemClickListener attentionListener = new ItemClickListener(
                                position, detail, holder, attentionTxt);
                        ItemClickListener featuredTvListener = new ItemClickListener(
                                position, detail, holder, featuredTxt);
                        attention.setOnClickListener(attentionListener);
                        hiddenTv.setOnClickListener(hiddenTvListener);
                        featuredTv.setOnClickListener(featuredTvListener);
                        sealTv.setOnClickListener(hiddenTvListener);
                        deleteTv.setOnClickListener(hiddenTvListener);
                        juBaoLayout.setOnClickListener(hiddenTvListener);
                        pinbiLayout.setOnClickListener(hiddenTvListener);
                        atFriendLayout.setOnClickListener(hiddenTvListener);
                        setTopicTextView.setOnClickListener(hiddenTvListener);
                        shareTv.setOnClickListener(hiddenTvListener);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.tv_comm_attention:
                    // Follow and unfollow update the label, the success toast and detail.isFollow
                    // right away, without waiting for FollowCallback5 or UnfollowCallback3. The
                    // dialog is cancelled first if still showing. With no network only a toast
                    // appears.
                    if (DeviceInfo.isNetworkConnected()) {
                        if (detail.isFollow == 0) {
                            HttpHelper.send(ApiClient.followUser(detail.uid),
                                    new FollowCallback5(PostedAdapter.this, detail, followText));
                            if (actionDialog != null) {
                                if (actionDialog.isShowing()) {
                                    actionDialog.cancel();
                                }
                            }
                            followText.setText("取消关注");
                            BaseApp.showToast("关注成功");
                            if (detail.isFollow == 0) {
                                detail.isFollow = 1;
                            }
                        } else {
                            if (actionDialog != null) {
                                if (actionDialog.isShowing()) {
                                    actionDialog.cancel();
                                }
                            }
                            HttpHelper.send(ApiClient.unfollowUser(detail.uid), new UnfollowCallback3(PostedAdapter.this, detail));
                            followText.setText("关注");
                            BaseApp.showToast("取消成功");
                            if (detail.isFollow == 1) {
                                detail.isFollow = 0;
                            }
                        }
                    } else {
                        BaseApp.showToast("当前网络不可以,请检查网络");
                    }
                    break;
                // Logs operation "183", closes the action dialog and opens ShareActivity with the
                // post's fields. A logged-out user is sent to login with the same startActivity
                // call.
                case R.id.tv_share:
                    statsReporter.logOperation("183", OpType.onClick);
                    if (actionDialog != null) {
                        if (actionDialog.isShowing()) {
                            actionDialog.cancel();
                        }
                    }
                    if (BaseApp.isLoggedIn()) {
                        intent.setClass(context, ShareActivity.class);
                        intent.putExtra("from_where", "PostedAdapter");
                        intent.putExtra("thid", detail.thid);
                        intent.putExtra("tid", detail.tid);
                        intent.putExtra("towntalk", detail.towntalkInfo.towntalk);
                        intent.putExtra("shareType", 1);
                        intent.putExtra("controllType", 1);
                        intent.putExtra("image", detail.towntalkInfo.fullIcon);
                        intent.putExtra("message", detail.textMessage);
                        intent.putExtra("author", detail.author);
                        intent.putExtra("uid", detail.uid);
                        intent.putExtra("headImage_url", detail.users.fullAvatar);
                        intent.putExtra("sex", detail.users.sex);
                        intent.putExtra("rank", detail.users.rank);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                    }
                    context.startActivity(intent);
                    break;
                case R.id.tv_hidden:
                    // Only the channel owner (towntalkInfo.tuid) or an admin can hide a post.
                    // HidePostCallback gets the position so it can remove that row.
                    if (detail.towntalkInfo.tuid == BaseApp.userSession.uid || BaseApp.userSession.admin == 1) {
                        loadingDialog.showMessage("正在隐藏...");
                        HttpHelper.send(ApiClient.moveThread(detail.thid), new HidePostCallback(PostedAdapter.this, position));
                    }
                    break;
                case R.id.tv_featured:
                    // 加精
                    if (BaseApp.isLoggedIn()) {
                        if (BaseApp.userSession.admin == 1) {
                            cd.showConfirm("推荐到热门", new EssenceConfirm(PostedAdapter.this, detail));
                        }
                    }
                    break;
                case R.id.tv_seal:
                    // 封号
                    if (BaseApp.isLoggedIn()) {
                        if (BaseApp.userSession.admin == 1) {
                            cd.showConfirm("是否封号【" + detail.author + "】", new BlockConfirmListener(PostedAdapter.this, detail));
                        }
                    }
                    break;
                case R.id.tv_delete_th:
                    // 删帖
                    deletePost(position, detail);
                    break;
                // The action dialog is closed before the report-reason dialog opens, so only one
                // dialog is on screen.
                case R.id.tv_jubao_th:
                    if (actionDialog != null) {
                        if (actionDialog.isShowing()) {
                            actionDialog.cancel();
                        }
                    }
                    showReportDialog(position, detail, holder);
                    break;
                // Sends the block request with kind 1 for this thread. BlockCallback gets the row
                // position.
                case R.id.tv_pinbi_th:
                    if (actionDialog != null) {
                        if (actionDialog.isShowing()) {
                            actionDialog.cancel();
                        }
                    }
                    HttpHelper.send(ApiClient.addBan(1, detail.thid), new BlockCallback(PostedAdapter.this, position));
                    break;
                case R.id.tv_set_topic_th:
                    // Shows a blocking progress message while the set-topic check runs.
                    // RecommendCallback receives the adapter.
                    loadingDialog.showStaticMessage("正在加载...");
                    HttpHelper.send(ApiClient.addEssenceCheck(detail.thid), new RecommendCallback(PostedAdapter.this));
                    break;
                // tid 1 (the author's own feed) has no channel to open, so taps on its channel bar
                // do nothing.
                case R.id.ll_towntalkTop:
                    if (detail.tid != 1) {
                        intent.setClass(context, PostListActivity.class);
                        intent.putExtra("tid", detail.tid);
                        intent.putExtra("towntalk", detail.towntalkInfo.towntalk);
                        intent.putExtra("posttype", detail.posttype);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.ll_towntalkBottom:
                    // 分类话题
                    if (detail.tid != 1) {
                        // In mode 2 the list already shows one channel, so tapping a post from
                        // that same channel does not reopen it. The same happens when towntalkName
                        // is null or empty.
                        if (listMode == 2) {
                            // 如果话题名字不是话题列表的名字，则去往该分类
                            if (towntalkName != null && !towntalkName.equals("")) {
                                if (!towntalkName.equals(detail.towntalkInfo.towntalk)) {
                                    intent.setClass(context, PostListActivity.class);
                                    intent.putExtra("tid", detail.tid);
                                    intent.putExtra("towntalk", detail.towntalkInfo.towntalk);
                                    intent.putExtra("posttype", detail.posttype);
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            intent.setClass(context, PostListActivity.class);
                            intent.putExtra("tid", detail.tid);
                            intent.putExtra("towntalk", detail.towntalkInfo.towntalk);
                            intent.putExtra("posttype", detail.posttype);
                            context.startActivity(intent);
                        }
                    }
                    break;
                case R.id.ll_include_item_bottom_postnum:// 评论
                case R.id.bnt_include_item_bottom_postnum:
                case R.id.tv_include_item_bottom_postnum:
                case R.id.ll_include_item_bottom_comment_all:
                    // Posts with replies open the comments screen without the keyboard, flagged as
                    // not needing a first comment. An empty thread opens with the keyboard for a
                    // first reply, which sends logged-out users to login.
                    if (detail.posts > 0) {
                        openComments(false, detail, true);
                    } else {
                        openComments(true, detail, false);
                    }
                    break;
                case R.id.ll_include_item_bottom_good:
                case R.id.btn_include_item_bottom_good:
                case R.id.tv_include_item_bottom_good:
                    // A like request goes out only when online and not yet liked. A logged-out
                    // user is sent to login. LikeCallback2 receives the old bar's count and button
                    // plus the row view to update when the request finishes.
                    if (DeviceInfo.isNetworkConnected()) {
                        if (detail.goodstatus == 0) {
                            // 点赞数量增加
                            if (BaseApp.userSession.loggedIn) {
                                if (DeviceInfo.isNetworkConnected()) {
                                    if (detail.goodstatus == 0) {
                                        HttpHelper.send(ApiClient.addThreadGood(detail.thid), new LikeCallback2(PostedAdapter.this,
                                                detail, holder.goodText, holder.goodButton, itemView));
                                    }
                                }
                            } else {
                                intent.setClass(context, Loging_Activity.class);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        BaseApp.showToast("当前网络不可以,请检查网络!");
                    }
                    break;
                case R.id.ll_include_item_bottom_good_new:
                case R.id.btn_include_item_bottom_good_new:
                case R.id.tv_include_item_bottom_good_new:
                    // The same like flow for the new bottom bar, except the callback updates
                    // goodNewText and goodNewButton.
                    if (DeviceInfo.isNetworkConnected()) {
                        if (detail.goodstatus == 0) {
                            // 点赞数量增加
                            if (BaseApp.userSession.loggedIn) {
                                if (DeviceInfo.isNetworkConnected()) {
                                    if (detail.goodstatus == 0) {
                                        HttpHelper.send(ApiClient.addThreadGood(detail.thid), new LikeCallback2(PostedAdapter.this,
                                                detail, holder.goodNewText, holder.goodNewButton, itemView));
                                    }
                                }
                            } else {
                                intent.setClass(context, Loging_Activity.class);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        BaseApp.showToast("当前网络不可以,请检查网络!");
                    }
                    break;
                case R.id.iv_include_item_bottom_image_new_like0:
                    // Each liker avatar opens that liker's profile by index. openAuthorProfile
                    // ignores an index past the end of the list.
                    if (BaseApp.isLoggedIn()) {
                        openAuthorProfile(detail, 0);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_include_item_bottom_image_new_like1:
                    if (BaseApp.isLoggedIn()) {
                        openAuthorProfile(detail, 1);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_include_item_bottom_image_new_like2:
                    if (BaseApp.isLoggedIn()) {
                        openAuthorProfile(detail, 2);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_include_item_bottom_image_new_like3:
                    if (BaseApp.isLoggedIn()) {
                        openAuthorProfile(detail, 3);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_include_item_bottom_image_new_like4:
                    if (BaseApp.isLoggedIn()) {
                        openAuthorProfile(detail, 4);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_include_item_bottom_image_new_like5:
                    if (BaseApp.isLoggedIn()) {
                        openAuthorProfile(detail, 5);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_include_item_like_entry:
                    // The like entry opens the list of likers for this thread, and needs a login.
                    if (BaseApp.isLoggedIn()) {
                        intent.setClass(context, CommentsListActivity.class);
                        intent.putExtra("uid", detail.uid);
                        intent.putExtra("thid", detail.thid);
                        intent.putExtra("good", detail.good);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, Loging_Activity.class);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_include_item_image:
                case R.id.tv_msg_title:
                case R.id.ll_post_common:
                case R.id.rl_include_item_music:
                case R.id.tv_comments_user_compile:
                    // App-download ads first report the click and then try to launch the
                    // advertised package. If launching throws, for example because the app is
                    // absent, the catch block installs an already downloaded file for that
                    // package. Otherwise it starts a new download, unless the package is already
                    // in downloadList.
                    if (detail.showType == 1 || detail.showType == 2) {
                        try {
                            recordAppClick(detail);
                            PackageManager packageManager = context.getPackageManager();
                            Intent openIntent = packageManager.getLaunchIntentForPackage(detail.content.app_package);
                            context.startActivity(openIntent);
                            prefsHelper.setBoolean("isDown", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyFile myFileInfo = packageFileFinder.findByPackage(detail.content.app_package);
                            if (myFileInfo.getPackageName() != null) {
                                prefsHelper.setBoolean("isDown", false);
                                downloader.installApk(myFileInfo.getFilePath());
                            } else {
                                if (!ListUtil.containsPackage(downloadList, detail.content.app_package)) {
                                    confirmDownload(detail, holder.userCompileText);
                                } else {
                                    Toast.makeText(context, "应用下载中，请稍后~", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else if (detail.showType == 3 || detail.showType == 4) {
                        openAdLink(detail);
                    } else {
                        openComments(false, detail, false);
                    }
                    break;
                case R.id.iv_include_item_user_head_image:
                case R.id.tv_include_item_head_user_nickname:
                    // Anonymous posts (uid 20001) show a toast instead of a profile. Only showType
                    // 0 posts open the author's profile; any other value shows a nobody-home
                    // toast.
                    if (detail.uid == 20001) {
                        Toast.makeText(context, "不能查看匿名者个人中心~", Toast.LENGTH_SHORT).show();
                    } else {
                        if (detail.showType == 0) {
                            intent.setClass(context, SetIEditorialActivity.class);
                            intent.putExtra("author", detail.author);
                            intent.putExtra("uid", detail.uid);
                            intent.putExtra("avatar", detail.users.fullAvatar);
                            intent.putExtra("sex", detail.users.sex);
                            intent.putExtra("rank", detail.users.rank);
                            intent.putExtra("position", position);
                            intent.putExtra("isPost", true);
                            intent.putExtra("towntalk", detail.towntalkInfo.towntalk);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "主人不在家~", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.iv_include_item_pause:
                    // Tapping the musicPause view marks this row as selected and reports a listen
                    // with ListenCountCallback2. If "musicIsFirst" is true and Wi-Fi is not
                    // connected, a mobile-data warning appears and MusicGuideConfirm decides.
                    // Otherwise the icons swap and playback starts. If the cache has no
                    // "musicIsFirst" value, nothing plays.
                    selectedThid = detail.thid;
                    HttpHelper.send(ApiClient.playThreadMusic("" + detail.thid), new ListenCountCallback2(PostedAdapter.this, detail, holder));
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    Object obj = app.takeCacheObject("musicIsFirst", false);
                    if (obj != null) {
                        if ((Boolean) obj && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
                            cd.showDialog("温馨提示", "你目前处于手机流量状态！", "继续播放", "取消播放", new MusicGuideConfirm(this));
                        } else {
                            holder.playButton.setVisibility(View.VISIBLE);
                            holder.pauseButton.setVisibility(View.GONE);
                            // 播放音乐
                            playMusicFromHolder(detail);
                        }
                    }
                    // Rebinding all rows lets getView re-apply the selectedThid and musicPending
                    // rule, so other music rows go back to their idle icon.
                    PostedAdapter.this.notifyDataSetChanged();
                    break;
                case R.id.iv_include_item_play:
                    // Tapping the musicPlay view marks the row selected, swaps the icons, sends
                    // what = 1 to the cached player handler and clears musicPending. The rebind
                    // then shows the musicPause icon on this row.
                    selectedThid = detail.thid;
                    holder.playButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    Object o = app.takeCacheObject("musicPlayerHandler", false);
                    if (o != null) {
                        musicHandler = (Handler) o;
                        Message msg = new Message();
                        msg.what = 1;
                        musicHandler.sendMessage(msg);
                    }
                    musicPending = false;
                    PostedAdapter.this.notifyDataSetChanged();
                    break;
                /**
                 * 头部广告
                 */
                case R.id.iv_item_ad:
                    // Logs operation "138". It launches the "com.alrario.gai" app if installed,
                    // and otherwise downloads it from UrlConfig.jjbApkUrl.
                    statsReporter.logOperation("138", OpType.onClick);
                    if (DeviceInfo.isAppInstalled("com.alrario.gai")) { // 判断是否安装
                        // 已安装则打开应用
                        DeviceInfo.launchApp("com.alrario.gai", context);
                    } else {
                        // 没有安装则下载应用
                        downloader.downloadFromUrl(UrlConfig.jjbApkUrl, "正在下载记加班");
                    }
                    break;
                // 关闭广告
                case R.id.btn_item_ad:
                    // Hides the ad for this row, stores "isCancle" as true in preferences and sets
                    // adDismissed before rebinding.
                    holder.adLayout.setVisibility(View.GONE);
                    appSettings.setBoolean("isCancle", true);
                    adDismissed = true;
                    PostedAdapter.this.notifyDataSetChanged();
                    break;
                // 帖子头部广告
                case R.id.iv_ad_item_image:
                case R.id.iv_recommened_item_image:
                    openAdLink(detail);
                    break;
                // 用户举报
                case R.id.tv_jubao_lajigg:
                    // 广告举报
                    reportPost(detail.thid, "广告欺诈");
                    reportDialog.cancel();
                    break;
                case R.id.tv_jubao_seqing:
                    // 色情暴力
                    reportPost(detail.thid, "色情暴力");
                    reportDialog.cancel();
                    break;
                case R.id.tv_jubao_reshengj:
                    reportPost(detail.thid, "谩骂诽谤");
                    reportDialog.cancel();
                    break;
                case R.id.tv_jubao_weifa:
                    reportPost(detail.thid, "不符合频道主题");
                    reportDialog.cancel();
                    break;
                case R.id.tv_jubao_xujiagg:
                    reportPost(detail.thid, "大量发水帖/刷回复");
                    reportDialog.cancel();
                    break;
                default:
                    break;
            }
        }
    }

    public final void showReportDialog(int position, JjbPostDetail detail, ViewHolder holder) {
        // The dialog is shown before its window content is set, because the custom layout is
        // installed on the shown window. One listener bound to the post handles every reason. The
        // bulk-posting reason is hidden. Inside a channel post list the off-topic reason replaces
        // the abuse reason; elsewhere the abuse reason replaces the off-topic one.
        reportDialog = new AlertDialog.Builder(context).create();
        reportDialog.show();
        Window window = reportDialog.getWindow();
        window.setContentView(R.layout.dgq_jubao_item_dialog);
        ItemClickListener listener = new ItemClickListener(position, detail, holder);
        TextView seQingtxt = (TextView) window.findViewById(R.id.tv_jubao_seqing);
        TextView weiFatxt = (TextView) window.findViewById(R.id.tv_jubao_weifa);
        TextView lajiggtxt = (TextView) window.findViewById(R.id.tv_jubao_lajigg); // 广告欺诈
        TextView reShengj = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
        TextView xuJiaGg = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
        xuJiaGg.setVisibility(View.GONE);
        if (postListActivity == null) {
            weiFatxt.setVisibility(View.GONE);
        } else {
            reShengj.setVisibility(View.GONE);
        }
        seQingtxt.setOnClickListener(listener);
        weiFatxt.setOnClickListener(listener);
        lajiggtxt.setOnClickListener(listener);
        reShengj.setOnClickListener(listener);
        xuJiaGg.setOnClickListener(listener);
    }

    // 举报
    public final void reportPost(int thid, String reason) {
        // The server response goes to ReportCallback2 with this adapter.
        HttpHelper.send(ApiClient.reportThread(thid, reason), new ReportCallback2(PostedAdapter.this));
    }

    public final void openAuthorProfile(JjbPostDetail detail, int index) {
        Intent intent = new Intent();
        // The list and index are checked, so a tap on an avatar with no matching liker does
        // nothing. For example, index 4 with two likers opens nothing.
        if (detail.goodUidAvatar != null) {
            if (detail.goodUidAvatar.size() > index) {
                UidInfo uidInfo = detail.goodUidAvatar.get(index);
                intent.setClass(context, SetIEditorialActivity.class);
                intent.putExtra("uid", uidInfo.uid);
                intent.putExtra("avatar", uidInfo.fullAvatar);
                intent.putExtra("sex", uidInfo.sex);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Runs through rows from takeFirstVisible up to but not including getLastVisible, and never
     * past the list size. For example, 3 and 7 cover positions 3 to 6. For each row it reloads the
     * post image, avatar and like avatars into views found by tag. Views not on screen are
     * skipped, and any exception stops the pass after printing.
     */
    @Override
    public final void loadVisibleImages() {
        try {
            for (int position = this.takeFirstVisible(); position < this.getLastVisible() && position < posts.size(); position++) {
                String titleImage = posts.get(position).image;
                ImageView userImageTitle = (ImageView) listView.findViewWithTag(titleImage);
                if (userImageTitle != null) {
                    ImageLoader.getInstance().displayImage(titleImage, userImageTitle, imageOptionsProvider.getOptions(), imageOptionsProvider.getListener());
                }
                String imageString = posts.get(position).users.fullAvatar;
                RoundImageView userImage = (RoundImageView) listView.findViewWithTag(imageString);
                if (userImage != null) {
                    ImageLoader.getInstance().displayImage(imageString, userImage,
                            ImageLoaderConfig.getSizedParams(posts.get(position).users.sex).getOptions(),
                            ImageLoaderConfig.getSizedParams(posts.get(position).users.sex).getListener());
                }
                int likePersonSize = posts.get(position).goodInfoList.size();
                for (int index = 0; index < likePersonSize; index++) {
                    String nextImage = posts.get(position).goodInfoList.get(index).getAvatar();
                    RoundImageView imageView = (RoundImageView) listView.findViewWithTag("good_iv_" + posts.get(position).thid + index);
                    if (imageView != null) {
                        ImageLoader.getInstance().displayImage(nextImage, imageView,
                                ImageLoaderConfig.getSizedParams(posts.get(position).goodInfoList.get(index).getSex()).getOptions(),
                                ImageLoaderConfig.getSizedParams(posts.get(position).goodInfoList.get(index).getSex()).getListener());
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void bindImages(ViewHolder holder, List<Image_ist> tuList, String titleImage) {
        // One image is drawn as a single square from the post's title image. Two images become a
        // row of two thumbnails. Three to twelve images show the first three thumbnails, and the
        // count label set in getView tells the total.
        if (tuList.size() == 1) {
            holder.imageContainer.removeAllViews();
            ImageView userImageTitle = new ImageView(context);
            // The image view is added before setSquareSize so it has layout params to change.
            holder.imageContainer.addView(userImageTitle);
            setSquareSize(userImageTitle);
            loadImage(userImageTitle, titleImage);
        } else if (tuList.size() == 2) {
            holder.imageContainer.removeAllViews();
            LinearLayout mLinearLayout = new LinearLayout(context);
            int padding = 4;
            // Cell size is (display width minus 20dp) / 3. On a 1080-pixel display at density 3
            // that is (1080 - 60) / 3 = 340 pixels, with 12 pixels of padding (4dp) around each
            // image.
            int viewPadding = (int) (padding * ScreenMetrics.getDensity());
            float dimenSize = (10 + 10) * ScreenMetrics.getDensity();
            float size = (float) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - dimenSize);
            for (int t = 0; t < tuList.size(); t++) {
                RelativeLayout.LayoutParams re_params = new RelativeLayout.LayoutParams((int) (size / 3), (int) (size / 3));
                ImageView detailImageView = new ImageView(context);
                detailImageView.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
                mLinearLayout.addView(detailImageView, re_params);
                String thread_image_min = tuList.get(t).min;
                loadImage(detailImageView, thread_image_min);
            }
            holder.imageContainer.addView(mLinearLayout);
        } else if (tuList.size() > 2) {
            if (tuList.size() <= 12) {
                holder.imageContainer.removeAllViews();
                int padding = 5;
                // The three-image row uses 5dp padding, 15 pixels at density 3. Its cells use the
                // same (width - 20dp) / 3 size as the two-image row.
                int viewPadding = (int) (padding * ScreenMetrics.getDensity());
                LinearLayout mLinearLayout;
                float dimenSize = (10 + 10) * ScreenMetrics.getDensity();
                float size = (float) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - dimenSize);
                // 只显示一行三张，总数由图片数字样显示
                for (int i = 0; i <= 0; i++) {
                    mLinearLayout = new LinearLayout(context);
                    mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int k = 0; k < 3; k++) {
                        RelativeLayout.LayoutParams re_params = new RelativeLayout.LayoutParams((int) (size / 3), (int) (size / 3));
                        ImageView detailImageView = new ImageView(context);
                        detailImageView.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
                        mLinearLayout.addView(detailImageView, re_params);
                        String thread_image_min = tuList.get(k + i * 3).min;
                        loadImage(detailImageView, thread_image_min);
                    }
                    holder.imageContainer.addView(mLinearLayout);
                }
            }
        }
    }

    public final void recordAppClick(JjbPostDetail detail) {
        // Reports the ad's id, status, key, name, package, size, icon and banner before the app is
        // launched. RefreshCallback receives the adapter.
        HttpHelper.send(ApiClient.updateAdDownloadBanner(detail.content.id, detail.content.status, detail.content.app_key, detail.content.name, detail.content.app_package,
                detail.content.app_size, detail.content.icon, detail.content.banner), new RefreshCallback(PostedAdapter.this));
    }

    // 播放音乐，监听状态
    final class MusicStatusReceiver extends BroadcastReceiver {
        /**
         * For "music_status" it reads "musicInfo" from the app cache and updates playingThid. It
         * then swaps the musicPlay and musicPause views tagged with that thid: musicPlay is shown
         * while playing, and musicPause for any other status. Rows off screen are not found and
         * keep their state until getView rebinds them. A playThid of 0 changes nothing.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("music_status")) {
                try {
                    Object musicObject = app.takeCacheObject("musicInfo", false);
                    if (musicObject != null) {
                        musicInfo = (MusicInfo) musicObject;
                        playingThid = musicInfo.playThid;
                        if (playingThid != 0) {
                            ImageView playButton = (ImageView) listView.findViewWithTag("musicPlay" + playingThid);
                            ImageView pauseButton = (ImageView) listView.findViewWithTag("musicPause" + playingThid);
                            if (musicInfo.musicPlayerStatus == MusicPlayerStatus.playing) {
                                if (playButton != null) {
                                    playButton.setVisibility(View.VISIBLE);
                                }
                                if (pauseButton != null) {
                                    pauseButton.setVisibility(View.GONE);
                                }
                            } else {
                                if (playButton != null) {
                                    playButton.setVisibility(View.GONE);
                                }
                                if (pauseButton != null) {
                                    pauseButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 点赞头像处理
    private void setLikeAvatarTag(ViewHolder holder) {
        // Tags are "good_iv_" + thid + slot index; for thid 57, slot 2 gets "good_iv_572". getView
        // and loadVisibleImages find the avatar views through these tags.
        holder.likeAvatar0.setTag("good_iv_" + currentDetail.thid + "0");
        holder.likeAvatar1.setTag("good_iv_" + currentDetail.thid + "1");
        holder.likeAvatar2.setTag("good_iv_" + currentDetail.thid + "2");
        holder.likeAvatar3.setTag("good_iv_" + currentDetail.thid + "3");
        holder.likeAvatar4.setTag("good_iv_" + currentDetail.thid + "4");
        holder.likeAvatar5.setTag("good_iv_" + currentDetail.thid + "5");
    }

    private void hiddenLikeAvatars(ViewHolder holder) {
        // Hides all six slots so getView can re-show only those it fills for the current post.
        holder.likeAvatar0.setVisibility(View.GONE);
        holder.likeAvatar1.setVisibility(View.GONE);
        holder.likeAvatar2.setVisibility(View.GONE);
        holder.likeAvatar3.setVisibility(View.GONE);
        holder.likeAvatar4.setVisibility(View.GONE);
        holder.likeAvatar5.setVisibility(View.GONE);
    }

    /**
     * 加载头像，地址为空时显示默认头像
     */
    static void loadSexAvatar(final ImageView headUserAvatar, String headImageUrl, int sex) {
        // A null or empty URL gets the default avatar for the sex as the image. A failed or
        // out-of-memory load sets the same default as the background instead.
        if (headImageUrl == null) {
            headUserAvatar.setImageResource(AvatarBitmaps.defaultAvatarRes(sex));
        } else if (headImageUrl.equals("")) {
            headUserAvatar.setImageResource(AvatarBitmaps.defaultAvatarRes(sex));
        } else {
            try {
                ImageLoader.getInstance().displayImage(headImageUrl, headUserAvatar,
                        ImageLoaderConfig.getSizedParams(sex).getOptions(),
                        ImageLoaderConfig.getSizedParams(sex).getListener());
            } catch (Exception e) {
                headUserAvatar.setBackgroundResource(AvatarBitmaps.defaultAvatarRes(sex));
            } catch (OutOfMemoryError e) {
                headUserAvatar.setBackgroundResource(AvatarBitmaps.defaultAvatarRes(sex));
            }

        }
    }


    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, String url) {
        // Any exception or out-of-memory error leaves the placeholder drawable as the view's
        // background.
        try {
            ImageLoader.getInstance().displayImage(url, imageView, imageOptionsProvider.getOptions(), imageListener);
        } catch (Exception e) {
            imageView.setBackgroundResource(R.drawable.post_photogra);
        } catch (OutOfMemoryError e) {
            imageView.setBackgroundResource(R.drawable.post_photogra);
        }
    }

    private void setSquareSize(View view) {
        // Makes the view a square of a third of imageSize; with imageSize 720 that is 240 by 240.
        // The view must already have layout params, which is why bindImages adds a new view to its
        // container before calling this.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = imageSize / 3;
        params.width = imageSize / 3;
        view.setLayoutParams(params);
    }

    private void setHeaderSize(View view) {
        // The full image width with a 720:270 height ratio; 360 gives 360 by 135. A white
        // background fills the area while the banner loads.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = imageSize * 270 / 720;
        params.width = imageSize;
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.WHITE);
    }

    private static void loadImageOrBitmap(ImageView imageView, String url) {
        // A bitmap already in BitmapCache is shown at once, and any pending loader task for this
        // view is cancelled so a late result cannot replace it. Otherwise the photo options load
        // it asynchronously.
        Bitmap bitmap = BitmapCache.get(url);
        if (bitmap != null) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.getPhotoParams().getOptions(), ImageLoaderConfig.getPhotoParams().getListener());
        }
    }

    private void registerDownloadCallback(final JjbPostDetail mData) {
        // Each call makes a new handler for the given post and installs it as the app's single
        // handler, replacing whichever post registered last.
        downloadCallback = new PostUpdateHandler(this, mData);
        app.setHandler(downloadCallback);
    }

    void startDownload(JjbPostDetail mData, TextView userCompileText) {
        // The post is added and the shared list is written to "downList2" before the download
        // starts, so a repeat tap finds the package already listed. The same handler goes to both
        // the app and the downloader. Afterwards the button reads "downloading" and the
        // "isFristDown" and "isDown" flags are set.
        downloadList.add(mData);
        registerDownloadCallback(mData);
        BaseApp.getInstance().putCacheObject("downList2", downloadList);
        userCompileText.setText("正在下载");
        downloader.downloadPostDetail(mData, "正在下载...", downloadCallback);
        Toast toast = Toast.makeText(context, "正在下载中...", Toast.LENGTH_LONG);
        // 加载显示toast
        toast.show();
        prefsHelper.setBoolean("isFristDown", true);
        prefsHelper.setBoolean("isDown", true);
    }


}
