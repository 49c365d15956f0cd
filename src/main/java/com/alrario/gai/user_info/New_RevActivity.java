/*
 * Shows the new-version download screen from update details held in the app cache. initData takes
 * a CheckAppRev from BaseApp under the key "checkAppRev" and fills in the version, description and
 * date. It hides the next button when the update is mandatory, and calls finish when there are no
 * details. The back image, the no-reminder row, and the next and download buttons each get a
 * listener class built with this activity. finish sets result 202 for a mandatory update before
 * closing.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.net.DownloadManager;
import com.alrario.gai.entity.CheckAppRev;

/**
 * 新版APP下载
 */
public class New_RevActivity extends JJBBaseActivity {

    // 下载控件
    Button downloadButton;
    private Button nextButton;
    private TextView revText;
    private TextView descText;
    private TextView dateText;
    private LinearLayout noReminderLayout;
    ImageView noReminderImage;
    PrefsHelper prefsHelper;

    // Check up的数据
    CheckAppRev appRev;

    // Header Layout
    private ImageView backImage;

    // 是否开始下载
    boolean hasStarted = false;

    // 下载持续状态
    int status = 0;

    Context context = null;

    // 下载地址
    String url = "";

    // 强制更新
    boolean forced = false;
    DownloadManager downloader;
    SalaryDbManager dbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so both calls come
        // ahead of setContentView; they also run before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.jjb_new_rev_download);

        initViews();
        initData();
    }

    @Override
    protected final void initViews(){
        downloadButton = (Button)findViewById(R.id.btn_download);
        nextButton = (Button)findViewById(R.id.btn_next);
        revText = (TextView) findViewById(R.id.tv_new_rev);
        descText = (TextView) findViewById(R.id.tv_new_desc);
        dateText = (TextView) findViewById(R.id.tv_new_date);
        noReminderLayout = (LinearLayout) findViewById(R.id.ll_no_reminder);
        noReminderImage = (ImageView) findViewById(R.id.iv_no_reminder);
        backImage = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void initData(){

        // Update details come from takeCacheObject under "checkAppRev"; if they are absent, the screen
        // closes.
        appRev = (CheckAppRev) BaseApp.getInstance().takeCacheObject("checkAppRev",false);
        downloader = new DownloadManager(context);
        dbHelper = SalaryDbManager.getInstance(context);
        prefsHelper = PrefsHelper.getInstance();


        if(appRev != null){
            revText.setText(appRev.Server_App_Rev);
            descText.setText(appRev.newVerDesc);
            dateText.setText(appRev.app_Release_Date);
            // An isMand of 1 hides the next button; any other value leaves it visible.
            if(appRev.isMand==1){
                nextButton.setVisibility(View.INVISIBLE);
            }
        } else{
            // finish() does not return from initData, so the listener lines below still run on the
            // closing screen.
            finish();
        }

        backImage.setOnClickListener(new BackClickListener2(this));
        noReminderLayout.setOnClickListener(new NoReminderClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * 退出本界面时的动作
     */
    @Override
    public void finish() {
        // Only a mandatory update sets result code 202, which the calling screen can read.
        // Otherwise, and also when appRev is null, no result is set here.
        if(appRev != null && appRev.isMand==1){
            setResult(202);
        }
        super.finish();
    }


}
