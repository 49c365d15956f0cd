/*
 * Settings screen: back, cache clearing, store rating, version check, share login, logout
 * confirmation, and a hidden channel row shown by long-pressing the top bar. initView finds the
 * views and shows the version name; initData creates the stores, helpers, dialog and broadcast
 * manager, uses device info, login state and deploy config to decide which rows are visible, sends
 * a version check, and wires the click handlers. The static broadcastLogout and logoutShare
 * helpers reach into the activity's broadcastManager and shareHelper, so they only work after
 * initData has set those.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ProgressDialogHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.parser.VersionParser;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.dgq.util.CacheCleaner;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;

//设置
@SuppressLint("SdCardPath")
public class MineSettingActivity extends BaseActivity implements
        View.OnClickListener, View.OnLongClickListener {
	/** 加载中的提示框 */
	ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);

    private NetClient settingsHelper;
    Context ctx;
    Activity activity;
    MessageStore accountService;
    FriendStore dataService;
    private NumberStore cacheService;
    QqShareHelper shareHelper;
    private Button backButton;
    private TextView backText;
    private RelativeLayout topLayout, deleteLayout, agreementLayout,
            scoreLayout, versionLayout, cancelLayout, qqLayout;
    private LinearLayout scoreContainer, channelLayout;
    private TextView channelText;
    private TextView versionText, sizeText;
    private VersionParser infoRequest;
    ImageView redDot;
    ConfirmDialog confirmDialog;
    boolean pendingFlag;
    LocalBroadcastManager broadcastManager;
    /**
     * Set from DeviceInfo.isGaiApp in initData, and used together with the login state to hide the
     * logout row.
     */
    boolean isGuest = false;

    // 发送退出登录广播
    static void broadcastLogout(MineSettingActivity activity) {
        // Sent through the LocalBroadcastManager, so only receivers in this app process that are
        // registered for the "sendLogout" action get it.
        Intent intent = new Intent("sendLogout");
        activity.broadcastManager.sendBroadcast(intent);
    }

    static void logoutShare(MineSettingActivity activity) {
        activity.shareHelper.logout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_mine_setting);
        initView();
        initData();
    }

    @Override
    protected final void initView() { // 各个控件实例化，方法在BaseActivity定义
        backButton = (Button) findViewById(R.id.btn_back);
        backText = (TextView) findViewById(R.id.tv_back);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        scoreContainer = (LinearLayout) findViewById(R.id.ll_setmain_socre);
        agreementLayout = (RelativeLayout) findViewById(R.id.rl_setmain_agrement);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_setmain_delete);
        scoreLayout = (RelativeLayout) findViewById(R.id.rl_setmain_socre);
        versionLayout = (RelativeLayout) findViewById(R.id.rl_setmain_version);
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_setmain_cancle);
        qqLayout = (RelativeLayout) findViewById(R.id.rl_setmain_qq);
        channelLayout = (LinearLayout) findViewById(R.id.LL_CHANNEL);
        channelText = (TextView) findViewById(R.id.tv_CHANNEL);
        versionText = (TextView) findViewById(R.id.tv_setmain_versionmes);
        sizeText = (TextView) findViewById(R.id.tv_setmain_size);
        // The version name is shown as soon as the views are found, before initData runs.
        versionText.setText(DeviceInfo.getVersionName()); // 版本显示
        redDot = (ImageView) findViewById(R.id.iv_hong_dian);
    }

    @Override
    protected final void initData() {
        backText.setText("设置");

        ctx = this;
        activity = this;
        accountService = new SqliteMessageStore();
        dataService = new DataStoreImpl();
        cacheService = new SqliteNumberStore();
        infoRequest = new VersionParser();
        confirmDialog = new ConfirmDialog(ctx);
        // Built with both the application context and the activity.
        shareHelper = new QqShareHelper(ctx.getApplicationContext(),
                activity); // 初始化分享助手
        pendingFlag = false;
        settingsHelper = new NetClient();
        broadcastManager = LocalBroadcastManager.getInstance(ctx);
        isGuest = DeviceInfo.isGaiApp();
        // The logout row shows only for a logged-in user in a non-guest build.
        if (isGuest || !BaseApp.userSession.loggedIn) {
            cancelLayout.setVisibility(View.GONE);
        } else {
            cancelLayout.setVisibility(View.VISIBLE);
        }

        // 获取渠道名称
        channelText.setText(DeviceInfo.getUmengChannel());
        if (DeviceInfo.isGaiApp()) {
            versionLayout.setVisibility(View.GONE);
        }
        // The rating row is hidden for one specific channel value and shown for all others.
        if (DeviceInfo.getUmengChannel().equals("xiaomi")) {
            scoreLayout.setVisibility(View.GONE);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
        }
        // 检查版本
        HttpHelper.send(ApiClient.checkVersion(),
                new MineSettingStatusListener(this));
        // A jjb_fivestar_key of 0 shows the rating container; any other value hides it.
        if (DeployInfoManager.getInstance().loadDeployInfo(true).jjb_fivestar_key == 0) {
            scoreContainer.setVisibility(View.VISIBLE);
        } else {
            scoreContainer.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        // The top bar has only a long-click handler; it reveals the channel row.
        topLayout.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btn_back: // 左上角后退
        case R.id.tv_back:
            finish();
            break;
        case R.id.rl_setmain_socre:
            // Builds a market-scheme URI from this app's package name; the NEW_TASK flag starts
            // the store view in its own task.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent openappmarket = new Intent(Intent.ACTION_VIEW, uri);
            openappmarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(openappmarket);
            break;
        case R.id.rl_setmain_delete:
            // Clears a fixed external-storage image cache folder through CacheCleaner, passing
            // false.
            File file = new File("/sdcard/Android/data/com.alrario.gai/cache/uil-images");
            CacheCleaner.clearCache(file, this, false);
            break;
        case R.id.rl_setmain_version:
            // The red dot is hidden before a new version check is sent, with the response going to
            // MineSettingVersionListener.
            redDot.setVisibility(View.GONE);
            HttpHelper.send(ApiClient.checkVersion(),
                    new MineSettingVersionListener(this));
            break;
        case R.id.rl_setmain_qq:
            // Starts the share helper's login with the key from UrlConfig.
            shareHelper.login(UrlConfig.qqKey);
            break;
        case R.id.rl_setmain_cancle:
            // Shows the confirmation text; what happens on confirm is up to
            // MineSettingDialogListener.
            confirmDialog.show("累了就休息一会吧，记得回来哦",
                    new MineSettingDialogListener(this));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
        case R.id.rl_top:
            channelLayout.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Swaps to an empty layout before the base class teardown.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
