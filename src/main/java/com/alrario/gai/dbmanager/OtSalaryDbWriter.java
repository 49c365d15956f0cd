/*
 * Writes overtime and salary records into the local SQLite database obtained from SalaryDbManager,
 * mostly by loading lists of entity objects received during a sync. Every method runs its
 * statements inside one transaction on the shared database field, and the list-based methods catch
 * and print any exception so that a failed batch is rolled back rather than passed to the caller.
 * Several inserts use INSERT ... SELECT ... WHERE NOT EXISTS, so a row whose key is already
 * present is left as it is. insertDefaultOtTypes seeds overtime types for account books '1' and
 * '2', and clearAllData empties the data tables and gives the sub and deduction item rows new
 * GUIDs.
 */
package com.alrario.gai.dbmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.entity.DBMonthlySalarySummaryDedItem;
import com.alrario.gai.entity.DBMonthlySalarySummarySubItem;
import com.alrario.gai.entity.DBMonthlyStandard;
import com.alrario.gai.entity.DBOtDetial;
import com.alrario.gai.entity.DBOtSetting;
import com.alrario.gai.entity.DBOtTypeSetting;
import com.alrario.gai.entity.DBOtTypeSettingLog;
import com.alrario.gai.entity.DBSysUser;
import com.alrario.gai.entity.DataSummaryAllFields;

import java.util.List;

/**
 * Keeps no state besides the helper and the database handle, so each method can be called on its
 * own in any order once the writer is built.
 */
public final class OtSalaryDbWriter {
	/**
	 * Only the constructor reads this helper, to fetch the database handle.
	 */
	SalaryDbManager dbHelper;
	/**
	 * The handle that every method opens its transaction on, taken once at construction.
	 */
	private SQLiteDatabase database;

	public OtSalaryDbWriter(Context context) {
		dbHelper = SalaryDbManager.getInstance(context);
		// The handle is fetched here and reused by all later calls rather than requested per
		// method.
		database = dbHelper.getDatabase();
	}

	/*******************************************************
	 * 插入默认OT设置
	 ******************************************************/
	public void insertDefaultOtTypes() {
		// The six seed inserts share this transaction and are committed together at the end.
		database.beginTransaction();
		// Type ids 1 to 3 belong to account book '1' with multipliers 1.5, 2.0 and 3.0, and
		// ot_h_gz is that multiplier times h_gz from the book's ot_setting row; for example, h_gz
		// 20 gives 30 for type 1. If the book has no ot_setting row, the subquery yields NULL and
		// ot_h_gz is stored as NULL. The NOT EXISTS guard on type_id makes a rerun add nothing.
		String sql = "insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) "
				+ "Select 1,'"  + DeviceUtil.generateRandomId() + "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='1'),'工作日',Date('now','localtime'),1,0,'1',0 "
				+ " WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=1))";
		database.execSQL(sql);

		// Type 2 uses the 2.0 multiplier; for example, h_gz 20 gives ot_h_gz 40.
		sql = "insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) "
				+ "Select 2,'" + DeviceUtil.generateRandomId() + "',2.0,(SELECT 2.0*h_gz from ot_setting where account_book='1'),'休息日',Date('now','localtime'),1,0,'1',0 "
				+ " WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=2))";
		database.execSQL(sql);

		// Type 3 uses the 3.0 multiplier; for example, h_gz 20 gives ot_h_gz 60.
		sql = "insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) "
				+ "Select 3,'" + DeviceUtil.generateRandomId() + "',3.0,(SELECT 3.0*h_gz from ot_setting where account_book='1'),'节日',Date('now','localtime'),1,0,'1',0 "
				+ " WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=3))";
		database.execSQL(sql);

		// Type ids 4 to 6 repeat the same three multipliers but read h_gz from account book '2'
		// and store account_book '2'.
		sql = "insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) "
				+ "Select 4,'" + DeviceUtil.generateRandomId() + "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='2'),'工作日',Date('now','localtime'),1,0,'2',0 "
				+ " WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=4))";
		database.execSQL(sql);

		sql = "insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) "
				+ "Select 5,'" + DeviceUtil.generateRandomId() + "',2.0,(SELECT 2.0*h_gz from ot_setting where account_book='2'),'休息日',Date('now','localtime'),1,0,'2',0 "
				+ " WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=5))";
		database.execSQL(sql);

		sql = "insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) "
				+ "Select 6,'" + DeviceUtil.generateRandomId() + "',3.0,(SELECT 3.0*h_gz from ot_setting where account_book='2'),'节日',Date('now','localtime'),1,0,'2',0 "
				+ " WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=6))";
		database.execSQL(sql);

		// The commit is reached only when all six statements succeed.
		database.setTransactionSuccessful();
		database.endTransaction();

	}

