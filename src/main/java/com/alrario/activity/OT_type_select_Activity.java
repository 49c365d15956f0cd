/*
 * Shows either the overtime types for one date or the leave types, read from SalaryDbManager
 * according to the list_type extra, and marks the row whose type id equals the select_type_id
 * extra (2 when absent). Each adapter keeps a per-position checked map so the mark survives row
 * recycling, and hands each row's click to an item listener along with the adapter, the row's
 * icon, the row and its position. The first row that matches consumes the preselected id by
 * setting it to 0, so later binds rely only on the checked map. With no overtime settings the
 * activity opens userDataSetActivity and finishes. The cancel and settings buttons get their own
 * listeners.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryDbManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OT_type_select_Activity extends JJBBaseActivity {

	private Button cancelButton, salarySettingButton;
	private SalaryDbManager salaryDbManager;
	private OvertimeAdapter overtimeAdapter;
	private LeaveTypeAdapter leaveAdapter;
	private ListView listView;
	String listType, otDate;
	/**
	 * Type id to preselect; it is shared by whichever adapter is active and reset to 0 once a row
	 * has matched.
	 */
	int selectTypeId = 0;
	private List<Map<String, Object>> items;
	/**
	 * Left-flag colors indexed by type id minus one, so ids 1 to 6 map onto the six entries, with
	 * the three colors repeating.
	 */
	int[] colors = { 0xFF72C1F5, 0xFFF18DA2, 0xFFB890E1, 0xFF72C1F5,
			0xFFF18DA2, 0xFFB890E1 };
	Context activityContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_ot_type_select_panel);
		listView = (ListView) findViewById(R.id.lv_list);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		salarySettingButton = (Button) findViewById(R.id.btn_salary_setting);
		activityContext = this;
		salaryDbManager = SalaryDbManager.getInstance(activityContext);
		Intent intent = getIntent();
		listType = intent.getStringExtra("list_type");
		otDate = intent.getStringExtra("ot_date");
		selectTypeId = intent.getIntExtra("select_type_id", 2);
		// listType must be present; any value other than "overtime" (ignoring case) selects the
		// leave list.
		if (listType.equalsIgnoreCase("overtime")) {
			items = salaryDbManager.getOtTypeSettings(otDate);
			// finish does not stop this method, so an adapter is still built over the empty list.
			if (items.isEmpty()) {
				Intent settingsIntent = new Intent();
				settingsIntent.setClass(activityContext, userDataSetActivity.class);
				startActivity(settingsIntent);
				finish();
			}
			overtimeAdapter = new OvertimeAdapter(activityContext, items);
			listView.setAdapter(overtimeAdapter);
		} else {
			items = salaryDbManager.getLeaveTypes();
			leaveAdapter = new LeaveTypeAdapter(activityContext, items);
			listView.setAdapter(leaveAdapter);
			// Leave lists have no settings entry, so the button is made invisible; its listener is
			// still attached below.
			salarySettingButton.setVisibility(View.INVISIBLE);
		}

		cancelButton.setOnClickListener(new OtTypeSelectCloseListener(this));
		salarySettingButton
				.setOnClickListener(new OtTypeSelectSettingsListener(this));
	}

	/**
	 * Left empty; every view is set up in onCreate.
	 */
	@Override
	protected final void initViews() {

	}

	final class LeaveTypeAdapter extends BaseAdapter {
		final OT_type_select_Activity activity = OT_type_select_Activity.this;
		private Context context;
		List<Map<String, Object>> items;
		/**
		 * Checked state keyed by position as a string, because row views are recycled and cannot
		 * hold it themselves.
		 */
		HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
		private LayoutInflater inflater;

		public LeaveTypeAdapter(final Context context,
				final List<Map<String, Object>> items) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}

		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(final int i) {
			return null;
		}

		@Override
		public final long getItemId(final int i) {
			return 0;
		}

		@Override
		public final View getView(final int position, final View convertView,
				final ViewGroup parent) {
			View view = null;
			LeaveViewHolder holder = null;
			// A holder is created and tagged only for a fresh view; recycled views reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holder = new LeaveViewHolder();
				view = inflater
						.inflate(R.layout.jjb_ot_type_select_item_leave, null);
				holder.title = (TextView) view
						.findViewById(R.id.tv_leave_title);
				holder.titleBak = (TextView) view
						.findViewById(R.id.tv_leave_title_bak);
				holder.id = (TextView) view.findViewById(R.id.tv_leave_id);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (LeaveViewHolder) view.getTag();
			}

			LinearLayout ll_list_item = (LinearLayout) view
					.findViewById(R.id.LL_list_item);
			ImageView iv_leave_select = (ImageView) view
					.findViewById(R.id.iv_leave_select);
			holder.selectIcon = iv_leave_select;

			// The paid-leave entry also shows the extra titleBak label; other rows hide it, and
			// INVISIBLE keeps its space in the layout.
			if (items.get(position).get("type_desc").toString()
					.equalsIgnoreCase("带薪休假")) {
				holder.titleBak.setVisibility(View.VISIBLE);
				holder.title.setText("带薪休假");
			} else {
				holder.titleBak.setVisibility(View.INVISIBLE);
				holder.title.setText(items.get(position).get("type_desc")
						.toString());
			}

			holder.id.setText((String) items.get(position).get("type_id"));

			holder.id.setVisibility(View.INVISIBLE);
			// type_id is stored as a String in the row map and parsed here; a non-numeric value
			// throws.
			int typeId = Integer.parseInt((String) items.get(position).get(
					"type_id"));
			// The first match marks this position as checked and clears selectTypeId. For example,
			// with selectTypeId 3 only the first row of type 3 is preselected, even when scrolling
			// rebinds it. The background set here is then replaced by the checked branch below.
			if (typeId == selectTypeId) {
				checkedMap.put(String.valueOf(position), true);
				iv_leave_select.setImageResource(R.drawable.jjb_select_item_true);
				ll_list_item
						.setBackgroundResource(R.drawable.jjb_button_times_pressed);
				selectTypeId = 0;
			}
			ll_list_item.setOnClickListener(new LeaveItemClickListener(this,
					iv_leave_select, ll_list_item, position, position));

			// The checked map decides the final look on every bind. A true entry shows the
			// selected icon and border; a missing or false entry is stored as false and resets the
			// icon and background, clearing any state left on the recycled view.
			if ((checkedMap.get(String.valueOf(position)) != null)
					&& checkedMap.get(String.valueOf(position))) {
				iv_leave_select
						.setImageResource(R.drawable.jjb_select_item_true);
				ll_list_item.setBackgroundResource(R.drawable.jjb_bg_border);
				checkedMap.put(String.valueOf(position), true);
			} else {
				checkedMap.put(String.valueOf(position), false);
				iv_leave_select
						.setImageResource(R.drawable.jjb_select_item_false);
				ll_list_item.setBackgroundResource(0);
			}

			return view;
		}

		final class LeaveViewHolder {

			public TextView id;
			public TextView title;
			public ImageView selectIcon;
			public TextView titleBak;

		}

	}

	final class OvertimeAdapter extends BaseAdapter {
		final OT_type_select_Activity activity = OT_type_select_Activity.this;
		private Context context;
		List<Map<String, Object>> items;
		HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
		private LayoutInflater inflater;

		public OvertimeAdapter(final Context context,
				final List<Map<String, Object>> items) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}

		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(final int i) {
			return null;
		}

		@Override
		public final long getItemId(final int i) {
			return 0;
		}

		@Override
		public final View getView(final int position, final View convertView,
				final ViewGroup parent) {
			// view starts as convertView, so a failure before inflation returns whatever
			// convertView was.
			View view = convertView;
			OvertimeViewHolder holder = null;
			try {
				if (convertView == null) {
					holder = new OvertimeViewHolder();
					view = inflater.inflate(R.layout.jjb_ot_type_select_item,
							null);
					holder.hourGz = (TextView) view
							.findViewById(R.id.tv_ot_h_gz);
					holder.typeId = (TextView) view
							.findViewById(R.id.tv_type_id);
					holder.otType = (TextView) view
							.findViewById(R.id.tv_ot_type);
					holder.itemName = (TextView) view
							.findViewById(R.id.tv_itme_name);
					view.setTag(holder);
				} else {
					holder = (OvertimeViewHolder) convertView.getTag();
					view = convertView;
				}

				LinearLayout ll_list_item = (LinearLayout) view
						.findViewById(R.id.LL_list_item);
				ImageView iconSelect = (ImageView) view
						.findViewById(R.id.iv_select);
				holder.selectIcon = iconSelect;
				holder.leftFlag = (ImageView) view
						.findViewById(R.id.list_item_left_flag);
				// ot_h_gz is turned into text with toString, while the other fields are cast, so
				// type_id, ot_type and item_name must be Strings in the map.
				holder.hourGz.setText(items.get(position).get("ot_h_gz").toString());
				holder.typeId.setText((String) items.get(position).get("type_id"));
				// The multiplier gets a "倍" suffix, so "1.5" is shown as "1.5倍".
				holder.otType.setText((String) items.get(position).get("ot_type")
						+ "倍");
				holder.itemName.setText((String) items.get(position)
						.get("item_name"));

				int typeId = Integer.parseInt((String) items.get(position)
						.get("type_id"));
				if (typeId == selectTypeId) {
					checkedMap.put(String.valueOf(position), true);
					iconSelect
							.setImageResource(R.drawable.jjb_select_item_true);
					ll_list_item.setBackgroundResource(R.drawable.jjb_bg_border);
					selectTypeId = 0;
				}
				// Example: type id 2 picks colors[1]; an id outside 1 to 6 throws, and the catch
				// below logs it.
				holder.leftFlag.setBackgroundColor(colors[typeId - 1]);

				ll_list_item.setOnClickListener(new OvertimeItemClickListener(
						this, iconSelect, ll_list_item, position, position));

				if ((checkedMap.get(String.valueOf(position)) != null)
						&& checkedMap.get(String.valueOf(position))) {
					iconSelect
							.setImageResource(R.drawable.jjb_select_item_true);
					ll_list_item.setBackgroundResource(R.drawable.jjb_bg_border);
					checkedMap.put(String.valueOf(position), true);
				} else {
					checkedMap.put(String.valueOf(position), false);
					iconSelect
							.setImageResource(R.drawable.jjb_select_item_false);
					ll_list_item.setBackgroundResource(0);
				}
			} catch (Exception e) {
				Log.i("getView err", "" + e.getMessage().toString());
			}
			return view;
		}

		public final class OvertimeViewHolder {
			public TextView typeId;
			public TextView hourGz;
			public TextView otType;
			public TextView itemName;
			public ImageView selectIcon;
			public ImageView leftFlag;
		}
	}

	/**
	 * Left empty like initViews; data is loaded in onCreate.
	 */
	@Override
	protected final void initData() {

	}

}
