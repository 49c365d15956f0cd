package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.entity.StatisticsWageData;

/**
 * 薪资相关数据库操作管理类。
 */
public final class SalaryDbManager {

	Context context;
	private SQLiteDatabase db;
	private String account_book = "1";
	
	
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
		// BETWEEN includes both ends; the bounds must use the same zero-padded text format as
		// ot_date for the comparison to hold.
		String t11 = " ot_date BETWEEN " + "'" + dateFirstMonth + "'"
				+ " AND " + "'" + dateLastMonth + "'" + " ";
		

		// Takes the update_date of the newest log entry (highest _id) that took effect by month
		// end, then, among rows with that update_date, the one with the latest change_from_date.
		// If no row qualifies, ot_setting is used; jbgz stays 0 when both are empty.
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
			
			arrange_all_mins();
			
			cursor1 = db.rawQuery(sqlUpdateDate, null);
			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				jbgz = cursor1.getFloat(cursor1.getColumnIndex("jbgz"));

			} else {
				cursor2 = db.rawQuery(jbgzSql, null);
				if (cursor2.getCount() > 0) {
					cursor2.moveToFirst();
					jbgz = cursor2.getFloat(cursor2.getColumnIndex("jbgz"));
				}
				
			}

			// auto_get_base=1 puts the jbgz found above into the query as a literal; otherwise the
			// month's stored jbgz is kept. For month_ot, 1 sums ot_hour*h_gz over the month, 2
			// converts month_ot_mins to hours priced at the h_gz of the latest ot_detail dated
			// before month end, and 0 keeps the stored value; any other value yields NULL.
			String sql = "select GUID,month,case when auto_get_base=1 THEN "
					+ jbgz
					+ " ELSE  jbgz END AS jbgz, (case  when auto_get_ot=1 THEN (SELECT round(sum(ot_hour*h_gz),2) from ot_detail WHERE "
					+ "account_book='1' and " + t11
					+ ") "
					+ " when auto_get_ot=2 then month_ot_mins/60*(select h_gz from ot_detail where " 
					+ "account_book='1' and ot_date<'"
					+ dateLastMonth 
					+ "' order by ot_date desc limit 1) "
					+" when auto_get_ot=0 then month_ot  END ) AS month_ot, case when auto_get_arrange=1  then (SELECT sum(leave_mins) from ot_detail WHERE leave_type_id=4 and "
					+ "account_book='1' and "
					+ t11 + ") " + " else arrange_mins end as arrange_mins," 
					
					+ "social_security,Housing_Fund,tax,add_salary, D_salary,Update_Date,backup,auto_get_base,auto_get_ot,auto_get_arrange,arrange_type,sub_day_shift,sub_night_shift,sub_middle_shift,sub_full_award,sub_post,sub_food,sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other from monthly_salary_summary where "
					+ "month=" + "'" + nptm + "'" + " and account_book='1'";
			cursor2 = db.rawQuery(sql, null);

			// Created before the row check, so a month with no summary row returns an empty
			// object, while any exception returns null.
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

				cursor2.close();
			}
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
		// Expects the range as "start--end"; the first seven characters of the start, e.g.
		// "yyyy-MM", select the summary row.
		String[] date_month = getMonthDateRange(0).split("--");
		String dateFirstMonth = date_month[0];
		String dateLastMonth = date_month[1];
		String npt = dateFirstMonth.substring(0, 7);
		String t11 = " ot_date BETWEEN " + "'" + dateFirstMonth + "'"
				+ " AND " + "'" + dateLastMonth + "'" + " ";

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
			
			arrange_all_mins();
			
			cursor1 = db.rawQuery(sqlUpdateDate, null);
			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				jbgz = cursor1.getFloat(cursor1.getColumnIndex("jbgz"));

			} else {
				cursor2 = db.rawQuery(jbgzSql, null);
				if (cursor2.getCount() > 0) {
					cursor2.moveToFirst();
					jbgz = cursor2.getFloat(cursor2.getColumnIndex("jbgz"));
				}
				
			}

			String sql = "select GUID,month,case when auto_get_base=1 THEN "
					+ jbgz
					+ " ELSE  jbgz END AS jbgz, (case  when auto_get_ot=1 THEN ("
					+ "SELECT round(sum(ot_hour*h_gz),2) "
					+ "from ot_detail "
					+ "WHERE "
					+ "account_book='"
					+ accountId
					+ "' and "
					+ t11
					+ ") "
					+ " when auto_get_ot=2 then month_ot_mins/60*("
					+"select h_gz from ot_detail where account_book='"+accountId+"' and ot_date<'"+dateLastMonth+"' order by ot_date desc limit 1) "
					+" when auto_get_ot=0 then month_ot  END ) AS month_ot,"
					+ " case when auto_get_arrange=1  then (SELECT sum(leave_mins) from ot_detail WHERE leave_type_id=4 and "
					+ "account_book='"+accountId+"' and "
					+ t11 + ") " + " else arrange_mins end as arrange_mins," 
					
					+ "social_security,Housing_Fund,tax,add_salary, D_salary,Update_Date,backup,auto_get_base,auto_get_ot,auto_get_arrange,arrange_type,sub_day_shift,sub_night_shift,sub_middle_shift,sub_full_award,sub_post,sub_food,sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other from monthly_salary_summary where month="
					+ "'"
					+ npt
					+ "'"
					+ " and account_book='"+accountId+"'";
			cursor2 = db.rawQuery(sql, null);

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

				cursor2.close();
			}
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
	private float getb2(String npt,String account) {
		float sum = 0;
		// Settings count only if they took effect on or before the first day of npt.
		String sal = "SELECT ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account+"' and "+"change_from_date<="
				+ "'" + npt + "-01" + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =1 order by change_from_date desc limit 1 ";

		String cyh = "SELECT ot_h_gz from ot_type_setting_log where "+"account_book='"+account+"' and "
				+ "change_from_date<=" + "'" + npt + "-01" + "'"
				+ " and type_id =2 order by change_from_date desc limit 1";

		String ys = "select ot_type from ot_type_setting_log where "+"account_book='"+account+"' and "
				+ "change_from_date<=" + "'" + npt + "-01" + "'"
				+ " and type_id =1 order by change_from_date desc limit 1";

		String sb = "select ot_type from ot_type_setting_log where "+"account_book='"+account+"' and "
				+ "change_from_date<=" + "'" + npt + "-01" + "'"
				+ " and type_id =2 order by change_from_date desc limit 1";

		float jbgz = 0;
		int arrange_type = 1;

		String sql = "select arrange_type,jbgz,auto_get_base from monthly_salary_summary where "
				+ "month=" + "'" + npt + "' and account_book='"+account+"'";
		Cursor cursor = db.rawQuery(sql, null);

		int auto_get_base=0;
		// Keeps the last row read. With no row, arrange_type stays 1 and auto_get_base stays 0, so
		// the fixed branch runs with jbgz 0 and the result is 0.
		while (cursor.moveToNext()) {
			arrange_type = cursor.getInt(cursor.getColumnIndex("arrange_type"));
			jbgz = cursor.getFloat(cursor.getColumnIndex("jbgz"));
			auto_get_base=cursor.getInt(cursor.getColumnIndex("auto_get_base"));
		}
		
		//判断是否自动获取基本工资 0、1
		if(auto_get_base==1){//自动
			if (arrange_type == 1) {//大小
				// Unlike sal, this lookup is not limited to the newest update_date; it takes the
				// type_id 2 row with the latest change_from_date up to the first of the month.
				Cursor c = db.rawQuery(cyh, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				} else {

					sum = 0;
				}
			} else if (arrange_type == 0) {
				Cursor c = db.rawQuery(sal, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));

					c.close();
				}
			}
		}else if(auto_get_base==0){//固定
			if (arrange_type == 1) {//大小
				Cursor c = db.rawQuery(sb, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));

					c.close();
				} else {
                     
					sum = 0;
				}
			} else if (arrange_type == 0) {
				Cursor c = db.rawQuery(ys, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));
					c.close();
				}
				
			}
			
			// Same scaling as in getOvertimeHourRate, ot_type × jbgz / 21.75 / 8; e.g. 2 × 4350 /
			// 21.75 / 8 = 50.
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
        int nextMonth = Integer.parseInt(nx[1])+1;
        // Builds the first day of the following month, zero-padded so it compares correctly as a
        // string against stored dates; e.g. "yyyy-03" gives "yyyy-04-01". Month 12 gives
        // "yyyy-13-01", which still sorts after every date of that year.
        String npt2=nx[0]+"-"+(nextMonth < 10 ? "0" + nextMonth : String.valueOf(nextMonth))+"-01";
		// Comparing with "<" against the first of next month lets a change made on any day inside
		// npt apply to the whole month.
		String sal = "SELECT ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account_book+"' and "+"change_from_date<"
				+ "'" + npt2 + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =1 order by change_from_date desc limit 1 ";

		String cyh = "SELECT ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account_book+"' and "+"change_from_date<"
				+ "'" + npt2 + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =2 order by change_from_date desc limit 1 ";

		String ys = "select ot_type from ot_type_setting_log where "+"account_book='"+account_book+"' and "
				+ "change_from_date<" + "'" + npt2 + "'"
				+ " and type_id =1 order by change_from_date desc limit 1";

		String sb = "select ot_type from ot_type_setting_log where "+"account_book='"+account_book+"' and "
				+ "change_from_date<" + "'" + npt2 + "'"
				+ " and type_id =2 order by change_from_date desc limit 1";
		
		// Rate for type 4 is ot_h_gz divided by ot_type; SQLite gives NULL when ot_type is 0,
		// which is read back as 0.
		String sc="SELECT (ot_h_gz/ot_type) as ot_h_gz from ot_type_setting_log where  "
				+ "update_date=(SELECT update_date FROM ot_type_setting_log WHERE "+"account_book='"+account_book+"' and "+"change_from_date<"
				+ "'" + npt2 + "' "
				+ "ORDER BY _id DESC LIMIT 1)  and type_id =2 order by change_from_date desc limit 1 ";

		float jbgz = 0;

		String sql = "select jbgz,auto_get_base from monthly_salary_summary where "
				+ "month=" + "'" + npt + "' and account_book='"+account_book+"'";
		Cursor cursor = db.rawQuery(sql, null);

		int auto_get_base=0;
		// Keeps the last matching row; without one, auto_get_base and jbgz stay 0 and the result
		// is 0. Types other than 0, 1 and 4, or an auto_get_base other than 0 or 1, also give 0.
		while (cursor.moveToNext()) {
			
			jbgz = cursor.getFloat(cursor.getColumnIndex("jbgz"));
			auto_get_base=cursor.getInt(cursor.getColumnIndex("auto_get_base"));
		}
		
		//判断是否自动获取基本工资 0、1
		if(auto_get_base==1){//自动
			if(type==1){//大
				Cursor c = db.rawQuery(cyh, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				} else {

					sum = 0;
				}
			}else if(type==0){//小
				Cursor c = db.rawQuery(sal, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				}
			}else if(type==4){//上到下无
				Cursor c = db.rawQuery(sc, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_h_gz"));
					c.close();
				}
			}
		}else if(auto_get_base==0){//固定
			if (type==1) {//大小
				Cursor c = db.rawQuery(sb, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));

					c.close();
				} else {
                     
					sum = 0;
				}
			} else if (type==0) {
				Cursor c = db.rawQuery(ys, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					sum = c.getFloat(c.getColumnIndex("ot_type"));
					c.close();
				}
				
			}else if(type==4){
				sum=1;
			}
			
			// Fixed mode turns ot_type into a rate: with jbgz 4350, 4350 / 21.75 / 8 = 25 per
			// hour, so an ot_type of 1.5 gives 37.5. Only this branch scales; auto mode returns
			// the stored ot_h_gz as is.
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
		String sql1 = "select * from monthly_salary_summary where month=" + "'"
				+ nianyue + "'" + " and account_book='1'";
		// The value list must keep the same order and count as the column list. GUID comes from
		// DeviceUtil.generateRandomId() and Update_Date is the current local date.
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
		// The check and the insert commit together; a row is inserted only when account book 1 has
		// none for this month, so repeated calls leave a single row.
		db.beginTransaction();
		cursor = db.rawQuery(sql1, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			db.execSQL(sql2);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
}
