/*
 * First password-reset step: the user types a phone number, and Next asks a
 * ForgetPwdFirstPresenter to send a verification code. The presenter is built with this page as
 * its PhoneProvider, so getPhoneNum is how it can read the number. initViews must run before
 * initData, because initData uses the title and button views. initData reads the required type
 * extra, relabels the title and button for type 1, and only then attaches the click listeners.
 */
package com.alrario.gai.loginManage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.loginManage.presenter.ForgetPwdFirstPresenter;

/**
 * 重置密码页面1
 * 
 * 
 */
public class UserForgetPwdOneActivity extends JJBBaseActivity implements View.OnClickListener, PhoneProvider {
    private Context mContext;
    private EditText phoneInput;
    private ForgetPwdFirstPresenter presenter;
    private Button nextButton;
    /**
     * Taken from the launching intent; Loging_Activity sends 1.
     */
    private int type;
    private Button topBackButton;
    private View backButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_user_forget_pwd_one_activity);

        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.v_back:
        case R.id.btn_top_back:
            finish();
            break;
        case R.id.btn_next_page:
            // The page type goes along with the request.
            presenter.sendVerifyCode(type);
            break;
        }
    }

    @Override
    protected final void initViews() {
        presenter = new ForgetPwdFirstPresenter(this);
        backButton = findViewById(R.id.v_back);
        topBackButton = (Button) findViewById(R.id.btn_top_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText("找回密码");
        phoneInput = (EditText) findViewById(R.id.et_phone_num);
        nextButton = (Button) findViewById(R.id.btn_next_page);
    }

    @Override
    protected final void initData() {
        mContext = this;
        // getExtras() must be non-null here, so this page has to be opened with a bundle, as
        // Loging_Activity does.
        type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            // 重置密码
            titleView.setText("找回密码");
            nextButton.setText("下一步");
        }

        backButton.setOnClickListener(this);
        topBackButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public final String getPhoneNum() {
        // Returned untrimmed, unlike the other pages' input readers, so spaces reach the caller
        // exactly as typed.
        return phoneInput.getText().toString();
    }
}
