/*
 * Reads and writes the overtime, leave and monthly pay tables of one SQLite database through a
 * single shared SalaryDbManager, which getInstance builds on the handle from OvertimeDbHelper.
 * ot_detail holds daily rows (hours, h_gz, shift, leave minutes), and monthly_salary_summary holds
 * one row per month and account book with amounts, per-item auto flags and is_checked flags.
 * ensureMonthlySummary or copyPreviousMonthSummary must create that row first, because the many
 * single-column setters only run UPDATE statements against it. Pay periods come from
 * getMonthDateRange, which turns m_start_day in ot_setting into a "from--to--days" string that the
 * range queries split and use. calculateNetPay joins the pieces: base and overtime figures,
 * checked sub and deduction items, social security, housing fund and tax.
 */
package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.PageTitles;
import com.alrario.gai.entity.CalendarData;
import com.alrario.gai.entity.DataOfMonWeek;
import com.alrario.gai.entity.DedAdd;
import com.alrario.gai.entity.Month_Week;
import com.alrario.gai.entity.StatisticsRecordData;
import com.alrario.gai.entity.StatisticsThingsData;
import com.alrario.gai.entity.StatisticsWageData;
import com.alrario.gai.entity.SubAdd;
import com.alrario.gai.util.DateUtil;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.util.TaxCalculator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SalaryDbManager {
	/**
	 * The handle every query here runs on. The constructor opens it from OvertimeDbHelper, and
	 * every caller of getInstance shares it; writes go through it as well as reads.
	 */
	private SQLiteDatabase database;
	private OvertimeDbHelper dbHelper;
	/**
	 * Created lazily by getInstance, so the Context passed on the first call is the one this
	 * manager keeps in the static field from then on.
	 */
	private static SalaryDbManager instance = null;
	/**
	 * Filled by getOtDetails with the rows it returns. Each call replaces the list, so code
	 * reading the field sees the latest query's rows.
	 */
	public ArrayList<HashMap<String, String>> detailRecords;
	/**
	 * Account book "1", bound into the queries of methods that take no account book argument, such
	 * as getMonthOt, setMonthOt, setArrangeType and setItemChecked.
	 */
	private String accountBook = "1";
	/**
	 * Preference store that logOperation reads and writes under HomePageBakDate to log the "001"
	 * resume entry at most once per day.
	 */
	public PrefsStore helper;
	/**
	 * Context passed with the analytics event that logOperation sends for clicks and resumes.
	 */
	Context context;
	// 单例模式
	public static synchronized SalaryDbManager getInstance(Context context) {
		// The method is synchronized on the class, so two threads calling at once cannot build two
		// managers. Later calls ignore their context argument and get the first instance.
		if (SalaryDbManager.instance == null) {
			SalaryDbManager.instance = new SalaryDbManager(context);
		}
		return instance;

	}

	/**
	 * Hands out the same handle the methods here query, so work done through it sees the same
	 * tables and transactions.
	 */
	public final SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * The constructor is public as well, so an object made with new gets its own fields but the
	 * same helper-provided database.
	 */
	public SalaryDbManager(Context context) {
		try {
			// A new object starts with dbHelper null, so this block runs once per construction.
			// Any exception is dropped, which leaves database, context and helper null.
			if (dbHelper == null) {
				dbHelper = OvertimeDbHelper.getInstance(context);
				database = dbHelper.getReadableDatabase();
				this.context = context;
				helper = new PrefsStore();
			}
		} catch (Exception e) {
		}
	}

	// 获取当前工时类型
	public final String getAccountBook() {
		// Reads account_book from the first sys_user row the cursor returns. A NULL column yields
		// "1", the same value the accountBook field starts with.
		String strSql = "SELECT account_book from sys_user";
		Cursor cursor = database.rawQuery(strSql, null);
		cursor.moveToFirst();
		String Type = cursor.getString(cursor.getColumnIndex("account_book"));
		Log.i("slide", "GetCurrentWorkTimeType" + "  type ==== " + Type);
		if (Type == null) {
			Type = "1";
		}
		cursor.close();
		return Type;

	}

	/**
	 * Returns up to three overtime types as maps keyed type_id, ot_type, ot_h_gz and item_name. It
	 * prefers the settings logged as in force on the given day and falls back to the current
	 * ot_type_setting rows. Any exception gives null.
	 */
	public final List<Map<String, Object>> getOtTypeSettings(String month) {
		List<Map<String, Object>> list = null;
		// The inner select takes the update_date of the newest log row (highest _id) whose
		// change_from_date is not after month. The outer select then returns every log row stamped
		// with that update_date. month is compared as text, so it has to use the same date format
		// as change_from_date.
		String sqlIn3 = "SELECT ot_type_setting_log.type_id,ot_type_setting_log.ot_type,"
				+ "ot_type_setting_log.ot_h_gz,ot_type_setting.item_name "
				+ "FROM ot_type_setting_log INNER JOIN "
				+ "ot_type_setting ON ot_type_setting.type_id=ot_type_setting_log.type_id "
				+ "where update_date=(SELECT update_date FROM ot_type_setting_log WHERE "
				+ "change_from_date<='"
				+ month
				+ "' ORDER BY _id DESC LIMIT 1)"
				+ " and ot_type_setting_log.account_book='"
				+ "1" + "' LIMIT 3";

		// Current settings for account book "1". They are used when the dated lookup does not
		// return exactly three rows.
		String sqlIn = new StringBuilder()
				.append("SELECT type_id,ot_type,ot_h_gz,item_name FROM ot_type_setting where ")
				.append("account_book='").append("1")
				.append("' limit 3 ").toString();
		Cursor cursor = null;
		try {
			list = new ArrayList<Map<String, Object>>();
			cursor = database.rawQuery(sqlIn3, null);
			// 按日期查到的设置不足3条时退回到当前设置
			if (cursor.getCount() != 3) {
				// The first cursor is closed before it is replaced, so only one stays open for the
				// finally block. LIMIT 3 caps the dated result, so only a short result reaches
				// this fallback.
				cursor.close();
				cursor = database.rawQuery(sqlIn, null);
			}
			while (cursor.moveToNext()) {
				String typeId = cursor.getString(cursor
						.getColumnIndex("type_id"));
				String otType = cursor.getString(cursor
						.getColumnIndex("ot_type"));
				String otHourWage = cursor
						.getString(cursor.getColumnIndex("ot_h_gz"));
				String itemName = cursor.getString(cursor
						.getColumnIndex("item_name"));
				// Gives every multiplier a decimal point: "2" becomes "2.0", and "1.5" is left as
				// it is.
				if (otType.indexOf(".") < 0) {
					otType = otType + ".0";
				}
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("type_id", typeId);
				row.put("ot_type", otType);
				row.put("ot_h_gz", otHourWage);
				row.put("item_name", itemName);
				list.add(row);
			}

			Log.i("Nolan", "OT type " + cursor.getCount() + "条数据" + sqlIn);

			// The return value is computed here, but the finally block still closes whichever
			// cursor is current before the method exits.
			return list;
		} catch (Exception e) {
			Log.i("Nolan", "OT type err " + e.getMessage().toString());
			list = null;
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Lists every att_type row as a map of type_id and type_desc, in the order SQLite returns an
	 * unordered select. An exception gives null.
	 */
	public final List<Map<String, Object>> getLeaveTypes() {
		List<Map<String, Object>> list = null;
		String sql = "Select * from att_type ";
		Cursor cursor = null;
		try {
			list = new ArrayList<Map<String, Object>>();
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String typeId = cursor.getString(cursor
						.getColumnIndex("att_type_id"));
				String typeDesc = cursor.getString(cursor
						.getColumnIndex("type_desc"));
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("type_id", typeId);
				map.put("type_desc", typeDesc);
				list.add(map);
			}

			Log.i("Nolan", "Leave_type " + cursor.getCount() + "条数据");

			return list;
		} catch (Exception e) {
			Log.i("Nolan", "OT type err " + e.getMessage().toString());
			list = null;
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 获取明细数据
	 */
	public final ArrayList<HashMap<String, String>> getOtDetails(int month,
			String accountBook) {
		// month is a period offset, not a calendar month: 0 is the current pay period and -1 the
		// one before it. Only the first two parts of getMonthDateRange's "from--to--days" result
		// are used here.
		String ym = getMonthDateRange(month);
		String[] aryYM = ym.split("--");
		String firstDay = aryYM[0];
		String lastDay = aryYM[1];
		// BETWEEN includes both ends and compares text, so ot_date values must be written as
		// YYYY-MM-DD, like the range bounds that Date() produces.
		String dateRange = " ot_date BETWEEN '" + firstDay + "' AND '" + lastDay
				+ "' ";
		detailRecords = new ArrayList<HashMap<String, String>>();
		// strftime('%w') gives the weekday as "0" for Sunday through "6" for Saturday. leave_type
		// comes from att_type, so a row without a leave type gets NULL. accountBook is spliced in
		// unquoted, and rows come newest first.
		String sql = "select _id,ot_date,ot_date as date_,ot_type  as ot_type,strftime('%w',ot_date) as weekday,"
				+ "ot_hour,shift,ot_minute,leave_mins,remark,leave_remark,ot_type_id,"
				+ "(select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type "
				+ " from ot_detail"
				+ " where account_book="
				+ accountBook
				+ " AND " + dateRange + " ORDER BY ot_date desc ";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String ID = cursor.getString(cursor.getColumnIndex("_id"));
				String otDate = cursor
						.getString(cursor.getColumnIndex("ot_date"));
				String otType = cursor.getString(cursor
						.getColumnIndex("ot_type"));
				String otHour = cursor.getString(cursor
						.getColumnIndex("ot_hour"));
				String otMinute = cursor.getString(cursor
						.getColumnIndex("ot_minute"));
				String weekday = cursor.getString(cursor
						.getColumnIndex("weekday"));
				String shift = cursor.getString(cursor.getColumnIndex("shift"));
				String remark = cursor
						.getString(cursor.getColumnIndex("remark"));
				String leaveremark = cursor.getString(cursor
						.getColumnIndex("leave_remark"));
				String leaveMins = cursor.getString(cursor
						.getColumnIndex("leave_mins"));
				String leaveType = cursor.getString(cursor
						.getColumnIndex("leave_type"));
				String strOTTypeID = cursor.getString(cursor
						.getColumnIndex("ot_type_id"));

				// Missing minute columns become "0" so the parseInt calls below get a number.
				if (otMinute == null) {
					otMinute = "0";
				}
				if (leaveMins == null) {
					leaveMins = "0";
				}
				if (leaveType == null) {
					leaveType = "";
				}
				String strLeaveTimes = "";
				// Minutes become hours plus 小时, then two-digit minutes plus 分. 125 gives 2小时05分
				// and 60 gives 1小时00分; 0 or less leaves the string empty.
				int iLeaveMins = Integer.parseInt(leaveMins);
				if (iLeaveMins > 0) {
					String strLeaveMinsFix = "";
					int LeaveHour = iLeaveMins / 60;
					int LeaveMin = iLeaveMins % 60;

					strLeaveTimes = LeaveHour + "小时";
					if (LeaveMin < 10) {
						strLeaveMinsFix = "0";
					}
					strLeaveTimes += strLeaveMinsFix + LeaveMin + "分";
				}

				// Overtime minutes use the same format: 45 becomes 0小时45分 and 130 becomes 2小时10分.
				String strOTTimes = "";
				int iOTMins = Integer.parseInt(otMinute);
				if (iOTMins > 0) {
					String strOTMinsFix = "";
					int iOtHour = iOTMins / 60;
					int otMin = iOTMins % 60;

					strOTTimes = iOtHour + "小时";
					if (otMin < 10) {
						strOTMinsFix = "0";
					}
					strOTTimes += strOTMinsFix + otMin + "分";
				}

				if (otType.indexOf(".") < 0) {
					otType = otType + ".0";
				}

				// A missing shift becomes "0". The shift counts elsewhere in this class look only
				// at shift 1, 2 and 3, so a "0" row is counted by none of them.
				if (shift == null)
					shift = "0";

				HashMap<String, String> item = new HashMap<String, String>();
				// Index is the zero-based cursor position in the newest-first result. Because
				// every row is appended in order, it equals the item's position in the returned
				// list.
				item.put("Index", cursor.getPosition() + "");
				item.put("_id", ID);
				item.put("ot_date", otDate);
				item.put("ot_type", otType);
				item.put("ot_hour", otHour);
				item.put("weekday", weekday);
				item.put("shift", shift);
				item.put("ot_times", strOTTimes);
				item.put("leave_times", strLeaveTimes);
				item.put("ot_remark", remark);
				item.put("leave_remark", leaveremark);
				item.put("leave_type", leaveType);
				// The row's ot_type_id is handed out under the key date_type.
				item.put("date_type", strOTTypeID);
				detailRecords.add(item);

			}

			Log.i("明细数据查询成功", cursor.getCount() + "条数据");
			return detailRecords;
		} catch (Exception e) {
			Log.e("明细数据查询失败", e.getMessage().toString());
		} finally {
			cursor.close();
		}
		// Reached only when the query or a parse throws. The error is logged and the caller gets
		// null, while detailRecords keeps the rows that were added before the failure.
		return null;
	}

	/**
	 * 获取当前月份或者周哪天到像哪天的总数据
	 * 
	 * @param firstDay
	 *            每月第一天
	 * @param lastDay
	 *            每月的最后一天
	 * @param month_Week
	 *            按月查询还是按本周查询
	 */
	public final DataOfMonWeek getOtSummary(String firstDay, String lastDay,
			Month_Week month_Week) {
		// Builds one row of totals for account book "1": the number of ot_detail rows with
		// positive ot_hour, those hours summed and rounded to two places, and the sum of ot_hour
		// times h_gz rounded the same way. Rows of 2 h at 30 and 1.5 h at 45 give Days "2", Hour
		// 3.5 and Salary 127.5.
		StringBuilder builder = null;
		Cursor cursor = null;
		DataOfMonWeek data = new DataOfMonWeek();
		try {
			builder = new StringBuilder();
			// For a month the caller's bounds are used as given. Otherwise SQLite modifiers pick
			// the current Monday-to-Sunday week. Going back six days and then forward to the next
			// Monday lands on this week's Monday, or on today when today is Monday. 'weekday 0'
			// moves forward to the coming Sunday, or stays on today when it is Sunday.
			if (month_Week == Month_Week.month) {
				builder.append(" ot_date BETWEEN '").append(firstDay)
						.append("' AND '").append(lastDay).append("' ");
			} else {
				builder.append(
						" ot_date BETWEEN "
								+ "date('now','localtime','start of day','-6 day','weekday 1') "
								+ "and "
								+ "date('now','localtime','start of day','+0 day','weekday 0') ");
			}
			String dateRange = builder.toString();

			String sql = new StringBuilder()
					.append(
							"Select "
									+ "(select count(*) from ot_detail  WHERE ot_hour>0 and account_book = '"
									+ "1" + "' and ").append(dateRange).append(
							" ) AS ot_days," +
									"(select round(sum(ot_hour),2) from ot_detail where ot_hour>0 and account_book = '"
									+ "1"
									+ "' and ").append(dateRange).append(
							" ) as ot_hours,(" +
									"select round(sum(ot_hour*h_gz),2) from ot_detail where ot_hour>0  and account_book = '"
									+ "1"
									+ "' and ")
					.append(dateRange).append(" ) as ot_money ")
					.toString();
			// These extra columns echo the month bounds and compute the week bounds again, so the
			// result reports both ranges whichever one was summed.
			builder = new StringBuilder();
			String last_sql = builder
					.append(
							",'" + firstDay + "' as M_day_from,'" + lastDay
									+ "' as M_day_to ,"
									+ "date('now','localtime','start of day','-6 day','weekday 1') as W_day_from ,"
									+ "date('now','localtime','start of day','+0 day','weekday 0') as W_day_to ")
					.toString();
			cursor = database.rawQuery(sql + last_sql, null);
			cursor.moveToFirst();
			String hourstr = cursor.getString(cursor.getColumnIndex("ot_hours"));
			data.Days = cursor.getString(cursor.getColumnIndex("ot_days"));
			String salarystr = cursor.getString(cursor
					.getColumnIndex("ot_money"));
			// SUM over no matching rows gives NULL, which arrives here as null and becomes 0. Days
			// stays the text of COUNT, which is "0" in that case.
			float Hours = hourstr == null ? 0 : Float.valueOf(hourstr);
			float Salary = salarystr == null ? 0 : Float.valueOf(salarystr);
			data.Hour = Hours;
			data.Salary = Salary;
			data.M_day_from = cursor.getString(cursor
					.getColumnIndex("M_day_from"));
			data.M_day_to = cursor
					.getString(cursor.getColumnIndex("M_day_to"));
			data.W_day_from = cursor.getString(cursor
					.getColumnIndex("W_day_from"));
			data.W_day_to = cursor
					.getString(cursor.getColumnIndex("W_day_to"));

		} catch (Exception e) {
			// An exception is only printed. The partly filled DataOfMonWeek is still returned with
			// whatever fields were set before it.
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return data;
	}
	
	/**
	 * Same totals as getOtSummary, but the month bounds come from the current pay period and the
	 * account book is the argument, quoted into each subquery.
	 */
	public final DataOfMonWeek getOtSummaryByRange(Month_Week month_Week,String accountBook) {
		StringBuilder builder = null;
		Cursor cursor = null;
		// getMonthDateRange(0) yields "from--to--days"; parts 0 and 1 are the inclusive ends of
		// the current period.
		String ym = getMonthDateRange(0);
		String[] aryYM = ym.split("--");
		String firstDay = aryYM[0];
		String lastDay = aryYM[1];
		DataOfMonWeek data = new DataOfMonWeek();
		try {
			builder = new StringBuilder();
			if (month_Week == Month_Week.month) {
				builder.append(" ot_date BETWEEN '").append(firstDay)
						.append("' AND '").append(lastDay).append("' ");
			} else {
				builder.append(
						" ot_date BETWEEN "
								+ "date('now','localtime','start of day','-6 day','weekday 1') "
								+ "and "
								+ "date('now','localtime','start of day','+0 day','weekday 0') ");
			}
			String dateRange = builder.toString();

			String sql = new StringBuilder()
					.append(
							"Select "
									+ "(select count(*) from ot_detail  WHERE ot_hour>0 and account_book = '"
									+ accountBook + "' and ").append(dateRange).append(
							" ) AS ot_days," +
									"(select round(sum(ot_hour),2) from ot_detail where ot_hour>0 and account_book = '"
									+ accountBook
									+ "' and ").append(dateRange).append(
							" ) as ot_hours,(" +
									"select round(sum(ot_hour*h_gz),2) from ot_detail where ot_hour>0  and account_book = '"
									+ accountBook
									+ "' and ")
					.append(dateRange).append(" ) as ot_money ")
					.toString();
			builder = new StringBuilder();
			String last_sql = builder
					.append(
							",'" + firstDay + "' as M_day_from,'" + lastDay
									+ "' as M_day_to ,"
									+ "date('now','localtime','start of day','-6 day','weekday 1') as W_day_from ,"
									+ "date('now','localtime','start of day','+0 day','weekday 0') as W_day_to ")
					.toString();
			cursor = database.rawQuery(sql + last_sql, null);
			cursor.moveToFirst();
			String hourstr = cursor.getString(cursor.getColumnIndex("ot_hours"));
			data.Days = cursor.getString(cursor.getColumnIndex("ot_days"));
			String salarystr = cursor.getString(cursor
					.getColumnIndex("ot_money"));
			float Hours = hourstr == null ? 0 : Float.valueOf(hourstr);
			float Salary = salarystr == null ? 0 : Float.valueOf(salarystr);
			data.Hour = Hours;
			data.Salary = Salary;
			data.M_day_from = cursor.getString(cursor
					.getColumnIndex("M_day_from"));
			data.M_day_to = cursor
					.getString(cursor.getColumnIndex("M_day_to"));
			data.W_day_from = cursor.getString(cursor
					.getColumnIndex("W_day_from"));
			data.W_day_to = cursor
					.getString(cursor.getColumnIndex("W_day_to"));

		} catch (Exception e) {
			// Errors are printed, and the data object is returned with the values set so far.
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return data;
	}
	
	/**
	 * Same totals again, with the month bounds taken from getMonthCalendarData(calendar). calendar
	 * is therefore a period offset counted like getMonthDateRange's argument.
	 */
	public final DataOfMonWeek getOtSummaryByCalendar(Month_Week month_Week,String accountBook,int calendar) {
		StringBuilder builder = null;
		Cursor cursor = null;
		CalendarData data = new CalendarData();
		data = getMonthCalendarData(calendar);
		// dataFrom and dataTo are the YYYY-MM-DD ends of that period. The week branch below does
		// not use them except to echo them back.
		String firstDay = data.dataFrom;
		String lastDay = data.dataTo;
		DataOfMonWeek datas = new DataOfMonWeek();
		try {
			builder = new StringBuilder();
			if (month_Week == Month_Week.month) {
				builder.append(" ot_date BETWEEN '").append(firstDay)
						.append("' AND '").append(lastDay).append("' ");
			} else {
				builder.append(
						" ot_date BETWEEN "
								+ "date('now','localtime','start of day','-6 day','weekday 1') "
								+ "and "
								+ "date('now','localtime','start of day','+0 day','weekday 0') ");
			}
			String dateRange = builder.toString();

			String sql = new StringBuilder()
					.append(
							"Select "
									+ "(select count(*) from ot_detail  WHERE ot_hour>0 and account_book = '"
									+ accountBook + "' and ").append(dateRange).append(
							" ) AS ot_days," +
									"(select round(sum(ot_hour),2) from ot_detail where ot_hour>0 and account_book = '"
									+ accountBook
									+ "' and ").append(dateRange).append(
							" ) as ot_hours,(" +
									"select round(sum(ot_hour*h_gz),2) from ot_detail where ot_hour>0  and account_book = '"
									+ accountBook
									+ "' and ")
					.append(dateRange).append(" ) as ot_money ")
					.toString();
			builder = new StringBuilder();
			String last_sql = builder
					.append(
							",'" + firstDay + "' as M_day_from,'" + lastDay
									+ "' as M_day_to ,"
									+ "date('now','localtime','start of day','-6 day','weekday 1') as W_day_from ,"
									+ "date('now','localtime','start of day','+0 day','weekday 0') as W_day_to ")
					.toString();
			cursor = database.rawQuery(sql + last_sql, null);
			cursor.moveToFirst();
			String hourstr = cursor.getString(cursor.getColumnIndex("ot_hours"));
			datas.Days = cursor.getString(cursor.getColumnIndex("ot_days"));
			String salarystr = cursor.getString(cursor
					.getColumnIndex("ot_money"));
			float Hours = hourstr == null ? 0 : Float.valueOf(hourstr);
			float Salary = salarystr == null ? 0 : Float.valueOf(salarystr);
			datas.Hour = Hours;
			datas.Salary = Salary;
			datas.M_day_from = cursor.getString(cursor
					.getColumnIndex("M_day_from"));
			datas.M_day_to = cursor
					.getString(cursor.getColumnIndex("M_day_to"));
			datas.W_day_from = cursor.getString(cursor
					.getColumnIndex("W_day_from"));
			datas.W_day_to = cursor
					.getString(cursor.getColumnIndex("W_day_to"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return datas;
	}

	/**
	 * Groups the positive-hour rows of account book "1" between the two dates by multiplier and
	 * h_gz. Rows (1.5, 30, 2 h), (1.5, 30, 3 h) and (2, 40, 1 h) give two entries: "1.5" with 5
	 * hours and 150, and "2.0" with 1 hour and 40.
	 */
	public final ArrayList<StatisticsRecordData> getStatisticsRecords(
			String firstDay, String lastDay) {
		List<StatisticsRecordData> list = new ArrayList<StatisticsRecordData>();
		String dateRange = " ot_date BETWEEN '" + firstDay + "' AND '" + lastDay
				+ "' ";
		String sql = "SELECT ot_detail.ot_type as sum_type,sum(ot_hour) as sum_hours, "
				+ "round(sum(ot_hour*h_gz),2) as sum_money,h_gz,ot_type_id FROM ot_detail where ot_hour>0 "
				+ "and account_book='" + "1" + "' and " + dateRange
				+ " GROUP BY ot_type,h_gz";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			StatisticsRecordData data = new StatisticsRecordData();
			String sum_type = cursor.getString(cursor
					.getColumnIndex("sum_type"));
			String sum_hours = cursor.getString(cursor
					.getColumnIndex("sum_hours"));
			String sum_money = cursor.getString(cursor
					.getColumnIndex("sum_money"));
			String h_gz = cursor.getString(cursor.getColumnIndex("h_gz"));
			// ot_type_id is not part of GROUP BY, so SQLite takes it from one of the rows in the
			// group.
			int Ot_type_id = cursor.getInt(cursor.getColumnIndex("ot_type_id"));
			if (sum_type.indexOf(".") < 0) {
				sum_type = sum_type + ".0";
			}
			data.setSumType(sum_type);
			data.setSumHours(sum_hours);
			data.setSumMoney(sum_money);
			data.setHourMoney(h_gz);
			data.setOt_type_id(Ot_type_id);
			list.add(data);
		}
		cursor.close();
		// list was created as an ArrayList, which is what lets this cast succeed.
		return (ArrayList<StatisticsRecordData>) list;
	}

	/**
	 * Returns, for account book "1" and the date range, the number of day, middle and night shift
	 * rows (shift 1, 2 and 3) and leave hours by kind. Each leave figure is minutes divided by 60
	 * and rounded to two places inside the SQL.
	 */
	public final StatisticsThingsData getStatisticsThings(String accountBook,
			String firstDay, String lastDay) {
		String dateRange = " ot_date BETWEEN '" + firstDay + "' AND '" + lastDay
				+ "' ";

		StringBuilder builder = new StringBuilder();
		builder.append("select ");
		// Each CASE adds 1 for a matching row and 0 otherwise, so the sum is a row count. Over no
		// rows SUM gives NULL, which reaches the setter as null.
		builder.append("sum(CASE WHEN shift=1 THEN 1 ELSE 0 END) as shiftDay ,");
		builder.append("sum(CASE WHEN shift=2 THEN 1 ELSE 0 END) as shiftMid ,");
		builder.append("sum(CASE WHEN shift=3 THEN 1 ELSE 0 END) as shiftNight ,");
		builder.append(
				"round(sum(CASE WHEN leave_type_id=1 THEN leave_mins ELSE 0.0 END)/60,2) as leavePaid ,");

		// 事假
		builder.append("round(");
		// The compassionate leave minutes come from a separate helper call and are spliced in as a
		// literal number. When getDedCompassionateLeaveAuto returns 1 it is the live total from
		// sumLeaveMinsOfLeaveType1 over the same range; otherwise it is the stored
		// ded_compassionate_leave_mins.
		if (getDedCompassionateLeaveAuto(accountBook,
				SalaryDbManager.this.accountBook) == 1) {
			builder.append(sumLeaveMinsOfLeaveType1(firstDay, lastDay,
					SalaryDbManager.this.accountBook));
		} else {
			builder.append(getDedCompassionateLeaveMins(accountBook,
					SalaryDbManager.this.accountBook));
		}
		builder.append("/60,2) as leaveThings,");

		// 病假
		builder.append("round(");
		// Sick leave follows the same pattern, with the live total from sumLeaveMinsOfLeaveType2
		// or the stored ded_sick_leave_mins.
		if (getDedSickLeaveAuto(accountBook, SalaryDbManager.this.accountBook) == 1) {
			builder.append(sumLeaveMinsOfLeaveType2(firstDay, lastDay,
					SalaryDbManager.this.accountBook));
		} else {
			builder.append(getDedSickLeaveMins(accountBook,
					SalaryDbManager.this.accountBook));
		}
		builder.append("/60,2) as leaveSick ,");

		// 调休: the month's 调休 leave (leave_type_id 4) while taken automatically, as the pay page counts it
		builder.append("round(")
				.append(getAutoGetArrange(accountBook) == 1 ? "sum(CASE WHEN leave_type_id=4 THEN leave_mins ELSE 0.0 END)"
						: "" + getArrangeMinsByAuto(getAutoGetArrange(accountBook), accountBook)).append("/60,2) as leaveTiaoxiu ,");

		// In the 调休 figure above, the auto flag is read twice: once for the test and once more as
		// the first argument of getArrangeMinsByAuto, so the stored-minutes lookup filters on that
		// same flag value. leave_type_id 5 here is summed directly in SQL, like the paid leave
		// figure built from leave_type_id 1.
		builder.append(
				"round(sum(CASE WHEN leave_type_id=5 THEN leave_mins ELSE 0.0 END)/60,2) as leaveOther ");

		builder.append(" from ot_detail ");

		builder.append("where account_book='" + "1" + "' and " + dateRange);

		String sql = builder.toString();
		// The helper lookups run while the SQL text is being assembled, so each one opens and
		// finishes its own transaction before this query is sent.
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		StatisticsThingsData data = new StatisticsThingsData();
		data.setShiftDay(cursor.getString(cursor.getColumnIndex("shiftDay")));
		data.setShiftMid(cursor.getString(cursor.getColumnIndex("shiftMid")));
		data.setShiftNight(cursor.getString(cursor.getColumnIndex("shiftNight")));
		data.setLeaveThings(cursor
				.getString(cursor.getColumnIndex("leaveThings")));
		data.setLeaveSick(cursor.getString(cursor.getColumnIndex("leaveSick")));
		data.setLeaveTiaoxiu(cursor.getString(cursor
				.getColumnIndex("leaveTiaoxiu")));
		data.setLeavePaid(cursor.getString(cursor.getColumnIndex("leavePaid")));
		data.setLeaveOther(cursor.getString(cursor.getColumnIndex("leaveOther")));
		cursor.close();
		return data;

	}


    /**
     * Returns jbgz for the default account book as in force on date. It reads the batch of log
     * rows that share the update_date of the newest log row (highest _id) effective on or before
     * date, taking the latest change_from_date first. Without such a row it reads ot_setting, and
     * returns 0 when that is empty too.
     */
    public final float getBaseSalaryByDate(String date) {
        String sql = "SELECT jbgz from ot_type_setting_log where  update_date=(SELECT update_date FROM ot_type_setting_log WHERE  account_book=? and change_from_date<=? ORDER BY _id DESC LIMIT 1) order by change_from_date desc limit 1";
        String sql_without_date = "SELECT jbgz from ot_setting where account_book=? LIMIT 1";

        // Both reads run inside one transaction, which is marked successful and ended whichever
        // branch ran.
        this.database.beginTransaction();

        Cursor cursor = this.database.rawQuery(sql, new String[]{this.accountBook, date});
        float jbgz = 0.0f;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            jbgz = cursor.getFloat(cursor.getColumnIndex("jbgz"));
            cursor.close();
        } else {
            cursor.close();
            // No logged setting for that date: fall back to the current setting
            Cursor cursor_without_date = this.database.rawQuery(sql_without_date, new String[]{this.accountBook});
            if (cursor_without_date.getCount() > 0) {
                cursor_without_date.moveToFirst();
                jbgz = cursor_without_date.getFloat(cursor_without_date.getColumnIndex("jbgz"));
            }
            cursor_without_date.close();

        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return jbgz;
    }

    /**
     * Returns the rounded sum of ot_hour times h_gz for the default account book over the
     * inclusive range. 2 h at 30 plus 1 h at 45 gives 105.
     */
    public final float getMonthOtHours(String leftDate, String rightDate) {
        String rightDateString = " ot_date BETWEEN ? AND ? ";
        String sql2 = "SELECT round(sum(ot_hour*h_gz),2) as month_ot from ot_detail WHERE account_book=? and " + rightDateString;
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{this.accountBook, leftDate, rightDate});
        float monthotsalary = 0.0f;
        // An aggregate without GROUP BY yields exactly one row, so the loop body runs once.
        while (cursor2.moveToNext()) {
            monthotsalary = cursor2.getFloat(cursor2.getColumnIndex("month_ot"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return monthotsalary;
    }

    /**
     * Returns the stored month_ot_mins of the month and account book as a float. queryMonthlyWage
     * divides this column by 60 when auto_get_ot is 2. It stays 0 without a row, and with several
     * rows the last one read wins.
     */
    final public float getMonthOtMins(String month, String accountBook) {
        String sql2 = "select month_ot_mins from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountBook});
        int monthotmins = 0;
        while (cursor2.moveToNext()) {
            monthotmins = cursor2.getInt(cursor2.getColumnIndex("month_ot_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return monthotmins;
    }

    /**
     * Stored month_ot for the default account book, the figure queryMonthlyWage uses when
     * auto_get_ot is 0. It is 0 when the month has no row.
     */
    final public float getMonthOt(String month) {

        String sql2 = "select  month_ot from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        float monthot = 0.0f;
        while (cursor2.moveToNext()) {
            monthot = cursor2.getFloat(cursor2.getColumnIndex("month_ot"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return monthot;
    }

    /**
     * Returns arrange_mins only when the row's auto_get_arrange equals autoget, so a mismatch
     * gives 0 just as a missing row does. autoget is spliced into the SQL as a number; the month
     * and the accountBook field are bound.
     */
    final public int getArrangeMinsByAuto(int autoget, String month) {
        String sql2 = "select arrange_mins from monthly_salary_summary where auto_get_arrange=" + autoget + " and month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        int autoget_arrange = 0;
        while (cursor2.moveToNext()) {
            autoget_arrange = cursor2.getInt(cursor2.getColumnIndex("arrange_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return autoget_arrange;
    }

    /**
     * Stored jbgz of the month's summary row for the default account book. The wage queries
     * replace it with the logged base salary when auto_get_base is 1.
     */
    final public float getMonthBaseSalary(String month) {

        String sql2 = "select jbgz from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        float jbgz = 0.0f;
        while (cursor2.moveToNext()) {
            jbgz = cursor2.getFloat(cursor2.getColumnIndex("jbgz"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return jbgz;
    }

    /**
     * Defaults to 1 when the month has no row, the same value ensureMonthlySummary writes into a
     * new row.
     */
    final public int getAutoGetBase(String month) {
        String sql2 = "select auto_get_base from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        int auto_get_base = 1;
        while (cursor2.moveToNext()) {
            auto_get_base = cursor2.getInt(cursor2.getColumnIndex("auto_get_base"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return auto_get_base;
    }

    /**
     * Defaults to 1 like a new row. Unlike its neighbours it runs without beginTransaction and
     * endTransaction.
     */
    final public int getAutoGetOt(String month) {
        String sql2 = "select auto_get_ot from monthly_salary_summary where month=? and account_book=?";
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        int autoget_ot = 1;
        while (cursor2.moveToNext()) {
            autoget_ot = cursor2.getInt(cursor2.getColumnIndex("auto_get_ot"));
        }

        return autoget_ot;
    }

    /**
     * Defaults to 1, matching a new row. getStatisticsThings uses the value to choose between the
     * live leave_type_id 4 sum and stored minutes.
     */
    final public int getAutoGetArrange(String month) {
        String sql2 = "select auto_get_arrange from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        int autoget_arrange = 1;
        while (cursor2.moveToNext()) {
            autoget_arrange = cursor2.getInt(cursor2.getColumnIndex("auto_get_arrange"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return autoget_arrange;
    }

    /**
     * The three shift auto flags default to 1, the value a new summary row gets. They filter on
     * the account book passed in rather than the field.
     */
    final public int getSubDayShiftAuto(String month, String accountbook) {
        String sql2 = "select sub_day_shift_auto from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_day_shift_auto = 1;
        while (cursor2.moveToNext()) {
            sub_day_shift_auto = cursor2.getInt(cursor2.getColumnIndex("sub_day_shift_auto"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_day_shift_auto;
    }

    /**
     * Night shift auto flag, 1 when the month has no row.
     */
    final public int getSubNightShiftAuto(String month, String accountbook) {
        String sql2 = "select sub_night_shift_auto from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_night_shift_auto = 1;
        while (cursor2.moveToNext()) {
            sub_night_shift_auto = cursor2.getInt(cursor2.getColumnIndex("sub_night_shift_auto"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_night_shift_auto;
    }

    /**
     * Middle shift auto flag, 1 when the month has no row.
     */
    final public int getSubMiddleShiftAuto(String month, String accountbook) {
        String sql2 = "select sub_middle_shift_auto from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_middle_shift_auto = 1;
        while (cursor2.moveToNext()) {
            sub_middle_shift_auto = cursor2.getInt(cursor2.getColumnIndex("sub_middle_shift_auto"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_middle_shift_auto;
    }

    /**
     * Defaults to 1, the value ensureMonthlySummary writes. getStatisticsThings reads it to choose
     * between live and stored compassionate leave minutes.
     */
    final public int getDedCompassionateLeaveAuto(String month, String accountbook) {
        String sql2 = "select ded_compassionate_leave_auto from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int ded_compassionate_leave_auto = 1;
        while (cursor2.moveToNext()) {
            ded_compassionate_leave_auto = cursor2.getInt(cursor2.getColumnIndex("ded_compassionate_leave_auto"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_compassionate_leave_auto;
    }

    /**
     * Defaults to 1 like a new row. getStatisticsThings reads it to choose between live and stored
     * sick leave minutes.
     */
    final public int getDedSickLeaveAuto(String month, String accountbook) {
        String sql2 = "select ded_sick_leave_auto from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int ded_sick_leave_auto = 1;
        while (cursor2.moveToNext()) {
            ded_sick_leave_auto = cursor2.getInt(cursor2.getColumnIndex("ded_sick_leave_auto"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_sick_leave_auto;
    }

    /**
     * Defaults to 2, the arrange_type of a new summary row. calculateNetPay gets an overtime rate
     * only for types 0, 1 and 4, so type 2 means arranged minutes deduct nothing.
     */
    final public int getArrangeType(String month) {
        String sql2 = "select arrange_type from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        int arrange_type = 2;
        while (cursor2.moveToNext()) {
            arrange_type = cursor2.getInt(cursor2.getColumnIndex("arrange_type"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return arrange_type;
    }

    /**
     * Stored arrange_mins for the default account book, read whatever the auto_get_arrange flag
     * is. It is 0 without a row.
     */
    final public int getArrangeMins(String month) {
        String sql2 = "select arrange_mins from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        int arrange_mins = 0;
        while (cursor2.moveToNext()) {
            arrange_mins = cursor2.getInt(cursor2.getColumnIndex("arrange_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return arrange_mins;
    }

    /**
     * Stored day count for the day shift sub item, 0 without a row. The sub item queries use it
     * when sub_day_shift_auto is not 1.
     */
    final public int getSubDayShiftDays(String month, String accountbook) {
        String sql2 = "select sub_day_shift_days from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_day_shift_days = 0;
        while (cursor2.moveToNext()) {
            sub_day_shift_days = cursor2.getInt(cursor2.getColumnIndex("sub_day_shift_days"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_day_shift_days;
    }

    /**
     * Per-day amount of the day shift sub item. calculateNetPay multiplies the same column by the
     * day count, and it is 0 without a row.
     */
    final public float getSubDayShiftYuanDay(String month, String accountbook) {
        String sql2 = "select sub_day_shift_yuan_day from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        float sub_day_shift_yuan_day = 0;
        while (cursor2.moveToNext()) {
            sub_day_shift_yuan_day = cursor2.getFloat(cursor2.getColumnIndex("sub_day_shift_yuan_day"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_day_shift_yuan_day;
    }

    /**
     * Per-day amount of the night shift sub item, 0 without a row.
     */
    final public float getSubNightShiftYuanDay(String month, String accountbook) {
        String sql2 = "select sub_night_shift_yuan_day from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        float sub_night_shift_yuan_day = 0;
        while (cursor2.moveToNext()) {
            sub_night_shift_yuan_day = cursor2.getFloat(cursor2.getColumnIndex("sub_night_shift_yuan_day"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_night_shift_yuan_day;
    }

    /**
     * Per-day amount of the middle shift sub item, 0 without a row.
     */
    final public float getSubMiddleShiftYuanDay(String month, String accountbook) {
        String sql2 = "select sub_middle_shift_yuan_day from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        float sub_middle_shift_yuan_day = 0;
        while (cursor2.moveToNext()) {
            sub_middle_shift_yuan_day = cursor2.getFloat(cursor2.getColumnIndex("sub_middle_shift_yuan_day"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_middle_shift_yuan_day;
    }

    /**
     * Percentage applied to the hourly base for compassionate leave. It is 0 without a row,
     * although ensureMonthlySummary writes 100 into new rows.
     */
    final public float getDedCompassionateLeavePercentage(String month, String accountbook) {
        String sql2 = "select ded_compassionate_leave_percentage from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        float ded_compassionate_leave_percentage = 0.0f;
        while (cursor2.moveToNext()) {
            ded_compassionate_leave_percentage = cursor2.getFloat(cursor2.getColumnIndex("ded_compassionate_leave_percentage"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_compassionate_leave_percentage;
    }

    /**
     * Sick leave percentage. It is 0 without a row, while a new row holds 100.
     */
    final public float getDedSickLeavePercentage(String month, String accountbook) {
        String sql2 = "select ded_sick_leave_percentage from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        float ded_sick_leave_percentage = 0.0f;
        while (cursor2.moveToNext()) {
            ded_sick_leave_percentage = cursor2.getFloat(cursor2.getColumnIndex("ded_sick_leave_percentage"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_sick_leave_percentage;
    }

    // Deduction per hour of compassionate leave: percentage of the hourly wage
    final public float getCompassionateLeaveDeduction(String month, String accountbook) {
        // The hourly base is h_gz from ot_setting when auto_get_base is 1, otherwise jbgz/21.75/8.
        // The outer select returns a row only when the leave item is checked, so an unchecked
        // month gives 0. With jbgz 3480 at 50 percent, 3480/21.75/8 = 20, and 20 × 0.5 gives 10.
        String sql2 = "select ded_compassionate_leave_percentage*0.01*(select case when auto_get_base=1 then (select h_gz from ot_setting where account_book=?)  else jbgz/21.75/8 end as yuan_hour  from monthly_salary_summary where month=? and account_book=?)  as yuan_hour  from monthly_salary_summary where ded_compassionate_leave_is_checked=1 and month=? and account_book=?";
        this.database.beginTransaction();
        // Values in placeholder order: the account book for ot_setting, month and account book for
        // the inner summary select, then month and account book for the outer one.
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{accountbook, month, accountbook, month, accountbook});
        float ded_compassionate_leave_salary = 0.0f;
        while (cursor2.moveToNext()) {
            ded_compassionate_leave_salary = cursor2.getFloat(cursor2.getColumnIndex("yuan_hour"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_compassionate_leave_salary;
    }

    // Deduction per hour of sick leave: percentage of the hourly wage
    final public float getSickLeaveDeduction(String month, String accountbook) {
        // Same formula and binding order, using ded_sick_leave_percentage and
        // ded_sick_leave_is_checked.
        String sql2 = "select ded_sick_leave_percentage*0.01*(select case when auto_get_base=1 then (select h_gz from ot_setting where account_book=?)  else jbgz/21.75/8 end as yuan_hour  from monthly_salary_summary where month=? and account_book=?)  as yuan_hour  from monthly_salary_summary where ded_sick_leave_is_checked=1 and month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{accountbook, month, accountbook, month, accountbook});
        float ded_sick_leave_deduction_salary = 0.0f;
        while (cursor2.moveToNext()) {
            ded_sick_leave_deduction_salary = cursor2.getFloat(cursor2.getColumnIndex("yuan_hour"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_sick_leave_deduction_salary;
    }

    // sum(shift/shift) counts the matching rows
    final public int countShift1Days(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        // The account book and both dates are bound. Each shift-1 row adds 1, so four day-shift
        // rows give 4.
        String sql = "select sum(shift/shift) as shift_all from ot_detail where shift = 1 and account_book=? and " + right;
        this.database.beginTransaction();
        Cursor cursor = this.database.rawQuery(sql, new String[]{account_book, leftDate, rightDate});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("shift_all"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return count;
    }

    /**
     * Night shift rows (shift 3) are counted the same way over the inclusive range.
     */
    final public int countShift3Days(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        String sql = "select sum(shift/shift) as shift_all from ot_detail where shift = 3 and account_book=? and " + right;
        this.database.beginTransaction();
        Cursor cursor = this.database.rawQuery(sql, new String[]{account_book, leftDate, rightDate});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("shift_all"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return count;
    }

    /**
     * Middle shift rows (shift 2) are counted the same way.
     */
    final public int countShift2Days(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        String sql = "select sum(shift/shift) as shift_all from ot_detail where shift = 2 and account_book=? and " + right;
        this.database.beginTransaction();
        Cursor cursor = this.database.rawQuery(sql, new String[]{account_book, leftDate, rightDate});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("shift_all"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return count;
    }

    /**
     * Sums leave_mins over rows whose leave type is the att_type entry described as '事假'. The
     * result follows whatever id that entry has rather than a fixed number.
     */
    final public int sumLeaveMinsOfLeaveType1(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        String sql = "select sum(leave_mins) as leave_mins  from ot_detail where leave_type_id in (select att_type_id from att_type where type_desc='事假') and account_book=? and " + right;
        this.database.beginTransaction();
        Cursor cursor = this.database.rawQuery(sql, new String[]{account_book, leftDate, rightDate});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("leave_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return count;
    }

    /**
     * Same sum for the att_type entry described as '病假'.
     */
    final public int sumLeaveMinsOfLeaveType2(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        String sql = "select sum(leave_mins) as leave_mins  from ot_detail where leave_type_id in (select att_type_id from att_type where type_desc='病假') and account_book=? and " + right;
        this.database.beginTransaction();
        Cursor cursor = this.database.rawQuery(sql, new String[]{account_book, leftDate, rightDate});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("leave_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return count;
    }



    /**
     * Stored day count for the night shift sub item, 0 without a row.
     */
    final public int getSubNightShiftDays(String month, String accountbook) {
        String sql2 = "select sub_night_shift_days from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_night_shift_days = 0;
        while (cursor2.moveToNext()) {
            sub_night_shift_days = cursor2.getInt(cursor2.getColumnIndex("sub_night_shift_days"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_night_shift_days;
    }

    /**
     * Stored day count for the middle shift sub item, 0 without a row.
     */
    final public int getSubMiddleShiftDays(String month, String accountbook) {
        String sql2 = "select sub_middle_shift_days from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_middle_shift_days = 0;
        while (cursor2.moveToNext()) {
            sub_middle_shift_days = cursor2.getInt(cursor2.getColumnIndex("sub_middle_shift_days"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_middle_shift_days;
    }

    /**
     * Stored compassionate leave minutes. getStatisticsThings splices this value into its SQL when
     * the auto flag is not 1.
     */
    final public int getDedCompassionateLeaveMins(String month, String accountbook) {
        String sql2 = "select ded_compassionate_leave_mins from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int ded_compassionate_leave_mins = 0;
        while (cursor2.moveToNext()) {
            ded_compassionate_leave_mins = cursor2.getInt(cursor2.getColumnIndex("ded_compassionate_leave_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_compassionate_leave_mins;
    }

    /**
     * Stored sick leave minutes, used in the same way by getStatisticsThings.
     */
    final public int getDedSickLeaveMins(String month, String accountbook) {
        String sql2 = "select ded_sick_leave_mins from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int ded_sick_leave_mins = 0;
        while (cursor2.moveToNext()) {
            ded_sick_leave_mins = cursor2.getInt(cursor2.getColumnIndex("ded_sick_leave_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return ded_sick_leave_mins;
    }

    // Adds the arrange_mins column to databases created without it
    private void ensureArrangeMinsColumn () {
        try {
            // The check matches the table's CREATE statement in sqlite_master against
            // '%arrange_mins%', so any column name containing that text counts as present.
            Cursor cursor = this.database.rawQuery("select * from (select sql from sqlite_master where tbl_name='monthly_salary_summary' and type='table') where sql like '%arrange_mins%'",null);
            cursor.moveToFirst();
            if( cursor.getCount() == 0) {
                // Rows that existed before the column was added get 0 instead of NULL, matching
                // the value new rows are given.
                this.database.execSQL("alter table monthly_salary_summary add column arrange_mins integer");
                this.database.execSQL("update monthly_salary_summary set arrange_mins=0");
            }
        } catch (Exception ex) {
            // A failure is logged and ignored, so the calling method goes on with its own query.
            Log.i("DBMananger","---------------------");
        }
    }
	private String account_book = "1";

	/**
	 * 薪资相关数据库操作管理类。
	 */
	
	
	/**
	 * 查询指定月份的薪资统计数据（含基本工资、加班费、各补贴等）。
	 * 补休统计（月内）、月薪资（月内）
	 * 
	 * @param nptm 月份
	 * @param dateFirstMonth 月初
	 * @param dateLastMonth 月末
	 * @return StatisticsWageData，出错时为 null
	 */
	public final StatisticsWageData queryMonthlyWage(String nptm,
			String dateFirstMonth, String dateLastMonth) {
		StatisticsWageData data = null;
		Cursor cursor1 = null;
		Cursor cursor2 = null;
		String dateRange = " ot_date BETWEEN " + "'" + dateFirstMonth + "'"
				+ " AND " + "'" + dateLastMonth + "'" + " ";
		

		// Base salary for account book "1" as logged for the period: the newest log batch
		// effective on or before the period's last day. If there is none, the current ot_setting
		// value is used, and 0 if that is missing too.
		String sqlUpdateDate = "SELECT jbgz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date " + "FROM "
				+ "ot_type_setting_log " + "WHERE  "
				+ "account_book='1' and " + "change_from_date<=" + "'"
				+ dateLastMonth + "'"
				+ " ORDER BY _id DESC LIMIT 1) order by change_from_date desc limit 1";

		String jbgzSql = "SELECT jbgz from ot_setting where " + "account_book='1' "
				+ "LIMIT 1";
		float jbgz = 0;
		try {
			
			// Runs before the select below, which names arrange_mins, so that select can find the
			// column on databases created without it.
			ensureArrangeMinsColumn();
			
			cursor1 = database.rawQuery(sqlUpdateDate, null);
			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				jbgz = cursor1.getFloat(cursor1.getColumnIndex("jbgz"));

			} else {
				cursor2 = database.rawQuery(jbgzSql, null);
				if (cursor2.getCount() > 0) {
					cursor2.moveToFirst();
					jbgz = cursor2.getFloat(cursor2.getColumnIndex("jbgz"));
				}
				
			}

			cursor1.close();
			if (cursor2 != null)
				cursor2.close();

			// jbgz is spliced in as a Java float literal, for example 3500.0, and is chosen when
			// auto_get_base is 1. month_ot depends on auto_get_ot: 1 sums ot_hour*h_gz over the
			// range; 2 multiplies month_ot_mins/60 by the h_gz of the latest ot_detail row dated
			// before the period's last day; 0 takes the stored month_ot; any other value gives
			// NULL.
			String sql = "select GUID,month,case when auto_get_base=1 THEN "
					+ jbgz
					+ " ELSE  jbgz END AS jbgz, (case  when auto_get_ot=1 THEN (SELECT round(sum(ot_hour*h_gz),2) from ot_detail WHERE "
					+ "account_book='1' and " + dateRange
					+ ") "
					+ " when auto_get_ot=2 then month_ot_mins/60*(select h_gz from ot_detail where " 
					+ "account_book='1' and ot_date<'"
					+ dateLastMonth 
					+ "' order by ot_date desc limit 1) "
					+" when auto_get_ot=0 then month_ot  END ) AS month_ot, case when auto_get_arrange=1  then (SELECT sum(leave_mins) from ot_detail WHERE leave_type_id=4 and "
					+ "account_book='1' and "
					+ dateRange + ") " + " else arrange_mins end as arrange_mins," 
					
					+ "social_security,Housing_Fund,tax,add_salary, D_salary,Update_Date,backup,auto_get_base,auto_get_ot,auto_get_arrange,arrange_type,sub_day_shift,sub_night_shift,sub_middle_shift,sub_full_award,sub_post,sub_food,sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other from monthly_salary_summary where "
					+ "month=" + "'" + nptm + "'" + " and account_book='1'";
			// arrange_mins in the result is the live total of leave_type_id 4 minutes in the range
			// when auto_get_arrange is 1, otherwise the stored column.
			cursor2 = database.rawQuery(sql, null);

			data = new StatisticsWageData();

			// Without a summary row for nptm the method still returns a StatisticsWageData, with
			// no fields set. Only an exception gives null.
			if (cursor2.getCount() > 0) {
				cursor2.moveToFirst();

				data.setGuid(cursor2.getString(cursor2.getColumnIndex("GUID")));
				data.setMonth(cursor2.getString(cursor2.getColumnIndex("month")));
				data.setUpdateDate(cursor2.getString(cursor2
						.getColumnIndex("Update_Date")));
				data.setBasicWage(cursor2.getFloat(cursor2
						.getColumnIndex("jbgz")));
				data.setOvertimeWage(cursor2.getFloat(cursor2
						.getColumnIndex("month_ot")));
				data.setSubsidiesWage(cursor2.getFloat(cursor2
						.getColumnIndex("add_salary")));
				data.setDebitWage(cursor2.getFloat(cursor2
						.getColumnIndex("D_salary")));
				data.setSocialWage(cursor2.getFloat(cursor2
						.getColumnIndex("social_security")));
				data.setHousingFund(cursor2.getFloat(cursor2
						.getColumnIndex("Housing_Fund")));
				data.setIncomeWage(cursor2.getFloat(cursor2
						.getColumnIndex("tax")));
				
				data.setBackup(cursor2.getInt(cursor2.getColumnIndex("backup")));
				data.setAutoGetBase(cursor2.getInt(cursor2.getColumnIndex("auto_get_base")));
				data.setAutoGetOt(cursor2.getInt(cursor2.getColumnIndex("auto_get_ot")));
				data.setAutoGetArrange(cursor2.getInt(cursor2.getColumnIndex("auto_get_arrange")));
				data.setArrange_mins(cursor2.getInt(cursor2.getColumnIndex("arrange_mins")));
				data.setArrange_type(cursor2.getInt(cursor2.getColumnIndex("arrange_type")));
			}
			cursor2.close();
		} catch (Exception e) {
			data = null;
		}

		return data;
	}
	
	
	/**
	 * 查询指定账本当月的薪资统计数据（含基本工资、加班费、各补贴等）。
	 * 补休统计（月内）、月薪资（月内）
	 * 
	 * @param accountId 账本id
	 * @return StatisticsWageData，出错时为 null
	 */
	private StatisticsWageData queryWageByAccount(String accountId){
		StatisticsWageData data = null;
		Cursor cursor1 = null;
		Cursor cursor2 = null;
		// The month is not a parameter here. The current pay period from getMonthDateRange(0)
		// supplies the range, and the first seven characters of its start date (YYYY-MM) pick the
		// summary row, so a period is filed under the month it starts in.
		String[] date_month = getMonthDateRange(0).split("--");
		String dateFirstMonth = date_month[0];
		String dateLastMonth = date_month[1];
		String npt = dateFirstMonth.substring(0, 7);
		String dateRange = " ot_date BETWEEN " + "'" + dateFirstMonth + "'"
				+ " AND " + "'" + dateLastMonth + "'" + " ";

		// Same base salary lookup as queryMonthlyWage, with accountId quoted into both queries.
		String sqlUpdateDate = "SELECT jbgz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date " + "FROM "
				+ "ot_type_setting_log " + "WHERE  "
				+ "account_book='"+accountId+"' and " + "change_from_date<=" + "'"
				+ dateLastMonth + "'"
				+ " ORDER BY _id DESC LIMIT 1) order by change_from_date desc limit 1";

		String jbgzSql = "SELECT jbgz from ot_setting where " + "account_book='"+accountId+"' "
				+ "LIMIT 1";
		float jbgz = 0;
		try {
			
			ensureArrangeMinsColumn();
			
			cursor1 = database.rawQuery(sqlUpdateDate, null);
			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				jbgz = cursor1.getFloat(cursor1.getColumnIndex("jbgz"));

			} else {
				cursor2 = database.rawQuery(jbgzSql, null);
				if (cursor2.getCount() > 0) {
					cursor2.moveToFirst();
					jbgz = cursor2.getFloat(cursor2.getColumnIndex("jbgz"));
				}
				
			}

			cursor1.close();
			if (cursor2 != null)
				cursor2.close();

			// Same column rules as queryMonthlyWage (auto base, three overtime modes, auto
			// arranged minutes), with every account book filter taken from accountId.
			String sql = "select GUID,month,case when auto_get_base=1 THEN "
					+ jbgz
					+ " ELSE  jbgz END AS jbgz, (case  when auto_get_ot=1 THEN ("
					+ "SELECT round(sum(ot_hour*h_gz),2) "
					+ "from ot_detail "
					+ "WHERE "
					+ "account_book='"
					+ accountId
					+ "' and "
					+ dateRange
					+ ") "
					+ " when auto_get_ot=2 then month_ot_mins/60*("
					+"select h_gz from ot_detail where account_book='"+accountId+"' and ot_date<'"+dateLastMonth+"' order by ot_date desc limit 1) "
					+" when auto_get_ot=0 then month_ot  END ) AS month_ot,"
					+ " case when auto_get_arrange=1  then (SELECT sum(leave_mins) from ot_detail WHERE leave_type_id=4 and "
					+ "account_book='"+accountId+"' and "
					+ dateRange + ") " + " else arrange_mins end as arrange_mins," 
					
					+ "social_security,Housing_Fund,tax,add_salary, D_salary,Update_Date,backup,auto_get_base,auto_get_ot,auto_get_arrange,arrange_type,sub_day_shift,sub_night_shift,sub_middle_shift,sub_full_award,sub_post,sub_food,sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other from monthly_salary_summary where month="
					+ "'"
					+ npt
					+ "'"
					+ " and account_book='"+accountId+"'";
			cursor2 = database.rawQuery(sql, null);

			data = new StatisticsWageData();

			if (cursor2.getCount() > 0) {
				cursor2.moveToFirst();

				data.setGuid(cursor2.getString(cursor2.getColumnIndex("GUID")));
				data.setMonth(cursor2.getString(cursor2.getColumnIndex("month")));
				data.setUpdateDate(cursor2.getString(cursor2
						.getColumnIndex("Update_Date")));
				data.setBasicWage(cursor2.getFloat(cursor2
						.getColumnIndex("jbgz")));
				data.setOvertimeWage(cursor2.getFloat(cursor2
						.getColumnIndex("month_ot")));
				data.setSubsidiesWage(cursor2.getFloat(cursor2
						.getColumnIndex("add_salary")));
				data.setDebitWage(cursor2.getFloat(cursor2
						.getColumnIndex("D_salary")));
				data.setSocialWage(cursor2.getFloat(cursor2
						.getColumnIndex("social_security")));
				data.setHousingFund(cursor2.getFloat(cursor2
						.getColumnIndex("Housing_Fund")));
				data.setIncomeWage(cursor2.getFloat(cursor2
						.getColumnIndex("tax")));
				
				data.setBackup(cursor2.getInt(cursor2.getColumnIndex("backup")));
				data.setAutoGetBase(cursor2.getInt(cursor2.getColumnIndex("auto_get_base")));
				data.setAutoGetOt(cursor2.getInt(cursor2.getColumnIndex("auto_get_ot")));
				data.setAutoGetArrange(cursor2.getInt(cursor2.getColumnIndex("auto_get_arrange")));
				data.setArrange_mins(cursor2.getInt(cursor2.getColumnIndex("arrange_mins")));
				data.setArrange_type(cursor2.getInt(cursor2.getColumnIndex("arrange_type")));
			}
			cursor2.close();
		} catch (Exception e) {
			data = null;
		}

		return data;
	}

	/**
	 * 查询指定月份，计算当月设定的加班时薪。
	 * 
	 * @param npt 查询日期的月份
	 * @param account 账本id
	 * @return float 加班费时薪
	 */
	private float getOvertimeHourRateAtMonthStart(String npt,String account) {
		// Rate for the month's first day. The log queries see only settings with change_from_date
		// on or before npt-01, so npt has to be YYYY-MM.
		float sum = 0;
		// Hourly figure of type_id 1 from the newest log batch effective by the first day.
		String sal = "SELECT ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account+"' and "+"change_from_date<="
				+ "'" + npt + "-01" + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =1 order by change_from_date desc limit 1 ";

		// Hourly figure of type_id 2 with the latest change_from_date, without the batch filter
		// that the query above applies.
		String cyh = "SELECT ot_h_gz from ot_type_setting_log where "+"account_book='"+account+"' and "
				+ "change_from_date<=" + "'" + npt + "-01" + "'"
				+ " and type_id =2 order by change_from_date desc limit 1";

		// ys and the query after it read the multiplier ot_type instead of the hourly figure, for
		// type_id 1 and 2.
		String ys = "select ot_type from ot_type_setting_log where "+"account_book='"+account+"' and "
				+ "change_from_date<=" + "'" + npt + "-01" + "'"
				+ " and type_id =1 order by change_from_date desc limit 1";

		String sb = "select ot_type from ot_type_setting_log where "+"account_book='"+account+"' and "
				+ "change_from_date<=" + "'" + npt + "-01" + "'"
				+ " and type_id =2 order by change_from_date desc limit 1";

		float jbgz = 0;
		int arrange_type = 1;

		// With no summary row the defaults stay: arrange_type 1, jbgz 0 and auto_get_base 0, which
		// makes the result 0.
		String sql = "select arrange_type,jbgz,auto_get_base from monthly_salary_summary where "
				+ "month=" + "'" + npt + "' and account_book='"+account+"'";
		Cursor cursor = database.rawQuery(sql, null);

		int auto_get_base=0;
		while (cursor.moveToNext()) {
			arrange_type = cursor.getInt(cursor.getColumnIndex("arrange_type"));
			jbgz = cursor.getFloat(cursor.getColumnIndex("jbgz"));
			auto_get_base=cursor.getInt(cursor.getColumnIndex("auto_get_base"));
		}
		
		//判断是否自动获取基本工资 0、1
		if(auto_get_base==1){//自动
			// When auto_get_base is 1 the logged hourly figure is returned as it is. arrange_type
			// 1 reads type_id 2, arrange_type 0 reads type_id 1, and other types leave 0.
			if (arrange_type == 1) {//大小
				Cursor c = database.rawQuery(cyh, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				} else {

					sum = 0;
				}
			} else if (arrange_type == 0) {
				Cursor c = database.rawQuery(sal, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));

					c.close();
				}
			}
		}else if(auto_get_base==0){//固定
			if (arrange_type == 1) {//大小
				Cursor c = database.rawQuery(sb, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));

					c.close();
				} else {
                     
					sum = 0;
				}
			} else if (arrange_type == 0) {
				Cursor c = database.rawQuery(ys, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));
					c.close();
				}
				
			}
			
			// With a fixed base, the multiplier is scaled by jbgz/21.75/8: ot_type 1.5 with jbgz
			// 3480 gives 1.5 × 20 = 30.
			sum=sum*(jbgz/21.75f/8);
		}
		

		return sum;
	}
	
	/**
	 * 查询指定月份，计算当月设定的加班时薪。
	 * 
	 * @param npt 查询日期的月份
	 * @param account_book 账本id
	 * @param type	加班类型
	 * @return float 加班费时薪
	 */
	public final float getOvertimeHourRate(String npt,String account_book,int type) {
		float sum = 0;

		// 下月第一天，月份补零以便与库中日期按字符串比较
        String[] nx= npt.split("-");
        // npt is YYYY-MM. Its month part plus one forms the first day of the following month, so
        // "03" becomes "04" and "09" becomes "10".
        int nextMonth = Integer.parseInt(nx[1])+1;
        String nextMonthStart=nx[0]+"-"+(nextMonth < 10 ? "0" + nextMonth : String.valueOf(nextMonth))+"-01";
		// Every log lookup here uses change_from_date strictly before that day, so a setting that
		// takes effect on any day of npt already counts.
		String sal = "SELECT ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account_book+"' and "+"change_from_date<"
				+ "'" + nextMonthStart + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =1 order by change_from_date desc limit 1 ";

		String cyh = "SELECT ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account_book+"' and "+"change_from_date<"
				+ "'" + nextMonthStart + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =2 order by change_from_date desc limit 1 ";

		String ys = "select ot_type from ot_type_setting_log where "+"account_book='"+account_book+"' and "
				+ "change_from_date<" + "'" + nextMonthStart + "'"
				+ " and type_id =1 order by change_from_date desc limit 1";

		String sb = "select ot_type from ot_type_setting_log where "+"account_book='"+account_book+"' and "
				+ "change_from_date<" + "'" + nextMonthStart + "'"
				+ " and type_id =2 order by change_from_date desc limit 1";
		
		// Divides the type_id 2 hourly figure by its multiplier: ot_h_gz 45 with ot_type 1.5 gives
		// 30.
		String sc="SELECT (ot_h_gz/ot_type) as ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account_book+"' and "+"change_from_date<"
				+ "'" + nextMonthStart + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =2 order by change_from_date desc limit 1 ";

		float jbgz = 0;

		// jbgz and auto_get_base come from the month's summary row. Without a row both stay 0, and
		// every type then returns 0.
		String sql = "select jbgz,auto_get_base from monthly_salary_summary where "
				+ "month=" + "'" + npt + "' and account_book='"+account_book+"'";
		Cursor cursor = database.rawQuery(sql, null);

		int auto_get_base=0;
		while (cursor.moveToNext()) {
			
			jbgz = cursor.getFloat(cursor.getColumnIndex("jbgz"));
			auto_get_base=cursor.getInt(cursor.getColumnIndex("auto_get_base"));
		}
		
		//判断是否自动获取基本工资 0、1
		if(auto_get_base==1){//自动
			// type 1 takes the type_id 2 hourly figure, type 0 the type_id 1 figure, and type 4
			// the derived rate from the query above. Any other type returns 0.
			if(type==1){//大
				Cursor c = database.rawQuery(cyh, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				} else {

					sum = 0;
				}
			}else if(type==0){//小
				Cursor c = database.rawQuery(sal, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				}
			}else if(type==4){//上到下无
				Cursor c = database.rawQuery(sc, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				}
			}
		}else if(auto_get_base==0){//固定
			if (type==1) {//大小
				Cursor c = database.rawQuery(sb, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));

					c.close();
				} else {
                     
					sum = 0;
				}
			} else if (type==0) {
				Cursor c = database.rawQuery(ys, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));
					c.close();
				}
				
			}else if(type==4){
				// With a fixed base, type 4 uses a multiplier of 1, so the result is jbgz/21.75/8
				// itself: 20 for jbgz 3480.
				sum=1;
			}
			
			// The other fixed-base types scale their logged multiplier the same way, for example 2
			// × 20 = 40.
			sum=sum*(jbgz/21.75f/8);
		}
		

		return sum;
	}

	/**
	 * 确保月薪情况存在
	 * 
	 * @param nianyue
	 *            "YYYY-MM"
	 */
	public final void ensureMonthlySummary(String nianyue) {
		// Only account book "1" is checked and inserted, whatever account book the caller works
		// with.
		String sql1 = "select * from monthly_salary_summary where month=" + "'"
				+ nianyue + "'" + " and account_book='1'";
		// A new row gets auto_get_base, auto_get_ot and auto_get_arrange at 1, arrange_type 2,
		// each shift auto flag at 1, both leave percentages at 100, social and housing input auto
		// at 1 and backup 1. Of the is_checked flags only sub_other and ded_other are 1. The five
		// custom sub and deduction items get 2, which keeps them out of querySubItems and
		// queryDedItems until renameSubItems or renameDedItems sets them.
		String sql2 = " insert into monthly_salary_summary("
				+ " GUID,month,month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Update_Date,"
				+ " backup,auto_get_base,auto_get_ot,account_book,account_id,all_salary,auto_get_arrange,arrange_mins,arrange_type,"
				+ " sub_day_shift,sub_day_shift_auto,sub_day_shift_days,sub_day_shift_yuan_day,"
				+ " sub_night_shift,sub_night_shift_auto,sub_night_shift_days,sub_night_shift_yuan_day,"
				+ " sub_middle_shift,sub_middle_shift_auto,sub_middle_shift_days,sub_middle_shift_yuan_day,"
				+ " sub_full_award,sub_post,sub_food,"
				+ " sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other,"
				+ " sub_day_shift_is_checked,sub_night_shift_is_checked,sub_middle_shift_is_checked,sub_full_award_is_checked,"
				+ " sub_post_is_checked,sub_food_is_checked,sub_living_is_checked,sub_high_temper_is_checked,sub_start_is_checked,"
				+ " sub_environment_is_checked,sub_traffic_is_checked,sub_performance_is_checked,sub_other_is_checked,"
				+ " sub_item1,sub_item2,sub_item3,sub_item4,sub_item5,"
				+ " sub_item1_is_checked,sub_item2_is_checked,sub_item3_is_checked,sub_item4_is_checked,sub_item5_is_checked,"
				+ " ded_compassionate_leave,ded_compassionate_leave_auto,ded_compassionate_leave_mins,ded_compassionate_leave_yuan_hour,ded_compassionate_leave_percentage,"
				+ " ded_sick_leave,ded_sick_leave_auto,ded_sick_leave_mins,ded_sick_leave_yuan_hour,ded_sick_leave_percentage,"
				+ " ded_canteen,ded_water_electric,ded_accommodation,ded_other,"
				+ " ded_compassionate_leave_is_checked,ded_sick_leave_is_checked,ded_canteen_is_checked,"
				+ " ded_water_electric_is_checked,ded_accommodation_is_checked,ded_other_is_checked,"
				+ " ded_item1,ded_item2,ded_item3,ded_item4,ded_item5,"
				+ " ded_item1_is_checked,ded_item2_is_checked,ded_item3_is_checked,ded_item4_is_checked,ded_item5_is_checked,"
				+ " social_input_auto,social_percentage,housing_input_auto,housing_percentage,"
				+ " auto_get_income,month_ot_mins"
				+ " ) values(" + "'" + DeviceUtil.generateRandomId() + "'" + "," + "'"
				+ nianyue + "'"
				+ ""
				+ ",0.0,0.0,0.0,0.0,0.0,0.0,0.0,DATE('now','localtime'),1,1,1,'1',0,0.0,1,0,2,"
				+" 0.0,1,0,0.0,"
				+" 0.0,1,0,0.0,"
				+" 0.0,1,0,0.0,"
				+" 0.0,0.0,0.0,"
				+" 0.0,0.0,0.0,0.0,0.0,0.0,0.0,"
				+" 0,0,0,0,"
				+" 0,0,0,0,0,"
				+" 0,0,0,1,"
				+" 0.0,0.0,0.0,0.0,0.0,"
				+" 2,2,2,2,2,"
				+" 0.0,1,0,0.0,100,"
				+" 0.0,1,0,0.0,100,"
				+" 0.0,0.0,0.0,0.0,"
				+" 0,0,0,"
				+" 0,0,1,"
				+" 0.0,0.0,0.0,0.0,0.0,"
				+" 2,2,2,2,2,"
				+" 1,0.0,1,0.0,"
				+" 0,0"
				+"  )";

		Cursor cursor = null;
		// The existence check and the insert share one transaction, so they commit together.
		database.beginTransaction();
		cursor = database.rawQuery(sql1, null);
		if (cursor.getCount() == 0) {
			database.execSQL(sql2);
		}
		cursor.close();
		database.setTransactionSuccessful();
		database.endTransaction();
	}


    /**
     * 根据加班明细更新勾选状态
     *
     * @param startDate
     * @param endDate
     * @param month
     */
    public final void updateCheckedFlagsByOt(String startDate, String endDate, String month) {

        // Each probe looks for at least one ot_detail row of account book "1" in the range: middle
        // shift (2), night shift (3), leave_type_id 2 and leave_type_id 3.
        String subMiddleShift_sql = "select * from ot_detail where shift=2 and " + " ot_date BETWEEN '" + startDate + "' AND '" + endDate + "' " + " and account_book='1'";
        String subNightShift_sql = "select * from ot_detail where shift=3 and " + " ot_date BETWEEN '" + startDate + "' AND '" + endDate + "' " + " and account_book='1'";
        String dedCompassionateLeave_sql = "select * from ot_detail where leave_type_id=2 and " + " ot_date BETWEEN '" + startDate + "' AND '" + endDate + "' " + " and account_book='1'";
        String dedSickLeave_sql = "select * from ot_detail where leave_type_id=3 and " + " ot_date BETWEEN '" + startDate + "' AND '" + endDate + "' " + " and account_book='1'";


        // Each update sets one flag to 1 and clears backup. A flag that is already set is not
        // cleared when the range has no matching rows.
        String subMiddleShift_update_sql = "update monthly_salary_summary set backup=0 ,sub_middle_shift_is_checked=1 where month='" + month + "' and account_book='1'";
        String subNightShift_update_sql = "update monthly_salary_summary set backup=0 ,sub_night_shift_is_checked=1 where month='" + month + "' and account_book='1'";
        String dedCompassionateLeave_update_sql = "update monthly_salary_summary set backup=0 ,ded_compassionate_leave_is_checked=1 where month='" + month + "' and account_book='1'";
        String dedSickLeave_update_sql = "update monthly_salary_summary set backup=0 ,ded_sick_leave_is_checked=1 where month='" + month + "' and account_book='1'";



        database.beginTransaction();
        try {
            Cursor middleShiftCursor = database.rawQuery(subMiddleShift_sql, null);
            if (middleShiftCursor.getCount() > 0) {
                middleShiftCursor.moveToFirst();
                middleShiftCursor.close();
                database.execSQL(subMiddleShift_update_sql);
            }
            Cursor nightShiftCursor = database.rawQuery(subNightShift_sql, null);
            if (nightShiftCursor.getCount() > 0) {
                nightShiftCursor.moveToFirst();
                nightShiftCursor.close();
                database.execSQL(subNightShift_update_sql);
            }
            Cursor compassionateLeaveCursor = database.rawQuery(dedCompassionateLeave_sql, null);
            if (compassionateLeaveCursor.getCount() > 0) {
                compassionateLeaveCursor.moveToFirst();
                compassionateLeaveCursor.close();
                database.execSQL(dedCompassionateLeave_update_sql);
            }
            Cursor sickLeaveCursor = database.rawQuery(dedSickLeave_sql, null);
            if (sickLeaveCursor.getCount() > 0) {
                sickLeaveCursor.moveToFirst();
                sickLeaveCursor.close();
                database.execSQL(dedSickLeave_update_sql);
            }

            // All the updates commit together. An exception skips this line, so endTransaction
            // rolls back any flag set earlier in the same call.
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 上月工资是否有收入项或扣除项
     *
     * @param dif
     * @return
     */
    public final boolean hasSalaryData(int dif, String accountBook) {
        String selectedDate1 = getMonthDateRange(dif);
        String[] split1 = selectedDate1.split("--");
        String selected_y_m = split1[0].substring(0, 7);


        // The start date of period dif-1 gives the YYYY-MM key of the summary row that is
        // inspected.
        String selectedDate2 = getMonthDateRange(dif - 1);
        String[] split2 = selectedDate2.split("--");
        String last_month_y_m = split2[0].substring(0, 7);

        String sql = "select * from monthly_salary_summary where month='" + last_month_y_m + "' and account_book='" + accountBook + "'";


        String insert_sql = " insert into monthly_salary_summary( GUID," +
                "month," +
                "month_ot," +
                "jbgz," +
                "social_security," +
                "Housing_Fund," +
                "tax," +
                "add_salary," +
                "D_salary," +
                "Update_Date," +
                " backup," +
                "auto_get_base," +
                "auto_get_ot," +
                "account_book," +
                "account_id," +
                "all_salary," +
                "auto_get_arrange,arrange_mins,arrange_type," +
                " sub_day_shift," +
                "sub_day_shift_auto," +
                "sub_day_shift_days," +
                "sub_day_shift_yuan_day," +
                " sub_night_shift," +
                "sub_night_shift_auto," +
                "sub_night_shift_days," +
                "sub_night_shift_yuan_day," +
                " sub_middle_shift," +
                "sub_middle_shift_auto," +
                "sub_middle_shift_days," +
                "sub_middle_shift_yuan_day," +
                " sub_full_award," +
                "sub_post," +
                "sub_food," +
                " sub_living," +
                "sub_high_temper," +
                "sub_start," +
                "sub_environment," +
                "sub_traffic," +
                "sub_performance," +
                "sub_other," +
                " sub_day_shift_is_checked," +
                "sub_night_shift_is_checked," +
                "sub_middle_shift_is_checked," +
                "sub_full_award_is_checked," +
                " sub_post_is_checked," +
                "sub_food_is_checked," +
                "sub_living_is_checked," +
                "sub_high_temper_is_checked," +
                "sub_start_is_checked," +
                " sub_environment_is_checked," +
                "sub_traffic_is_checked," +
                "sub_performance_is_checked," +
                "sub_other_is_checked," +
                " sub_item1," +
                "sub_item2," +
                "sub_item3," +
                "sub_item4," +
                "sub_item5," +
                " sub_item1_is_checked," +
                "sub_item2_is_checked," +
                "sub_item3_is_checked," +
                "sub_item4_is_checked," +
                "sub_item5_is_checked," +
                " ded_compassionate_leave," +
                "ded_compassionate_leave_auto," +
                "ded_compassionate_leave_mins," +
                "ded_compassionate_leave_yuan_hour," +
                "ded_compassionate_leave_percentage," +
                " ded_sick_leave," +
                "ded_sick_leave_auto," +
                "ded_sick_leave_mins," +
                "ded_sick_leave_yuan_hour," +
                "ded_sick_leave_percentage," +
                " ded_canteen," +
                "ded_water_electric," +
                "ded_accommodation," +
                "ded_other," +
                " ded_compassionate_leave_is_checked," +
                "ded_sick_leave_is_checked," +
                "ded_canteen_is_checked," +
                " ded_water_electric_is_checked," +
                "ded_accommodation_is_checked," +
                "ded_other_is_checked," +
                " ded_item1," +
                "ded_item2," +
                "ded_item3," +
                "ded_item4," +
                "ded_item5," +
                " ded_item1_is_checked," +
                "ded_item2_is_checked," +
                "ded_item3_is_checked," +
                "ded_item4_is_checked," +
                "ded_item5_is_checked," +
                " social_input_auto," +
                "social_percentage," +
                "housing_input_auto," +
                "housing_percentage" +
                " ) values(" + "'" + DeviceUtil.generateRandomId() + "','" + selected_y_m + "'," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "DATE('now','localtime')," +
                " 0," +
                "1," +
                "1," + "'" + accountBook + "'," +
                "0," +
                "0.0," +
                "1," +
                "0,2," +

                " 0.0," +
                "1," +
                "0," +
                "0.0," +

                " 0.0," +
                "1," +
                "0," +
                "0.0," +

                " 0.0," +
                "1," +
                "0," +
                "0.0," +

                " 0.0," +
                "0.0," +
                "0.0," +
                " 0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +

                " 0," +
                "0," +
                "0," +
                "0," +

                " 0," +
                "0," +
                "0," +
                "0," +
                "0," +

                " 0," +
                "0," +
                "0," +
                "1," +

                " 0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +

                " 2," +
                "2," +
                "2," +
                "2," +
                "2," +


                " 0.0," +
                "1," +
                "0," +
                "0.0," +
                "100," +

                " 0.0," +
                "1," +
                "0," +
                "0.0," +
                "100," +

                " 0.0," +
                "0.0," +
                "0.0," +
                "0.0," +

                " 0," +
                "0," +
                "0," +
                " 0," +
                "0," +
                "1," +


                " 0.0," +
                "0.0," +
                "0.0," +
                "0.0," +
                "0.0," +

                " 2," +
                "2," +
                "2," +
                "2," +
                "2," +

                " 1," +
                "0.0," +
                "1," +
                "0.0" +

                " )";


        database.beginTransaction();
        Cursor c = database.rawQuery(sql, null);


        boolean result = false;
        // A missing previous row means there is nothing to copy. The read-only transaction is
        // ended without being marked successful, and false is returned.
        if (c.getCount() == 0) {
            /*不用复制当前账本*/
            c.close();
            database.endTransaction();
            result = false;
            return result;
        } else {

            // The values are compared with what a new row holds: every amount 0 and both leave
            // percentages 100. A row not edited since ensureMonthlySummary created it therefore
            // gives false.
            c.moveToFirst();
            float social_security = c.getFloat(c.getColumnIndex("social_security"));
            float Housing_Fund = c.getFloat(c.getColumnIndex("Housing_Fund"));
            float tax = c.getFloat(c.getColumnIndex("tax"));
            float add_salary = c.getFloat(c.getColumnIndex("add_salary"));
            float D_salary = c.getFloat(c.getColumnIndex("D_salary"));

            float sub_day_shift_yuan_day = c.getFloat(c.getColumnIndex("sub_day_shift_yuan_day"));
            float sub_night_shift_yuan_day = c.getFloat(c.getColumnIndex("sub_night_shift_yuan_day"));
            float sub_middle_shift_yuan_day = c.getFloat(c.getColumnIndex("sub_middle_shift_yuan_day"));
            float sub_full_award = c.getFloat(c.getColumnIndex("sub_full_award"));
            float sub_post = c.getFloat(c.getColumnIndex("sub_post"));
            float sub_food = c.getFloat(c.getColumnIndex("sub_food"));
            float sub_living = c.getFloat(c.getColumnIndex("sub_living"));
            float sub_high_temper = c.getFloat(c.getColumnIndex("sub_high_temper"));
            float sub_start = c.getFloat(c.getColumnIndex("sub_start"));
            float sub_environment = c.getFloat(c.getColumnIndex("sub_environment"));
            float sub_traffic = c.getFloat(c.getColumnIndex("sub_traffic"));
            float sub_performance = c.getFloat(c.getColumnIndex("sub_performance"));
            float sub_other = c.getFloat(c.getColumnIndex("sub_other"));
            float sub_item1 = c.getFloat(c.getColumnIndex("sub_item1"));
            float sub_item2 = c.getFloat(c.getColumnIndex("sub_item2"));
            float sub_item3 = c.getFloat(c.getColumnIndex("sub_item3"));
            float sub_item4 = c.getFloat(c.getColumnIndex("sub_item4"));
            float sub_item5 = c.getFloat(c.getColumnIndex("sub_item5"));

            float ded_compassionate_leave_percentage = c.getFloat(c.getColumnIndex("ded_compassionate_leave_percentage"));
            float ded_compassionate_leave_yuan_hour = c.getFloat(c.getColumnIndex("ded_compassionate_leave_yuan_hour"));
            float ded_sick_leave_yuan_hour = c.getFloat(c.getColumnIndex("ded_sick_leave_yuan_hour"));
            float ded_sick_leave_percentage = c.getFloat(c.getColumnIndex("ded_sick_leave_percentage"));
            float ded_canteen = c.getFloat(c.getColumnIndex("ded_canteen"));
            float ded_water_electric = c.getFloat(c.getColumnIndex("ded_water_electric"));
            float ded_accommodation = c.getFloat(c.getColumnIndex("ded_accommodation"));
            float ded_other = c.getFloat(c.getColumnIndex("ded_other"));
            float ded_item1 = c.getFloat(c.getColumnIndex("ded_item1"));
            float ded_item2 = c.getFloat(c.getColumnIndex("ded_item2"));
            float ded_item3 = c.getFloat(c.getColumnIndex("ded_item3"));
            float ded_item4 = c.getFloat(c.getColumnIndex("ded_item4"));
            float ded_item5 = c.getFloat(c.getColumnIndex("ded_item5"));
            c.close();

            database.setTransactionSuccessful();
            database.endTransaction();
            /* 有收入项或扣除项时返回true */
            if (social_security != 0f || Housing_Fund != 0f || tax != 0f || add_salary != 0f || D_salary != 0f || sub_day_shift_yuan_day != 0f || sub_night_shift_yuan_day != 0f || sub_middle_shift_yuan_day != 0f || sub_full_award != 0f || sub_post != 0f || sub_food != 0f ||
                    sub_living != 0f || sub_high_temper != 0f || sub_start != 0f || sub_environment != 0f || sub_traffic != 0f || sub_performance != 0f || sub_other != 0f || sub_item1 != 0f || sub_item2 != 0f || sub_item3 != 0f || sub_item4 != 0f || sub_item5 != 0f ||
                    ded_compassionate_leave_percentage != 100f || ded_compassionate_leave_yuan_hour != 0f || ded_sick_leave_yuan_hour != 0f || ded_sick_leave_percentage != 100f || ded_canteen != 0f || ded_water_electric != 0f || ded_accommodation != 0f || ded_other != 0f ||
                    ded_item1 != 0f || ded_item2 != 0f || ded_item3 != 0f || ded_item4 != 0f || ded_item5 != 0f) {
                result = true;
                return result;
            }
        }


        return result;
    }

    /**
     * Replaces the summary row of period dif with a copy of period dif-1's row for the same
     * account book. Month keys are the first seven characters of each period's start date.
     */
    public final void copyPreviousMonthSummary(int dif, String accountBook) {
        String selectedDate1 = getMonthDateRange(dif);
        String[] split1 = selectedDate1.split("--");
        String selected_y_m = split1[0].substring(0, 7);


        String selectedDate2 = getMonthDateRange(dif - 1);
        String[] split2 = selectedDate2.split("--");
        String last_month_y_m = split2[0].substring(0, 7);

        // The delete runs first in the same transaction. If the previous month has no row, the
        // insert-select adds nothing, and period dif is left with no row.
        String delete_sql = "delete from monthly_salary_summary where month='" + selected_y_m + "' and account_book='" + accountBook + "'";
        // The copy keeps rates, per-day amounts, percentages, flags and fixed amounts. It resets
        // backup, arrange_mins, the three shift totals and day counts, and both leave amounts and
        // minute counts to 0, and stamps today as Update_Date.
        String insert_sql = "insert into monthly_salary_summary( GUID," +
                "month," +
                "month_ot," +
                "jbgz," +
                "social_security," +
                "Housing_Fund," +
                "tax," +
                "add_salary," +
                "D_salary," +
                "Update_Date," +
                " backup," +
                "auto_get_base," +
                "auto_get_ot," +
                "account_book," +
                "account_id," +
                "auto_get_arrange,arrange_mins,arrange_type," +
                " sub_day_shift," +
                "sub_day_shift_auto," +
                "sub_day_shift_days," +
                "sub_day_shift_yuan_day," +
                " sub_night_shift," +
                "sub_night_shift_auto," +
                "sub_night_shift_days," +
                "sub_night_shift_yuan_day," +
                " sub_middle_shift," +
                "sub_middle_shift_auto," +
                "sub_middle_shift_days," +
                "sub_middle_shift_yuan_day," +
                " sub_full_award," +
                "sub_post," +
                "sub_food," +
                " sub_living," +
                "sub_high_temper," +
                "sub_start," +
                "sub_environment," +
                "sub_traffic," +
                "sub_performance," +
                "sub_other," +
                " sub_day_shift_is_checked," +
                "sub_night_shift_is_checked," +
                "sub_middle_shift_is_checked," +
                "sub_full_award_is_checked," +
                " sub_post_is_checked," +
                "sub_food_is_checked," +
                "sub_living_is_checked," +
                "sub_high_temper_is_checked," +
                "sub_start_is_checked," +
                " sub_environment_is_checked," +
                "sub_traffic_is_checked," +
                "sub_performance_is_checked," +
                "sub_other_is_checked," +
                " sub_item1," +
                "sub_item2," +
                "sub_item3," +
                "sub_item4," +
                "sub_item5," +
                " sub_item1_is_checked," +
                "sub_item2_is_checked," +
                "sub_item3_is_checked," +
                "sub_item4_is_checked," +
                "sub_item5_is_checked," +
                " ded_compassionate_leave," +
                "ded_compassionate_leave_auto," +
                "ded_compassionate_leave_mins," +
                "ded_compassionate_leave_yuan_hour," +
                "ded_compassionate_leave_percentage," +
                " ded_sick_leave," +
                "ded_sick_leave_auto," +
                "ded_sick_leave_mins," +
                "ded_sick_leave_yuan_hour," +
                "ded_sick_leave_percentage," +
                " ded_canteen," +
                "ded_water_electric," +
                "ded_accommodation," +
                "ded_other," +
                " ded_compassionate_leave_is_checked," +
                "ded_sick_leave_is_checked," +
                "ded_canteen_is_checked," +
                " ded_water_electric_is_checked," +
                "ded_accommodation_is_checked," +
                "ded_other_is_checked," +
                " ded_item1," +
                "ded_item2," +
                "ded_item3," +
                "ded_item4," +
                "ded_item5," +
                " ded_item1_is_checked," +
                "ded_item2_is_checked," +
                "ded_item3_is_checked," +
                "ded_item4_is_checked," +
                "ded_item5_is_checked," +
                " social_input_auto," +
                "social_percentage," +
                "housing_input_auto," +
                "housing_percentage," +
                " auto_get_income," +
                "month_ot_mins" +

                " ) " +
                "select  " +
                "'" + DeviceUtil.generateRandomId() + "'," +
                "'" + selected_y_m + "'," +   //month
                "month_ot," +
                "jbgz," +
                "social_security," +
                "Housing_Fund," +
                "tax," +
                "add_salary," +
                "D_salary," +
                "Date('now','localtime')," +
                " 0," +                  //backup
                "auto_get_base," +
                "auto_get_ot," +
                "'" + accountBook + "'," +   //account_book
                "account_id," +
                "auto_get_arrange,0,arrange_type," +      //arrange_mins 0
                " 0.0," + //sub_day_shift
                "sub_day_shift_auto," +
                "0," + //sub_day_shift_days
                "sub_day_shift_yuan_day," +

                " 0.0," + //sub_night_shift
                "sub_night_shift_auto," +
                "0," + //sub_night_shift_days
                "sub_night_shift_yuan_day," +

                " 0.0," + //sub_middle_shift
                "sub_middle_shift_auto," +
                "0," + //sub_middle_shift_days
                "sub_middle_shift_yuan_day," +

                " sub_full_award," +
                "sub_post," +
                "sub_food," +
                " sub_living," +
                "sub_high_temper," +
                "sub_start," +
                "sub_environment," +
                "sub_traffic," +
                "sub_performance," +
                "sub_other," +
                " sub_day_shift_is_checked," +
                "sub_night_shift_is_checked," +
                "sub_middle_shift_is_checked," +
                "sub_full_award_is_checked," +
                " sub_post_is_checked," +
                "sub_food_is_checked," +
                "sub_living_is_checked," +
                "sub_high_temper_is_checked," +
                "sub_start_is_checked," +
                " sub_environment_is_checked," +
                "sub_traffic_is_checked," +
                "sub_performance_is_checked," +
                "sub_other_is_checked," +
                " sub_item1," +
                "sub_item2," +
                "sub_item3," +
                "sub_item4," +
                "sub_item5," +
                " sub_item1_is_checked," +
                "sub_item2_is_checked," +
                "sub_item3_is_checked," +
                "sub_item4_is_checked," +
                "sub_item5_is_checked," +
                " 0.0," + //ded_compassionate_leave
                "ded_compassionate_leave_auto," +
                "0," + //ded_compassionate_leave_mins
                "ded_compassionate_leave_yuan_hour," +
                "ded_compassionate_leave_percentage," +

                " 0.0," + //ded_sick_leave
                "ded_sick_leave_auto," +
                "0," + //ded_sick_leave_mins
                "ded_sick_leave_yuan_hour," +
                "ded_sick_leave_percentage," +
                " ded_canteen," +
                "ded_water_electric," +
                "ded_accommodation," +
                "ded_other," +
                " ded_compassionate_leave_is_checked," +
                "ded_sick_leave_is_checked," +
                "ded_canteen_is_checked," +
                " ded_water_electric_is_checked," +
                "ded_accommodation_is_checked," +
                "ded_other_is_checked," +
                " ded_item1," +
                "ded_item2," +
                "ded_item3," +
                "ded_item4," +
                "ded_item5," +
                " ded_item1_is_checked," +
                "ded_item2_is_checked," +
                "ded_item3_is_checked," +
                "ded_item4_is_checked," +
                "ded_item5_is_checked," +
                " social_input_auto," +
                "social_percentage," +
                "housing_input_auto," +
                "housing_percentage," +
                " auto_get_income," +
                "month_ot_mins " +
                " from monthly_salary_summary where month='" + last_month_y_m + "' and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(delete_sql);
        database.execSQL(insert_sql);
        database.setTransactionSuccessful();
        database.endTransaction();
    }


    /**
     * 设置白班每天补贴金额
     *
     * @param month
     * @param sub_day_shift_yuan_day
     * @param accountBook
     */

    public final void setSubDayShiftYuanDay(String month, float sub_day_shift_yuan_day, String accountBook) {
        // The float is written into the SQL as Java prints it, for example 15.5. month and
        // account_book are set to the values they are matched on, so the row keeps its key while
        // Update_Date becomes today, backup 0 and account_id 0.
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "sub_day_shift_yuan_day=" + sub_day_shift_yuan_day + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Same update pattern for the night shift per-day amount.
     */
    public final void setSubNightShiftYuanDay(String month, float sub_night_shift_yuan_day, String accountBook) {
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "sub_night_shift_yuan_day=" + sub_night_shift_yuan_day + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }


    /**
     * Same update pattern for the middle shift per-day amount.
     */
    public final void setSubMiddleShiftYuanDay(String month, float sub_middle_shift_yuan_day, String accountBook) {
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "sub_middle_shift_yuan_day=" + sub_middle_shift_yuan_day + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 设置人事假每小时扣除的金额
     *
     * @param month
     * @param value
     * @param accountBook
     */
    public final void setDedCompassionateLeaveYuanHour(String month, float value, String accountBook) {
        // Stores a per-hour compassionate leave amount in the same way. hasSalaryData counts a
        // non-zero value as data worth copying.
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "ded_compassionate_leave_yuan_hour=" + value + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 人事假百分比金额
     *
     * @param month
     * @param value
     * @param accountBook
     */
    public final void setDedCompassionateLeavePercentage(String month, float value, String accountBook) {
        // The percentage is stored as given. The deduction queries multiply it by 0.01, so 50
        // means half of the hourly base.
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "ded_compassionate_leave_percentage=" + value + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 病假百分比
     *
     * @param month
     * @param value
     * @param accountBook
     */
    public final void setDedSickLeavePercentage(String month, float value, String accountBook) {
        // Sick leave percentage, applied by the deduction queries in the same way: 100 keeps the
        // whole hourly base.
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "ded_sick_leave_percentage=" + value + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 病假每小时工资
     *
     * @param month
     * @param value
     * @param accountBook
     */
    public final void setDedSickLeaveYuanHour(String month, float value, String accountBook) {
        // Per-hour sick leave amount, written in the same way as the compassionate one.
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "ded_sick_leave_yuan_hour=" + value + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Writes jbgz for the default account book held in the accountBook field, not one the caller
     * chooses.
     */
    public final void updateBaseSalary(String month, float jbgz) {
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "jbgz=" + jbgz + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }


    /**
     * Stores a month total in all_salary. getAllSalary reads it back.
     */
    public final void updateAllSalary(float all_salary, String month, String accountBook) {
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "all_salary=" + all_salary + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }


    /**
     * 获取月薪水总和
     *
     * @param month
     * @param accountBook
     * @return
     */
    public final float getAllSalary(String month, String accountBook) {
        // Returns 0 when the month has no row for the account book, otherwise the first row's
        // all_salary.
        String sql = "select all_salary from monthly_salary_summary where  month=" + "'" + month + "'" + " and account_book=" + "'" + accountBook + "'";
        Cursor c = database.rawQuery(sql, null);
        float allSalary = 0f;
        if (c.getCount() == 0) {
            allSalary = 0f;
        } else {
            c.moveToFirst();
            allSalary = c.getFloat(c.getColumnIndex("all_salary"));
        }
        c.close();
        return allSalary;
    }

	// Writes monthly salary summary values and builds the list of sub-items for a month.

    public final void setDedCompassionateLeaveMins(String month, float value, String accountBook)
    {
        // This float overload writes the value into the SQL text, so 90 becomes 90.0. The int
        // overload further down writes 90. Java picks the overload from the argument's static
        // type.
        String strSql = " update monthly_salary_summary set month=?,"
                + "ded_compassionate_leave_mins=" + value + ","
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Float overload for sick leave minutes, written into the SQL in the same way.
     */
    public final void setDedSickLeaveMins(String month, float value, String accountBook)
    {
        String strSql = " update monthly_salary_summary set month=?,"
                + "ded_sick_leave_mins=" + value + ","
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Stored month_ot is the figure the wage queries use when auto_get_ot is 0. This writes it for
     * the default account book.
     */
    public final void setMonthOt(String month, float value)
    {
        String strSql = " update monthly_salary_summary set month=?,"
                + "month_ot=" + value + ","
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Unlike most setters it leaves month, account_book and account_id alone and only stamps
     * Update_Date and clears backup. The wage queries read the value when auto_get_ot is 2.
     */
    public final void setMonthOtMins(String month, float value, String accountBook)
    {
        String strSql = " update monthly_salary_summary set month_ot_mins=" + value + ","
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 1 makes queryMonthlyWage and queryWageByAccount use the logged base salary instead of the
     * stored jbgz. It also switches the hourly base used for leave deductions to ot_setting's
     * h_gz.
     */
    public final void setAutoGetBase(String month, int value)
    {
        String strSql = "update monthly_salary_summary set auto_get_base=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * In the wage queries, 0, 1 and 2 select the stored amount, the live ot_detail sum and the
     * minutes-based figure. Any other value makes month_ot NULL there.
     */
    public final void setAutoGetOt(String month, int value)
    {
        String strSql = "update monthly_salary_summary set auto_get_ot=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    //调休
    public final void setAutoGetArrange(String month, int value)
    {
        // 1 makes the wage queries sum leave_type_id 4 minutes from ot_detail instead of using the
        // stored arrange_mins.
        String strSql = "update monthly_salary_summary set auto_get_arrange=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 1 makes the sub item queries count the period's shift-1 rows instead of using
     * sub_day_shift_days.
     */
    public final void setSubDayShiftAuto(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set sub_day_shift_auto=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 1 makes the sub item queries count shift-3 rows instead of using sub_night_shift_days.
     */
    public final void setSubNightShiftAuto(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set sub_night_shift_auto=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 1 makes the sub item queries count shift-2 rows instead of using sub_middle_shift_days.
     */
    public final void setSubMiddleShiftAuto(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set sub_middle_shift_auto=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 1 makes the deduction lists and getStatisticsThings use the live '事假' minutes instead of
     * ded_compassionate_leave_mins.
     */
    public final void setDedCompassionateLeaveAuto(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set ded_compassionate_leave_auto=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 1 switches sick leave to the live '病假' minutes in the same way.
     */
    public final void setDedSickLeaveAuto(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set ded_sick_leave_auto=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    //设置调休分钟数
    public final void setArrangeMins(String month, float value)
    {
        // value is a float written as Java prints it, so 90 becomes 90.0 in the SQL. The row
        // belongs to the default account book.
        String strSql = "update monthly_salary_summary set arrange_mins=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Manual day count for the day shift sub item, used while its auto flag is not 1.
     */
    public final void setSubDayShiftDays(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set sub_day_shift_days=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Manual day count for the night shift sub item.
     */
    public final void setSubNightShiftDays(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set sub_night_shift_days=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Manual day count for the middle shift sub item.
     */
    public final void setSubMiddleShiftDays(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set sub_middle_shift_days=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Int overload: the minutes go into the SQL without a decimal part.
     */
    public final void setDedCompassionateLeaveMins(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set ded_compassionate_leave_mins=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Int overload for sick leave minutes.
     */
    public final void setDedSickLeaveMins(String month, int value, String accountBook)
    {
        String strSql = "update monthly_salary_summary set ded_sick_leave_mins=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * arrange_type chooses the overtime rate in calculateNetPay. Types 0, 1 and 4 get one from
     * getOvertimeHourRate, and any other value gives no deduction.
     */
    public final void setArrangeType(String month, int value)
    {
        String strSql = "update monthly_salary_summary set arrange_type=" + value + ", month=?,"
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public final void setColumnValue(String columnName, float columnValue, String month, String accountBook)
    {
        // the column name cannot be bound as a parameter, only the values are
        String strSql = " update monthly_salary_summary set Update_Date=DATE('now','localtime'),"
                + "backup=0,'" + columnName + "'=?" + " "
                + " where month=? and "
                + "account_book=? ";

        database.beginTransaction();
        // The value is bound as its decimal text, so 12.5 is sent as "12.5".
        database.execSQL(strSql, new Object[]{String.valueOf(columnValue), month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Binds the amount as text and, unlike the float overload further down, leaves
     * social_input_auto unchanged.
     */
    public final void setSocialSecurity(String columnValue, String month, String accountBook)
    {
        String strSql = " update monthly_salary_summary set Update_Date=DATE('now','localtime'),"
                + "backup=0, social_security=?" + " "
                + " where month=? and "
                + "account_book=? ";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{columnValue, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Sets the stored Housing_Fund as text without touching housing_input_auto.
     * getHousingFundValue returns the stored value only when that flag is 1.
     */
    public final void setHousingFund(String columnValue, String month, String accountBook)
    {
        String strSql = " update monthly_salary_summary set Update_Date=DATE('now','localtime'),"
                + "backup=0, Housing_Fund=?" + " "
                + " where month=? and "
                + "account_book=? ";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{columnValue, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Lists the checked sub items of month for account book "1". Each row has a fixed amount in
     * item_value, or for the three shift items a day count and a per-day rate. Unchecked items
     * produce no row.
     */
    public final List<SubAdd> querySubAdds(String monthBegin, String monthEnd, String month)
    {
        List<SubAdd> subAddList = new ArrayList<SubAdd>();

        String monthBetweenSql = " ot_date" +
                " BETWEEN ?" +
                " AND ? ";

        // For the shift days, when the auto flag is 1 the period's rows of that shift are counted:
        // shift/1, shift/2 and shift/3 each equal 1 for their own shift, so four night rows give
        // 4. Over no rows SUM gives NULL.
        String strSql = "select 18 as item_id,('sub_item5') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item5') as item_name,sub_item5 as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_item5_is_checked=1 and month=? and account_book='1'"

                + " union select 17 as item_id,('sub_item4') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item4') as item_name,sub_item4 as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_item4_is_checked=1 and month=? and account_book='1'"

                + " union select 16 as item_id,('sub_item3') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item3') as item_name,sub_item3 as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_item3_is_checked=1 and month=? and account_book='1'"

                + " union select 15 as item_id,('sub_item2') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item2') as item_name,sub_item2 as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_item2_is_checked=1 and month=? and account_book='1'"

                + " union select 14 as item_id,('sub_item1') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item1') as item_name,sub_item1 as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_item1_is_checked=1 and month=? and account_book='1'"

                + " union select 1 as item_id,('sub_day_shift') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_day_shift') as item_name,0.0 as item_value,"
                + " case when sub_day_shift_auto=1 THEN (SELECT sum(shift/1) from ot_detail where shift=1 and account_book='1' and " + monthBetweenSql + ")"
                + " ELSE sub_day_shift_days END AS days"
                + ",sub_day_shift_yuan_day as yuan_day"
                + " from monthly_salary_summary where sub_day_shift_is_checked=1 and month=? and account_book='1'"

                + " union select 2 as item_id,('sub_middle_shift') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_middle_shift') as item_name,0.0 as item_value,"
                + " case when sub_middle_shift_auto=1 THEN (SELECT sum(shift/2) from ot_detail where shift=2 and account_book='1' and " + monthBetweenSql + ")"
                + " ELSE sub_middle_shift_days END AS days, sub_middle_shift_yuan_day as yuan_day"
                + " from monthly_salary_summary where sub_middle_shift_is_checked=1 and month=? and account_book='1'"

                + " union select 3 as item_id,('sub_night_shift') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_night_shift') as item_name,0.0 as item_value,"
                + " case when sub_night_shift_auto=1 THEN (SELECT sum(shift/3) from ot_detail where shift=3 and account_book='1' and " + monthBetweenSql + ")"
                + " ELSE sub_night_shift_days END AS days"
                + ",sub_night_shift_yuan_day as yuan_day"
                + " from monthly_salary_summary where sub_night_shift_is_checked=1 and month=? and account_book='1'"

                + " union select 4 as item_id,('sub_full_award') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_full_award') as item_name,sub_full_award as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_full_award_is_checked=1 and month=? and account_book='1'"

                + " union select 5 as item_id,('sub_post') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_post') as item_name,sub_post as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_post_is_checked=1 and month=? and account_book='1'"

                + " union select 6 as item_id,('sub_food') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_food') as item_name,sub_food as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_food_is_checked=1 and month=? and account_book='1'"

                + " union select 7 as item_id,('sub_living') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_living') as item_name,sub_living as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_living_is_checked=1 and month=? and account_book='1'"

                + " union select 8 as item_id,('sub_high_temper') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_high_temper') as item_name,sub_high_temper as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_high_temper_is_checked=1 and month=? and account_book='1'"

                + " union select 9 as item_id,('sub_start') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_start') as item_name,sub_start as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_start_is_checked=1 and month=? and account_book='1'"

                + " union select 10 as item_id,('sub_environment') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_environment') as item_name,sub_environment as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_environment_is_checked=1 and month=? and account_book='1'"

                + " union select 11 as item_id,('sub_traffic') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_traffic') as item_name,sub_traffic as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_traffic_is_checked=1 and month=? and account_book='1'"

                + " union select 12 as item_id,('sub_performance') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_performance') as item_name,sub_performance as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_performance_is_checked=1 and month=? and account_book='1'"

                + " union select 13 as item_id,('sub_other') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_other') as item_name,sub_other as item_value,0 as days,0.0 as yuan_day"
                + " from monthly_salary_summary where sub_other_is_checked=1 and month=? and account_book='1' "

                ;

        // query arguments in placeholder order; String.valueOf keeps null from failing the bind
        String monthArg = String.valueOf(month);
        String beginArg = String.valueOf(monthBegin);
        String endArg = String.valueOf(monthEnd);
        // 24 values: five months for the custom items, then begin, end and month for each of the
        // three shift items, then ten months for the fixed items. A new branch needs its values
        // inserted at the same position.
        String[] args = new String[]{
                monthArg, monthArg, monthArg, monthArg, monthArg,
                beginArg, endArg, monthArg,
                beginArg, endArg, monthArg,
                beginArg, endArg, monthArg,
                monthArg, monthArg, monthArg, monthArg, monthArg,
                monthArg, monthArg, monthArg, monthArg, monthArg
        };

        Cursor cursor = database.rawQuery(strSql, args);
        SubAdd sa;

        // item_value is read as a float, while yuan_day and days are read as text, so a NULL days
        // arrives as null.
        while (cursor.moveToNext()) {
            sa = new SubAdd();
            sa.item = cursor.getString(cursor.getColumnIndex("item"));
            sa.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            sa.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
            sa.yuan_day = cursor.getString(cursor.getColumnIndex("yuan_day"));
            sa.days = cursor.getString(cursor.getColumnIndex("days"));
            subAddList.add(sa);
        }

        return subAddList;

    }

	// Queries that build the sub-item and deduction item lists for a month,
	// and the hourly rate lookups they use.

    public final List<SubAdd> getSubItems(int dateRangeIndex, String month) {
        // Builds the checked sub items of month for account book "1", counting shift days over the
        // period from getMonthDateRange(dateRangeIndex). calculateNetPay calls it with index 0.
        List<SubAdd> list = new ArrayList<>();
        Cursor cursor;
        SubAdd add;

        // The period comes back as "start--end".
        String[] dates = getMonthDateRange(dateRangeIndex).split("--");
        // Numbered parameters let one binding serve every branch: ?1 is the month, and ?2 and ?3
        // are the period ends, matching the three values passed below.
        String dateRange = " ot_date BETWEEN ?2 AND ?3 ";

        String sql = "select 18 as item_id,('sub_item5') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item5') " +
                "as item_name,sub_item5 as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_item5_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 17 as item_id,('sub_item4') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item4') " +
                "as item_name,sub_item4 as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_item4_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 16 as item_id,('sub_item3') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item3') " +
                "as item_name,sub_item3 as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_item3_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 15 as item_id,('sub_item2') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item2') " +
                "as item_name,sub_item2 as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_item2_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 14 as item_id,('sub_item1') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_item1') " +
                "as item_name,sub_item1 as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_item1_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 1 as item_id,('sub_day_shift') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_day_shift') " +
                "as item_name,0.0 as item_value, case when sub_day_shift_auto=1 THEN (SELECT sum(shift/1) from ot_detail where " +
                "shift=1 and account_book='1' and " + dateRange + ") ELSE sub_day_shift_days END " +
                "AS days,sub_day_shift_yuan_day as yuan_day from monthly_salary_summary where sub_day_shift_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 2 as item_id,('sub_middle_shift') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_middle_shift') " +
                "as item_name,0.0 as item_value, case when sub_middle_shift_auto=1 THEN (SELECT sum(shift/2) from ot_detail where" +
                " shift=2 and account_book='1' and " + dateRange + ") ELSE sub_middle_shift_days END AS days, sub_middle_shift_yuan_day as yuan_day from" +
                " monthly_salary_summary where sub_middle_shift_is_checked=1 and month=?1 and account_book='1'" +
                " union " +

                "select 3 as item_id,('sub_night_shift') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_night_shift') " +
                "as item_name,0.0 as item_value, case when sub_night_shift_auto=1 THEN (SELECT sum(shift/3) from ot_detail where" +
                " shift=3 and account_book='1' and " + dateRange + ") ELSE sub_night_shift_days END " +
                "AS days,sub_night_shift_yuan_day as yuan_day from monthly_salary_summary where sub_night_shift_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 4 as item_id,('sub_full_award') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_full_award') " +
                "as item_name,sub_full_award as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_full_award_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 5 as item_id,('sub_post') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_post') " +
                "as item_name,sub_post as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_post_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 6 as item_id,('sub_food') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_food') " +
                "as item_name,sub_food as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_food_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 7 as item_id,('sub_living') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_living') " +
                "as item_name,sub_living as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_living_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 8 as item_id,('sub_high_temper') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_high_temper') " +
                "as item_name,sub_high_temper as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_high_temper_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 9 as item_id,('sub_start') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_start') " +
                "as item_name,sub_start as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_start_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 10 as item_id,('sub_environment') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_environment') " +
                "as item_name,sub_environment as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_environment_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 11 as item_id,('sub_traffic') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_traffic') " +
                "as item_name,sub_traffic as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_traffic_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 12 as item_id,('sub_performance') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_performance') " +
                "as item_name,sub_performance as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_performance_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                "select 13 as item_id,('sub_other') as item, (select item_name from monthly_salary_summary_sub_item where item='sub_other') " +
                "as item_name,sub_other as item_value,0 as days,0.0 as yuan_day from monthly_salary_summary where sub_other_is_checked=1" +
                " and month=?1 and account_book='1' ";

        cursor = database.rawQuery(sql, new String[]{month, dates[0], dates[1]});
        while (cursor.moveToNext()) {
            add = new SubAdd();

            add.item = cursor.getString(cursor.getColumnIndex("item"));
            add.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            add.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
            add.yuan_day = cursor.getString(cursor.getColumnIndex("yuan_day"));
            add.days = cursor.getString(cursor.getColumnIndex("days"));

            list.add(add);
        }
        cursor.close();

        return list;
    }

    public final float getOtHourlyRate(String month) {

        float yuan = 0;

        // month has to be YYYY-MM. Appending -01 gives the first day, which bounds the log lookup.
        month = month + "-01";

        // Half of the logged type_id 2 hourly figure from the newest batch effective by that day:
        // 60 gives 30.
        String sql = "SELECT ot_h_gz/2 as ot_h_gz from ot_type_setting_log where  update_date=(SELECT update_date FROM ot_type_setting_log WHERE" +
                " account_book='1' and change_from_date<=? ORDER BY _id DESC LIMIT 1)" +
                "  and type_id =2 order by change_from_date desc limit 1 ";
        Cursor cursor = database.rawQuery(sql, new String[]{month});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            yuan = cursor.getFloat(cursor.getColumnIndex("ot_h_gz"));
        } else {
            // No logged overtime setting yet: fall back to the base salary rate.
            cursor = database.rawQuery("select jbgz/21.75/8 as ot_h_gz from ot_setting where account_book='1'", null);

            // The fallback reads ot_setting for account book "1" and divides jbgz by 21.75 and
            // then by 8: 3480 gives 20.
            cursor.moveToFirst();
            yuan = cursor.getFloat(cursor.getColumnIndex("ot_h_gz"));
        }

        return yuan;
    }

    /**
     * Expects the month's summary row for account book "1" to exist, which ensureMonthlySummary
     * provides. jbgz 3480 gives 20.
     */
    public final float getHourlyRate(String month) {
        String sql = "select jbgz/21.75/8 as yuan_hour  from monthly_salary_summary " +
                "where month=? and account_book='1'";
        Cursor cursor = database.rawQuery(sql, new String[]{month});

        cursor.moveToFirst();

        return cursor.getFloat(cursor.getColumnIndex("yuan_hour"));
    }

    /**
     * Returns the item key and display name of the compassionate leave deduction, with item_value
     * fixed at 0.0. The amount comes from the other overload or from the deduction lists.
     */
    public final DedAdd getCompassionateLeaveDeduction(String month) {
        DedAdd add = new DedAdd();

        String sql = "select  ('ded_compassionate_leave') as item,  " +
                "(select item_name from monthly_salary_summary_ded_item where item='ded_compassionate_leave') " +
                "as item_name, (0.0) as item_value  from monthly_salary_summary " +
                "where ded_compassionate_leave_is_checked=1 and month=? and account_book='1'";

        database.beginTransaction();
        Cursor cursor = database.rawQuery(sql, new String[]{month});

        // The fields are read from the first row; without a summary row with the leave item
        // checked for this month they keep their defaults.
        if (cursor.moveToFirst()) {
            add.item = cursor.getString(cursor.getColumnIndex("item"));
            add.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            add.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
        }
        cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();

        return add;
    }

    public final List<DedAdd> getDeductionItems(String fromDate, String toDate, String month) {
        List<DedAdd> list = new ArrayList<>();
        Cursor cursor;
        DedAdd add;

        // ?1 is the month and ?2 and ?3 are the inclusive range, bound once for all eleven
        // branches.
        String dateRange = " ot_date BETWEEN ?2 AND ?3 ";

        // For each leave item, mins is the live '事假' or '病假' total over the range when its auto
        // flag is 1, otherwise the stored minutes. yuan_hour is the percentage times 0.01 times
        // the hourly base: h_gz from ot_setting when auto_get_base is 1, else jbgz/21.75/8. 100
        // percent of 20 gives 20.
        String sql = " select 11 as item_id,('ded_item5') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item5') " +
                "as item_name,ded_item5 as item_value,0 as mins,0.0 as yuan_hour from monthly_salary_summary where ded_item5_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                " select 10 as item_id,('ded_item4') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item4') " +
                "as item_name,ded_item4 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item4_is_checked=1 and month=?1 and account_book='1' union " +

                " select 9 as item_id,('ded_item3') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item3') " +
                "as item_name,ded_item3 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item3_is_checked=1 and month=?1 and account_book='1' union " +

                " select 8 as item_id,('ded_item2') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item2') " +
                "as item_name,ded_item2 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item2_is_checked=1 and month=?1 and account_book='1' union " +

                " select 7 as item_id,('ded_item1') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item1') " +
                "as item_name,ded_item1 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item1_is_checked=1 and month=?1 and account_book='1' union " +

                " select 1 as item_id,('ded_compassionate_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_compassionate_leave') " +
                "as item_name,0.0 as item_value,  case when ded_compassionate_leave_auto=1 THEN (SELECT sum(leave_mins) from ot_detail where " +
                "leave_type_id in (select att_type_id from att_type where type_desc='事假') and account_book='1' and " + dateRange + ") ELSE ded_compassionate_leave_mins END AS mins, ded_compassionate_leave_percentage*0.01*(select case when auto_get_base=1 then (select h_gz from ot_setting where account_book='1')  else jbgz/21.75/8 end as yuan_hour  from monthly_salary_summary where month=?1 and account_book='1')  as yuan_hour " +
                " from monthly_salary_summary where ded_compassionate_leave_is_checked=1 and month=?1 and account_book='1' union " +

                " select 2 as item_id,('ded_sick_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_sick_leave') " +
                "as item_name,0.0 as item_value,  case when ded_sick_leave_auto=1 THEN (SELECT sum(leave_mins) from ot_detail where " +
                "leave_type_id in (select att_type_id from att_type where type_desc='病假') and account_book='1' and " + dateRange +") ELSE ded_sick_leave_mins END AS mins, ded_sick_leave_percentage*0.01*(select case when auto_get_base=1 then (select h_gz from ot_setting where account_book='1')  else jbgz/21.75/8 end as yuan_hour  from monthly_salary_summary where month=?1 and account_book='1')  as yuan_hour " +
                " from monthly_salary_summary where ded_sick_leave_is_checked=1 and month=?1 and account_book='1' union " +

                " select 3 as item_id,('ded_canteen') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_canteen') " +
                "as item_name,ded_canteen as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_canteen_is_checked=1 and month=?1 and account_book='1' union " +

                " select 4 as item_id,('ded_water_electric') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_water_electric') " +
                "as item_name,ded_water_electric as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_water_electric_is_checked=1 and month=?1 and account_book='1' union " +

                " select 5 as item_id,('ded_accommodation') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_accommodation') " +
                "as item_name,ded_accommodation as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_accommodation_is_checked=1 and month=?1 and account_book='1' union " +

                " select 6 as item_id,('ded_other') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_other') " +
                "as item_name,ded_other as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_other_is_checked=1 and month=?1 and account_book='1' ";

        cursor = database.rawQuery(sql, new String[]{month, fromDate, toDate});
        while (cursor.moveToNext()) {
            add = new DedAdd();
            add.item = cursor.getString(cursor.getColumnIndex("item"));
            add.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            add.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
            // yuan_hour and mins are read as text. A NULL live sum leaves mins null, which
            // calculateNetPay replaces with "0".
            add.yuan_hour = cursor.getString(cursor.getColumnIndex("yuan_hour"));
            add.mins = cursor.getString(cursor.getColumnIndex("mins"));

            list.add(add);
        }
        cursor.close();

        return list;
    }

    /**
     * Same query as getDeductionItems, with the range taken from
     * getMonthDateRange(dateRangeIndex). calculateNetPay calls it with 0.
     */
    public final List<DedAdd> getDeductionItemsForPeriod(int dateRangeIndex, String month) {
        List<DedAdd> list = new ArrayList<>();
        Cursor cursor;
        DedAdd add;

        // The period comes back as "start--end".
        String[] dates = getMonthDateRange(dateRangeIndex).split("--");
        String dateRange = " ot_date BETWEEN ?2 AND ?3 ";

        String sql = " select 11 as item_id,('ded_item5') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item5') " +
                "as item_name,ded_item5 as item_value,0 as mins,0.0 as yuan_hour from monthly_salary_summary where ded_item5_is_checked=1" +
                " and month=?1 and account_book='1' union " +

                " select 10 as item_id,('ded_item4') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item4') " +
                "as item_name,ded_item4 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item4_is_checked=1 and month=?1 and account_book='1' union " +

                " select 9 as item_id,('ded_item3') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item3') " +
                "as item_name,ded_item3 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item3_is_checked=1 and month=?1 and account_book='1' union " +

                " select 8 as item_id,('ded_item2') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item2') " +
                "as item_name,ded_item2 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item2_is_checked=1 and month=?1 and account_book='1' union " +

                " select 7 as item_id,('ded_item1') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item1') " +
                "as item_name,ded_item1 as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_item1_is_checked=1 and month=?1 and account_book='1' union " +

                " select 1 as item_id,('ded_compassionate_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_compassionate_leave') " +
                "as item_name,0.0 as item_value,  case when ded_compassionate_leave_auto=1 THEN (SELECT sum(leave_mins) from ot_detail where " +
                "leave_type_id in (select att_type_id from att_type where type_desc='事假') and account_book='1' and " + dateRange +") ELSE ded_compassionate_leave_mins END AS mins, ded_compassionate_leave_percentage*0.01*(select case when auto_get_base=1 then (select h_gz from ot_setting where account_book='1')  else jbgz/21.75/8 end as yuan_hour  from monthly_salary_summary where month=?1 and account_book='1')  as yuan_hour " +
                " from monthly_salary_summary where ded_compassionate_leave_is_checked=1 and month=?1 and account_book='1' union " +

                " select 2 as item_id,('ded_sick_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_sick_leave') " +
                "as item_name,0.0 as item_value,  case when ded_sick_leave_auto=1 THEN (SELECT sum(leave_mins) from ot_detail where " +
                "leave_type_id in (select att_type_id from att_type where type_desc='病假') and account_book='1' and " + dateRange +") ELSE ded_sick_leave_mins END AS mins, ded_sick_leave_percentage*0.01*(select case when auto_get_base=1 then (select h_gz from ot_setting where account_book='1')  else jbgz/21.75/8 end as yuan_hour  from monthly_salary_summary where month=?1 and account_book='1')  as yuan_hour " +
                " from monthly_salary_summary where ded_sick_leave_is_checked=1 and month=?1 and account_book='1' union " +

                " select 3 as item_id,('ded_canteen') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_canteen') " +
                "as item_name,ded_canteen as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_canteen_is_checked=1 and month=?1 and account_book='1' union " +

                " select 4 as item_id,('ded_water_electric') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_water_electric') " +
                "as item_name,ded_water_electric as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_water_electric_is_checked=1 and month=?1 and account_book='1' union " +

                " select 5 as item_id,('ded_accommodation') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_accommodation') " +
                "as item_name,ded_accommodation as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_accommodation_is_checked=1 and month=?1 and account_book='1' union " +

                " select 6 as item_id,('ded_other') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_other') " +
                "as item_name,ded_other as item_value,0 as mins,0.0 as yuan_hour " +
                " from monthly_salary_summary where ded_other_is_checked=1 and month=?1 and account_book='1' ";

        cursor = database.rawQuery(sql, new String[]{month, dates[0], dates[1]});
        while (cursor.moveToNext()) {
            add = new DedAdd();
            add.item = cursor.getString(cursor.getColumnIndex("item"));
            add.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            add.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
            add.yuan_hour = cursor.getString(cursor.getColumnIndex("yuan_hour"));
            add.mins = cursor.getString(cursor.getColumnIndex("mins"));

            list.add(add);
        }
        cursor.close();

        return list;
    }


    /*
    * 查询加项
    * */
    public List<SubAdd> querySubItems(String month,String accountBook){
        // Lists every sub item whose flag is 0 or 1 with its name and flag, for the given month
        // and account book. A flag of 2, which the custom items carry until named, hides an item
        // from the list.
        List<SubAdd> subAddList=new ArrayList<>();
        String sql = "select 1 as item_id,('sub_item5') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item5') as item_name,sub_item5_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item5_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 2 as item_id,('sub_item4') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item4') as item_name,sub_item4_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item4_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 3 as item_id,('sub_item3') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item3') as item_name,sub_item3_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item3_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 4 as item_id,('sub_item2') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item2') as item_name,sub_item2_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item2_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 5 as item_id,('sub_item1') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item1') as item_name,sub_item1_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item1_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 6 as item_id,('sub_day_shift') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_day_shift') as item_name,sub_day_shift_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_day_shift_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 7 as item_id,('sub_night_shift') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_night_shift') as item_name,sub_night_shift_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_night_shift_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 8 as item_id,('sub_middle_shift') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_middle_shift') as item_name,sub_middle_shift_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_middle_shift_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 9 as item_id,('sub_full_award') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_full_award') as item_name,sub_full_award_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_full_award_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 10 as item_id,('sub_post') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_post') as item_name,sub_post_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_post_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 11 as item_id,('sub_food') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_food') as item_name,sub_food_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_food_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 12 as item_id,('sub_living') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_living') as item_name,sub_living_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_living_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 13 as item_id,('sub_high_temper') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_high_temper') as item_name,sub_high_temper_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_high_temper_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 14 as item_id,('sub_start') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_start') as item_name,sub_start_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_start_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 15 as item_id,('sub_environment') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_environment') as item_name,sub_environment_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_environment_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 16 as item_id,('sub_traffic') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_traffic') as item_name,sub_traffic_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_traffic_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 17 as item_id,('sub_performance') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_performance') as item_name,sub_performance_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_performance_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 18 as item_id,('sub_other') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_other') as item_name,sub_other_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_other_is_checked in (0,1) and month=? and account_book=? ";
        database.beginTransaction();
        try {
            // repeatArgs(18, ...) yields 36 values, one month and account book pair per branch, in
            // placeholder order.
            Cursor cursor = database.rawQuery(sql, repeatArgs(18, month, accountBook));
            while (cursor.moveToNext()) {
                SubAdd subAdd = new SubAdd();
                subAdd.item = cursor.getString(cursor.getColumnIndex("item"));
                subAdd.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
                subAdd.is_checked = cursor.getInt(cursor.getColumnIndex("is_checked"));
                subAddList.add(subAdd);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // On an error the rows read so far are returned, and the transaction ends without
            // being marked successful.
            return subAddList;
        } finally {
            database.endTransaction();
        }
        return subAddList;
    }

    /*
    * 查询减项
    * */
    public List<DedAdd> queryDedItems(String month,String accountBook){
        // Same listing for the eleven deduction items, hiding those whose flag is 2.
        List<DedAdd> dedAddList=new ArrayList<>();
        String sql="select 1 as item_id,('ded_item5') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item5') as item_name,ded_item5_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item5_is_checked in (0,1) and month=? and account_book=?"+
                    " union"   +
                   " select 2 as item_id,('ded_item4') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item4') as item_name,ded_item4_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item4_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 3 as item_id,('ded_item3') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item3') as item_name,ded_item3_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item3_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 4 as item_id,('ded_item2') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item2') as item_name,ded_item2_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item2_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 5 as item_id,('ded_item1') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item1') as item_name,ded_item1_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item1_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 6 as item_id,('ded_compassionate_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_compassionate_leave') as item_name,ded_compassionate_leave_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_compassionate_leave_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 7 as item_id,('ded_sick_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_sick_leave') as item_name,ded_sick_leave_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_sick_leave_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 8 as item_id,('ded_canteen') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_canteen') as item_name,ded_canteen_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_canteen_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 9 as item_id,('ded_water_electric') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_water_electric') as item_name,ded_water_electric_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_water_electric_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 10 as item_id,('ded_accommodation') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_accommodation') as item_name,ded_accommodation_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_accommodation_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 11 as item_id,('ded_other') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_other') as item_name,ded_other_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_other_is_checked in (0,1) and month=? and account_book=? ";
        database.beginTransaction();
        try{
            // repeatArgs(11, ...) supplies 22 values, one pair per branch.
            Cursor cursor=database.rawQuery(sql,repeatArgs(11, month, accountBook));
            while (cursor.moveToNext()){
                DedAdd dedAdd=new DedAdd();
                dedAdd.item=cursor.getString(cursor.getColumnIndex("item"));
                dedAdd.item_name=cursor.getString(cursor.getColumnIndex("item_name"));
                dedAdd.is_checked=cursor.getInt(cursor.getColumnIndex("is_checked"));
                dedAddList.add(dedAdd);
            }
            database.setTransactionSuccessful();
        }catch (Exception e){
            return dedAddList;
        }finally {
            database.endTransaction();
        }
        return dedAddList;
    }

    /*
    * 挑选加减项是否计算
    * */
    public void setItemChecked(int is_checked,String item,String month){
        // item plus _is_checked names the column, wrapped by quoteIdentifier, so "sub_food"
        // updates "sub_food_is_checked". The row belongs to the default account book, and an error
        // is swallowed and rolls the change back.
        String sql="update monthly_salary_summary set backup=0,"+
                    quoteIdentifier(item+"_is_checked")+"="+
                    is_checked+
                     " where month=? and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 挑选加减项是否计算
    * */
    public void updateItemChecked(int is_checked,String item,String month){
        // Runs the same update as setItemChecked.
        String sql="update monthly_salary_summary set backup=0 ,"+
                    quoteIdentifier(item+"_is_checked")+"="+
                    is_checked+
                     " where month=? and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 加项重命名
    * 判断数据库中的条数，保持与list大小统一
    * */
    public int renameSubItems(String new_item_name){
        // The listed row count decides which custom slot gets the name. The 13 fixed items plus
        // one per named slot means 13 fills sub_item1 and 17 fills sub_item5; counts outside 13 to
        // 17 change nothing.
        String sql1="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item1'";
        String sql2="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item2'";
        String sql3="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item3'";
        String sql4="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item4'";
        String sql5="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item5'";
        database.beginTransaction();
        try{
            Cursor cursor=database.rawQuery("select * from monthly_salary_summary_sub_item where is_checked in(0,1)",null);
            if(cursor.getCount()<18){
                if(cursor.getCount()==13){
                    database.execSQL(sql1,new Object[]{new_item_name});
                    // There is no WHERE clause, so the flag is set on every month's summary row
                    // for every account book.
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item1_is_checked=1 ");
                }else if(cursor.getCount()==14){
                    database.execSQL(sql2,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item2_is_checked=1 ");
                }else if(cursor.getCount()==15){
                    database.execSQL(sql3,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item3_is_checked=1 ");
                }else if(cursor.getCount()==16){
                    database.execSQL(sql4,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item4_is_checked=1 ");
                }else if(cursor.getCount()==17){
                    database.execSQL(sql5,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item5_is_checked=1 ");
                }
            }
            database.setTransactionSuccessful();
            // Returns the row count of the cursor opened before the updates. An error returns 0
            // and ends the transaction without committing.
            return cursor.getCount();
        }catch (Exception e){
            return 0;
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 减项重命名
    * 判断数据库中的条数，保持与list大小统一
    * */
    public int renameDedItems(String new_item_name){
        // Same scheme for deductions with six fixed items: 6 fills ded_item1 and 10 fills
        // ded_item5, and other counts change nothing.
        String sql1="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item1'";
        String sql2="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item2'";
        String sql3="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item3'";
        String sql4="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item4'";
        String sql5="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item5'";
        database.beginTransaction();
        try{
            Cursor cursor=database.rawQuery("select * from monthly_salary_summary_ded_item where is_checked in(0,1)",null);
            if(cursor.getCount()<18){
                if(cursor.getCount()==6){
                    database.execSQL(sql1,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item1_is_checked=1 ");
                }else if(cursor.getCount()==7){
                    database.execSQL(sql2,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item2_is_checked=1 ");
                }else if(cursor.getCount()==8){
                    database.execSQL(sql3,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item3_is_checked=1 ");
                }else if(cursor.getCount()==9){
                    database.execSQL(sql4,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item4_is_checked=1 ");
                }else if(cursor.getCount()==10){
                    database.execSQL(sql5,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item5_is_checked=1 ");
                }

            }
            database.setTransactionSuccessful();
            return cursor.getCount();
        }catch (Exception e){
            return 0;
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置加项名
    * */
    public void setSubItemName(String item,String item_name){
        // Renames the item in the shared name table. The month queries look names up from this
        // table, so every month shows the new name.
        String sql="update monthly_salary_summary_sub_item set backup=0,item_name=? where item=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{item_name,item});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置减项名
    * */
    public void setDedItemName(String item,String item_name){
        // Renames a deduction item in its shared name table in the same way.
        String sql="update monthly_salary_summary_ded_item set backup=0,item_name=? where item=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{item_name,item});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 查询社保是否用手输入
    * */
    public int getSocialInputAuto(String month,String accountBook){
        // Reads the first matching row, so the month's row has to exist for the read to succeed.
        int auto=0;
        String sql="select social_input_auto from monthly_salary_summary where month=?"+
                " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        cursor.moveToFirst();
        auto=cursor.getInt(cursor.getColumnIndex("social_input_auto"));
        database.setTransactionSuccessful();
        database.endTransaction();
        return auto;
    }

    /*
    * 设置社保为自动或手动输入
    * */
    public void setSocialInputAuto(String month,int input_auto,String accountBook){
        // Changes only the flag. computeSocialSecurity returns the stored amount when it is 1.
        String sql="update monthly_salary_summary set backup=0 ,"+
                "social_input_auto="+input_auto+
                " where month=?"+
                " and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置社保
    * */
    public void setSocialSecurity(float social_security,int input_auto,String month,String accountBook){
        // Writes the amount and the input flag together in one update.
        String sql="update monthly_salary_summary set backup=0 ,"+
                "social_security="+social_security+","+
                "social_input_auto="+input_auto+
                " where month=?"+
                " and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置社保比
    * */
    public void setSocialPercentage(float social_percentage,int input_auto,String month,String accountBook){
        // Writes the percentage and the flag together. computeSocialSecurity applies the
        // percentage when the flag is not 1.
        String sql="update monthly_salary_summary set backup=0 ,"+
                "social_percentage="+social_percentage+","+
                "social_input_auto="+input_auto+
                " where month=?"+
                " and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 计算社保总额
    * */
    public float computeSocialSecurity(float total_salary,String month,String accountBook){
        // When social_input_auto is 1 the stored amount is returned. Otherwise total_salary,
        // spliced in as a number, is multiplied by social_percentage percent: 5000 at 8 gives 400.
        // No row gives 0.
        float social_security=0;
        String sql="select case when social_input_auto=1 then social_security else "+
                           total_salary+"*social_percentage*0.01 "+
                   "end as social_security from monthly_salary_summary where month=?"+
                   " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        while (cursor.moveToNext()){
            social_security=cursor.getFloat(cursor.getColumnIndex("social_security"));
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return social_security;
    }

    /*
    * 取得当前月的社保额
    * */
    public float getSocialSecurity(String month,String accountBook){
        // Stored amount only, regardless of the input flag. It is 0 without a row.
        float social_security=0;
        String sql="select social_security from monthly_salary_summary where month=?"+
                " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        while (cursor.moveToNext()){
            social_security=cursor.getFloat(cursor.getColumnIndex("social_security"));
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return social_security;
    }

    /*
    * 得到社保比
    * */
    public float getSocialPercentage(int input_auto,String month,String accountBook){
        // Returns the percentage only when the row's flag equals input_auto. A different flag or
        // no row gives 0.
        float social_percentage=0;
        String sql="select social_percentage from monthly_salary_summary where social_input_auto="+input_auto+
                " and month=?"+
                " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        while (cursor.moveToNext()){
            social_percentage=cursor.getFloat(cursor.getColumnIndex("social_percentage"));
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return social_percentage;
    }

    /**
     * Interleaves the two values: times 2 gives month, book, month, book, for queries whose
     * branches each end in month=? and account_book=?.
     */
    private static String[] repeatArgs(int times,String month,String accountBook){
        String[] args=new String[times*2];
        for(int i=0;i<times;i++){
            args[i*2]=month;
            args[i*2+1]=accountBook;
        }
        return args;
    }

    /**
     * Wraps the name in double quotes and doubles any embedded double quote, so a"b becomes "a""b"
     * and stays one identifier.
     */
    private static String quoteIdentifier(String name){
        return "\""+name.replace("\"","\"\"")+"\"";
    }

	/**
	 * Reads the first matching row, so the month's row has to exist.
	 */
	public final int getHousingInputAuto(String month, String account_book) {
		int housing_input_auto = 0;
		String selectSQL = "select housing_input_auto from monthly_salary_summary where month=? and account_book=?";
		database.beginTransaction(); // 手动设置开始事务
		Cursor cursor = database.rawQuery(selectSQL, new String[] { month, account_book });
		cursor.moveToFirst();
		housing_input_auto = cursor.getInt(cursor
				.getColumnIndex("housing_input_auto"));
		database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		database.endTransaction(); // 处理完成
		return housing_input_auto; // 返回
	}

	/**
	 * Changes only the housing flag. getHousingFundValue returns the stored amount when it is 1.
	 */
	public final void updateHousingInputAuto(String month,
			int housing_input_auto, String account_book) {
		String insertStr = "update monthly_salary_summary set backup=0 ,housing_input_auto="
				+ housing_input_auto
				+ " where month=? and account_book=?";
		database.beginTransaction();

		try {

			database.execSQL(insertStr, new Object[] { month, account_book });

			database.setTransactionSuccessful();
		} catch (Exception ex) {

		} finally {

			database.endTransaction();
		}
	}

	/**
	 * Writes the amount and the flag together in one update.
	 */
	public final void updateHousingFund(float housing_fund,
			int housing_input_auto, String month, String account_book) {
		String insertStr = "update monthly_salary_summary set backup=0 ,Housing_Fund="
				+ housing_fund
				+ ",housing_input_auto="
				+ housing_input_auto
				+ " where month=? and account_book=?";
		database.beginTransaction();

		try {

			database.execSQL(insertStr, new Object[] { month, account_book });

			database.setTransactionSuccessful();
		} catch (Exception ex) {

		} finally {

			database.endTransaction();
		}
	}

	/**
	 * Writes the percentage and the flag together in one update.
	 */
	public final void updateHousingPercentage(float housing_percentage,
			int housing_input_auto, String month, String account_book) {
		String insertStr = "update monthly_salary_summary set backup=0 ,housing_percentage="
				+ housing_percentage
				+ ",housing_input_auto="
				+ housing_input_auto
				+ " where month=? and account_book=?";
		database.beginTransaction();

		try {

			database.execSQL(insertStr, new Object[] { month, account_book });

			database.setTransactionSuccessful();
		} catch (Exception ex) {

		} finally {

			database.endTransaction();
		}
	}

	/**
	 * Mirrors computeSocialSecurity: flag 1 returns the stored Housing_Fund, otherwise the given
	 * base times housing_percentage percent, so 6000 at 5 gives 300. No row gives 0.
	 */
	public final float getHousingFundValue(
			float basic_plus_overtime_minus_others, String month,
			String account_book) {
		float housing_fund = 0;
		String selectSQL = "select case when housing_input_auto=1 then Housing_Fund"
				+ " else "
				+ basic_plus_overtime_minus_others
				+ "*housing_percentage*0.01 end as Housing_Fund from monthly_salary_summary where month=? and account_book=?";
		database.beginTransaction(); // 手动设置开始事务

		Cursor cursor = database.rawQuery(selectSQL, new String[] { month, account_book });
		while (cursor.moveToNext()) {
			housing_fund = cursor.getFloat(cursor
					.getColumnIndex("Housing_Fund"));
		}
		database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

		database.endTransaction(); // 处理完成

		return housing_fund; // 返回

	}

	/**
	 * Stored amount only, 0 without a row.
	 */
	public final float getHousingFund(String month, String account_book) {
		float housing_fund = 0;
		String selectSQL = "select Housing_Fund from monthly_salary_summary where month=? and account_book=?";
		database.beginTransaction(); // 手动设置开始事务

		Cursor cursor = database.rawQuery(selectSQL, new String[] { month, account_book });
		while (cursor.moveToNext()) {
			housing_fund = cursor.getFloat(cursor
					.getColumnIndex("Housing_Fund"));
		}
		database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

		database.endTransaction(); // 处理完成

		return housing_fund; // 返回

	}

	/**
	 * Returns the percentage only when the row's flag equals housing_input_auto, otherwise 0.
	 */
	public final float getHousingPercentage(int housing_input_auto,
			String month, String account_book) {
		float housing_percentage = 0;
		String selectSQL = "select housing_percentage from monthly_salary_summary where housing_input_auto="
				+ housing_input_auto
				+ " and month=? and account_book=?";
		database.beginTransaction(); // 手动设置开始事务
		Cursor cursor = database.rawQuery(selectSQL, new String[] { month, account_book });
		while (cursor.moveToNext()) {
			housing_percentage = cursor.getFloat(cursor
					.getColumnIndex("housing_percentage"));
		}
		database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		database.endTransaction(); // 处理完成
		return housing_percentage;

	}

	/**
	 * Reads account book "1" only and gives 0 when the month has no row. calculateNetPay uses the
	 * stored tax when this is 1.
	 */
	public final int getAutoGetIncome(String month) {
		int get_gai = 0;
		String selectSQL = "select auto_get_income from monthly_salary_summary where month=? and account_book='1'";
		database.beginTransaction(); // 手动设置开始事务

		Cursor cursor = database.rawQuery(selectSQL, new String[] { month });
		while (cursor.moveToNext()) {
			get_gai = cursor.getInt(cursor.getColumnIndex("auto_get_income"));
		}
		database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		database.endTransaction(); // 处理完成
		return get_gai; // 返回

	}

	/**
	 * Sets the flag that makes calculateNetPay use the stored tax, and keeps the row's month and
	 * account book as matched.
	 */
	public final void updateAutoGetIncome(String month, int get_gai, String account_book) {
		String updateStr = "update monthly_salary_summary set auto_get_income="
				+ get_gai
				+ ", month=?,Update_Date=DATE('now','localtime') ,backup=0 ,account_book=?,account_id=0 where month=? and account_book=?";
		database.beginTransaction();
		database.execSQL(updateStr, new Object[] { month, account_book, month, account_book });
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Stored tax, 0 without a row. calculateNetPay uses it when auto_get_income is 1.
	 */
	public final float getTax(String month, String account_book) {
		float tax = 0;
		String selectSQL = "select tax from monthly_salary_summary where month=? and account_book=?";
		database.beginTransaction(); // 手动设置开始事务

		Cursor cursor = database.rawQuery(selectSQL, new String[] { month, account_book });
		while (cursor.moveToNext()) {
			tax = cursor.getFloat(cursor.getColumnIndex("tax"));
		}
		cursor.close();
		database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		database.endTransaction(); // 处理完成
		return tax;

	}

	/**
	 * The float is written into the SQL as Java prints it, and the row is stamped with today's
	 * date.
	 */
	public final void updateTax(String month, float tax, String account_book) {
		String updateStr = "update monthly_salary_summary set tax=" + tax
				+ ",Update_Date=DATE('now','localtime') ,backup=0 where month=? and account_book=?";
		database.beginTransaction();
		database.execSQL(updateStr, new Object[] { month, account_book });
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Each string is "h_date|ot_type|remark". The pipe is escaped because split takes a regular
	 * expression.
	 */
	public final boolean insertHolidays(String[] strings) {
		boolean r = true;

		try {

			database.beginTransaction(); // 手动设置开始事务
			for (int i = 0; i < strings.length; i++) {
				String splitString = strings[i];
				String[] items = splitString.split("\\|");
				String h_date = items[0].toString();
				// NOT EXISTS keeps an existing date's row, so a date repeated in the input or
				// across calls is inserted once.
				String sql = "INSERT INTO sys_holiday(h_date,ot_type,remark) SELECT "
						+ "?,?,?"
						+ " WHERE (NOT EXISTS(SELECT * FROM sys_holiday WHERE h_date=?"
						+ " LIMIT 1))";
				database.execSQL(sql, new Object[] { h_date, items[1].toString(), items[2].toString(), h_date });
			}
			database.setTransactionSuccessful();
		} catch (Exception ex) {
			// One bad entry, for example one with fewer than three parts, stops the loop. Nothing
			// from this call is committed, and false is returned.
			r = false;
		} finally {
			database.endTransaction(); // 处理完成
		}
		return r;
	}

	/**
	 * 月起始日晚于今天时返回1，否则返回0
	 */
	private int getAdjustDay(String account_book) {
		// Compares m_start_day in ot_setting with today's day of the month. Start day 26 on the
		// 10th gives 16 > 0, so 1; on the 26th or later it gives 0.
		String sql = "SELECT "
				+ "CASE WHEN (SELECT m_start_day from ot_setting where account_book=? LIMIT 1 )"
				+ "-strftime('%d',Date('now','localtime'))>0"
				+ " THEN 1 ELSE 0 END AS Adjust_Day";
		Cursor cursor = database.rawQuery(sql, new String[] { account_book });
		cursor.moveToFirst();
		int index = cursor.getInt(cursor.getColumnIndex("Adjust_Day"));
		cursor.close();
		return index;
	}

	/**
	 * 获取计算周期的日期范围及天数，格式为 起始日期--结束日期--天数
	 *
	 */
	public final String getMonthDateRange(int monthOffset) {
		// The offset is monthOffset minus one when today falls before the month start day, since
		// the current period then began last month.
		int offset = (monthOffset - getAdjustDay("1"));
		String showVal = String.valueOf(offset);
		String fromModifier = "-0";
		String toModifier = "+1";
		// Offset 0 spans from this month's start day to the day before next month's. -1 spans from
		// last month's start day to the day before this month's. Any other n spans from n months
		// away to the day before n+1 months away. With start day 26 on the 10th, monthOffset 0
		// gives offset -1: the 26th of last month to the 25th of this month.
		if (offset != 0) {
			if (showVal.equals("-1")) {
				fromModifier = String.valueOf(offset);
				toModifier = "-0";
			} else {
				fromModifier = String.valueOf(offset);
				offset++;
				toModifier = String.valueOf(offset);
			}
		}

		// The start date is built as year-month-m_start_day from today's date and then shifted by
		// the month modifier. The end gets one more '-1 day'.
		String sql = "SELECT "
				+ "Date(strftime('%Y',Date('now','localtime'))"
				+ " || '-' || strftime('%m',Date('now','localtime'))"
				+ " || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ fromModifier
				+ " month') as date_from "
				+ ",Date(strftime('%Y',Date('now','localtime')) || '-' || strftime('%m',Date('now','localtime')) || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ toModifier + " month','-1 day') as date_to ";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		String date_from = cursor.getString(cursor.getColumnIndex("date_from"));
		String date_to = cursor.getString(cursor.getColumnIndex("date_to"));

		// Callers split on "--" and take parts 0 and 1 as the inclusive ends of the period.
		String result = date_from + "--" + date_to;
		// days is the julianday difference of the two ends, one less than the number of days the
		// period covers: the 1st to the 30th gives 29.
		String sql2 = "select julianday(strftime('%Y-%m-%d','" + date_to
				+ "'))-julianday(strftime('%Y-%m-%d','" + date_from
				+ "')) as days ";
		Cursor cursor2 = database.rawQuery(sql2, null);
		cursor2.moveToFirst();
		String days = cursor2.getString(cursor2.getColumnIndex("days"));
		result += "--" + days;
		Log.i("month_Str", result);
		cursor.close();
		cursor2.close();
		return result;
	}

	/**
	 * 获取计算周期的起止日期及天数
	 *
	 */
	public final CalendarData getMonthCalendarData(int monthOffset) {
		// Works out the same period as getMonthDateRange and returns its ends both as text and as
		// separate year, month and day numbers.
		int offset = (monthOffset - getAdjustDay("1"));
		String showVal = String.valueOf(offset);
		String fromModifier = "-0";
		String toModifier = "+1";
		CalendarData calendarData = new CalendarData();
		if (offset != 0) {
			if (showVal.equals("-1")) {
				fromModifier = String.valueOf(offset);
				toModifier = "-0";
			} else {
				fromModifier = String.valueOf(offset);
				offset++;
				toModifier = String.valueOf(offset);
			}
		}

		String sql = "SELECT "
				+ "Date(strftime('%Y',Date('now','localtime'))"
				+ " || '-' || strftime('%m',Date('now','localtime'))"
				+ " || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ fromModifier
				+ " month') as date_from "
				+ ",Date(strftime('%Y',Date('now','localtime')) || '-' || strftime('%m',Date('now','localtime')) || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ toModifier + " month','-1 day') as date_to ";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		String date_from = cursor.getString(cursor.getColumnIndex("date_from"));
		String date_to = cursor.getString(cursor.getColumnIndex("date_to"));

		String splitRegex = "-"; // 分割符号
		// The dates are YYYY-MM-DD, so splitting on "-" gives year, month and day in that order.
		String[] dataFromSplit = date_from.split(splitRegex);
		String[] dataToSplit = date_to.split(splitRegex);
		calendarData.dataFrom = date_from;
		calendarData.dataTo = date_to;
		calendarData.dataFromYear = Integer.parseInt(dataFromSplit[0]);
		calendarData.dataFromMonth = Integer.parseInt(dataFromSplit[1]);
		calendarData.dataFromDay = Integer.parseInt(dataFromSplit[2]);

		calendarData.dataToYear = Integer.parseInt(dataToSplit[0]);
		calendarData.dataToMonth = Integer.parseInt(dataToSplit[1]);
		calendarData.dataToDay = Integer.parseInt(dataToSplit[2]);
		String sql2 = "select julianday(strftime('%Y-%m-%d','" + date_to
				+ "'))-julianday(strftime('%Y-%m-%d','" + date_from
				+ "')) as days ";
		Cursor cursor2 = database.rawQuery(sql2, null);
		cursor2.moveToFirst();
		int days = Integer.parseInt(cursor2.getString(cursor2
				.getColumnIndex("days")));
		calendarData.days = days;
		cursor.close();
		cursor2.close();
		return calendarData;
	}

	public final void logOperation(String opFunction, String remark, OP_type op) {
		String sql = "";
		Object[] args = new Object[0];
		// Nothing is logged for a null or empty function code.
		if (opFunction != null && !opFunction.equals("")) {
			if (remark == null) {
				remark = "";
			} else {
				// The remark is spliced into an SQL literal, so every single quote is doubled:
				// it's becomes it''s.
				remark = remark.replace("'", "''");
			}
			try {
				// Clicks and resumes of pages that PageTitles knows also send an analytics event
				// keyed JJB_ALL, carrying the page title.
				if ((op == OP_type.onClick) || (op == OP_type.onResume)) {
					String pageTitle = PageTitles.getPageTitle(opFunction);
					if (pageTitle!=null) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("JJB_ALL",  pageTitle);
						MobclickAgent.onEvent(context, "JJB_ALL", map);
					}
				}
			    switch(op) {
				case onResume:
					// Resuming page "001" is logged at most once per day. The date of the last
					// entry is kept in the preference store, and a later resume on the same day
					// returns without writing.
					if(opFunction.equalsIgnoreCase("001")){
                      String date=DateUtil.today();
                      String bakdate = helper.get("HomePageBakDate", "");
					  if(bakdate.equalsIgnoreCase(date)==false){
						 helper.put("HomePageBakDate", date);
						 // Resume entries carry backup -1 and identical enter and exit times.
						 // onPause later overwrites the exit time.
						 sql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ("
								+ "?"
								+",datetime('now','localtime'),datetime('now','localtime'),'"
								 + remark
								 + "',-1)";
						 args = new Object[] { opFunction };
					  }else{
						  return;
					  }
					}else{
				    sql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ("
						+ "?"
						+",datetime('now','localtime'),datetime('now','localtime'),'"
						 + remark
						 + "',-1)";
				    args = new Object[] { opFunction };
					}
				break;
				case onPause:
					// Closes the newest entry for the function, the one with the highest _id, by
					// setting its exit time and backup 0.
					sql="UPDATE sys_user_OP_Log set op_exit_time = datetime('now','localtime'),backup=0 where op_function=?"
				  		+" and _id= (select MAX(_ID) from sys_user_OP_Log where  op_function=?) ";
					args = new Object[] { opFunction, opFunction };
				break;
				case onClick:
					// Click entries are inserted with backup 0 and the same enter and exit time.
					sql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ("
						+ "?"
						+ ",datetime('now','localtime'),datetime('now','localtime'),'"
							+ remark + "',0)";
					args = new Object[] { opFunction };
				break;
			}
				database.execSQL(sql, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as logOperation with an empty remark.
	 */
	public final void logOperationNoRemark(String opFunction, OP_type op) {
		logOperation(opFunction, "", op);
	}

	public final void updateAccountBook(String accountBook) {
		// There is no WHERE clause, so every sys_user row gets the new account book, and
		// getAccountBook then reads it back.
		String sql = "Update sys_user set account_book = ?";
		database.execSQL(sql, new Object[] { accountBook });
	}

	public final int getWorkingHours() {
		// Only the first monthly_standard row is read, and integer division by 60 drops the
		// remainder: 10080 gives 168 and 500 gives 8.
		Cursor cursor = database.rawQuery("SELECT working_mins from monthly_standard", null);
		// 无记录时按 10080 分钟计
		return (cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("working_mins")) : 10080) / 60;
	}

	/**
	 * Net pay for the month is base plus overtime, minus the deduction for arranged minutes, plus
	 * checked sub items, minus checked deductions, social security, housing fund and tax.
	 */
	public final float calculateNetPay(String month, String accountBook) {
		float netPay = 0;
		StatisticsWageData swd = new StatisticsWageData();

		List<SubAdd> subAddLists = new ArrayList<SubAdd>();
		List<DedAdd> dedAddLists = new ArrayList<DedAdd>();

		// The summary row of account book "1" is created first, so the single-row reads below find
		// it.
		ensureMonthlySummary(month);

		// Only account book "1" is read through queryWageByAccount, which uses the current pay
		// period's month rather than the month argument.
		if (accountBook.equalsIgnoreCase("1")) {
			swd = queryWageByAccount(accountBook);
		}
		// A null from queryWageByAccount, which a query error produces, leaves the net pay at 0.
		if (swd != null) {
			float basicWage = swd.getBasicWage();
			float overtimeWage = swd.getOvertimeWage();
			int arrange_mins = swd.getArrange_mins();
			int arrange_type = swd.getArrange_type();

			// Only arrange types 0, 1 and 4 get an overtime hourly rate. For any other type the
			// deduction for arranged minutes is zero.
			float overtimeHourlyRate = (arrange_type == 0 || arrange_type == 1 || arrange_type == 4)
					? getOvertimeHourRate(month, accountBook, arrange_type) : 0f;
			// Arranged minutes are charged at the overtime rate: 90 minutes at 30 per hour deduct
			// 45.
			float overtimeDeduction = overtimeHourlyRate * ((float) arrange_mins / 60);

			// Both lists use period offset 0 and account book "1".
			subAddLists = getSubItems(0, month);
			dedAddLists = getDeductionItemsForPeriod(0, month);
			float subTotal = 0;
			float dedTotal = 0;

			for (SubAdd s : subAddLists) {
				// A null or empty days or rate, as a shift sum over no rows produces, counts as
				// zero.
				if (s.days == null || s.days.equalsIgnoreCase("")) {
					s.days = "0";
				}
				if (s.yuan_day == null || s.yuan_day.equalsIgnoreCase("")) {
					s.yuan_day = "0.0";
				}
				// The three shift sub items are matched by display name and add rate times days:
				// 22 days at 15 add 330. Every other item adds its item_value.
				if (s.item_name.equalsIgnoreCase("白班补贴")) {
					float _days = Integer.parseInt(s.days);
					subTotal += Float.parseFloat(s.yuan_day) * _days;
				} else if (s.item_name.equalsIgnoreCase("夜班补贴")) {
					float _days = Integer.parseInt(s.days);
					subTotal += Float.parseFloat(s.yuan_day) * _days;
				} else if (s.item_name.equalsIgnoreCase("中班补贴")) {
					float _days = Integer.parseInt(s.days);
					subTotal += Float.parseFloat(s.yuan_day) * _days;
				} else {
					subTotal += s.item_value;
				}
			}

			for (DedAdd d : dedAddLists) {
				if (d.mins == null || d.mins.equalsIgnoreCase("")) {
					d.mins = "0";
				}
				if (d.yuan_hour == null || d.yuan_hour.equalsIgnoreCase("")) {
					d.yuan_hour = "0.0";
				}
				// Leave deductions are matched by item key and charge rate times hours: 240
				// minutes at 20 per hour deduct 80. Other items deduct their item_value.
				if (d.item.equalsIgnoreCase("ded_compassionate_leave")) {
					float _hours = Float.parseFloat(d.mins) / 60;
					dedTotal += Float.parseFloat(d.yuan_hour) * _hours;
				} else if (d.item.equalsIgnoreCase("ded_sick_leave")) {
					float _hours = Float.parseFloat(d.mins) / 60;
					dedTotal += Float.parseFloat(d.yuan_hour) * _hours;
				} else {
					dedTotal += d.item_value;
				}
			}

			float temp = basicWage + overtimeWage - overtimeDeduction;
			// Social security and housing fund are both computed on the same base, before either
			// is subtracted.
			float social_security = computeSocialSecurity((temp + subTotal - dedTotal), month, accountBook);

			float housing_fund = getHousingFundValue(temp + subTotal - dedTotal, month, accountBook);

			// A value at or below zero has its first character cut from its string form, so -400.0
			// becomes 400.0 and 0.0 becomes .0, which parses as 0. The amount is therefore
			// subtracted as a non-negative figure.
			float taxable = (basicWage + overtimeWage - overtimeDeduction) // 基本工资
					+ subTotal // 补贴
					- dedTotal // 扣款
					- (social_security <= 0.00 ? Float.parseFloat(String.valueOf(social_security).substring(1, String.valueOf(social_security).length())) : social_security) // 扣社保
					- (housing_fund <= 0.00 ? Float.parseFloat(String.valueOf(housing_fund).substring(1, String.valueOf(housing_fund).length())) : housing_fund); // 扣公积金

			float tax = TaxCalculator.calculateTax(taxable);
			int auto_get_income = getAutoGetIncome(month);
			// When auto_get_income is 1, the stored tax for the month replaces the calculated one.
			if (auto_get_income == 1) {
				netPay = taxable - getTax(month, accountBook);
			} else {
				netPay = taxable - tax;
			}
		}

		return netPay;
	}

}
