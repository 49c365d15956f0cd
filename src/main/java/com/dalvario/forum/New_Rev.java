/*
 * Shows an upgrade prompt filled from the starting intent. The message text goes into the
 * description view, and the cancel and confirm texts get listeners that receive this activity. A
 * status of 0 closes the screen right after setup.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.DownloadManager;
import com.alrario.activity.R;

public class New_Rev extends BaseActivity{

    // 顶部头布局
    TextView headText;
    // 顶部尾布局
    TextView endText;
    // 左侧文字描述布局
    TextView leftDescText;
    // 取消布局
    TextView cancelButton;
    // 确定升级布局
    TextView confirmButton;
    // 升级提示信息
    String content;
    // 更新包地址
    String url;
    // 更新状态，为0时直接关闭
    int status;
    DownloadManager dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_new_ver_dialog);
        initView();
        initData();
    }

    /**
     * 设置显示View
     */
    @Override
    protected final void initView() {
        headText = (TextView) findViewById(R.id.tv_dialog_head);
        endText = (TextView) findViewById(R.id.tv_dialog_end);
        leftDescText = (TextView) findViewById(R.id.tv_dialog_left_desc);
        cancelButton = (TextView) findViewById(R.id.btn_comm_cancle);
        confirmButton = (TextView) findViewById(R.id.btn_comm_true);
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void initData() {
        Intent intent = getIntent();
        // url is read through the extras bundle, so the starting intent must carry one.
        url = intent.getExtras().getString("url");
        content = intent.getStringExtra("content");
        // The key is "statu". A missing value defaults to 0, which closes the prompt.
        status = intent.getIntExtra("statu", 0);
        dialogHelper = new DownloadManager(this);

        String text = "";
        // A null message leaves the description empty.
        if (content != null) {
            text += content;
        }
        leftDescText.setText(text);

        cancelButton.setOnClickListener(new NewRevCloseClickListener(this));
        confirmButton.setOnClickListener(new NewRevDownloadClickListener(this));
        // finish runs after the listeners are attached, so with status 0 the prompt closes without
        // any user action.
        if (status == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
