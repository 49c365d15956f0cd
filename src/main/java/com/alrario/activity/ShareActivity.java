/*
 * Shows a grid of share targets and sends the app's web page to QQ, Qzone or WeChat. initData
 * creates the stats logger and ShareHelper, registers the WeChat app id, and installs the grid
 * adapter and item listener, each given this activity. The static helpers take the activity
 * explicitly and use its wxApi, statsLogger and shareHelper, so they need initData to have run.
 * Any response from WeChat through onResp closes the screen.
 */
package com.alrario.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.dalvario.dgq.base.DeviceInfo;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.share.ShareHelper;
import com.dalvario.dgq.wxapi.BitmapCompressor;

/**
 * 分享界面, 使用户选择一项分享方式
 */
public class ShareActivity extends JJBBaseActivity implements IWXAPIEventHandler {

    private Context context;
    /**
     * Logs share clicks by operation code; obtained in initData.
     */
    SalaryDbManager statsLogger;
    private View backView;
    private Button backButton;

    ShareHelper shareHelper;
    GridView shareGrid;

    /**
     * WeChat API handle, created and registered with appId in initData before any share is sent.
     */
    IWXAPI wxApi;
    private String appId = "";

    /**
     * Icon resources for the four share targets, in this order: QQ, Qzone, WeChat, WeChat moments.
     */
    int[] shareIcons = new int[] {R.drawable.jjb_share_qq, R.drawable.jjb_share_qq_zone,
            R.drawable.jjb_share_wx, R.drawable.jjb_share_wx_friends};

    // 分享网页到微信, timeline 为 true 时发送到朋友圈
    static void shareToWeixin(ShareActivity activity, boolean timeline) {
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://campaign.app.qq.com/dom/npsb/jump.jsp?pkgName=com.alrario.gai&g_f=994553";
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = "\u549a\u549a\u549a\uff0c\u624b\u673a\u8bb0\u52a0\u73ed\u9001\u7ea2\u5305\u4f60\u4fe1\u4e0d\u4fe1\uff01";
            message.description = "\u4e0b\u8f7d\u5b89\u88c5\u5c31\u53ef\u4ee5\u6536\u5230\u7ea2\u5305\uff0c\u5c31\u8fd9\u4e48\u795e\u5947\u3002";
            message.thumbData = BitmapCompressor.toThumbBytes(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ic_launcher));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp makes each request's transaction string distinct, so a response can be
            // told apart from earlier ones.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = timeline ? 1 : 0;
            activity.wxApi.sendReq(req);
            if (timeline) {
                activity.statsLogger.logOperationNoRemark("026", OP_type.onClick);
            } else {
                activity.statsLogger.logOperationNoRemark("027", OP_type.onClick);
            }
        } catch (Exception ignored) {}
    }

    static void shareToQq(ShareActivity activity) {
        activity.shareHelper.shareToQq(activity, null);
    }

    static void shareToQzone(ShareActivity activity) {
        activity.shareHelper.shareToQzone(activity, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jjb_setup_share_activity);

        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_setup_share_back);
        shareGrid = (GridView) findViewById(R.id.gv_setup_share);
    }

    @Override
    protected final void initData() {

        context = this;
        statsLogger = SalaryDbManager.getInstance(this);
        shareHelper = new ShareHelper(context, this);

        backView.setOnClickListener(new ShareCloseListener(this));
        backButton.setOnClickListener(new ShareBackListener(this));

        // The WeChat app id depends on which app build DeviceInfo.isGaiApp() reports; it must be
        // registered before shareToWeixin can use wxApi.
        if (DeviceInfo.isGaiApp()) {
            appId = "YOUR_GAI_WX_APP_ID";
        } else {
            appId = "YOUR_WX_APP_ID";
        }
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);

        // gridView
        shareGrid.setSelector(new ColorDrawable(0));// 设置gridView选中效果为透明
        shareGrid.setAdapter(new ShareGridAdapter(this));
        shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
    }

    @Override
    public final void onResp(com.tencent.mm.sdk.openapi.BaseResp resp) {
        finish();

    }
}
