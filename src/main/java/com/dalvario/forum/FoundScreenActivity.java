/*
 * Lets the user pick three filters, sex, place and online state, and stores them only on confirm.
 * initData reads the saved values from preferences and highlights the matching option in each
 * group; each option click updates the in-memory value and re-highlights its group. Confirm writes
 * all three values back and sets NewPostActivity's static refreshFlag and filterChangedFlag, while
 * cancel only clears refreshFlag and leaves the stored filters untouched. A selected option uses
 * the dgq_bg_screen_condition background with #666666 text; the others use the _down background
 * with #888888 text.
 */
package com.dalvario.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

public class FoundScreenActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * -1 means all, 1 the man option and 0 the woman option; stored under "screen_sex".
	 */
	private int sexFilter;
	/**
	 * Boxed Boolean; true selects the local option. It is unboxed when saved on confirm.
	 */
	private Boolean cityFilter;
	/**
	 * -1 means all and 1 the online option; stored under "screen_online".
	 */
	private int onlineFilter;

	private TextView userAllView;
	private TextView userManView;
	private TextView userWomanView;
	private TextView placeAllView;
	private TextView placeLocalView;
	private TextView stateAllView;
	private TextView stateOnlineView;
	private TextView cancelView;
	private TextView confirmView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
			 {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_found_screen);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		// Views are bound here and styled and given listeners in initData, so the two must run in
		// this order.
		userAllView = (TextView) findViewById(R.id.tv_found_screen_user_all);
		userManView = (TextView) findViewById(R.id.tv_found_screen_user_man);
		userWomanView = (TextView) findViewById(R.id.tv_found_screen_user_woman);
		placeAllView = (TextView) findViewById(R.id.tv_found_screen_place_all);
		placeLocalView = (TextView) findViewById(R.id.tv_found_screen_place_local);
		stateAllView = (TextView) findViewById(R.id.tv_found_screen_state_all);
		stateOnlineView = (TextView) findViewById(R.id.tv_found_screen_state_online);
		cancelView = (TextView) findViewById(R.id.tv_found_screen_cancle);
		confirmView = (TextView) findViewById(R.id.tv_found_screen_confirm);
	}

	@Override
	protected final void initData() {
		// The defaults used when nothing has been saved select the all option in each group.
		sexFilter = appHelper.getInt("screen_sex", -1);
		cityFilter = appHelper.getBoolean("is_screen_city", false);
		onlineFilter = appHelper.getInt("screen_online", -1);

		// Only -1, 1 and 0 are matched; any other saved value leaves the three sex views with
		// their layout styling.
		if (sexFilter == -1) {
			userAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			userManView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userWomanView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userAllView.setTextColor(Color.parseColor("#666666"));
			userManView.setTextColor(Color.parseColor("#888888"));
			userWomanView.setTextColor(Color.parseColor("#888888"));
		} else if (sexFilter == 1) {
			userAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userManView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			userWomanView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userAllView.setTextColor(Color.parseColor("#888888"));
			userManView.setTextColor(Color.parseColor("#666666"));
			userWomanView.setTextColor(Color.parseColor("#888888"));
		} else if (sexFilter == 0) {
			userAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userManView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userWomanView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			userAllView.setTextColor(Color.parseColor("#888888"));
			userManView.setTextColor(Color.parseColor("#888888"));
			userWomanView.setTextColor(Color.parseColor("#666666"));
		}

		// A two-way choice, so exactly one of the place views is always highlighted.
		if (cityFilter) {
			placeAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			placeLocalView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			placeAllView.setTextColor(Color.parseColor("#888888"));
			placeLocalView.setTextColor(Color.parseColor("#666666"));
		} else {
			placeAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			placeLocalView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			placeAllView.setTextColor(Color.parseColor("#666666"));
			placeLocalView.setTextColor(Color.parseColor("#888888"));
		}

		// Only -1 and 1 are matched; any other saved value leaves both state views with their
		// layout styling.
		if (onlineFilter == -1) {
			stateAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			stateOnlineView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			stateAllView.setTextColor(Color.parseColor("#666666"));
			stateOnlineView.setTextColor(Color.parseColor("#888888"));
		} else if (onlineFilter == 1) {
			stateAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			stateOnlineView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			stateAllView.setTextColor(Color.parseColor("#888888"));
			stateOnlineView.setTextColor(Color.parseColor("#666666"));
		}

		// Every option and both buttons share this one listener, which branches on the view id.
		userAllView.setOnClickListener(this);
		userManView.setOnClickListener(this);
		userWomanView.setOnClickListener(this);
		placeAllView.setOnClickListener(this);
		placeLocalView.setOnClickListener(this);
		stateAllView.setOnClickListener(this);
		stateOnlineView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each option case repeats the styling initData applies for the same value, so a change to
		// the highlight look must be made in both places.
		switch (v.getId()) {
		case R.id.tv_found_screen_user_all:
			sexFilter = -1;
			userAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			userManView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userWomanView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userAllView.setTextColor(Color.parseColor("#666666"));
			userManView.setTextColor(Color.parseColor("#888888"));
			userWomanView.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_user_man:
			// The man view maps to 1 and the woman view below to 0, the same codes initData
			// decodes from "screen_sex".
			sexFilter = 1;
			userAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userManView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			userWomanView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userAllView.setTextColor(Color.parseColor("#888888"));
			userManView.setTextColor(Color.parseColor("#666666"));
			userWomanView.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_user_woman:
			sexFilter = 0;
			userAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userManView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			userWomanView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			userAllView.setTextColor(Color.parseColor("#888888"));
			userManView.setTextColor(Color.parseColor("#888888"));
			userWomanView.setTextColor(Color.parseColor("#666666"));
			break;
		case R.id.tv_found_screen_place_all:
			cityFilter = false;
			placeAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			placeLocalView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			placeAllView.setTextColor(Color.parseColor("#666666"));
			placeLocalView.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_place_local:
			// Only the in-memory value changes; nothing is written until confirm.
			cityFilter = true;
			placeAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			placeLocalView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			placeAllView.setTextColor(Color.parseColor("#888888"));
			placeLocalView.setTextColor(Color.parseColor("#666666"));
			break;
		case R.id.tv_found_screen_state_all:
			onlineFilter = -1;
			stateAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			stateOnlineView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			stateAllView.setTextColor(Color.parseColor("#666666"));
			stateOnlineView.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_state_online:
			// No option sets any value other than -1 or 1, so a saved value always matches a
			// branch in initData.
			onlineFilter = 1;
			stateAllView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition_down));
			stateOnlineView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_screen_condition));
			stateAllView.setTextColor(Color.parseColor("#888888"));
			stateOnlineView.setTextColor(Color.parseColor("#666666"));
			break;
		case R.id.tv_found_screen_cancle:
			// Stored preferences stay as they were, so every change made on this screen is
			// dropped.
			NewPostActivity.refreshFlag = false;
			finish();
			break;
		case R.id.tv_found_screen_confirm:
			// All three values are written together, including ones the user did not change.
			appHelper.setInt("screen_sex", sexFilter);
			appHelper.setBoolean("is_screen_city", cityFilter.booleanValue());
			appHelper.setInt("screen_online", onlineFilter);
			// Both static flags are set before finish, so they are in place by the time this
			// screen closes.
			NewPostActivity.refreshFlag = true;
			NewPostActivity.filterChangedFlag = true;
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Switches to the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
