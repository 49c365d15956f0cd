package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alrario.gai.entity.CalendarData;
import com.alrario.gai.entity.DataOfMonWeek;
import com.alrario.gai.entity.Month_Week;
import com.alrario.gai.entity.StatisticsRecordData;
import com.alrario.gai.entity.StatisticsThingsData;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SalaryDbManager {
	private SQLiteDatabase database;
	private DbOpenHelper dbHelper;
	private static SalaryDbManager instance = null;
	public ArrayList<HashMap<String, String>> detailRecords;
	private String accountBook = "1";
	public PrefsStore helper;
	Context context;
	// 单例模式
	public static synchronized SalaryDbManager getInstance(Context context) {
		if (SalaryDbManager.instance == null) {
			SalaryDbManager.instance = new SalaryDbManager(context);
		}
		return instance;

	}

	public final SQLiteDatabase getDatabase() {
		return database;
	}

	public SalaryDbManager(Context context) {
		try {
			if (dbHelper == null) {
				dbHelper = DbOpenHelper.getInstance(context);
				database = dbHelper.getReadableDatabase();
				this.context = context;
				helper = new PrefsStore();
			}
		} catch (Exception e) {
		}
	}

	// 获取当前工时类型
	public final String getAccountBook() {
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

	public final List<Map<String, Object>> getOtTypeSettings(String month) {
		List<Map<String, Object>> list = null;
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

		String sqlIn = new StringBuilder()
				.append("SELECT type_id,ot_type,ot_h_gz,item_name FROM ot_type_setting where ")
				.append("account_book='").append("1")
				.append("' limit 3 ").toString();
		Cursor cursor = null;
		try {
			list = new ArrayList<Map<String, Object>>();
			cursor = database.rawQuery(sqlIn3, null);
			// 按日期查到的设置不足3条时退回到当前设置
			if (cursor.getCount() != 3)
				cursor = database.rawQuery(sqlIn, null);
			while (cursor.moveToNext()) {
				String str1 = cursor.getString(cursor
						.getColumnIndex("type_id"));
				String str2 = cursor.getString(cursor
						.getColumnIndex("ot_type"));
				String str3 = cursor
						.getString(cursor.getColumnIndex("ot_h_gz"));
				String str4 = cursor.getString(cursor
						.getColumnIndex("item_name"));
				if (str2.indexOf(".") < 0) {
					str2 = str2 + ".0";
				}
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("type_id", str1);
				map1.put("ot_type", str2);
				map1.put("ot_h_gz", str3);
				map1.put("item_name", str4);
				list.add(map1);
			}

			Log.i("Nolan", "OT type " + cursor.getCount() + "条数据" + sqlIn);

			return list;
		} catch (Exception e) {
			Log.i("Nolan", "OT type err " + e.getMessage().toString());
			list = null;
		} finally {
			cursor.close();
		}
		return list;
	}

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
		String ym = getMonthDateRange(month);
		String[] aryYM = ym.split("--");
		String firstDay = aryYM[0];
		String lastDay = aryYM[1];
		String statr = " ot_date BETWEEN '" + firstDay + "' AND '" + lastDay
				+ "' ";
		detailRecords = new ArrayList<HashMap<String, String>>();
		String sql = "select _id,ot_date,ot_date as date_,ot_type  as ot_type,strftime('%w',ot_date) as weekday,"
				+ "ot_hour,shift,ot_minute,leave_mins,remark,leave_remark,ot_type_id,"
				+ "(select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type "
				+ " from ot_detail"
				+ " where account_book="
				+ accountBook
				+ " AND " + statr + " ORDER BY ot_date desc ";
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

				if (shift == null)
					shift = "0";

				HashMap<String, String> item = new HashMap<String, String>();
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
		StringBuilder builder = null;
		Cursor cursor = null;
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
			String statr = builder.toString();

			String sql = new StringBuilder()
					.append(
							"Select "
									+ "(select count(*) from ot_detail  WHERE ot_hour>0 and account_book = '"
									+ "1" + "' and ").append(statr).append(
							" ) AS ot_days," +
									"(select round(sum(ot_hour),2) from ot_detail where ot_hour>0 and account_book = '"
									+ "1"
									+ "' and ").append(statr).append(
							" ) as ot_hours,(" +
									"select round(sum(ot_hour*h_gz),2) from ot_detail where ot_hour>0  and account_book = '"
									+ "1"
									+ "' and ")
					.append(statr).append(" ) as ot_money ")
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
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return data;
	}
	
	public final DataOfMonWeek getOtSummaryByRange(Month_Week month_Week,String accountBook) {
		StringBuilder builder = null;
		Cursor cursor = null;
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
			String statr = builder.toString();

			String sql = new StringBuilder()
					.append(
							"Select "
									+ "(select count(*) from ot_detail  WHERE ot_hour>0 and account_book = '"
									+ accountBook + "' and ").append(statr).append(
							" ) AS ot_days," +
									"(select round(sum(ot_hour),2) from ot_detail where ot_hour>0 and account_book = '"
									+ accountBook
									+ "' and ").append(statr).append(
							" ) as ot_hours,(" +
									"select round(sum(ot_hour*h_gz),2) from ot_detail where ot_hour>0  and account_book = '"
									+ accountBook
									+ "' and ")
					.append(statr).append(" ) as ot_money ")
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
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return data;
	}
	
	public final DataOfMonWeek getOtSummaryByCalendar(Month_Week month_Week,String accountBook,int calendar) {
		StringBuilder builder = null;
		Cursor cursor = null;
		CalendarData data = new CalendarData();
		data = getMonthCalendarData(calendar);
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
			String statr = builder.toString();

			String sql = new StringBuilder()
					.append(
							"Select "
									+ "(select count(*) from ot_detail  WHERE ot_hour>0 and account_book = '"
									+ accountBook + "' and ").append(statr).append(
							" ) AS ot_days," +
									"(select round(sum(ot_hour),2) from ot_detail where ot_hour>0 and account_book = '"
									+ accountBook
									+ "' and ").append(statr).append(
							" ) as ot_hours,(" +
									"select round(sum(ot_hour*h_gz),2) from ot_detail where ot_hour>0  and account_book = '"
									+ accountBook
									+ "' and ")
					.append(statr).append(" ) as ot_money ")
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

	public final ArrayList<StatisticsRecordData> getStatisticsRecords(
			String firstDay, String lastDay) {
		List<StatisticsRecordData> list = new ArrayList<StatisticsRecordData>();
		String statr = " ot_date BETWEEN '" + firstDay + "' AND '" + lastDay
				+ "' ";
		String sql = "SELECT ot_detail.ot_type as sum_type,sum(ot_hour) as sum_hours, "
				+ "round(sum(ot_hour*h_gz),2) as sum_money,h_gz,ot_type_id FROM ot_detail where ot_hour>0 "
				+ "and account_book='" + "1" + "' and " + statr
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
		return (ArrayList<StatisticsRecordData>) list;
	}

	public final StatisticsThingsData getStatisticsThings(String accountBook,
			String firstDay, String lastDay) {
		String statr = " ot_date BETWEEN '" + firstDay + "' AND '" + lastDay
				+ "' ";

		StringBuilder builder = new StringBuilder();
		builder.append("select ");
		builder.append("sum(CASE WHEN shift=1 THEN 1 ELSE 0 END) as shiftDay ,");
		builder.append("sum(CASE WHEN shift=2 THEN 1 ELSE 0 END) as shiftMid ,");
		builder.append("sum(CASE WHEN shift=3 THEN 1 ELSE 0 END) as shiftNight ,");
		builder.append(
				"round(sum(CASE WHEN leave_type_id=1 THEN leave_mins ELSE 0.0 END)/60,2) as leavePaid ,");

		// 事假
		builder.append("round(");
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
		if (getDedSickLeaveAuto(accountBook, SalaryDbManager.this.accountBook) == 1) {
			builder.append(sumLeaveMinsOfLeaveType2(firstDay, lastDay,
					SalaryDbManager.this.accountBook));
		} else {
			builder.append(getDedSickLeaveMins(accountBook,
					SalaryDbManager.this.accountBook));
		}
		builder.append("/60,2) as leaveSick ,");

		// 调休
		builder.append("round(")
				.append(getArrangeMinsByAuto(getAutoGetArrange(accountBook),
						accountBook)).append("/60,2) as leaveTiaoxiu ,");

		builder.append(
				"round(sum(CASE WHEN leave_type_id=5 THEN leave_mins ELSE 0.0 END)/60,2) as leaveOther ");

		builder.append(" from ot_detail ");

		builder.append("where account_book='" + "1" + "' and " + statr);

		String sql = builder.toString();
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

}
