/*
 * Shows the user's id and nickname on the personal settings screen and wires its back, finish,
 * promote and save controls. onCreate stores the instance in appContext, inflates the layout and
 * binds the views, then fills them from BaseApp.dbManager and the start intent. initData needs
 * both the bound views and appContext, so that order matters. A stored nickname locks the field;
 * otherwise the QQ nickname from the intent is offered.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.AppConfig;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequestBuilder;

public class person_SetActivity extends JJBBaseActivity {
    // 页面
    private TextView userIdView;
    private TextView saveView;
    /**
     * Package-private so the save, back and finish listeners can read its text and window token.
     */
    EditText nickNameEdit;
    private RelativeLayout promoteLayout;
    private View backView;
    private Button backButton;
    // 变量
    private String nickName;
    private String qqNickName;
    private String userId;
    /**
     * Read from the "fromloging" extra; when true, the back handlers start the main screen before
     * finishing.
     */
    boolean fromLogin = false;

    /**
     * Static and set to this activity in onCreate. The listeners use it for toasts and intents, so
     * it always holds the latest instance. It is cleared in onDestroy.
     */
    static Context appContext;
    ApiClient apiClient;
    ApiRequestBuilder requestBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        setContentView(R.layout.jjb_person_setting_activity);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this instance, so a newer screen that has set it
        // is not wiped.
        if (appContext == this) {
            appContext = null;
        }
        super.onDestroy();
    }

    @Override
    protected final void initViews() {
        userIdView = (TextView) this.findViewById(R.id.tv_UserID);
        saveView = (TextView) this.findViewById(R.id.tv_save);
        nickNameEdit = (EditText) this.findViewById(R.id.et_nikeName);
        promoteLayout = (RelativeLayout) this.findViewById(R.id.RL_promote);
        backView = this.findViewById(R.id.v_back);
        backButton = (Button) this.findViewById(R.id.btn_person_back);
    }

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        qqNickName = intent.getStringExtra("QQNickName");
        fromLogin = intent.getBooleanExtra("fromloging", false);

        // apiClient and requestBuilder are built with appContext, which onCreate sets just before
        // initData runs.
        apiClient = new ApiClient(appContext);
        requestBuilder = new ApiRequestBuilder(appContext);

        userId = BaseApp.dbManager.userId;
        nickName = BaseApp.dbManager.nickname;

        userIdView.setText(userId);
        nickNameEdit.setText(nickName);
        // A nickname that is already stored is locked. The save control is hidden, and the field
        // cannot be edited. This throws if BaseApp.dbManager.nickname is null.
        if (nickName.length() > 0) {
            saveView.setVisibility(View.INVISIBLE);
            nickNameEdit.setEnabled(false);
        } else {
            // With no stored nickname, the field shows the QQ nickname extra, or stays empty if
            // the intent has none, and remains editable with the save control visible.
            nickNameEdit.setText(qqNickName);
        }

        AppConfig.getShareUrl(userId, "MY2DBC");

        backView.setOnClickListener(new SetActivityBackClickListener(this));
        backButton.setOnClickListener(new SetActivityFinishClickListener(this));
        // 推广好友
        promoteLayout.setOnClickListener(new PromotePanelClickListener(this));
        // 保存昵称
        saveView.setOnClickListener(new NickNameSaveClickListener(this));
    }
	
}
