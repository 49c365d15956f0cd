/*
 * Lets the user enter one day's overtime or leave duration, with the mode taken from the "type"
 * intent extra. initData loads three OtDetailStore records for the date, and onCreate fills the
 * views from them. The duration is picked either from a grid of presets (HourCellAdapter) or from
 * hour and minute wheels. Dialog results and wheel changes are written back through
 * applyWheelValues into otRecord or leaveRecord. fillCopyRecord builds copyRecord from both
 * records plus a leave deduction rate from SalaryDbManager. initViews must run before initData,
 * which attaches listeners to the found views, and both must run before anything reads the
 * records.
 */
package com.alrario.gai.calender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.util.AppConstants;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.wheel.widget.WheelView;
import com.alrario.gai.wheel.widget.adapters.ArrayWheelAdapter;
import com.alrario.gai.wheel.widget.adapters.HourWheelAdapter;

import java.util.ArrayList;

public class Hour_select extends JJBBaseActivity implements GestureDetector.OnGestureListener {
	
	/**
	 * Read in onCreate from the "is_first_hour_guide" preference, which defaults to true; when
	 * true the guide overlay is shown and its views dismiss it on click.
	 */
	private boolean firstHourGuide;
	TextView dateText;
	TextView otLabel;
	TextView leaveLabel;
	ImageView deleteIcon; 
	EditText otRemarkEdit;
	EditText leaveRemarkEdit;
	TextView rollerRecordText;
	/**
	 * Replaced in initData by the "type" extra and compared case-insensitively; any value other
	 * than "overtime" takes the leave branch everywhere.
	 */
	String recordType ="overtime";
	private String txtDate;
	private int statusCode=0;
	private LinearLayout calLayout;
	private LinearLayout wheelKbLayout;
	private Button cancelButton;	
	private Button saveButton;
	private TextView shiftText;
	private LinearLayout shiftLayout;
	RelativeLayout recordTypeLayout;
	LinearLayout otTypeLayout;		
	TextView attTypeText;
	TextView timeTitleText;
	TextView timeTitleTotalText;
	TextView otTypeText;	
	TextView leaveTypeText;
	TextView yuanPerHourText;	
	/**
	 * Leave wheel hour and minute as text; applyWheelValues and fillCopyRecord turn them back into
	 * total minutes as hours*60+minutes.
	 */
	String leaveHourText;
	String leaveMinText;
	private LinearLayout titleLayout;
	ImageView gzOtRedDot;
	ImageView otDownArrow;
	ImageView leaveDownArrow;
	
	LinearLayout guideLayout;
	private View guideView1;		
	private View guideView2;		
	private View guideView4;
	private ImageView guideThreeIcon;

	/**
	 * Whole hours of the stored total, from integer division by 60.
	 */
	int otHours=0;	
	int leaveHours=0;
	
	/**
	 * These hold the full stored total until onCreate or reloadRecord reduces them to the
	 * remainder 0–59 that positions the minute wheel.
	 */
	int otMinutes=0;
	int leaveMinutes=0;
	
	/**
	 * Totals before the hour/minute split, e.g. 150 for a 2 h 30 min record.
	 */
	int otTotalMinutes=0;
	int leaveTotalMinutes=0;
	
	/**
	 * Parsed once in onCreate from the stored overtime and leave minute strings.
	 */
	int otTotalRecorded=0;
	int leaveTotalRecorded=0;
	
	GridView gridView = null;
	/**
	 * Overtime wheel text set by setupWheels; when both are non-null they take priority over
	 * otRecord's stored hour and minute in applyWheelValues and fillCopyRecord.
	 */
	String hourText;
	String minText;
	
	HourCellAdapter cellAdapter = null;
	Context activityContext;
	int shiftId;
	
	/**
	 * Grid position whose preset equals the stored duration, or -1 from findShiftIndex when none
	 * does; also passed to smoothScrollToPosition.
	 */
	int selectedIndex;
	int actionCode=0;
	
