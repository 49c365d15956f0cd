/*
 * Shows a short "我的" screen: the back button gets the cancel drawable and closes the activity, and
 * the inner icon is hidden.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

public class MineDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView innerIcon;
    private Button backButton;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_mine_detail);
        // initView binds innerIcon and backButton, which initData then uses, so the order must
        // stay.
        initView();
        initData();
    }

    @Override
    protected final void initView() {
        innerIcon = (ImageView) findViewById(R.id.inner_icon);
        backButton = (Button) findViewById(R.id.btn_back); //返回按钮
        titleTextView = (TextView) findViewById(R.id.tv_back); //返回页面的标题
        backButton.setBackgroundResource(R.drawable.cancel);
        titleTextView.setText("我的");
    }

    @Override
    protected final void initData() {
        innerIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
