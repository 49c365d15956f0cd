/*
 * Runs the auto-backup settings screen from RemindPreferences. It has a main auto-backup switch
 * and two rows for choosing Wi-Fi or any network, each marked by a check icon; exactly one of the
 * two icons is visible. initData reads the saved values, sets the icons and the row visibility,
 * and gives the switch, each row and both back targets their own listener class built with this
 * activity.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;

public class Backup_setup_Activity extends JJBBaseActivity {
	
	private View backView;
	private Button feedbackBackButton;
	ImageView autoBackupBtn;
	RelativeLayout wifiBackupLayout; 
	RelativeLayout netBackupLayout;
	ImageView autoWifiBtn;
	ImageView autoNetBtn;
	
	boolean autoBackupOn = true;
	
	RemindPreferences settings;
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_backup_setup_activity);
		
		initViews();
		initData();
	}
	
    @Override
    protected final void initViews() {
        autoBackupBtn = (ImageView) findViewById(R.id.btn_auto_backup);
        wifiBackupLayout = (RelativeLayout) findViewById(R.id.RL_auto_wifi_backup);
        netBackupLayout = (RelativeLayout) findViewById(R.id.RL_auto_net_backup);
        autoWifiBtn = (ImageView)findViewById(R.id.auto_wifi_backup_btn);
        autoNetBtn = (ImageView)findViewById(R.id.auto_net_backup_btn);
        backView = findViewById(R.id.v_back);
        feedbackBackButton = (Button) findViewById(R.id.btn_feedback_back);
    }


    @Override
    protected final void initData() {
        context = this;
        
        // 设置
        settings = new RemindPreferences();
        autoBackupBtn.setOnClickListener(new BackupSetupToggleListener(this));
        backView.setOnClickListener(new BackupSetupBackListener(this));
        feedbackBackButton.setOnClickListener(new FeedbackBackListener(this));
        
        // 自动备份设置
        if(!settings.isAutoWifiBackup()){
        	autoWifiBtn.setVisibility(View.INVISIBLE);
        	autoNetBtn.setVisibility(View.VISIBLE); 
        } else{
        	autoWifiBtn.setVisibility(View.VISIBLE);
        	autoNetBtn.setVisibility(View.INVISIBLE);  
        }
        wifiBackupLayout.setOnClickListener(new WifiBackupRowListener(this));
        netBackupLayout.setOnClickListener(new NetBackupRowListener(this));
        
        // Only the off state is applied here. When auto backup is off, both choice rows are hidden
        // and autoBackupOn becomes false; otherwise the icon and rows keep their layout defaults.
        if(!settings.isAutoBackup()){
        	autoBackupOn = false;
        	autoBackupBtn.setImageResource(R.drawable.jjb_off);
        	wifiBackupLayout.setVisibility(View.INVISIBLE);
        	netBackupLayout.setVisibility(View.INVISIBLE);
        }
    }



}
