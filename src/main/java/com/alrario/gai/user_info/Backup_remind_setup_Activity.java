/*
 * Runs the reminder settings screen: two on/off switches for the daily reminder and the weekly
 * sync, read from RemindPreferences, plus a pair of wheels for the hour and minute of the
 * reminder. initData loads the saved values into the icons and wheels. It also hands this activity
 * to a set of listener classes for taps, scrolls and wheel changes. The confirm button hides the
 * picker and resets a TodayJjbStore flag. Leaving the screen ends in onDestroy, which asks
 * RemindPreferences to schedule the reminder alarm.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.util.TodayJjbStore;
import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 提醒设置界面
 */
public class Backup_remind_setup_Activity extends JJBBaseActivity implements View.OnClickListener {
	
	// 提醒时间设置
	ImageView remindEverydayBtn;
	private RelativeLayout remindEverydayLayout;
	FrameLayout remindTimeLayout;
	LinearLayout timePickerLayout;
	EditText alarmTimeEdit;
	private Button confirmButton;
	
	// 同步设置
	ImageView syncEveryweekBtn;
	private RelativeLayout syncEveryweekLayout;
	
	private View backView;
	private Button backButton;
	
	// Preferences
	RemindPreferences settings;
	
	/**
	 * These are screen copies of the two switches; initData loads them from settings, so the true
	 * defaults apply only until then.
	 */
	boolean remindOn = true;
	boolean syncOn = true;
	
	// Context
	private Context context;
	
	Boolean remindChanged = false;
	Boolean syncChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_backup_remind_setup_activity);
		
		initViews();
		initData();
	}

    @Override
    protected final void initViews() {
        remindEverydayBtn = (ImageView) findViewById(R.id.btn_remind_everday);
        syncEveryweekBtn = (ImageView) findViewById(R.id.btn_sync_everyweek);
        syncEveryweekLayout = (RelativeLayout) findViewById(R.id.RL_sync_everyweek);
        remindEverydayLayout = (RelativeLayout) findViewById(R.id.RL_remind_everyday);
        remindTimeLayout = (FrameLayout) findViewById(R.id.FL_remind_time);
        timePickerLayout = (LinearLayout) findViewById(R.id.RL_time_picker);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        alarmTimeEdit = (EditText) findViewById(R.id.alarm_time);
        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_backup_remind_setup_back);
    }
    

    @Override
    protected final void initData() {
        context = this;
        
        // 设置
        settings = new RemindPreferences();
        
        // INVISIBLE rather than GONE keeps the picker's space in the layout while it starts
        // hidden. TYPE_NULL on the time field stops a keyboard from opening for it.
        timePickerLayout.setVisibility(View.INVISIBLE);
        alarmTimeEdit.setInputType(InputType.TYPE_NULL);

        // 提醒设置
        remindOn = settings.isRemindEveryday();
        syncOn = settings.isSyncEveryWeek();
        if(remindOn)
        	remindEverydayBtn.setImageResource(R.drawable.jjb_on);
        else 
        	remindEverydayBtn.setImageResource(R.drawable.jjb_off);
        if(syncOn)
        	syncEveryweekBtn.setImageResource(R.drawable.jjb_on);
        else 
        	syncEveryweekBtn.setImageResource(R.drawable.jjb_off);
        
        // 点击事件
        remindTimeLayout.setOnClickListener(new BackupRemindSetupToggleListener(this));
        alarmTimeEdit.setOnClickListener(new BackupRemindSetupPanelToggleListener(this));
        remindEverydayLayout.setOnClickListener(new AutoBackupToggleListener(this));
        syncEveryweekLayout.setOnClickListener(new SyncEveryWeekToggleListener(this));
        backView.setOnClickListener(new BackupRemindSetupBackListener(this));
        backButton.setOnClickListener(new BackupRemindSetupCloseListener(this));

        // 滚轮设置
        final WheelView hours = (WheelView) findViewById(R.id.hour);
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this);
        hours.setAdapter(hourAdapter, "点");
        hours.setVisibleItems(3);

        final WheelView mins = (WheelView) findViewById(R.id.mins);
        NumericWheelAdapter minutesAdapter = new NumericWheelAdapter(this, 59, "%02d");
        mins.setAdapter(minutesAdapter, "分");
        mins.setCyclic(false);
        mins.setVisibleItems(3);
        
        String time = settings.getRemindTime();
        Log.i("dev","time format ===== "+time);
        String[] times;
        // Parses a stored "H:mm" time: "21:30" sets the wheels to items 21 and 30 and shows
        // "21:30". A non-numeric part makes Integer.valueOf throw NumberFormatException. An empty
        // value, or one without a colon, falls back to 21:00.
        if(!time.equalsIgnoreCase("") && (times = time.split(":")).length>1){
        	hours.setCurrentItem(Integer.valueOf(times[0]));
        	mins.setCurrentItem(Integer.valueOf(times[1]));
        	// The text is rebuilt from the minute item so that single digits get padded: a stored
        	// "7:5" sets item 5 and shows "7:05".
        	if(mins.getCurrentItem()<10){
        		alarmTimeEdit.setText(times[0]+":0"+mins.getCurrentItem());
        	} else{
        		alarmTimeEdit.setText(times[0]+":"+times[1]);
        	}
        } else{
        	hours.setCurrentItem(21);
        	mins.setCurrentItem(0);
        	alarmTimeEdit.setText("21:00");
        }
        
        // Change events also go to WheelScrollIgnoreListener, which is handed this activity.
        addScrollListener(mins);
        addScrollListener(hours);
        
        // Both wheels share one instance of each listener below, and the change and scroll
        // listeners are given both wheels, not only the one that fired.
        WheelScrollLogListener scrollLogListener = 
            new WheelScrollLogListener(this, hours, mins);
        hours.addChangingListener(scrollLogListener);
        mins.addChangingListener(scrollLogListener);

        WheelCenterListener centerLogListener = new WheelCenterListener(this);
        hours.addClickingListener(centerLogListener);
        mins.addClickingListener(centerLogListener);

        WheelTimeChangeListener wheelTimeChangeListener = 
        	new WheelTimeChangeListener(this, hours, mins);
        hours.addScrollingListener(wheelTimeChangeListener);
        mins.addScrollingListener(wheelTimeChangeListener);
        
        // Reads the preferences again. When the daily reminder is off, the time row is also
        // hidden, which the icon setup above did not do.
        if(!settings.isRemindEveryday()){
        	remindOn = false;
        	remindEverydayBtn.setImageResource(R.drawable.jjb_off);
        	remindTimeLayout.setVisibility(View.GONE);
        } 
        
        if(!settings.isSyncEveryWeek()){
        	syncEveryweekBtn.setImageResource(R.drawable.jjb_off);
        }
        
        confirmButton.setOnClickListener(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy on every exit from the screen, so the alarm is scheduled
        // from whatever settings hold at that point.
        settings.scheduleRemindAlarm();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:
        	timePickerLayout.setVisibility(View.INVISIBLE);
        	remindTimeLayout.requestFocus();
        	// AlarmReceiver returns early while TodayJjbStore.isMarkedToday() is true. This reset
        	// runs on every confirm, even when the time was not changed.
        	TodayJjbStore.resetFlag();
			break;
		}
	}
    
    private void addScrollListener(WheelView wheel){
        wheel.addChangingListener(new WheelScrollIgnoreListener(this));
    }
}
