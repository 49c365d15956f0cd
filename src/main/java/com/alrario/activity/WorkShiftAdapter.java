/*
 * Shows a list of SalaryRecord days as rows, each with its date, weekday, shift, overtime and
 * leave hours, and a flag coloured by day type. getView builds rows through ViewHolder or reuses
 * them. It attaches ItemClickListener to the three hour cells and RowClickListener to the whole
 * row. Those listeners, AdapterHandler and ClickLockResetTask read and change this adapter's
 * package fields, so the open-row and click-lock state lives here. displayMode 0 is the expandable
 * full view; 1 narrows rows to overtime detail and 2 to leave detail. listener must be assigned
 * before rows are drawn or tapped, since getView and the row listeners call it.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.keboard.widget.KeyBoard;
import com.alrario.gai.util.AppConstants;

import java.util.List;

public final class WorkShiftAdapter extends BaseAdapter {
	/**
	 * ItemClickListener casts this to Activity to start pickers for a result, so it must be an
	 * Activity when the hour cells are tapped.
	 */
	Context context;
	Handler refreshHandler;
	/**
	 * The single open row is tracked by expandedRow, expandedArrow, collapsedArrow and expanded.
	 * RowClickListener and the first-run expansion in getView set them together.
	 */
	View expandedRow;
	ImageView expandedArrow;
	ImageView collapsedArrow;
	boolean expanded;
	/**
	 * The row at this position is drawn in its day-type colour; -1 means no highlight.
	 */
	public int highlightPosition;
	List<SalaryRecord> items;
	SalaryDbManager dbHelper;
	int displayMode;
	int itemLayoutId;
	KeyBoard keyBoard;
	private int rowCountHint;
	private int screenWidth;
	private float screenDensity;
	private LayoutInflater inflater;
	View templateView;
	OtDetailStore recordStore;
	/**
	 * Boxed flag cleared by RowClickListener on the UI thread and set again by ClickLockResetTask
	 * on a Timer thread.
	 */
	Boolean clickEnabled;
	ItemActionListener listener;
	long stableSeed;
	String defaultFlag;
	int lastExpandedIndex;
	int[] selectedKeyboardDrawables;// 班次选中时的键盘图标
	/**
	 * Index 0 is a transparent placeholder, so shift values 1 to 3 index this array directly.
	 */
	int[] shiftDrawables;// 班次列表所用到的图片
	/**
	 * Six entries where the last three repeat the first three, indexed by dateType - 1.
	 */
	int[] shiftColors;// 班次列表所用到的颜色
	String[] shiftNames;
	String flagValue;
	String[] overtimeLabels;
	String[] workLabels;
	/**
	 * Rewritten on every getView call from the row's shift, so it holds the value of the most
	 * recently bound row.
	 */
	int selectedShiftType;
	boolean suppressClick;
	/**
	 * Selects between the two entries of overtimeLabels and workLabels.
	 */
	int modeIndex;
	/**
	 * In mode index 1, rows whose otHourSum is below this get the second hours prefix label.
	 */
	int dayThreshold;
	String shareFlagKey;

	public WorkShiftAdapter(Context context, List<SalaryRecord> items,
			KeyBoard keyBoard, SalaryDbManager salaryDbManager,
			int displayMode, int highlightPosition) {
		selectedKeyboardDrawables = (new int[] {
				R.drawable.jjb_detail_kb_day_selected,
				R.drawable.jjb_detail_kb_middle_selected,
				R.drawable.jjb_detail_kb_night_selected });
		shiftDrawables = (new int[] { R.drawable.jjb_title_transparent,
				R.drawable.jjb_detail_day, R.drawable.jjb_detail_middle,
				R.drawable.jjb_detail_night });
		shiftColors = (new int[] { 0xff72c1f5, 0xfff18da2, 0xffb890e1,
				0xff72c1f5, 0xfff18da2, 0xffb890e1 });
		shiftNames = (new String[] { "白班", "中班", "夜班" });
		selectedShiftType = 0;
		suppressClick = false;
		flagValue = "1";
		modeIndex = 0;
		overtimeLabels = (new String[] { "加：", "工：" });
		workLabels = (new String[] { "加班", "工时" });
		defaultFlag = "0";
		dayThreshold = 0;
		shareFlagKey = "SHARE_FLG";
		expanded = false;
		collapsedArrow = null;
		lastExpandedIndex = 0;
		this.displayMode = 0;
		rowCountHint = 0;
		screenWidth = 0;
		screenDensity = 0.0F;
		clickEnabled = true;
		stableSeed = 0L;
		// The handler holds this adapter, so messages sent to it reach the listener through
		// AdapterHandler.
		refreshHandler = new AdapterHandler(this);
		this.context = context;
		this.items = items;
		dbHelper = salaryDbManager;
		this.displayMode = displayMode;
		this.highlightPosition = highlightPosition;
		itemLayoutId= R.layout.jjb_list_item;
		this.keyBoard = keyBoard;
		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenDensity = displaymetrics.density;
		inflater = LayoutInflater.from(context);
		templateView = inflater.inflate(itemLayoutId, null);
		// Read once at construction; a later change of working hours is not seen by this adapter.
		dayThreshold = salaryDbManager.getWorkingHours();
		// flagValue is "1" here, which gives modeIndex 0; any other value gives 1.
		modeIndex = (flagValue.equalsIgnoreCase("1") ? 0 : 1);
		recordStore=new OtDetailStore(context);
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final int getCount() {
		if (items.size() <= 0)
			return 0;
		else
			return items.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Cached lookups for one row, stored as its tag. entryId is written only when the row is first
	 * inflated, so after reuse it can name an earlier record; colorIndex is set on every bind.
	 */
	public final class ViewHolder {
		TextView dateText;
		TextView hoursText;
		TextView leaveText;
		TextView hoursPrefixText;
		TextView leavePrefixText;
		ImageView leftFlag;
		int entryId;
        View rowView;
		ImageView nightIcon;
		TextView markText;
		TextView remarkText;
		TextView divideText;
		TextView time2Label;
		TextView workTypeText;
		TextView weekdayText;
		ImageView remarkIcon;
		ImageView arrowIcon;
		LinearLayout remarkLayout;
		LinearLayout otLayout;
		LinearLayout leaveLayout;
		LinearLayout time1Layout;
		LinearLayout time2Layout;
		LinearLayout time3Layout;
		int colorIndex;
		ImageView times1Button;
		ImageView times2Button;
		ImageView times3Button;

	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup root) {
		ViewHolder holder;
		// An empty list yields null instead of a row.
		if (items.size() <= 0)
			return null;
		else {
		// Lookups and per-mode visibility run only for newly inflated rows. Reused rows keep what
		// was set here, so this depends on displayMode staying fixed once rows exist.
		if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(itemLayoutId, null);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.list_item_date);
				holder.hoursText = (TextView) convertView
						.findViewById(R.id.list_item_hours);
				holder.leaveText = (TextView) convertView
						.findViewById(R.id.detail_item_leave);
				holder.hoursPrefixText = (TextView) convertView
						.findViewById(R.id.list_item_hours_prefix);
				holder.leavePrefixText = (TextView) convertView
						.findViewById(R.id.detail_item_leave_prefix);
				holder.leftFlag = (ImageView) convertView
						.findViewById(R.id.list_item_left_flag);
				holder.entryId = items.get(position).id;
				holder.rowView = convertView
						.findViewById(R.id.detail_list_item); // 列表最外层（整体）View
				holder.nightIcon = (ImageView) convertView
						.findViewById(R.id.detail_img_night);
				holder.remarkIcon = (ImageView) convertView
						.findViewById(R.id.detail_img_remark);
				holder.remarkText = (TextView) convertView
						.findViewById(R.id.detail_txt_remark);
				holder.remarkLayout = (LinearLayout) convertView
						.findViewById(R.id.LL_remark);
				holder.divideText = (TextView) convertView
						.findViewById(R.id.list_txt_divide);
				holder.markText = (TextView) convertView
						.findViewById(R.id.list_txt_mark);
				holder.weekdayText = (TextView) convertView
						.findViewById(R.id.list_item_weekday);
				holder.workTypeText = (TextView) convertView
						.findViewById(R.id.tv_workType);
				holder.time1Layout = (LinearLayout) convertView
						.findViewById(R.id.LL_time1);
				holder.time2Layout = (LinearLayout) convertView
						.findViewById(R.id.LL_time2);
				holder.time3Layout = (LinearLayout) convertView
						.findViewById(R.id.LL_time3);
				// 班次、加班、请假各图标
				holder.times1Button = (ImageView) convertView
						.findViewById(R.id.btn_select_times1);
				holder.times2Button = (ImageView) convertView
						.findViewById(R.id.btn_select_times2);
				holder.times3Button = (ImageView) convertView
						.findViewById(R.id.btn_select_times3);
				holder.arrowIcon = (ImageView) convertView
						.findViewById(R.id.detail_item_arrow);
				holder.time2Label = (TextView) convertView
						.findViewById(R.id.LL_time2_txt);
				holder.otLayout = (LinearLayout) convertView
						.findViewById(R.id.list_item_txt_OT);
				holder.leaveLayout = (LinearLayout) convertView
						.findViewById(R.id.list_item_txt_LEAVE);
				// Mode 0 hides the mark, divider and remark text. Mode 1 hides leave, night and
				// remark icons. Any other mode hides the overtime part.
				if (displayMode == 0) {
					holder.arrowIcon.setImageResource(R.drawable.jjb_detail_arrow_dn); // 展开箭头
					holder.divideText.setVisibility(View.GONE);
					holder.markText.setVisibility(View.GONE);
					holder.remarkText.setVisibility(View.GONE);
				} else if (displayMode == 1)
				{
					holder.arrowIcon.setImageResource(R.drawable.jjb_detail_arrow_right); // 展开箭头
					holder.nightIcon.setVisibility(View.GONE);
					holder.remarkIcon.setVisibility(View.GONE);
					holder.leaveLayout.setVisibility(View.GONE);
					holder.hoursPrefixText.setVisibility(View.GONE);
					holder.remarkIcon.setVisibility(View.GONE);
				} else
				{
					holder.arrowIcon.setImageResource(R.drawable.jjb_detail_arrow_right); // 展开箭头
					holder.nightIcon.setVisibility(View.GONE);
					holder.remarkIcon.setVisibility(View.GONE);
					holder.otLayout.setVisibility(View.GONE);
					holder.leavePrefixText.setVisibility(View.GONE);
					holder.remarkIcon.setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The prefix is reset on every bind and switched only for modeIndex 1 with otHourSum
			// below dayThreshold. For example, with a threshold of 8, a sum of 6 gets
			// overtimeLabels[1].
			holder.hoursPrefixText.setText(overtimeLabels[0]);
			if ((modeIndex == 1) && (items.get(position).otHourSum < dayThreshold))
				holder.hoursPrefixText.setText(overtimeLabels[modeIndex]);
			holder.time2Label.setText(workLabels[modeIndex]);
			// weekday must be a numeric string that indexes AppConstants.weekdayNames; anything
			// else throws NumberFormatException.
			String weekday= AppConstants.weekdayNames[Integer.valueOf((items.get(position).weekday))];
			holder.weekdayText.setText(weekday);
			// dateType must be numeric and 1 to 6 for the shiftColors lookups below; 0 would index
			// -1.
			holder.colorIndex = Integer.valueOf(items.get(position).dateType);
			// The highlighted row is remembered as expandedRow so a later tap in RowClickListener
			// can paint it white.
			if (position == highlightPosition) {
				holder.rowView.setBackgroundColor(shiftColors[holder.colorIndex - 1]);
				expandedRow = holder.rowView;
			} else {
				holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			holder.leftFlag.setBackgroundColor(shiftColors[holder.colorIndex - 1]);
			holder.dateText.setText(items.get(position).date);
			holder.hoursText.setText(items.get(position).otTimes);
			holder.leaveText.setText(items.get(position).leaveTimes);
			// 设置班次、加班、请假选择器的图标；
			if (selectedShiftType == 0) {
				holder.times2Button
						.setImageResource(R.drawable.jjb_detail_kb_overtimes);
			}
			if ((items.get(position).leaveTimes == null)
					|| (items.get(position).leaveTimes.equalsIgnoreCase("")))
				holder.leaveLayout.setVisibility(View.GONE);
			// The overtime cell is shown, with its icon marked selected, only for nonempty
			// otTimes; leave is handled the same way below.
			if ((items.get(position).otTimes != null)
					&& (!items.get(position).otTimes.equalsIgnoreCase(""))) {
				holder.otLayout.setVisibility(View.VISIBLE);
				holder.times2Button
						.setImageResource(R.drawable.jjb_detail_kb_overtimes_selected);
			} else {
				holder.otLayout.setVisibility(View.GONE);
				holder.times2Button
						.setImageResource(R.drawable.jjb_detail_kb_overtimes);
			}
			if ((items.get(position).leaveTimes != null)
					&& (!items.get(position).leaveTimes.equalsIgnoreCase(""))) {
				holder.leaveLayout.setVisibility(View.VISIBLE);
				holder.times3Button
						.setImageResource(R.drawable.jjb_detail_kb_leave_selected);
			} else {
				holder.leaveLayout.setVisibility(View.GONE);
				holder.times3Button
						.setImageResource(R.drawable.jjb_detail_kb_leave);
			}
			// selectedShiftType is adapter-wide. A row whose shiftType is null sets it to 0.
			if (items.get(position).shift != null) {
				selectedShiftType = Integer.valueOf(items.get(position).shift);
			} else {
				selectedShiftType = 0;
			}
			// The shift picks icons and names by its value. For example, shift "2" gives
			// selectedKeyboardDrawables[1], shiftNames[1] and, in mode 0, shiftDrawables[2].
			// Values above 3 run past the keyboard icon and name arrays.
			if (selectedShiftType > 0) {
				holder.times1Button
						.setImageResource(selectedKeyboardDrawables[(selectedShiftType - 1)]);
			} else {
				holder.times1Button
						.setImageResource(R.drawable.jjb_detail_kb_day);
			}
			// Mode 1 shows otType with the 倍 suffix in the row's day colour and otRemark when it
			// is nonempty. Mode 2 shows leaveType and leaveRemark.
			if (displayMode == 1) {

				holder.markText.setText(items.get(position).otType + "倍");
				holder.markText.setTextColor(shiftColors[holder.colorIndex - 1]);
				if ((items.get(position).otRemark != null)
						&& (!items.get(position).otRemark.equals(""))) {
					holder.remarkText.setText(items.get(position).otRemark);
					holder.remarkText.setVisibility(View.VISIBLE);
				} else
					holder.remarkText.setVisibility(View.GONE);
				holder.leaveLayout.setVisibility(View.GONE);
			} else if (displayMode == 2)
			{
				holder.markText.setText(items.get(position).leaveType);
				if ((items.get(position).leaveRemark != null)
						&& (!items.get(position).leaveRemark.equals(""))) {
					holder.remarkText.setText(items.get(position).leaveRemark);
					holder.remarkText.setVisibility(View.VISIBLE);
				} else
					holder.remarkText.setVisibility(View.GONE);
				holder.otLayout.setVisibility(View.GONE);
			}
			// Rows without a shift still show the first shift name.
			if (selectedShiftType > 0) {
				holder.workTypeText.setText(shiftNames[(selectedShiftType - 1)]);
			} else {
				holder.workTypeText.setText(shiftNames[0]);
			}
			if ((displayMode == 0) && (selectedShiftType > 0)) {
				holder.nightIcon.setVisibility(View.VISIBLE);
				holder.nightIcon.setImageResource(shiftDrawables[selectedShiftType]);
			} else {
				holder.nightIcon.setVisibility(View.GONE);
			}
			// The remark icon hides when both remarks are empty. Otherwise it is shown only in
			// mode 0; modes 1 and 2 keep the GONE set at inflation.
			if (((items.get(position).otRemark == null) || (items.get(position).otRemark
					.equalsIgnoreCase("")))
					&& ((items.get(position).leaveRemark == null) || (items.get(position).leaveRemark
							.equalsIgnoreCase("")))) {
				holder.remarkIcon.setVisibility(View.GONE);
			} else if (displayMode == 0)
				holder.remarkIcon.setVisibility(View.VISIBLE);
			
			// New listeners are made on every bind so that reused rows carry their current
			// position. The three cells share one listener, which branches on the view id.
			ItemClickListener itemClickListener  =new ItemClickListener(this, position);
			holder.time1Layout.setOnClickListener(itemClickListener);
			holder.time2Layout.setOnClickListener(itemClickListener);
			holder.time3Layout.setOnClickListener(itemClickListener);
			// convertView, not rowView, is what RowClickListener hands to listener.onRowTapped.
			holder.rowView.setOnClickListener(new RowClickListener(this, position, convertView, holder));
			
			// First-run expansion: in mode 0, the first row opens once while EXPAND_FLG is false.
			// The flag is committed as true straight away, so later binds skip this.
			if ((position == 0) && (displayMode == 0)) {
				SharedPreferences sharedPreferences = context
						.getSharedPreferences(AppConstants.shareFlagKey,
								Context.MODE_PRIVATE);
				Boolean expandedValue = Boolean.valueOf(sharedPreferences
						.getBoolean("EXPAND_FLG", false));
				if (!expandedValue.booleanValue()) {
					SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.shareFlagKey, Context.MODE_PRIVATE).edit();
					editor.putBoolean("EXPAND_FLG", true);
					editor.commit();
				}
				if (expandedValue.booleanValue() == false) {
					expanded = true;
					holder.arrowIcon.setImageResource(R.drawable.jjb_detail_arrow_up);
					collapsedArrow = holder.arrowIcon;
					// The first-run colour is always shiftColors[0], whatever the row's dateType.
					holder.rowView.setBackgroundColor(shiftColors[(0)]);
					expandedRow = holder.rowView;
					expandedArrow = holder.arrowIcon;
					// The early return skips the keyboard panel setup below, so this row's panel
					// keeps its inflated visibility and margin.
					listener.onExpanded();
					return convertView;
				}
			}
			// The panel is measured at screen width minus 10 dp exactly, with height mode 0
			// (UNSPECIFIED). For example, 1080 px at density 3 gives 1050 px. Its bottom margin is
			// then set to minus its measured height, and the panel is hidden.
			LinearLayout l = (LinearLayout) convertView.findViewById(R.id.key_board_panel);
			l.measure(View.MeasureSpec.makeMeasureSpec(
					(int) (screenWidth - 10.0F * screenDensity),
					View.MeasureSpec.EXACTLY), 0);
			// The panel's parent must be a LinearLayout, or this cast throws.
			ViewGroup.LayoutParams param = l.getLayoutParams();
			((LinearLayout.LayoutParams) param).bottomMargin = (-l
					.getMeasuredHeight());
			l.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	/**
	 * onRowTapped is called by RowClickListener and AdapterHandler with the row view and its
	 * position. onExpanded is called by getView when the first row opens on first run.
	 */
	public static abstract interface ItemActionListener {
		public abstract void onRowTapped(View view, int position);

		public abstract void onExpanded();
	}
}