	/*****************************************
	 * 同步数据
	 ******************************************/
	public void insertOtDetails(List<DBOtDetial> list) {
		try {
			// All rows of this call share one transaction, so an exception thrown partway skips
			// setTransactionSuccessful and the finally block rolls back every row inserted before
			// it.
			database.beginTransaction();
			// Each entity is copied field by field into ContentValues whose keys are the ot_detail
			// column names. There is no NOT EXISTS guard, so every entry becomes a new row.
			for (int i = 0, len = list.size(); i < len; i++) {
				ContentValues cv=new ContentValues();
				cv.put("ot_date", list.get(i).ot_date);
				cv.put("jbgz", list.get(i).jbgz);
				cv.put("h_gz", list.get(i).h_gz);
				cv.put("ot_type", list.get(i).ot_type);
				cv.put("ot_minute", list.get(i).ot_minute);
				cv.put("shift", list.get(i).shift);
				cv.put("remark", list.get(i).remark);
				cv.put("ot_hour", list.get(i).ot_hour);
				cv.put("ot_type_id", list.get(i).ot_type_id);
				cv.put("leave_type_id", list.get(i).leave_type_id);
				cv.put("leave_mins", list.get(i).leave_mins);
				cv.put("leave_remark", list.get(i).leave_remark);
				cv.put("leave_h_gz", list.get(i).leave_h_gz);
				cv.put("backup",list.get(i).backup);
				cv.put("account_book",list.get(i).account_book);
				cv.put("account_id",list.get(i).account_id);
				
				// SQLiteDatabase.insert returns -1 for a row it cannot insert instead of throwing,
				// so such a row does not stop the loop or the commit.
				database.insert("ot_detail", null,cv);
			}
			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction runs on both paths: it commits when setTransactionSuccessful was
			// reached and rolls back otherwise.
			database.endTransaction();
		}

	}
	public void updateOtSettings(List<DBOtSetting> list) {
		try {
			database.beginTransaction();
			for (int i = 0, len = list.size(); i < len; i++) {
				// jbgz, h_gz and account_id are spliced in as bare numbers, while m_start_day and
				// account_book are quoted. For example, jbgz 2000, h_gz 11.49, book '1' and id 0
				// update the row where account_book='1' and account_id=0, and also set usr_init=0,
				// backup=1 and usr_set=1 on it.
				String sql = "Update ot_setting set usr_init=0,backup=1,usr_set=1,jbgz="
						+ list.get(i).jbgz
						+ ",m_start_day='"
						+ list.get(i).m_start_day
						+ "',h_gz="
						+ list.get(i).h_gz
						+ " where account_book='"+list.get(i).account_book+"' and account_id=" + list.get(i).account_id+";";
				database.execSQL(sql);
				// This statement runs on every pass and sets the same three flags on all account
				// book '2' rows, whatever book the current entry names.
				database.execSQL("Update ot_setting set usr_init=0,backup=1,usr_set=1 where account_book='2'");
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}
	/**
	 * Only the first list entry is read. An empty list throws on get(0); the exception is caught
	 * and printed, and nothing is changed.
	 */
	public void updateSysUsers(List<DBSysUser> list) {
		try {
			database.beginTransaction();
			// The statement has no WHERE clause, so every sys_user row receives the same
			// account_book and nikename and has backup set to 1.
			String sql = "Update sys_user set backup=1,account_book=?,nikename=?";
			database.execSQL(sql, new Object[] { list.get(0).account_book, list.get(0).Nickname });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}
	/***************************************
	 * 同步OT类型设置
	 ****************************************/
	public void insertOtTypeSettings(List<DBOtTypeSetting> list) {
		try {
			database.beginTransaction();
			for (int i = 0, len = list.size(); i < len; i++) {
				// ot_h_gz is spliced into the SQL as a bare number, so a null or empty value would
				// leave a gap between the commas; it is set to "0" first. This assignment changes
				// the caller's entity.
				if(list.get(i).ot_h_gz==null||list.get(i).ot_h_gz.equalsIgnoreCase(""))
					list.get(i).ot_h_gz="0";
				// GUID, item_name, add_date and account_book are bound through the ? placeholders,
				// while type_id, ot_type_, ot_h_gz, enable and account_id are spliced in, and
				// backup is fixed at 1. Because the guard checks only type_id, an incoming type
				// with id 1 to 6 is skipped wherever insertDefaultOtTypes has already seeded that
				// id.
				String sql = "Insert into ot_type_setting(GUID,type_id,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) SELECT ?,"
						+ list.get(i).type_id
						+ "," + list.get(i).ot_type_ + "," + list.get(i).ot_h_gz
						+ ",?,?," + list.get(i).enable
						+ ",1 ,?,"+list.get(i).account_id+" WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id="
						+ list.get(i).type_id + "))";
				// The bound values must stay in placeholder order: GUID, item_name, add_date,
				// account_book.
				database.execSQL(sql, new Object[] { list.get(i).GUID, list.get(i).item_name,
						list.get(i).add_date, list.get(i).account_book });
			}
			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	/**************************************
	 * 同步OT类型设置日志
	 *******************************************/
	public void insertOtTypeSettingLogs(List<DBOtTypeSettingLog> list) {
		try {
			database.beginTransaction();
			for (int i = 0, len = list.size(); i < len; i++) {
				// The remote _id is written explicitly, and the NOT EXISTS check on that same _id
				// makes a repeated sync skip log rows already stored. GUID, change_from_date,
				// update_date and account_book are wrapped in single quotes, and the remaining
				// values are spliced as bare numbers.
				String sql = "Insert into ot_type_setting_log "
						+ "(_id, GUID, type_id, ot_type, jbgz, ot_h_gz, change_from_date, active,update_date,account_book,account_id) SELECT "
						+ list.get(i)._id
						+ ",'"
						+ list.get(i).GUID
						+ "',"
						+ list.get(i).type_id
						+ ","
						+ list.get(i).ot_type
						+ ","
						+ list.get(i).jbgz
						+ ","
						+ list.get(i).ot_h_gz
						+ ",'"
						+ list.get(i).change_from_date
						+ "',"
						+ list.get(i).active
						+ ",'"
						+ list.get(i).update_date
						+ "','"+list.get(i).account_book
						+"',"+ list.get(i).account_id
						+ " WHERE (NOT EXISTS(SELECT * FROM ot_type_setting_log where _id="
						+ list.get(i)._id + "))";
				// A statement that fails throws here, which skips the commit, so none of the log
				// rows in this call are kept.
				database.execSQL(sql);
			}

			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	/**********************************************
	 * 同步月数据
	 *********************************************/
	public void insertMonthlySalarySummaries(List<DataSummaryAllFields> list) {
		try {
			database.beginTransaction();
			for (int i = 0, len = list.size(); i < len; i++) {
				// The column list and the SELECT values are matched by position only, so a column
				// must be added at the same place in both. backup is always written as 1. The
				// guard checks account_book and month but not account_id: for example, an entry
				// for book '1' is skipped when book '1' already has a row for that month, even if
				// the stored row has a different account_id.
				String sql = " insert into monthly_salary_summary( "
						+ "GUID,month,month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Update_Date, "
						+ "backup,auto_get_base,auto_get_ot,account_book,account_id,all_salary,auto_get_arrange,arrange_mins,arrange_type, "
						+ "sub_day_shift,sub_day_shift_auto,sub_day_shift_days,sub_day_shift_yuan_day, "
						+ "sub_night_shift,sub_night_shift_auto,sub_night_shift_days,sub_night_shift_yuan_day, "
						+ "sub_middle_shift,sub_middle_shift_auto,sub_middle_shift_days,sub_middle_shift_yuan_day, "
						+ "sub_full_award,sub_post,sub_food, sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other, "
						+ "sub_day_shift_is_checked,sub_night_shift_is_checked,sub_middle_shift_is_checked,sub_full_award_is_checked, "
						+ "sub_post_is_checked,sub_food_is_checked,sub_living_is_checked,sub_high_temper_is_checked,sub_start_is_checked, "
						+ "sub_environment_is_checked,sub_traffic_is_checked,sub_performance_is_checked,sub_other_is_checked, "
						+ "sub_item1,sub_item2,sub_item3,sub_item4,sub_item5, "
						+ "sub_item1_is_checked,sub_item2_is_checked,sub_item3_is_checked,sub_item4_is_checked,sub_item5_is_checked, "
						+ "ded_compassionate_leave,ded_compassionate_leave_auto,ded_compassionate_leave_mins,ded_compassionate_leave_yuan_hour,ded_compassionate_leave_percentage, "
						+ "ded_sick_leave,ded_sick_leave_auto,ded_sick_leave_mins,ded_sick_leave_yuan_hour,ded_sick_leave_percentage, "
						+ "ded_canteen,ded_water_electric,ded_accommodation,ded_other, "
						+ "ded_compassionate_leave_is_checked,ded_sick_leave_is_checked,ded_canteen_is_checked, "
						+ "ded_water_electric_is_checked,ded_accommodation_is_checked,ded_other_is_checked, "
						+ "ded_item1,ded_item2,ded_item3,ded_item4,ded_item5, "
						+ "ded_item1_is_checked,ded_item2_is_checked,ded_item3_is_checked,ded_item4_is_checked,ded_item5_is_checked, "
						+ "social_input_auto,social_percentage,housing_input_auto,housing_percentage, auto_get_income,month_ot_mins ) "
						+ "Select '"
						+ list.get(i).GUID
						+ "','"
						+ list.get(i).month
						+ "',"
						+ list.get(i).month_ot
						+ ","
						+ list.get(i).jbgz
						+ ","
						+ list.get(i).social_security
						+ ","
						+ list.get(i).Housing_Fund
						+ ","
						+ list.get(i).tax
						+ ","
						+ list.get(i).add_salary
						+ ","
						+ list.get(i).D_salary
						+ ",'"
						+ list.get(i).Update_Date
						+ "',"
						+ 1
						+ ","
						+ list.get(i).auto_get_base
						+ ","
						+ list.get(i).auto_get_ot
						+ ",'"
						+ list.get(i).account_book
						+ "',"
						+ list.get(i).account_id
						+ ","
						+ list.get(i).all_salary
						+ ","
						+ list.get(i).auto_get_arrange
						+ ","
						+ list.get(i).arrange_mins
						+ ","
						+ list.get(i).arrange_type
						+ ","
						+ list.get(i).sub_day_shift
						+ ","
						+ list.get(i).sub_day_shift_auto
						+ ","
						+ list.get(i).sub_day_shift_days
						+ ","
						+ list.get(i).sub_day_shift_yuan_day
						+ ","
						+ list.get(i).sub_night_shift
						+ ","
						+ list.get(i).sub_night_shift_auto
						+ ","
						+ list.get(i).sub_night_shift_days
						+ ","
						+ list.get(i).sub_night_shift_yuan_day
						+ ","
						+ list.get(i).sub_middle_shift
						+ ","
						+ list.get(i).sub_middle_shift_auto
						+ ","
						+ list.get(i).sub_middle_shift_days
						+ ","
						+ list.get(i).sub_middle_shift_yuan_day
						+ ","
						+ list.get(i).sub_full_award
						+ ","
						+ list.get(i).sub_post
						+ ","
						+ list.get(i).sub_food
						+ ","
						+ list.get(i).sub_living
						+ ","
						+ list.get(i).sub_high_temper
						+ ","
						+ list.get(i).sub_start
						+ ","
						+ list.get(i).sub_environment
						+ ","
						+ list.get(i).sub_traffic
						+ ","
						+ list.get(i).sub_performance
						+ ","
						+ list.get(i).sub_other
						+ ","
						+ list.get(i).sub_day_shift_is_checked
						+ ","
						+ list.get(i).sub_night_shift_is_checked
						+ ","
						+ list.get(i).sub_middle_shift_is_checked
						+ ","
						+ list.get(i).sub_full_award_is_checked
						+ ","
						+ list.get(i).sub_post_is_checked
						+ ","
						+ list.get(i).sub_food_is_checked
						+ ","
						+ list.get(i).sub_living_is_checked
						+ ","
						+ list.get(i).sub_high_temper_is_checked
						+ ","
						+ list.get(i).sub_start_is_checked
						+ ","
						+ list.get(i).sub_environment_is_checked
						+ ","
						+ list.get(i).sub_traffic_is_checked
						+ ","
						+ list.get(i).sub_performance_is_checked
						+ ","
						+ list.get(i).sub_other_is_checked
						+ ","
						+ list.get(i).sub_item1
						+ ","
						+ list.get(i).sub_item2
						+ ","
						+ list.get(i).sub_item3
						+ ","
						+ list.get(i).sub_item4
						+ ","
						+ list.get(i).sub_item5
						+ ","
						+ list.get(i).sub_item1_is_checked
						+ ","
						+ list.get(i).sub_item2_is_checked
						+ ","
						+ list.get(i).sub_item3_is_checked
						+ ","
						+ list.get(i).sub_item4_is_checked
						+ ","
						+ list.get(i).sub_item5_is_checked
						+ ","
						+ list.get(i).ded_compassionate_leave
						+ ","
						+ list.get(i).ded_compassionate_leave_auto
						+ ","
						+ list.get(i).ded_compassionate_leave_mins
						+ ","
						+ list.get(i).ded_compassionate_leave_yuan_hour
						+ ","
						+ list.get(i).ded_compassionate_leave_percentage
						+ ","
						+ list.get(i).ded_sick_leave
						+ ","
						+ list.get(i).ded_sick_leave_auto
						+ ","
						+ list.get(i).ded_sick_leave_mins
						+ ","
						+ list.get(i).ded_sick_leave_yuan_hour
						+ ","
						+ list.get(i).ded_sick_leave_percentage
						+ ","
						+ list.get(i).ded_canteen
						+ ","
						+ list.get(i).ded_water_electric
						+ ","
						+ list.get(i).ded_accommodation
						+ ","
						+ list.get(i).ded_other
						+ ","
						+ list.get(i).ded_compassionate_leave_is_checked
						+ ","
						+ list.get(i).ded_sick_leave_is_checked
						+ ","
						+ list.get(i).ded_canteen_is_checked
						+ ","
						+ list.get(i).ded_water_electric_is_checked
						+ ","
						+ list.get(i).ded_accommodation_is_checked
						+ ","
						+ list.get(i).ded_other_is_checked
						+ ","
						+ list.get(i).ded_item1
						+ ","
						+ list.get(i).ded_item2
						+ ","
						+ list.get(i).ded_item3
						+ ","
						+ list.get(i).ded_item4
						+ ","
						+ list.get(i).ded_item5
						+ ","
						+ list.get(i).ded_item1_is_checked
						+ ","
						+ list.get(i).ded_item2_is_checked
						+ ","
						+ list.get(i).ded_item3_is_checked
						+ ","
						+ list.get(i).ded_item4_is_checked
						+ ","
						+ list.get(i).ded_item5_is_checked
						+ ","
						+ list.get(i).social_input_auto
						+ ","
						+ list.get(i).social_percentage
						+ ","
						+ list.get(i).housing_input_auto
						+ ","
						+ list.get(i).housing_percentage
						+ ","
						+ list.get(i).auto_get_income
						+ ","
						+ list.get(i).month_ot_mins
						+ " WHERE (NOT EXISTS(SELECT * FROM monthly_salary_summary "
						+ "where account_book ='"
						+ list.get(i).account_book
						+ "' and month='" + list.get(i).month + "'))";
				// One statement is executed per month entry, and a throw from any of them rolls
				// back all the months of this call.
				database.execSQL(sql);
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	/***************************************
	 * 同步月标准
	 ************************************/
	public void insertMonthlyStandards(List<DBMonthlyStandard> list) {
		try {
			database.beginTransaction();
			for (int i = 0, len = list.size(); i < len; i++) {
				// This is a plain VALUES insert with no existence check, so syncing the same list
				// twice either adds the rows again or, if the table rejects them, throws and rolls
				// back the whole batch.
				String sql = "insert into monthly_standard(GUID,month,working_mins,account_id,backup) values('"
						+ list.get(i).GUID
						+ "','"
						+ list.get(i).month
						+ "',"
						+ list.get(i).working_mins
						+ ","
						+ list.get(i).account_id
						+ "," + list.get(i).backup + ")";
				database.execSQL(sql);
			}
			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	/*********************************************
	 * 同步月加钱 
	 *********************************************/
	public void updateSalarySummarySubItems(List<DBMonthlySalarySummarySubItem> list) {

		try {
			database.beginTransaction();
			for (int i = 0, len = list.size(); i < len; i++) {
				// Rows are matched on item, and item is bound twice: once as the new value and
				// once as the WHERE key, so it never actually changes. backup is set to 0 here,
				// unlike the inserts, which write 1. An entry whose item has no row changes
				// nothing, because no row is inserted, and when two entries share an item the
				// later one wins.
				String sql = "update monthly_salary_summary_sub_item set GUID=?,backup=0,item=?,item_name=?,month=?,account_book=?," +
						"is_checked="+list.get(i).is_checked+",account_id="+list.get(i).account_id+" where item=?";
				// The binding order must follow the placeholders: GUID, item, item_name, month,
				// account_book, then item again for the WHERE clause.
				database.execSQL(sql, new Object[] { list.get(i).GUID, list.get(i).item, list.get(i).item_name,
						list.get(i).month, list.get(i).account_book, list.get(i).item });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	/****************************************************
	 * 同步月抵扣
	 ********************************************************/
	public void updateSalarySummaryDedItems(List<DBMonthlySalarySummaryDedItem> list) {

		try {
			database.beginTransaction();
			for (int i = 0, len = list.size(); i < len; i++) {
				// This mirrors the sub item update for the deduction table, with the same item
				// matching, the same backup=0 and the same no-insert behaviour for an unknown
				// item.
				String sql = "update monthly_salary_summary_ded_item set GUID=?,backup=0,item=?,item_name=?,month=?,account_book=?," +
						"is_checked="+list.get(i).is_checked+",account_id="+list.get(i).account_id+" where item=?";
				database.execSQL(sql, new Object[] { list.get(i).GUID, list.get(i).item, list.get(i).item_name,
						list.get(i).month, list.get(i).account_book, list.get(i).item });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}
	public void clearAllData()
	{
		// The deletes and the GUID rewrites below share one transaction and are committed
		// together.
		database.beginTransaction();
		// Overtime details, logs, monthly summaries, monthly standards, overtime types and
		// jll_wage rows are removed outright. insertDefaultOtTypes can seed the overtime types
		// again afterwards, since its guards then find no rows.
		database.execSQL("delete from ot_detail");
		database.execSQL("delete from ot_type_setting_log");
		database.execSQL("delete from monthly_salary_summary");
		database.execSQL("delete from monthly_standard");
		
		database.execSQL("delete from ot_type_setting");
		database.execSQL("delete from jll_wage");
		
		// Sub item rows are not deleted; each one is kept and its GUID is replaced by a new value
		// from DeviceUtil.generateRandomId(), matched on the old GUID.
		Cursor cursor=database.rawQuery("select * from monthly_salary_summary_sub_item", null);
		while(cursor.moveToNext())
		{
			String GUID=cursor.getString(cursor.getColumnIndex("GUID"));
			database.execSQL("update monthly_salary_summary_sub_item set GUID='"+ DeviceUtil.generateRandomId() +"' where GUID='"+ GUID +"'");
		}
		cursor.close();
		
		// The same GUID replacement is applied to every deduction item row.
		cursor=database.rawQuery("select * from monthly_salary_summary_ded_item", null);
		while(cursor.moveToNext())
		{
			String GUID=cursor.getString(cursor.getColumnIndex("GUID"));
			database.execSQL("update monthly_salary_summary_ded_item set GUID='"+ DeviceUtil.generateRandomId() +"' where GUID='"+ GUID +"'");
		}
		cursor.close();
		
		
		// The commit comes only after both cursors are closed and every rewrite has run.
		database.setTransactionSuccessful();
		database.endTransaction();
		// A message is printed to standard output once the transaction has ended.
		System.out.println("删除数据成功");
		
	}

}
