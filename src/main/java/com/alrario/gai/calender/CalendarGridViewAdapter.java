/*
 * Builds and draws a six-week attendance grid for one salary cycle. buildDates reads the cycle
 * start day from CalenderActivity.salaryCycle and lists 42 consecutive days beginning on a Sunday.
 * loadData fetches overtime records and holidays for that span. getView draws each cell, blanking
 * days outside the cycle and adding hour, leave, remark, shift, holiday and selection marks. The
 * activity drives selection through setMultiSelect and toggleSelection, and sets lastVisibleDay to
 * 0 before each redraw because getView's hiding rules read and update it in call order. Cell
 * layout params are cached in static fields and shared by every cell.
 */
package com.alrario.gai.calender;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.DeviceConfig;
import com.alrario.gai.entity.OTDataForCalendar;
import com.alrario.gai.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public final class CalendarGridViewAdapter extends BaseAdapter {
    Resources resources;
    private com.alrario.gai.dbmanager.OtDetailStore dbHelper;
    private boolean isMultiSelect;
    /**
     * Reused buffer that getSelectedDates clears and refills, so each call returns this same list
     * instance.
     */
    private ArrayList<String> selectedDates = new ArrayList<String>();
    private ArrayList<Date> dates;
    private Activity activity;
    private Context context;
    /**
     * Position last passed to toggleSelection, -1 until then; getView gives that cell the border
     * in single-select mode and plays the pending animation on it.
     */
    private int selectedPosition = -1;
    /**
     * Positions picked in multi-select mode; the stored value is always true and only key presence
     * matters, and a toggle in single-select mode empties it.
     */
    private Hashtable<Integer, Boolean> selectedPositions;

    /**
     * One-shot flag: getView runs the layout animation on the selected cell once and then clears
     * it.
     */
    public boolean animate = false;

    /**
     * Holiday dates in the grid span, keyed by DateUtil.formatDate strings; only key presence is
     * read.
     */
    private Hashtable<String, Integer> holidayMap;
    /**
     * Overtime records for the grid span, keyed by the same DateUtil.formatDate strings that
     * getView builds for its lookup.
     */
    private Hashtable<String, OTDataForCalendar> otDataByDate;

    /**
     * Replaced by the caller's Calendar in the constructor; buildDates moves that object, leaving
     * it one day past the last grid cell.
     */
    private Calendar currentMonth = Calendar.getInstance();
    /**
     * Taken once at construction; getView compares each cell's date with it to mark today.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * Zero-based month of the cycle start day, as Calendar.MONTH gives it; getView compares cell
     * months against it.
     */
    private int displayMonth = 0;
    /**
     * True when today's day of month has reached the cycle start day, so the cycle began this
     * month; false when buildDates stepped back a month. getView applies a different set of hiding
     * rules in each case.
     */
    private boolean useCurrentMonth = true;
    /**
     * Day number of the most recent visible cell whose day exceeds 10; the first-row rule of the
     * previous-month case reads it, so callers set it to 0 before a redraw.
     */
    public int lastVisibleDay = 0;


    /**
     * Visibility of each position from its last getView; the size of 42 matches the grid.
     */
    public boolean[] cellVisibility = new boolean[42];

    public CalendarGridViewAdapter(Activity activity, Calendar monthToBeDisplayed, Context context) {
        currentMonth = monthToBeDisplayed;
        this.activity = activity;
        resources = this.activity.getResources();
        dates = buildDates();
        this.context = context;
        dbHelper = new com.alrario.gai.dbmanager.OtDetailStore(context);
        // Needs dates and dbHelper from the lines above; selectedPositions is only created
        // afterwards, so loadData must not touch selection.
        loadData();
        selectedPositions = new Hashtable<>();
    }

    /**
     * 生成考勤日数据
     */
    private ArrayList<Date> buildDates() {
        // Example: with a cycle from the 21st and today the 10th, 21 > 10, so the cycle started
        // last month and the grid is built from the 21st of the previous month. The test uses the
        // real today, not the day held in the Calendar passed in.
        if (CalenderActivity.salaryCycle.dataFromDay > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            useCurrentMonth = false;
            currentMonth.add(Calendar.MONTH, -1);
        }
        // Moves to the cycle start day within the chosen month; displayMonth then records that
        // month.
        currentMonth.set(Calendar.DAY_OF_MONTH, CalenderActivity.salaryCycle.dataFromDay);
        displayMonth = currentMonth.get(Calendar.MONTH);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; subtracting 2 gives days since Monday
        // (Monday 0, Saturday 5), with Sunday's -1 mapped to 6, so adding the negative lands on
        // the Monday on or before the start day.
        int firstDayOfWeek = currentMonth.get(Calendar.DAY_OF_WEEK);
        firstDayOfWeek = firstDayOfWeek - 2;
        if (firstDayOfWeek < 0) firstDayOfWeek = 6;
        currentMonth.add(Calendar.DAY_OF_WEEK, -firstDayOfWeek);
        // One more day back reaches Sunday, so the first column is always Sunday. Example: a
        // Wednesday start gives 4-2=2, back to Monday, then to Sunday, placing the start day at
        // position 3; a Sunday start lands at position 7.
        currentMonth.add(Calendar.DATE, -1);
        ArrayList<Date> calendarDates = new ArrayList<Date>();
        // Records 42 days, six full weeks, each as its own Date snapshot of the moving Calendar.
        for (int i = 1; i <= 42; i++) {
            calendarDates.add(currentMonth.getTime());
            currentMonth.add(Calendar.DATE, 1);
        }
        return calendarDates;
    }

    /**
     * Toggles the selection of the cell on the given position This method
     * behaves differently if multiSelect is enabled or not
     *
     * @param position The position for which consider toggling the selection
     */
    public final void toggleSelection(int position) {
        selectedPosition = position;
        if (isMultiSelect) {
            // A negative position is still stored in selectedPosition but is never added to the
            // set.
            if (position >= 0) {
                if (selectedPositions.containsKey(selectedPosition)) {
                    selectedPositions.remove(selectedPosition);
                } else {
                    selectedPositions.put(selectedPosition, true);
                }
            }
        } else {
            // Single-select mode keeps only selectedPosition, so earlier multi-select picks are
            // dropped.
            selectedPositions.clear();
        }
    }

    public final void setMultiSelect(Boolean b) {
        isMultiSelect = b;
    }

    public final int getSelectedCount() {
        return selectedPositions.size();
    }

    public final void loadData() {

        // Fetches from the first to the last grid cell, so neighbouring days outside the cycle are
        // loaded too; the activity calls this again after edits, before notifyDataSetChanged.
        Date firstDate = dates.get(0);
        Date lastDate = dates.get(dates.size() - 1);

        otDataByDate = dbHelper.getOtDataMap(firstDate, lastDate);
        holidayMap = dbHelper.getHolidayMap(firstDate, lastDate);

    }

    @Override
    public final int getCount() {
        return dates.size();
    }

    @Override
    public final Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Created on first request by getCellParams; every view using one anchor gets the same object,
     * so a size change on one instance applies to all later users of that anchor.
     */
    static RelativeLayout.LayoutParams topLeftParams, topCenterParams, topRightParams, centerParams, bottomLeftParams, bottomCenterParams, bottomRightParams, rightCenterParams;

    enum RLPType {
        top_left, top_center, top_right, center, bottom_left,
        bottom_center, bottom_right, right_center
    }

    /**
     * Returns the cached params for the anchor, building it on first use. top_left and bottom_left
     * are 20x20 px with 3 px margins, bottom_right is 20x20, right_center is 40x40, and the rest
     * wrap their content.
     */
    private static RelativeLayout.LayoutParams getCellParams(RLPType type) {
        RelativeLayout.LayoutParams params = null;
        switch (type) {
            case top_left:
                if (null == topLeftParams) {
                    topLeftParams = new RelativeLayout.LayoutParams(20, 20);
                    topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    topLeftParams.leftMargin = 3;
                    topLeftParams.topMargin = 3;
                }
                params = topLeftParams;
                break;
            case top_center:
                if (null == topCenterParams) {
                    topCenterParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    topCenterParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topCenterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                params = topCenterParams;
                break;
            case top_right:
                if (null == topRightParams) {
                    topRightParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    topRightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                params = topRightParams;
                break;
            case center:
                if (null == centerParams) {
                    centerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                params = centerParams;
                break;
            case bottom_left:
                if (null == bottomLeftParams) {
                    bottomLeftParams = new RelativeLayout.LayoutParams(20, 20);
                    bottomLeftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    bottomLeftParams.leftMargin = 3;
                    bottomLeftParams.bottomMargin = 3;
                }
                params = bottomLeftParams;
                break;
            case bottom_center:
                if (null == bottomCenterParams) {
                    bottomCenterParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bottomCenterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomCenterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                params = bottomCenterParams;
                break;
            case bottom_right:
                if (null == bottomRightParams) {
                    bottomRightParams = new RelativeLayout.LayoutParams(20, 20);
                    bottomRightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                params = bottomRightParams;
                break;
            case right_center:
                if (null == rightCenterParams) {
                    rightCenterParams = new RelativeLayout.LayoutParams(40, 40);
                    rightCenterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rightCenterParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                params = rightCenterParams;
                break;
        }

        return params;
    }

    private void addHolidayMark(RelativeLayout cell, int position) {
        TextView addMark = (TextView) cell.findViewWithTag("addHoliday"
                + position);
        if (null == addMark) {
            addMark = new TextView(context);
            addMark.setGravity(Gravity.CENTER);
            addMark.setText("节");
            addMark.setTextSize(7f);
            addMark.setTextColor(resources.getColor(R.color.white));
            addMark.setBackgroundResource(R.drawable.jjb_bg_calendar_holiday);
            // This is the shared top_left instance, so the 40 and then 33 sizes set below stay on
            // it for every later top_left user.
            RelativeLayout.LayoutParams markParams = getCellParams(RLPType.top_left);
            markParams.height = 40;
            markParams.width = 40;
            cell.addView(addMark, markParams);
            // Gives the cell the red rectangle background; today's colour or the single-select
            // border set later in getView replaces it.
            cell.setBackgroundResource(R.drawable.jjb_canvas_rectangle_red);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addMark
                    .getLayoutParams();
            params.height = 33;
            params.width = 33;
            addMark.setLayoutParams(params);
        }
    }

    public final ArrayList<String> getSelectedDates() {
        selectedDates.clear();
        // Order follows Hashtable key iteration, not grid order; each entry is formatted by
        // getDateString.
        for (int position : selectedPositions.keySet()) {
            selectedDates.add(getDateString(position));
        }
        return selectedDates;
    }

    public final String getDateString(int position) {
        // Negative positions, such as the -1 used for no selection, give an empty string instead
        // of indexing dates.
        if (position < 0) {
            return "";
        } else {
            return DateUtil.formatDate((Date) getItem(position));
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        long start = System.currentTimeMillis();
        final CellHolder cellHolder;
        // Holder pattern: a cell layout is inflated only when there is no view to recycle.
        if (convertView == null) {
            cellHolder = new CellHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jjb_calendar_item_new, null);
            cellHolder.cell = (RelativeLayout) convertView.findViewById(R.id.RL_Cell);
            convertView.setTag(cellHolder);
        } else {
            cellHolder = (CellHolder) convertView.getTag();
        }
        cellHolder.cell.setTag("cell_" + position);
        // A recycled cell still holds the previous position's marks, so all children are removed
        // and everything below is rebuilt; the tag lookups further down therefore find nothing and
        // each block adds a fresh view.
        cellHolder.cell.removeAllViews();

        Date mDate = (Date) getItem(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(mDate);

        int year = dateCal.get(Calendar.YEAR);
        int month = dateCal.get(Calendar.MONTH);
        int week = dateCal.get(Calendar.DAY_OF_WEEK);
        // Weekend cells get their own colours; today's highlight and the selection border set
        // later override them.
        if (week == Calendar.SATURDAY) {
            cellHolder.cell.setBackgroundColor(resources.getColor(R.color.cal_text_6));
        } else if (week == Calendar.SUNDAY) {
            cellHolder.cell.setBackgroundColor(resources.getColor(R.color.cal_text_7));
        } else {
            cellHolder.cell.setBackgroundColor(resources.getColor(R.color.white));
        }

        // Date.getDate gives the day of month, 1 to 31.
        int day_number = mDate.getDate();

        SimpleDateFormat mformatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            mformatter.parse(getDateString(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //------------------------------月份天数计算--------------------------------------
        boolean visible = true;
        // A hidden cell still receives an empty TextView so its layout stays in place, and its
        // cellVisibility entry turns false.
        TextView addDay = (TextView) cellHolder.cell.findViewWithTag("addDate" + position);
        if (null == addDay) {
            addDay = new TextView(context);
            if (useCurrentMonth) {//如果日期未过当月开始日期，则归属前一个月
                // Current-month case, example start day 1 and end day 31: previous-month days such
                // as 28 or 29 in the first row are not in displayMonth and exceed 1, so they are
                // hidden.
                if (position < 7 && mDate.getMonth() != displayMonth && day_number > CalenderActivity.salaryCycle.dataFromDay) {
                    cellHolder.cell.addView(addDay, getCellParams(RLPType.top_center));
                    cellVisibility[position] = false;
                    visible = false;
                } else if (position < 7 && day_number < CalenderActivity.salaryCycle.dataFromDay) {
                    cellHolder.cell.addView(addDay, getCellParams(RLPType.top_center));
                    cellVisibility[position] = false;
                    visible = false;
                } else if (position > 28 && mDate.getMonth() != displayMonth && day_number > CalenderActivity.salaryCycle.dataToDay) {
                    cellHolder.cell.addView(addDay, getCellParams(RLPType.top_center));
                    cellVisibility[position] = false;
                    visible = false;
                } else if (CalenderActivity.salaryCycle.dataToDay == 30 || CalenderActivity.salaryCycle.dataToDay == 31 || CalenderActivity.salaryCycle.dataToDay == 28 || CalenderActivity.salaryCycle.dataToDay == 29) {
                    if (mDate.getMonth() != displayMonth) {
                        cellHolder.cell.addView(addDay, getCellParams(RLPType.top_center));
                        cellVisibility[position] = false;
                        visible = false;
                    }
                }
            } else {
                // Previous-month case, example start 21 and end 20: first-row days below 21 are
                // hidden only while lastVisibleDay is below them, which depends on cells being
                // drawn in order after lastVisibleDay was reset to 0.
                if (position < 7 && day_number < CalenderActivity.salaryCycle.dataFromDay && lastVisibleDay < day_number) {
                    cellHolder.cell.addView(addDay,
                            getCellParams(RLPType.top_center));
                    cellVisibility[position] = false;
                    visible = false;
                } else if (position > 28 && day_number > CalenderActivity.salaryCycle.dataToDay) {
                    cellHolder.cell.addView(addDay, getCellParams(RLPType.top_center));
                    cellVisibility[position] = false;
                    visible = false;
                } else if (position > 28 && mDate.getMonth() != (displayMonth + 1) % 12 && day_number < 14) {
                    cellHolder.cell.addView(addDay, getCellParams(RLPType.top_center));
                    cellVisibility[position] = false;
                    visible = false;
                }
            }
            if (visible) {
                addDay.setText(String.valueOf(day_number));
                addDay.setTextColor(resources.getColor(R.color.cal_date));
                addDay.setTextColor(resources.getColor(R.color.cal_text));


                cellHolder.cell.addView(addDay, getCellParams(RLPType.top_center));
                // Only day numbers above 10 update lastVisibleDay; smaller ones at a month change
                // leave it as it was.
                if (day_number > 10) lastVisibleDay = day_number;
            }
        }
        // Visible cells are marked here; hidden ones were set false above.
        if (visible) {
            cellVisibility[position] = true;
        }

        //--------------------------------该日期详细数据展示及综合处理-----------------------
        Date mday = (Date) getItem(position);
        if (null != mday) {
            // Records and marks are drawn only on visible cells.
            if (visible) {
                String strDateKey = DateUtil.formatDate(mday);
                OTDataForCalendar dataMDay = otDataByDate.get(strDateKey);
                if (null != dataMDay) {//展示详细数据
                    // ot_hour and leave_hour are strings; an empty string or "0" draws nothing.
                    // Example: ot_hour "2.5" shows "2.5h" in the centre.
                    if (!dataMDay.ot_hour.equalsIgnoreCase("")) {
                        if (!dataMDay.ot_hour.equalsIgnoreCase("0")) {
                            String content = dataMDay.ot_hour + "h";
                            RelativeLayout cell = cellHolder.cell;
                            TextView hourView = (TextView) cell
                                    .findViewWithTag("addOtHour" + position);
                            if (null == hourView) {
                                hourView = new TextView(context);
                                hourView.setTextSize(14);
                                hourView.setTextColor(resources
                                        .getColor(R.color.cal_ot_hour));
                                cell.addView(hourView, getCellParams(RLPType.center));
                            }
                            hourView.setText(content);
                        }
                    }
                    if (!dataMDay.leave_hour.equalsIgnoreCase("")) {
                        if (!dataMDay.leave_hour.equalsIgnoreCase("0")) {
                            // Leave hours go at the bottom centre, with a badge at the bottom
                            // left.
                            String content = dataMDay.leave_hour + "h";
                            String tag = "addLeaveHour" + position;
                            RelativeLayout cell = cellHolder.cell;
                            TextView hourView = (TextView) cell.findViewWithTag(tag);
                            if (null == hourView) {
                                hourView = new TextView(context);
                                hourView.setTextSize(12);
                                hourView.setTextColor(resources
                                        .getColor(R.color.cal_leave_hour));
                                cell.addView(hourView,
                                        getCellParams(RLPType.bottom_center));
                                hourView.setTag(tag);
                            }
                            hourView.setText(content);

                            TextView addMark = (TextView) cell
                                    .findViewWithTag("addLeaveMark" + position);
                            if (null == addMark) {
                                addMark = new TextView(context);
                                addMark.setGravity(Gravity.CENTER);
                                addMark.setText("假");
                                addMark.setTextSize(7f);
                                addMark.setTextColor(resources.getColor(R.color.white));
                                addMark.setBackgroundResource(R.drawable.jjb_bg_calendar_leave);
                                cell.addView(addMark, getCellParams(RLPType.bottom_left));

                                // This is the shared bottom_left instance, so the 33 size stays on
                                // it for later bottom_left users.
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addMark
                                        .getLayoutParams();
                                params.height = 33;
                                params.width = 33;
                                addMark.setLayoutParams(params);
                            }
                        }
                    }
                    // Either remark field being non-empty adds the remark icon at the top right.
                    if (!dataMDay.remark.equalsIgnoreCase("")
                            || !dataMDay.leave_remark.equalsIgnoreCase("")) {
                        RelativeLayout cell = cellHolder.cell;
                        ImageView img = (ImageView) cell
                                .findViewWithTag("addRemark" + position);
                        if (null == img) {
                            ImageView remarkIcon = new ImageView(context);
                            remarkIcon.setBackgroundResource(R.drawable.jjb_mark);
                            cell.addView(remarkIcon, getCellParams(RLPType.top_right));
                        }
                    }
                    // Shifts 1, 2 and 3 choose the day, middle and night icons; any other non-zero
                    // value still adds an icon, but without a background.
                    if (dataMDay.shift != 0) {
                        int shift = dataMDay.shift;
                        if (shift != 0) {
                            ImageView shiftIcon = new ImageView(context);
                            switch (shift) {
                                case 1:
                                    shiftIcon.setBackgroundResource(R.drawable.jjb_detail_set_day_selected);
                                    break;
                                case 2:
                                    shiftIcon.setBackgroundResource(R.drawable.jjb_detail_set_middle_selected);
                                    break;
                                case 3:
                                    shiftIcon.setBackgroundResource(R.drawable.jjb_detail_set_ngith_selected);
                                    break;
                                default:
                                    break;
                            }
                            cellHolder.cell.addView(shiftIcon, getCellParams(RLPType.bottom_right));
                        }
                    }
                    // An ot_type_id of 3 in the record draws the holiday badge.
                    if (dataMDay.ot_type_id == 3)
                        addHolidayMark(cellHolder.cell,  position);
                } else if (visible) {//展示法定节假日数据
                    String key = DateUtil.formatDate(mday);
                    if (holidayMap.containsKey(key)) {
                        addHolidayMark(cellHolder.cell,  position);
                    }
                }

                // Multi-select picks get a check icon at the right centre; hidden positions never
                // get it, even when selected.
                boolean isSelected = selectedPositions.containsKey(position);
                if (isSelected) {
                    RelativeLayout cell = cellHolder.cell;
                    ImageView img = (ImageView) cell
                            .findViewWithTag("addMoreSelection" + position);
                    if (null == img) {
                        img = new ImageView(context);
                        img.setBackgroundResource(R.drawable.jjb_selected);
                        cell.addView(img, getCellParams(RLPType.right_center));
                    }
                }
            }
        }

        //---------------------就是今天的样式---------------------------------
        Date todayDate = today.getTime();
        // Compares year, month and day only, so the time of day is ignored; the highlight applies
        // only to visible cells.
        boolean isSelected = todayDate.getYear() == mDate.getYear()
                && todayDate.getMonth() == mDate.getMonth()
                && todayDate.getDate() == mDate.getDate();
        if (isSelected && visible) {
            cellHolder.cell.setBackgroundColor(resources.getColor(R.color.cal_selection));
        }

        // In single-select mode the selected cell gets the border; animate is cleared after use,
        // so the animation runs once.
        if (selectedPosition == position) {
            if (!isMultiSelect)
                cellHolder.cell.setBackgroundResource(R.drawable.jjb_bg_border);
            if (animate) {
                cellHolder.cell.setLayoutAnimation(LayoutAnimations.fadeSlideUpAnimation());
                animate = false;
            }
        }

        // Logs the time spent drawing this cell, paired with start above.
        Log.i("cal", "t=" + (System.currentTimeMillis() - start));

        ViewGroup.LayoutParams layoutParams = cellHolder.cell.getLayoutParams();
        // Height is a seventh of the screen width, matching one of seven columns when the grid
        // spans the screen.
        layoutParams.height = DeviceConfig.getScreenWidth() / 7;

        return convertView;
    }

    static final class CellHolder {
        RelativeLayout cell;
    }
}
