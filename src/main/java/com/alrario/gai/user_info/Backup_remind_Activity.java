/*
 * Shows the backup-and-reminder menu screen with its own title text. initViews finds the views,
 * then initData gives the back view, the back button, the backup row and the remind row each their
 * own listener class, built with this activity.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;

/**
 * 备份和提醒界面
 */
public class Backup_remind_Activity extends JJBBaseActivity {

	Context activity;
	private View backView;
	private Button backButton;
	private TextView titleText;
	private RelativeLayout remindLayout;
	private RelativeLayout backupLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_backup_remind_activity);
		
		// 初始化控件和数据
		initViews();
		initData();
	}
	
    @Override
    protected final void initViews() {
        // initData uses every view found here, so initViews has to run first, as onCreate orders
        // it.
        backView = findViewById(R.id.v_back);
        backupLayout = (RelativeLayout) findViewById(R.id.RL_backup_setting);
        remindLayout = (RelativeLayout) findViewById(R.id.RL_remind_setting);
        backButton = (Button) findViewById(R.id.btn_top_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText("备份和提醒");
    }

    @Override
    protected final void initData() {
        activity = this;
        
        backView.setOnClickListener(new BackupRemindBackClickListener(this));
        backButton.setOnClickListener(new BackupRemindCloseClickListener(this));

        backupLayout.setOnClickListener(new BackupSetupOpenClickListener(this));
        remindLayout.setOnClickListener(new BackupRemindSetupOpenClickListener(this));
    }

}
