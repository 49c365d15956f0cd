package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.alrario.gai.base.PageTitles;
import com.alrario.gai.entity.CalendarData;
import com.alrario.gai.entity.DedAdd;
import com.alrario.gai.entity.StatisticsWageData;
import com.alrario.gai.entity.SubAdd;
import com.alrario.gai.util.DateUtil;
import com.alrario.gai.util.PrefsStore;
import com.alrario.gai.util.TaxCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SalaryDbManager {
	private DbOpenHelper dbHelper;

	Context context;
	public PrefsStore helper;
	private SQLiteDatabase database;

	public final int getHousingInputAuto(String month, String account_book) {
		int housing_input_auto = 0;
		String selectSQL = "select housing_input_auto from monthly_salary_summary where month=? and account_book=?";
		database.beginTransaction(); // 手动设置开始事务
		Cursor cursor = database.rawQuery(selectSQL, new String[] { month, account_book });
		// A row for this month and book must exist. The first row is read without checking that it
		// is there.
		cursor.moveToFirst();
		housing_input_auto = cursor.getInt(cursor
				.getColumnIndex("housing_input_auto"));
		database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		database.endTransaction(); // 处理完成
		return housing_input_auto; // 返回
	}

	public final void updateHousingInputAuto(String month,
			int housing_input_auto, String account_book) {
		// Every write to monthly_salary_summary here also sets backup to 0.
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

	public final float getHousingFundValue(
			float basic_plus_overtime_minus_others, String month,
			String account_book) {
		float housing_fund = 0;
		// With housing_input_auto=1 the stored amount is used. Otherwise it is base × percentage%,
		// for example 5000 × 12 × 0.01 = 600. The base is written into the SQL as Java float text.
		// With no row the result is 0, and with several rows the last one wins.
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

	public final float getHousingPercentage(int housing_input_auto,
			String month, String account_book) {
		float housing_percentage = 0;
		// Only a row whose flag equals housing_input_auto is read. With no match the result is 0.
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

	public final void updateAutoGetIncome(String month, int get_gai, String account_book) {
		// The month and account_book are rewritten with the same values they are matched on.
		// account_id is reset to 0 and the update date is refreshed.
		String updateStr = "update monthly_salary_summary set auto_get_income="
				+ get_gai
				+ ", month=?,Update_Date=DATE('now','localtime') ,backup=0 ,account_book=?,account_id=0 where month=? and account_book=?";
		database.beginTransaction();
		database.execSQL(updateStr, new Object[] { month, account_book, month, account_book });
		database.setTransactionSuccessful();
		database.endTransaction();
	}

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

	public final void updateTax(String month, float tax, String account_book) {
		String updateStr = "update monthly_salary_summary set tax=" + tax
				+ ",Update_Date=DATE('now','localtime') ,backup=0 where month=? and account_book=?";
		database.beginTransaction();
		database.execSQL(updateStr, new Object[] { month, account_book });
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public final boolean insertHolidays(String[] strings) {
		boolean r = true;

		try {

			database.beginTransaction(); // 手动设置开始事务
			for (int i = 0; i < strings.length; i++) {
				String splitString = strings[i];
				// Each entry is "date|type|remark". The pipe is escaped because split takes a
				// regex.
				String[] items = splitString.split("\\|");
				String h_date = items[0].toString();
				// NOT EXISTS skips dates already stored, so re-importing keeps the first entry for
				// a date. An entry with fewer than three fields throws and the method returns
				// false.
				String sql = "INSERT INTO sys_holiday(h_date,ot_type,remark) SELECT "
						+ "?,?,?"
						+ " WHERE (NOT EXISTS(SELECT * FROM sys_holiday WHERE h_date=?"
						+ " LIMIT 1))";
				database.execSQL(sql, new Object[] { h_date, items[1].toString(), items[2].toString(), h_date });
			}
			database.setTransactionSuccessful();
			database.endTransaction(); // 处理完成
		} catch (Exception ex) {
			r = false;
		}
		return r;
	}

	/**
	 * 月起始日晚于今天时返回1，否则返回0
	 */
	private int getAdjustDay(String account_book) {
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
	public final String getMonthDateRange(int protect_day) {
		// The offset is protect_day minus one when today falls before the month start day, since
		// the current period then began last month.
		int i = (protect_day - getAdjustDay("1"));
		// Offsets become SQLite month modifiers. 0 gives "-0"/"+1": from the start day this month
		// to the day before it next month. -1 gives "-1"/"-0": the period ending the day before
		// this month's start. Any other n gives n/n+1.
		String showVal = String.valueOf(i);
		String f = "-0";
		String t = "+1";
		if (i != 0) {
			if (showVal.equals("-1")) {
				f = String.valueOf(i);
				t = "-0";
			} else {
				f = String.valueOf(i);
				i++;
				t = String.valueOf(i);
			}
		}

		String sql = "SELECT "
				+ "Date(strftime('%Y',Date('now','localtime'))"
				+ " || '-' || strftime('%m',Date('now','localtime'))"
				+ " || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ f
				+ " month') as date_from "
				+ ",Date(strftime('%Y',Date('now','localtime')) || '-' || strftime('%m',Date('now','localtime')) || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ t + " month','-1 day') as date_to ";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		String date_from = cursor.getString(cursor.getColumnIndex("date_from"));
		String date_to = cursor.getString(cursor.getColumnIndex("date_to"));

		String result = date_from + "--" + date_to;
		// The span is the julianday difference, so both ends are not counted. With start day 5 in
		// a 31-day month, the 5th to the 4th of next month gives 30.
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
	public final CalendarData getMonthCalendarData(int protect_day) {
		// This uses the same offset rule as getMonthDateRange. The two queries must stay in step
		// so the range and calendar agree.
		int i = (protect_day - getAdjustDay("1"));
		String showVal = String.valueOf(i);
		String f = "-0";
		String t = "+1";
		CalendarData calendarData = new CalendarData();
		if (i != 0) {
			if (showVal.equals("-1")) {
				f = String.valueOf(i);
				t = "-0";
			} else {
				f = String.valueOf(i);
				i++;
				t = String.valueOf(i);
			}
		}

		String sql = "SELECT "
				+ "Date(strftime('%Y',Date('now','localtime'))"
				+ " || '-' || strftime('%m',Date('now','localtime'))"
				+ " || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ f
				+ " month') as date_from "
				+ ",Date(strftime('%Y',Date('now','localtime')) || '-' || strftime('%m',Date('now','localtime')) || '-' || (SELECT m_start_day from ot_setting where account_book='1' LIMIT 1),'"
				+ t + " month','-1 day') as date_to ";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		String date_from = cursor.getString(cursor.getColumnIndex("date_from"));
		String date_to = cursor.getString(cursor.getColumnIndex("date_to"));

		String splitRegex = "-"; // 分割符号
		// Year, month and day come from splitting the "yyyy-MM-dd" text that Date() returns.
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
		// A null or empty function name logs nothing.
		if (opFunction != null && !opFunction.equals("")) {
			if (remark == null) {
				remark = "";
			} else {
				// The remark is embedded in a SQL literal, so single quotes are doubled.
				remark = remark.replace("'", "''");
			}
			try {
				// Analytics events are sent only for clicks and resumes, and only for functions
				// with a known page title.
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
					// Page "001" is logged at most once per day. The last logged day is kept in
					// the "HomePageBakDate" preference.
					if(opFunction.equalsIgnoreCase("001")){
                      String date=DateUtil.today();
                      String bakdate = helper.get("HomePageBakDate", "");
					  if(bakdate.equalsIgnoreCase(date)==false){
						 helper.put("HomePageBakDate", date);
						 // Resume rows get backup -1 and click rows get backup 0. Enter and exit
						 // times start equal.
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
					// Pause closes only the newest row for this function by setting its exit time.
					sql="UPDATE sys_user_OP_Log set op_exit_time = datetime('now','localtime'),backup=0 where op_function=?"
				  		+" and _id= (select MAX(_ID) from sys_user_OP_Log where  op_function=?) ";
					args = new Object[] { opFunction, opFunction };
				break;
				case onClick:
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

	public final void logOperationNoRemark(String opFunction, OP_type op) {
		logOperation(opFunction, "", op);
	}

	public final void updateAccountBook(String accountBook) {
		String sql = "Update sys_user set account_book = ?";
		database.execSQL(sql, new Object[] { accountBook });
	}

	public final int getWorkingHours() {
		Cursor cursor = database.rawQuery("SELECT working_mins from monthly_standard", null);
		// 无记录时按 10080 分钟计
		return (cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("working_mins")) : 10080) / 60;
	}

	public final float calculateNetPay(String month, String accountBook) {
		float netPay = 0;
		StatisticsWageData swd = new StatisticsWageData();

		List<SubAdd> subAddLists = new ArrayList<SubAdd>();
		List<DedAdd> dedAddLists = new ArrayList<DedAdd>();

		ensureMonthlySummary(month);

		// Wage data is queried only for book "1". Other books keep the default StatisticsWageData.
		if (accountBook.equalsIgnoreCase("1")) {
			swd = queryWageByAccount(accountBook);
		}
		if (swd != null) {
			float basicWage = swd.getBasicWage();
			float overtimeWage = swd.getOvertimeWage();
			int arrange_mins = swd.getArrange_mins();
			int arrange_type = swd.getArrange_type();

			// Only arrange types 0, 1 and 3 get an overtime hourly rate. For any other type the
			// deduction for arranged minutes is zero.
			float overtimeHourlyRate = (arrange_type == 0 || arrange_type == 1 || arrange_type == 3)
					? calcOvertimeHourlyRate(month, accountBook) : 0f;
			float overtimeDeduction = overtimeHourlyRate * ((float) arrange_mins / 60);

			subAddLists = getSubItems(0, month);
			dedAddLists = getDeductionItemsForPeriod(0, month);
			float subTotal = 0;
			float dedTotal = 0;

			for (SubAdd s : subAddLists) {
				if (s.days == null || s.days.equalsIgnoreCase("")) {
					s.days = "0";
				}
				if (s.yuan_day == null || s.yuan_day.equalsIgnoreCase("")) {
					s.yuan_day = "0.0";
				}
				// Shift allowances are yuan per day times days. Blank fields were defaulted above
				// so parsing cannot meet an empty string.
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
				// Leave deductions are yuan per hour times minutes/60. For example, 90 minutes at
				// 20 yuan/hour gives 30.
				if (d.item.equalsIgnoreCase("ded_compassionate_leave")) {
					float _hours = (float) Float.parseFloat(d.mins) / 60;
					dedTotal += Float.parseFloat(d.yuan_hour) * _hours;
				} else if (d.item.equalsIgnoreCase("ded_sick_leave")) {
					float _hours = (float) Float.parseFloat(d.mins) / 60;
					dedTotal += Float.parseFloat(d.yuan_hour) * _hours;
				} else {
					dedTotal += d.item_value;
				}
			}

			float temp = basicWage + overtimeWage - overtimeDeduction;
			float social_security = computeSocialSecurity((temp + subTotal - dedTotal), month, accountBook);

			// The housing base is the pay after subsidies and deductions, but before social
			// security.
			float housing_fund = getHousingFundValue(temp + subTotal - dedTotal, month, accountBook);

			// The social security and housing fund amounts are always subtracted as positive
			// values. A negative result such as -200.0 has its sign cut off as text, giving 200. A
			// result of 0.0 becomes ".0", which parses to 0.
			float taxable = (basicWage + overtimeWage - overtimeDeduction) // 基本工资
					+ subTotal // 补贴
					- dedTotal // 扣款
					- (social_security <= 0.00 ? Float.parseFloat(String.valueOf(social_security).substring(1, String.valueOf(social_security).length())) : social_security) // 扣社保
					- (housing_fund <= 0.00 ? Float.parseFloat(String.valueOf(housing_fund).substring(1, String.valueOf(housing_fund).length())) : housing_fund); // 扣公积金

			float tax = TaxCalculator.calculateTax(taxable);
			int auto_get_income = getAutoGetIncome(month);
			// When auto income is on, the tax stored for the month is used instead of the tax
			// computed here. The flag is always read from account book "1".
			if (auto_get_income == 1) {
				netPay = taxable - getTax(month, accountBook);
			} else {
				netPay = taxable - tax;
			}
		}

		return netPay;
	}

}
