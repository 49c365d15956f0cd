/*
 * Lets the user pick a day, middle or night shift for one calendar day and returns the choice to
 * Hour_select. It reads the current shift, position and date from the launching Intent and marks
 * the current shift's icon. A tap on a shift that differs from the current one marks that icon. A
 * tap on the same shift clears it. In both cases a timer task is scheduled 500 ms later, and
 * returnSelectedShift sends back result 300. Cancel finishes with no result set.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.calender.Hour_select;

import java.util.Timer;
import java.util.TimerTask;

public class SalaryWorkTypeSelectActivity extends JJBBaseActivity
    implements View.OnClickListener {
  Context context;
  ImageView dayIcon;
  ImageView middleIcon;
  ImageView nightIcon;
  LinearLayout dayLayout;
  LinearLayout middleLayout;
  LinearLayout nightLayout;
  int position = 0;
  RelativeLayout cancelLayout;
  /**
   * Shift codes: 0 none, 1 day, 2 middle, 3 night; the same code less one indexes the icon and
   * image arrays.
   */
  private int selectedShift = 0;
  /**
   * The shift passed in, kept so that choosing it again clears it instead of re-marking it.
   */
  private int originalShift = 0;
  private String selectedDate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.jjb_detail_work_type_select_activity);
    setTitleColor(getResources().getColor(R.color.blue));
    initViews();
    initData();
  }

  @Override
  protected final void initViews() {
    this.dayLayout = ((LinearLayout) findViewById(R.id.ll_day));
    this.middleLayout = ((LinearLayout) findViewById(R.id.ll_middle));
    this.nightLayout = ((LinearLayout) findViewById(R.id.ll_night));

    this.dayIcon = ((ImageView) findViewById(R.id.iv_day));
    this.middleIcon = ((ImageView) findViewById(R.id.iv_middle));
    this.nightIcon = ((ImageView) findViewById(R.id.iv_night));

    this.cancelLayout = ((RelativeLayout) findViewById(R.id.btn_cancel));
  }

  @Override
  protected final void initData() {
    this.context = this;

    Intent intent = getIntent();
    this.selectedShift = intent.getIntExtra("shiftType", 0);
    this.originalShift = this.selectedShift;
    this.position = intent.getIntExtra("position", 0);
    this.selectedDate = intent.getStringExtra("txt_date");

    setTitle("请选择");

    this.dayIcon.setImageResource(R.drawable.jjb_detail_set_day);
    this.middleIcon.setImageResource(R.drawable.jjb_detail_set_middle);
    this.nightIcon.setImageResource(R.drawable.jjb_detail_set_night);

    ImageView[] icons = {this.dayIcon, this.middleIcon, this.nightIcon};
    int[] selectedImages = {
        R.drawable.jjb_detail_set_day_selected,
        R.drawable.jjb_detail_set_middle_selected,
        R.drawable.jjb_detail_set_ngith_selected};

    // Only codes 1 to 3 get a marked icon; 0 leaves all three plain.
    if (this.selectedShift > 0) {
      icons[(this.selectedShift - 1)]
          .setImageResource(selectedImages[(this.selectedShift - 1)]);
    }

    this.dayLayout.setOnClickListener(this);
    this.middleLayout.setOnClickListener(this);
    this.nightLayout.setOnClickListener(this);
    this.cancelLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Each tap sets a new code first, so cancel always yields 0 and the close branch below.
    switch (view.getId()) {
      case R.id.btn_cancel:
        this.selectedShift = 0;
        break;
      case R.id.ll_day:
        this.selectedShift = 1;
        break;
      case R.id.ll_middle:
        this.selectedShift = 2;
        break;
      case R.id.ll_night:
        this.selectedShift = 3;
        break;
    }
    // All three icons are reset before any new mark, so at most one shows as selected.
    if (this.selectedShift > 0) {
      this.dayIcon.setImageResource(R.drawable.jjb_detail_set_day);
      this.middleIcon.setImageResource(R.drawable.jjb_detail_set_middle);
      this.nightIcon.setImageResource(R.drawable.jjb_detail_set_night);

      ImageView[] icons = {this.dayIcon, this.middleIcon, this.nightIcon};
      int[] selectedImages = {
          R.drawable.jjb_detail_set_day_selected,
          R.drawable.jjb_detail_set_middle_selected,
          R.drawable.jjb_detail_set_ngith_selected};
      if (this.selectedShift != this.originalShift) {
        icons[(this.selectedShift - 1)]
            .setImageResource(selectedImages[(this.selectedShift - 1)]);
      } else {
        // choosing the already set shift clears it
        this.selectedShift = 0;
      }
      // The timer delays the follow-up by 500 ms, giving the user time to see the changed icon
      // before the screen acts on it.
      Timer timer = new Timer();
      TimerTask task = new SelectActivityRefreshTask(this, timer);
      timer.schedule(task, 500L);
    } else {
      // finish without setResult, so the caller receives the cancelled result and no extras.
      finish();
    }
  }

  /**
   * Sends back the shift code (0 when cleared), the position and the date under result code 300,
   * then closes.
   */
  final void returnSelectedShift() {
    Intent returnIntent = new Intent().setClass(this, Hour_select.class);
    returnIntent.putExtra("result", this.selectedShift);
    returnIntent.putExtra("position", this.position);
    returnIntent.putExtra("update_date", this.selectedDate);
    setResult(300, returnIntent);
    finish();
  }

  /**
   * Each pause stores the row position under POS_CLICKED in the private "user_remind_info"
   * preferences. commit writes synchronously before onPause returns.
   */
  @Override
  protected void onPause() {
    super.onPause();
    SharedPreferences sharedPreferences =
        this.context.getSharedPreferences(
            "user_remind_info", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("POS_CLICKED", this.position);
    editor.commit();
  }
}