	String otRule="";
	/**
	 * Set to true after a type result (200) or a shift result (300) is applied.
	 */
	Boolean dataChanged =false;
	String typeLabel;
	/**
	 * Holds the overtime type id or the leave type id, depending on recordType; a leave id of 0 is
	 * replaced by 2.
	 */
	int typeId;
	/**
	 * initData sets this to "1", which selects the overtime labels in onCreate and reloadRecord.
	 */
	String typeCode;
	String otType="";
	String typeDesc="";
	boolean fromPage=true;
	boolean isFromDetail=false;
	int clickedPos=-1;
	SalaryDbManager salaryDbManager;
	ArrayList<String> selectedDays;
	/**
	 * Grid position last passed to selectShift; this is a cell index, not a shift id, and stays -1
	 * until a cell is selected.
	 */
	int selectedShift=-1;
	boolean isMultiSelect=false;
	PrefsStore prefStore;
	boolean showGzOtRedDot;
	private boolean firstShow=true;
	boolean firstSelect=true;
	
	@Override
	protected final void initViews() {
		// initData attaches listeners to these views, so this lookup has to happen first.
		calLayout = (LinearLayout)findViewById(R.id.LL_cal);
		wheelKbLayout=(LinearLayout)findViewById(R.id.wheel_kb);
		titleLayout =(LinearLayout)findViewById(R.id.LL_Title);
		cancelButton =(Button)findViewById(R.id.btn_cancel);
		saveButton=(Button)findViewById(R.id.btn_save); 
		deleteIcon=(ImageView)findViewById(R.id.btn_del);
		
		rollerRecordText=(TextView)findViewById(R.id.tv_roller_record);
		otLabel = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_ot);
		otDownArrow = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_ot_down);
		leaveLabel = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_leave);
		leaveDownArrow = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_leave_down);		
		gridView = (GridView)findViewById(R.id.gv_kb);
		gzOtRedDot  = (ImageView)this.findViewById(R.id.iv_gz_and_ot_type_red_dot);
		shiftText=(TextView) findViewById(R.id.jjb_tv_hour_select_kb_shift);
		shiftLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_shift);		
		leaveTypeText =(TextView)findViewById(R.id.tv_leave_type);
		otTypeText =(TextView)findViewById(R.id.tv_ot_type);
		dateText =(TextView)findViewById(R.id.tv_date);	
		yuanPerHourText = (TextView)findViewById(R.id.tv_yuan_per_h);
		leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);
		attTypeText = (TextView) findViewById(R.id.tv_att_type);
		timeTitleText = (TextView) findViewById(R.id.tv_time_title);	
		timeTitleTotalText = (TextView) findViewById(R.id.tv_time_title_zong);
		
		recordTypeLayout = (RelativeLayout) findViewById(R.id.RL_record_type);
		otTypeLayout = (LinearLayout) findViewById(R.id.LL_gz_and_ot_type);
		otRemarkEdit  = (EditText) findViewById(R.id.et_record_ot_remark);
		leaveRemarkEdit  = (EditText) findViewById(R.id.et_record_leave_remark);	
		guideLayout  = (LinearLayout) findViewById(R.id.ll_guide);	
		guideView1 =(View)findViewById(R.id.view1);		
		guideView2 =(View)findViewById(R.id.view2);		
		guideView4 =(View)findViewById(R.id.view4);
		guideThreeIcon = (ImageView)findViewById(R.id.jjb_guide_three);		
	}
	@Override
	protected final void initData() {	
		activityContext= this;
		
		// SalaryDbManager is used later by fillCopyRecord to look up the month's leave deductions.
		salaryDbManager = SalaryDbManager.getInstance(this);
		
		prefStore=new PrefsStore();
		typeCode="1";
		// All three stores are loaded for the same date. applyWheelValues edits otRecord or
		// leaveRecord, and fillCopyRecord builds copyRecord from both.
		otRecord = new OtDetailStore(activityContext);
		leaveRecord = new OtDetailStore(activityContext);
		copyRecord = new OtDetailStore(activityContext);
		Intent i = getIntent();
		recordType = i.getStringExtra("type");
		txtDate=i.getStringExtra("txt_date");
		// -1 when the caller passes no position.
		clickedPos = i.getIntExtra("pos_clicked", -1);
		
		isFromDetail= i.getBooleanExtra("IsFormDetail",false);
		isMultiSelect = i.getBooleanExtra("isMultiSelect", false);		
		// Days chosen in multi-select mode; the date label then shows "批量记" instead of one date.
		selectedDays=i.getStringArrayListExtra("selectDayStr");
		
		otRecord=otRecord.loadDay(txtDate);
		leaveRecord=leaveRecord.loadDay(txtDate);
		copyRecord=copyRecord.loadDay(txtDate);
		
		// The red dot stays visible until the "is_first_gz_and_ot_type_red_dot" preference is
		// stored as false; a missing key counts as true.
		showGzOtRedDot = prefStore.get("is_first_gz_and_ot_type_red_dot", true);
		
		if(showGzOtRedDot){
			gzOtRedDot.setVisibility(View.VISIBLE);	
		}
		else{
			gzOtRedDot.setVisibility(View.INVISIBLE);	
		}
		
		// Each listener is given the activity so it can reach these fields and the static helpers
		// below.
		cancelButton.setOnClickListener(new HourReturnListener(this));
		otLabel.setOnClickListener(new HourOvertimeTabListener(this));
		leaveLabel.setOnClickListener(new HourLeaveTabListener(this));
		shiftLayout.setOnClickListener(new HourWorkTypeClickListener(this));		
		deleteIcon.setOnClickListener(new HourBackClickListener(this));
		otRemarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
		leaveRemarkEdit.addTextChangedListener(new ReasonTextWatcher(this));
		recordTypeLayout.setOnClickListener(new OvertimeTypeClickListener(this));
		gridView.setOnItemClickListener(new HourItemClickListener(this));
		rollerRecordText.setOnClickListener(new KeyboardToggleListener(this));
		SaveClickListener saveListener =  new SaveClickListener(this);
		saveButton.setOnClickListener(saveListener);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Window features must be requested before setContentView; Android rejects the request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.jjb_hour_select_kb);
		
	    // initViews must come first, because initData registers listeners on the views it finds.
	    this.initViews();
	    this.initData();
	    
	    
	    firstHourGuide=prefStore.get("is_first_hour_guide", true);
	    
	    GuideDismissListener guideListener =new GuideDismissListener(this);
	    
	    if(firstHourGuide){
	    	guideLayout.setVisibility(View.VISIBLE);
	    	guideView1.setOnClickListener(guideListener);
	    	guideView2.setOnClickListener(guideListener);
	    	guideView4.setOnClickListener(guideListener);
	    	guideThreeIcon.setOnClickListener(guideListener);
	    }
	    else{
	    	guideLayout.setVisibility(View.GONE);
	    }	
	    
	    // The adapter must exist before findShiftIndex runs, because that method reads its cells.
	    cellAdapter = new HourCellAdapter(activityContext);
	    
	    gridView.setAdapter(cellAdapter);	
	    // A recordId of 0 means nothing is stored for this date, so the delete icon is hidden.
	    recordCount =otRecord.recordId;
	    if(isMultiSelect){
	   
	    	dateText.setText("批量记");
    		deleteIcon.setVisibility(View.INVISIBLE);
	    }
	    else{
	    	
	        dateText.setText(otRecord.dateStr);
	        deleteIcon.setVisibility(recordCount ==0 ? View.INVISIBLE : View.VISIBLE);
	    }
	   
	    // The shift id (0–3) labels the shift button through setShiftLabel.
	    shiftId= otRecord.shift;
		
		setShiftLabel(shiftId);
		// Integer.parseInt needs a whole-number string here. reloadRecord parses through Float
		// instead, because it also handles values written by applyWheelValues.
		otTotalRecorded = Integer.parseInt(otRecord.otMinute);
		leaveTotalRecorded = Integer.parseInt(otRecord.leaveMins);
	    if(recordType.equalsIgnoreCase("overtime")){
		 leaveRemarkEdit.setVisibility(View.GONE);
		 otTypeLayout.setVisibility(View.VISIBLE);
	     leaveTypeText.setVisibility(View.INVISIBLE);
	     String minuteStr= otRecord.otMinute;
	    
	     // otMinutes briefly holds the full total here; it is split into hours and a remainder
	     // further down.
	     otMinutes=Integer.parseInt(minuteStr);
	     otTotalMinutes =otMinutes;
	     otLabel.setTextColor(getResources().getColor(R.color.jjb_color_399cff));
	     leaveLabel.setTextColor(getResources().getColor(R.color.jjb_color_444444));
	     leaveDownArrow.setVisibility(View.INVISIBLE);
	     
	    //=======================Show Shift===========//
	     selectedIndex=findShiftIndex(minuteStr); 
	    
	     if(selectedIndex>=0){
	    	selectShift(selectedIndex);
	     }
	     else{
	    	 showWheel(autoSelect);
	     }
	     //=======================End Show Shift===========//
	     otHours=Integer.parseInt(""+otMinutes/60);
	     otMinutes =otMinutes%60; 
	     hourText =""+otHours;
	     minText =""+otMinutes;
	     timeTitleTotalText.setText(hourText+"小时"+minText+"分钟");
	      otRule = otRecord.holidayRate;
		  yuanPerHourText.setText(otRule);
		  typeId =otRecord.otTypeId;
		  otType =otRecord.otType;
		  otTypeText.setText(otRecord.otType);
		  String remark =otRecord.remark;
		  otRemarkEdit.setText(remark);
		  if(!remark.equalsIgnoreCase("")){
			  otRemarkEdit.setVisibility(View.VISIBLE);
		   }
		   if(otRecord.remark.length()>0){
			  otRemarkEdit.setVisibility(View.VISIBLE);
		    }
		   if(this.typeCode.equalsIgnoreCase("1")){
			   typeLabel ="加班";
			   attTypeText.setText("加班工资");
			   timeTitleText.setText("请选择"+this.typeLabel+"时长");		
			   recordTypeLayout.setVisibility(View.VISIBLE);
		   }
		  
	  }
	  else{
		 // In leave mode the minutes come from leaveRecord, while the remark is read from
		 // otRecord.leaveRemark.
		 recordTypeLayout.setVisibility(View.VISIBLE);
	     otTypeLayout.setVisibility(View.INVISIBLE);
	     leaveTypeText.setVisibility(View.VISIBLE);
	     
	     String remark = otRecord.leaveRemark;
		 leaveRemarkEdit.setText(remark);
	     if(remark.length()>0){  
	    	 leaveRemarkEdit.setVisibility(View.VISIBLE);
	     }
	     otDownArrow.setVisibility(View.INVISIBLE);
	     otRemarkEdit .setVisibility(View.GONE);
	     
		  if(!remark.equalsIgnoreCase("")){
			  leaveRemarkEdit.setVisibility(View.VISIBLE);
		  }
		  String minuteStr= leaveRecord.leaveMins;
		  leaveMinutes=Integer.parseInt(minuteStr);
		  leaveTotalMinutes =leaveMinutes;

		  // The remainder is taken before leaveMinutes is reduced, so mins and leaveMinutes end up
		  // equal.
		  int mins =leaveMinutes%60; 
		  leaveHours =Integer.parseInt(""+leaveMinutes/60);
		  
		  leaveMinutes =leaveMinutes%60;
		  
		  leaveHourText =""+leaveHours;
		  leaveMinText =""+leaveMinutes;			  
		  
		  timeTitleTotalText.setText(leaveHours+"小时"+mins+"分钟");	
		  typeId =leaveRecord.leaveTypeId;
		  typeDesc =leaveRecord.leaveType;
		   
		     //=======================Show Shift===========//
	     selectedIndex=findShiftIndex(minuteStr); 
	    
	     if(selectedIndex>=0){
	    	selectShift(selectedIndex);
	     }
	     else{
	    	 showWheel(autoSelect);
	     }
	     //=======================End Show Shift===========//
		   if(typeId ==0){
			typeId=2; 
			leaveRecord.leaveTypeId=2;
			typeDesc ="事假";	  
		   }
		   
		  leaveTypeText.setText(typeDesc);
		  otLabel.setTextColor(getResources().getColor(R.color.jjb_color_444444));
		  leaveLabel.setTextColor(getResources().getColor(R.color.jjb_color_399cff));
		  leaveDownArrow.setVisibility(View.VISIBLE);
		  attTypeText.setText("请假类型");
		  this.typeLabel ="请假";
		  timeTitleText.setText("请选择"+this.typeLabel+"时长");	
		 
	   }
		 // setupWheels positions the wheels on the hours and remainder computed above, so it must
		 // come after the split.
		 setupWheels();
		 gridView.smoothScrollToPosition(selectedIndex);		 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Result code 200 carries a chosen overtime or leave type and 300 carries a shift id. Any
		// exception, such as a "type_id" that is not a number, is caught and ignored, and
		// super.onActivityResult is then skipped.
		if (null == data) return;
		try {
			switch (resultCode) {
			case 200:
				String value = data.getStringExtra("type_id");
				typeId= Integer.parseInt(value);
				otRule = data.getStringExtra("ot_h_gz");
				otType = data.getStringExtra("ot_type");
				typeDesc = data.getStringExtra("type_desc");
				applyWheelValues();
				dataChanged=true;
				break;
			case 300:
				// A missing "result" extra gives shift 0, which setShiftLabel shows as "班次".
				shiftId  = data.getIntExtra("result", 0);
				applyWheelValues();
				dataChanged=true;
				setShiftLabel(shiftId);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
			
		} catch (Exception e) {
		}
	}
	
	// Refreshes the whole screen from the loaded records for the current record type
	static void reloadRecord(Hour_select activity, boolean autoOn){
		if(activity.recordType.equalsIgnoreCase("overtime")){
			// recordCount follows the record of the active mode, so it decides whether the delete
			// icon shows.
			activity.recordCount = activity.otRecord.recordId;
			if(activity.isMultiSelect){
				activity.dateText.setText("批量记");
				activity.deleteIcon.setVisibility(View.INVISIBLE);
			}
			else{
				activity.dateText.setText(activity.otRecord.dateStr);
				activity.deleteIcon.setVisibility(activity.recordCount ==0 ? View.INVISIBLE : View.VISIBLE);
			}
			activity.setShiftLabel(activity.shiftId);
			activity.otTypeLayout.setVisibility(View.VISIBLE);
			activity.leaveTypeText.setVisibility(View.INVISIBLE);
			String minuteStr = activity.otRecord.otMinute;
			// Parsed through Float because applyWheelValues stores minutes as String.valueOf(float),
			// e.g. 150 minutes becomes "150.0".
			activity.otMinutes = (int) Float.parseFloat(minuteStr);
			activity.otTotalMinutes = activity.otMinutes;
			// findShiftIndex receives the raw string; it parses it as a float, so "150.0" matches
			// the same preset as "150".
			activity.selectedIndex = activity.findShiftIndex(minuteStr);
			if(activity.selectedIndex>=0){
				activity.selectShift(activity.selectedIndex);
			}
			else{
				activity.showWheel(autoOn);
			}
			activity.otHours = Integer.parseInt(""+activity.otMinutes/60);
			activity.otMinutes = activity.otMinutes%60;
			activity.hourText = ""+activity.otHours;
			activity.minText = ""+activity.otMinutes;
			activity.timeTitleTotalText.setText(activity.hourText+"小时"+activity.minText+"分钟");
			activity.otRule = activity.otRecord.holidayRate;
			activity.yuanPerHourText.setText(activity.otRule);
			activity.typeId = activity.otRecord.otTypeId;
			activity.otType = activity.otRecord.otType;
			activity.otTypeText.setText(activity.otRecord.otType);
			activity.otRemarkEdit.setText(activity.otRecord.remark);
			if(activity.otRecord.remark.length()>0){
				activity.otRemarkEdit.setVisibility(View.VISIBLE);
			}
			if(activity.typeCode.equalsIgnoreCase("1")){
				activity.typeLabel = "加班";
				activity.attTypeText.setText("加班工资");
				activity.timeTitleText.setText("请选择"+activity.typeLabel+"时长");
				activity.recordTypeLayout.setVisibility(View.VISIBLE);
			}
			activity.setupWheels();
			activity.gridView.smoothScrollToPosition(activity.selectedIndex);
		}
		else{
			activity.recordCount = activity.leaveRecord.recordId;
			if(activity.isMultiSelect){
				activity.dateText.setText("批量记");
				activity.deleteIcon.setVisibility(View.INVISIBLE);
			}
			else{
				// The date label comes from otRecord in leave mode as well.
				activity.dateText.setText(activity.otRecord.dateStr);
				activity.deleteIcon.setVisibility(activity.recordCount ==0 ? View.INVISIBLE : View.VISIBLE);
			}
			activity.setShiftLabel(activity.shiftId);
			activity.recordTypeLayout.setVisibility(View.VISIBLE);
			activity.otTypeLayout.setVisibility(View.INVISIBLE);
			activity.leaveTypeText.setVisibility(View.VISIBLE);
			activity.leaveRemarkEdit.setText(activity.leaveRecord.leaveRemark);
			if(activity.leaveRecord.leaveRemark.length()>0){
				activity.leaveRemarkEdit.setVisibility(View.VISIBLE);
			}
			// Truncates through float to a whole-number string, e.g. "90.0" becomes "90", so
			// Integer.parseInt and findShiftIndex accept it.
			String minuteStr = ""+(int) Float.parseFloat(activity.leaveRecord.leaveMins);
			activity.leaveMinutes = Integer.parseInt(minuteStr);
			int mins = activity.leaveMinutes%60;
			activity.leaveTotalMinutes = activity.leaveMinutes;
			activity.leaveHours = Integer.parseInt(""+activity.leaveMinutes/60);
			activity.leaveMinutes = activity.leaveMinutes%60;
			activity.leaveHourText = ""+activity.leaveHours;
			activity.leaveMinText = ""+activity.leaveMinutes;
			activity.timeTitleTotalText.setText(activity.leaveHours+"小时"+mins+"分钟");
			activity.typeId = activity.leaveRecord.leaveTypeId;
			activity.typeDesc = activity.leaveRecord.leaveType;
			activity.selectedIndex = activity.findShiftIndex(minuteStr);
			if(activity.selectedIndex>=0){
				activity.selectShift(activity.selectedIndex);
			}
			else{
				activity.showWheel(autoOn);
			}
			if(activity.typeId ==0){
				activity.typeId = 2;
				activity.leaveRecord.leaveTypeId = 2;
				activity.typeDesc = "事假";
				// Unlike onCreate, the default leave label is also written into
				// leaveRecord.leaveType.
				activity.leaveRecord.leaveType = activity.typeDesc;
			}
			activity.leaveTypeText.setText(activity.typeDesc);
			activity.attTypeText.setText("请假类型");
			activity.typeLabel = "请假";
			activity.timeTitleText.setText("请选择"+activity.typeLabel+"时长");
		}
		activity.setupWheels();
		activity.gridView.smoothScrollToPosition(activity.selectedIndex);
	}
	
	// Copies the current overtime and leave values into copyRecord
	static void fillCopyRecord(Hour_select activity){
		// Example: hourText "2" and minText "30" give minuteValue 150.0, so otMinute is "150.0"
		// and otHour is "2.5".
		float minuteValue = 0;
		String otHour;
		String otMinute;
		if(activity.hourText!=null&&activity.minText!=null){
			minuteValue = Float.parseFloat(activity.hourText)*60+Float.parseFloat(activity.minText);
			otMinute = String.valueOf(minuteValue);
			otHour = String.valueOf(minuteValue/60);
		}
		else{
			// Without wheel text the stored overtime strings are copied unchanged.
			otHour = activity.otRecord.otHour;
			otMinute = activity.otRecord.otMinute;
		}
		String leaveMinute;
		if(activity.leaveHourText!=null&&activity.leaveHourText!=null){
			leaveMinute = String.valueOf(Float.parseFloat(activity.leaveHourText)*60+Float.parseFloat(activity.leaveMinText));
		}
		else{
			leaveMinute = activity.otRecord.leaveMins;
		}
		activity.copyRecord.otHour = otHour;
		activity.copyRecord.otMinute = otMinute;
		// Single quotes are removed from both remarks before they are stored.
		activity.copyRecord.remark = activity.otRemarkEdit.getText().toString().replace("'", "");
		// The overtime type and rate come from otRecord, so a type chosen since the last
		// applyWheelValues is not included.
		activity.copyRecord.otTypeId = activity.otRecord.otTypeId;
		activity.copyRecord.holidayRate = activity.otRecord.holidayRate;
		activity.copyRecord.otType = activity.otRecord.otType;
		activity.copyRecord.leaveMins = leaveMinute;
		activity.copyRecord.leaveRemark = activity.leaveRemarkEdit.getText().toString().replace("'", "");
		activity.copyRecord.leaveTypeId = activity.leaveRecord.leaveTypeId;
		// The leave's hourly rate, as the month's summary deducts it for 事假 (2) and 病假 (3), which a leave
		// of the type puts on as the summary does (updateCheckedFlagsByOt); other leaves take nothing off.
		int leaveType = activity.copyRecord.leaveTypeId;
		// The month key is the first seven characters of the range string for offset 0, and it is
		// used for both the summary flags and the rate lookup.
		String month = activity.salaryDbManager.getMonthDateRange(0).substring(0, 7);
		if (leaveType == 2 || leaveType == 3) {
			activity.salaryDbManager.ensureMonthlySummary(month);
			activity.salaryDbManager.updateItemChecked(1, leaveType == 2 ? "ded_compassionate_leave" : "ded_sick_leave", month);
		}
		// Stored as text: the compassionate-leave rate for type 2, the sick-leave rate for type 3,
		// and "0.0" for every other type.
		activity.copyRecord.leaveHolidayRate = "" + (leaveType == 2 ? activity.salaryDbManager.getCompassionateLeaveDeduction(month, "1")
				: leaveType == 3 ? activity.salaryDbManager.getSickLeaveDeduction(month, "1") : 0f);
		activity.copyRecord.shift = activity.shiftId;
		Log.i("Tobin", "ot_hour:"+otHour);
		Log.i("Tobin", "ot_mins:"+otMinute);
	}
	
	/**
	 * Uses otRemarkEdit's window token; both remark fields belong to the same window, so this
	 * hides the keyboard for either one.
	 */
	static void hideKeyboard(Hour_select activity){
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.otRemarkEdit.getWindowToken(), 0);
	}
	
	//Wheel
	
	private void bindWheelListener(WheelView wv){	
		wv.addChangingListener(new HourWheelListener(this));
	}
	
	/**
	 * Maps shift ids 0–3 to their labels; any other id leaves the current label as it is.
	 */
	private void setShiftLabel(int shiftId){
		
		switch (shiftId) {
		case 0:
			shiftText.setText("班次");
			break;
		case 1:
			shiftText.setText("白班");
			break;
		case 2:
			shiftText.setText("中班");
			break;
		case 3:
			shiftText.setText("夜班");
			break;

		default:
			break;
		}
		
	}
	/**
	 * Decides the mode passed to showWheel from onCreate: true shows the preset grid, false shows
	 * the wheel keyboard.
	 */
	boolean autoSelect=true;
	/**
	 * Turns the current wheel text (or the stored strings when there is none) into total minutes
	 * and writes it into the active mode's record. Example: hourText "1" and minText "45" give
	 * 105.0, so otMinute is "105.0" and otHour is "1.75".
	 */
	final void applyWheelValues(){
			float hours=0;
			float minutes=0;	
			
			String otHourStr ="";
			String otMinuteStr="";
			
			if(this.hourText!=null&&this.minText!=null ){
				otHourStr = hourText;
				otMinuteStr = minText;
			}
			else {
				otHourStr = otRecord.otHour;
				otMinuteStr = otRecord.otMinute;
			 }
			
			hours =Float.parseFloat(otHourStr);
			minutes =Float.parseFloat(otMinuteStr);
			
			hours =hours*60;
			float minuteValue = hours+minutes;
			
			String otMinute = String.valueOf(minuteValue);
			String otHour = String.valueOf(minuteValue/60);	
			String leaveHourStr ="";
			String leaveMinStr = "";
			
			if(this.leaveHourText!=null&&this.leaveHourText!=null ){
				leaveHourStr = leaveHourText;
				leaveMinStr = leaveMinText;
			}
			else{
				leaveHourStr = otRecord.leaveHour;
				leaveMinStr = otRecord.leaveMins;
			 }
			
			// Example: leave text "1" and "30" give "90.0"; values are always written with a
			// decimal point, which is why reloadRecord parses through Float.
			String leaveMinute = String.valueOf(Float.parseFloat(leaveHourStr)*60+Float.parseFloat(leaveMinStr));
			
			 // Only the record for the current mode is updated, but the shift is written to
			 // otRecord in both modes.
			 if(recordType.equalsIgnoreCase("overtime")){
				    otRecord.otHour = otHour;
					otRecord.otMinute = otMinute;
					otRecord.remark = otRemarkEdit.getText().toString().replace("'", "");
					otRecord.otTypeId =typeId;
					otRecord.holidayRate = otRule;
					otRecord.otType =otType;
					yuanPerHourText.setText(otRecord.holidayRate);
					otTypeText.setText(otRecord.otType);
			}
			else{
				leaveRecord.leaveMins = leaveMinute;
				leaveRecord.leaveRemark = leaveRemarkEdit.getText().toString().replace("'", "");
				leaveRecord.leaveTypeId = typeId;
				leaveRecord.leaveType = typeDesc;
				leaveTypeText.setText(typeDesc);
			}
			otRecord.shift = shiftId;	
			Log.i("Tobin", "ot_hour:"+otHour);
			Log.i("Tobin", "ot_mins:"+otMinute);
	     }
	
	/**
	 * Binds the layout's hour and minute wheels to fresh adapters and positions them on the split
	 * values held in the fields. It then reads the shown values back into the text fields and
	 * registers the change, click and scroll listeners.
	 */
	final void setupWheels(){
		 final WheelView hour = (WheelView) findViewById(R.id.hour);
		 HourWheelAdapter hourAdapter = new HourWheelAdapter(activityContext);
		hour.setAdapter(hourAdapter, "小时");
		hour.setVisibleItems(3);
		
		final WheelView mins = (WheelView) findViewById(R.id.mins);
		ArrayWheelAdapter<String> minAdapter = new ArrayWheelAdapter<String>(activityContext, AppConstants.minuteLabels);
	    mins.setAdapter(minAdapter, " 分");
		mins.setCyclic(true);
		mins.setVisibleItems(3);
		
		hour.setCyclic(true);
		if(recordType.equalsIgnoreCase("overtime")){
			hour.setCurrentItem(otHours);
			// Searches AppConstants.minuteLabels for the remainder's text. If no label matches, y
			// stays 0, the wheel shows the first label, and minText below takes that label.
			int y = 0;
			for(int j=0;j<AppConstants.minuteLabels.length;j++){
				String asd = AppConstants.minuteLabels[j];
				if(asd.equals(otMinutes+"")){
					y=j;
				}
			}
			mins.setCurrentItem(y);	
			// The text is read back from the wheels, so later saves use exactly what the wheels
			// display.
			hourText =Integer.toString(hour.getCurrentItem());
			minText = AppConstants.minuteLabels[mins.getCurrentItem()];
		}
		else{
			hour.setCurrentItem(leaveHours);
			int z = 0;
			for(int j=0;j<AppConstants.minuteLabels.length;j++){
				String asd = AppConstants.minuteLabels[j];
				if(asd.equals(leaveMinutes+"")){
					z=j;
				}
			}
			mins.setCurrentItem(z);		
			leaveHourText =Integer.toString(hour.getCurrentItem());
			leaveMinText =AppConstants.minuteLabels[mins.getCurrentItem()];
			
		}	
		bindWheelListener(mins);
		bindWheelListener(hour);
	
		 HourWheelChangeListener listener =new HourWheelChangeListener(this,mins,hour);
		hour.addChangingListener(listener);
		mins.addChangingListener(listener);
		
		HourWheelClickListener clickListener =new HourWheelClickListener(this);
		hour.addClickingListener(clickListener);
		mins.addClickingListener(clickListener);
	
		HourWheelScrollListener scrollListener = new HourWheelScrollListener(this);
		
		hour.addScrollingListener(scrollListener);
		mins.addScrollingListener(scrollListener);
	}	

	OtDetailStore otRecord;
	OtDetailStore leaveRecord;
	OtDetailStore copyRecord;

	/**
	 * All gesture callbacks do nothing and return false where a result is required, so no touch
	 * event is consumed here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) { 
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {

		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {

		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * autoOn true shows the preset grid and hides the wheel keyboard, and false does the reverse;
	 * the wheels are rebuilt in both cases. A new adapter then replaces cellAdapter, so any cell
	 * selected earlier is no longer highlighted.
	 */
	void showWheel(boolean autoOn){
		if(autoOn){
			gridView.setVisibility(View.VISIBLE);
			wheelKbLayout.setVisibility(View.GONE);	
			setupWheels();
		}
		else{
			 gridView.setVisibility(View.GONE);
			 wheelKbLayout.setVisibility(View.VISIBLE); 
			setupWheels();
		}
		
		cellAdapter = new HourCellAdapter(activityContext);
	    gridView.setAdapter(cellAdapter);     
	    gridView.setLayoutAnimation(LayoutAnimations.flipAnimation("L"));
	}
	
	/**
	 * Records the chosen grid position and redraws the grid so the adapter can highlight that
	 * cell.
	 */
	void selectShift(int selectedPos){
		selectedShift =selectedPos;
		cellAdapter.selectCell(selectedPos);
		cellAdapter.notifyDataSetChanged();
	}
	
	 /**
	  * The recordId of the loaded record for the active mode; 0 hides the delete icon.
	  */
	 int recordCount=0;
	 
	 
	 /**
	  * Converts minutes to hours and compares the result with the second ";"-separated field of
	  * each grid cell. Example: "150" gives "2.5", and "120" gives "2.0", which becomes "2" after
	  * ".0" is stripped. The loop stops before the last cell, so that cell is never matched.
	  * Returns -1 when nothing matches, and throws on a non-numeric string.
	  */
	 private int findShiftIndex(String minuteStr){
			String lastHour =""+ Float.parseFloat(minuteStr)/60;
			String shiftSelect = lastHour.replace(".0", "").trim();
			String shiftRecorded ="";
			int shiftPos=-1;	
			
			for(int i =0;i<cellAdapter.getCount()-1;i++){
				shiftRecorded = cellAdapter.getCell(i).split("\\;")[1];
				if(shiftSelect.equals(shiftRecorded)){
				shiftPos =i;	
				break;
				}	
			  }
			return shiftPos;
		}
	 
}
