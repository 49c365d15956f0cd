/*
 * Reads rows not yet backed up from the salary and overtime tables of the SQLite database held by
 * SalaryDbManager, and later flags or deletes those rows so that the next read skips them. Most
 * readers select rows with backup=0 and turn them into lists of string-valued maps through
 * cursorToMaps. getOtDetails instead builds DBOtDetial objects from rows with backup 0 or 2.
 * markBackedUp and markWagesBackedUp change the same filter columns, so the getters must run
 * before the matching mark call, or the rows they should return are already excluded. Every query
 * shares one database handle and the account book id "1".
 */
package com.alrario.gai.dbmanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.entity.BackupTables;
import com.alrario.gai.entity.DBOtDetial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance takes the shared database from SalaryDbManager when it is built and keeps it for
 * all queries.
 */
public final class LocalDataDao {
    private SQLiteDatabase db;
    SalaryDbManager dbHelper;
    /**
     * Concatenated into the ot_detail and ot_setting queries; it is never changed, so those
     * queries always filter on account book "1".
     */
    String accountBookId = "1";
    Gson gson;

    public LocalDataDao() {
        this.dbHelper = null;
        this.db = null;
        this.gson = null;
        this.dbHelper = SalaryDbManager.getInstance(BaseApp.getContext());
        this.db = this.dbHelper.getDatabase();
        this.gson = new Gson();
    }

    public final int countOtRecords() {
        Cursor c = null;
        int qty = 0;

        // The CASE runs once per sys_user row, and only the first result row is read. Logged in
        // means counting rows with backup=0; otherwise rows with ot_hour>0 are counted. For
        // example, islogin=1 with three backup=0 rows gives qty 3.
        String s = "SELECT CASE WHEN islogin=1 THEN "
                + "((SELECT count(*) from ot_detail WHERE account_book='"
                + this.accountBookId
                + "' and backup=0)) "
                + "ELSE "
                + "((SELECT count(*) from ot_detail WHERE account_book='"
                + this.accountBookId
                + "' and ot_hour>0))  END AS qty FROM sys_user ";
        try {
            c = this.db.rawQuery(s, null);

            // An empty sys_user table makes moveToFirst return false, so getInt throws and the
            // catch returns 0.
            c.moveToFirst();
            qty = c.getInt(c.getColumnIndex("qty"));
        } catch (Exception e) {
            e.printStackTrace();
            qty = 0;
        } finally {
            c.close();
        }

        return qty;
    }

    /**
     * Runs all the work for one table in a single transaction. setTransactionSuccessful is only
     * reached if the statements finish, so a failure makes endTransaction roll back, and the
     * exception is then swallowed. An enum value without a case commits an empty transaction.
     */
    public final void markBackedUp(BackupTables table) {
        try {
            this.db.beginTransaction();
            try {
            switch (table) {
                case otDetail:

                    // Rows with no minutes, shift, remark or leave data are deleted first, so only
                    // rows with content get flagged.
                    this.db.execSQL("delete from ot_detail "
                            + "where ot_minute=0 "
                            + "and shift =0 "
                            + "and remark ='' "
                            + "and leave_mins=0 "
                            + "and leave_remark=''");

                    // Flags both 0 and 2, the same set that getOtDetails reads.
                    this.db.execSQL("Update ot_detail "
                            + "set backup=1 "
                            + "where backup in(0,2)");
                    break;

                case monSubItem:
                    this.db.execSQL("Update monthly_salary_summary_sub_item "
                            + "set backup=1 "
                            + "where backup=0");
                    break;

                case monDedItem:
                    this.db.execSQL("Update monthly_salary_summary_ded_item "
                            + "set backup=1 "
                            + "where backup=0");
                    break;

                case monStandard:
                    this.db.execSQL("Update monthly_standard "
                            + "set backup=1 "
                            + "where backup=0");
                    break;

                case MsDetail:
                    this.db.execSQL("Update monthly_salary_summary "
                            + "set backup=1 "
                            + "where backup=0");
                    break;

                case otSetting:
                    // There is no WHERE clause, so every settings row is flagged and usr_init is
                    // reset to 0 regardless of its backup state.
                    this.db.execSQL("Update ot_setting "
                            + "set usr_init=0,backup=1");
                    break;

                case otTypeSetting:
                    this.db.execSQL("Update ot_type_setting "
                            + "set backup=1 "
                            + "where backup=0");
                    break;

                case otTypeSettingLog:
                    this.db.execSQL("Update ot_type_setting_log "
                            + "set backup=1 "
                            + "where backup=0");
                    break;

                case userOPLog:

                    // Operation-log rows are deleted rather than flagged, so they cannot be read
                    // again after a backup.
                    this.db.execSQL("delete from sys_user_OP_Log where backup=0 ");
            }

            this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the login flag on every sys_user row. countOtRecords then counts by ot_hour instead
     * of backup state.
     */
    public final void clearLoginState() {
        try {
            this.db.execSQL("Update sys_user set islogin=0");
        } catch (Exception e) {
        }
    }

    /**
     * Starts with moveToNext, so a fresh cursor positioned before the first row yields every row.
     * Every value is read as a string, so the Object-typed map values are Strings. SQL NULL and
     * the literal text "null" in any case both become "", so callers never see null values.
     */
    private static List<Map<String, Object>> cursorToMaps(Cursor c) {
        Map<String, Object> merged = null;

        List<Map<String, Object>> all_map = new ArrayList<Map<String, Object>>();

        while (c.moveToNext()) {
            merged = new HashMap<String, Object>();

            int cols = c.getColumnCount();
            for (int j = 0; j < cols; j++) {
                String col_name = c.getColumnName(j);
                String col_value = c.getString(c.getColumnIndex(col_name));
                if (col_value == null) {
                    col_value = "";
                }
                if (col_value.equalsIgnoreCase("null")) {
                    col_value = "";
                }

                // Only the shift column is logged, one entry per row.
                if (col_name.equalsIgnoreCase("shift")) {
                    Log.i("shift", col_name + "===" + col_value);
                }
                merged.put(col_name, col_value);
            }
            all_map.add(merged);
        }

        return all_map;
    }

    /**
     * No try block here, so a query error reaches the caller. No rows gives null, not an empty
     * list.
     */
    public final List<Map<String, Object>> getWages() {
        List<Map<String, Object>> jllWages = null;

        Cursor c = this.db
                .rawQuery("SELECT pid,guid,year,month,money,estimate,cid,company,citycode from jll_wage where backup=0",
                        null);

        Log.i("Alex", "" + c.getCount());
        if (c.getCount() == 0) {
            c.close();
        } else {

            jllWages = cursorToMaps(c);

            c.close();
        }

        return jllWages;
    }

    public final List<Map<String, Object>> getWageImages() {
        List<Map<String, Object>> jllWageImages = null;

        try {
            Cursor c = this.db
                    .rawQuery(
                            "SELECT (year||month) as imageName,image as imagePath from jll_wage where length(image)>0 and image_backup=0 and backup=0",
                            null);

            Log.i("Alex", "" + c.getCount());
            if (c.getCount() == 0) {
                c.close();
            } else {

                jllWageImages = cursorToMaps(c);

                c.close();
            }
        } catch (Exception e) {
        }

        return jllWageImages;
    }

    /**
     * Sets both flags on rows with backup=0, which covers the rows returned by both getWages and
     * getWageImages.
     */
    public final void markWagesBackedUp() {
        try {
            this.db.execSQL("Update jll_wage set backup=1,image_backup=1 where backup=0");
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the map-based getters, no rows gives an empty list. Any exception gives null.
     */
    public final List<DBOtDetial> getOtDetails() {
        Cursor c = null;
        String s = "";
        List<DBOtDetial> dbOtDetials = new ArrayList<DBOtDetial>();
        try {
            s = "SELECT ot_date,ot_type "
                    + ",ot_hour,jbgz,h_gz,ot_minute,shift,remark,ot_type_id,leave_type_id,account_book,account_id,leave_mins,leave_remark,leave_h_gz,update_Date "
                    + "from ot_detail "
                    + "where account_book='"
                    + this.accountBookId
                    + "' and backup in(0,2)";

            c = this.db.rawQuery(s, null);
            DBOtDetial dbOtDetial;
            while (c.moveToNext()) {
                dbOtDetial = new DBOtDetial();

                dbOtDetial.ot_date = c.getString(c.getColumnIndex("ot_date"));
                dbOtDetial.jbgz = c.getString(c.getColumnIndex("jbgz"));
                // The pattern accepts optionally signed decimals such as "12.5", "-3" or ".5", and
                // also "" because its second branch can match nothing. Text such as "abc" becomes
                // "0". A null column makes matches throw, which turns the whole result into null.
                if (!dbOtDetial.jbgz.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                    dbOtDetial.jbgz = "0";
                }
                dbOtDetial.h_gz = c.getString(c.getColumnIndex("h_gz"));
                dbOtDetial.ot_type = c.getString(c.getColumnIndex("ot_type"));

                // The account fields are fixed to "1" and 0 rather than read from the row, even
                // though both columns are selected.
                dbOtDetial.account_book = "1";
                dbOtDetial.account_id = 0;
                dbOtDetial.ot_minute = c.getInt(c.getColumnIndex("ot_minute"));

                dbOtDetial.shift = c.getString(c.getColumnIndex("shift"));
                if (!dbOtDetial.shift.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                    dbOtDetial.shift = "0";
                }
                dbOtDetial.remark = c.getString(c.getColumnIndex("remark"));
                dbOtDetial.ot_hour = c.getString(c.getColumnIndex("ot_hour"));
                dbOtDetial.ot_type_id = c.getInt(c.getColumnIndex("ot_type_id"));
                dbOtDetial.leave_type_id = c.getInt(c
                        .getColumnIndex("leave_type_id"));
                dbOtDetial.leave_mins = c.getString(c.getColumnIndex("leave_mins"));
                dbOtDetial.leave_remark = c.getString(c
                        .getColumnIndex("leave_remark"));
                dbOtDetial.leave_h_gz = c.getString(c.getColumnIndex("leave_h_gz"));
                dbOtDetial.update_Date = c.getString(c.getColumnIndex("update_Date"));
                // The object is marked as backed up although the row itself is only flagged later
                // by markBackedUp(otDetail).
                dbOtDetial.backup = 1;

                dbOtDetials.add(dbOtDetial);
            }

        } catch (Exception e) {
            dbOtDetials = null;
        } finally {
            c.close();
        }

        return dbOtDetials;
    }

    public final List<Map<String, Object>> getOtSettings() {
        List<Map<String, Object>> otSettings = null;
        Cursor c = null;
        String s = "";
        try {
            s = "SELECT jbgz,h_gz "
                    + ",m_start_day,usr_set,usr_init,account_book,account_id "
                    + "from ot_setting "
                    + "where jbgz>0 and account_book='"
                    + this.accountBookId
                    + "' and backup=0";

            c = this.db.rawQuery(s, null);

            if (c.getCount() == 0) {
                c.close();
            } else {

                otSettings = cursorToMaps(c);

                c.close();
            }

        } catch (Exception e) {
        }

        return otSettings;
    }

    public final List<Map<String, Object>> getOtTypeSettings() {
        List<Map<String, Object>> otTypeSettings = null;
        Cursor c = null;
        String s = "";
        try {
            s = "SELECT GUID,type_id,ot_type,ot_h_gz,item_name,add_date,enable,remark,account_book,account_id "
                    + "from ot_type_setting where account_book='"
                    + this.accountBookId
                    + "' and backup=0";

            c = this.db.rawQuery(s, null);

            if (c.getCount() == 0) {
                c.close();
            } else {

                otTypeSettings = cursorToMaps(c);

                c.close();
            }

        } catch (Exception e) {
        }

        return otTypeSettings;
    }

    public final List<Map<String, Object>> getOtTypeSettingLogs() {
        List<Map<String, Object>> otTypeSettingLogs = null;
        Cursor c = null;
        String s = "";
        try {
            s = "SELECT GUID,_ID,type_id,ot_type,jbgz,ot_h_gz,change_from_date,active,update_date,account_book,account_id "
                    + "from ot_type_setting_log where account_book='"
                    + this.accountBookId
                    + "' and backup=0";

            c = this.db.rawQuery(s, null);

            if (c.getCount() == 0) {
                c.close();
            } else {

                otTypeSettingLogs = cursorToMaps(c);

                c.close();
            }

        } catch (Exception e) {
        }

        return otTypeSettingLogs;
    }

    /**
     * Returns every summary column needed to rebuild a month, for rows with backup=0 in any
     * account book. No rows gives null.
     */
    public final List<Map<String, Object>> getMonthlySalarySummaries() {
        List<Map<String, Object>> monSalarySummaries = null;
        Cursor c = null;
        String s = "";
        try {
            s = "SELECT "
                    + "GUID,month,month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Update_Date,auto_get_base,auto_get_ot,account_book,account_id, "
                    + "all_salary,auto_get_arrange,arrange_mins,arrange_type,  "
                    + "sub_day_shift,sub_day_shift_auto,sub_day_shift_days,sub_day_shift_yuan_day, "
                    + "sub_night_shift,sub_night_shift_auto,sub_night_shift_days,sub_night_shift_yuan_day, "
                    + "sub_middle_shift,sub_middle_shift_auto,sub_middle_shift_days,sub_middle_shift_yuan_day, "
                    + "sub_full_award,sub_post,sub_food, "
                    + "sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other, "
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
                    + "social_input_auto,social_percentage,housing_input_auto,housing_percentage, auto_get_income,month_ot_mins "
                    + " from monthly_salary_summary where backup=0";

            c = this.db.rawQuery(s, null);

            if (c.getCount() == 0) {
                c.close();
            } else {

                monSalarySummaries = cursorToMaps(c);

                c.close();
            }

        } catch (Exception e) {
        }

        return monSalarySummaries;
    }

    public final List<Map<String, Object>> getDedItems() {
        List<Map<String, Object>> dedItems = null;
        Cursor c = null;
        String s = "";
        try {
            // Same shape as getSubItems, reading the deduction item table.
            s = " SELECT GUID,item,item_name,is_checked,account_book,account_id from monthly_salary_summary_ded_item where backup=0";

            c = this.db.rawQuery(s, null);

            if (c.getCount() == 0) {
                c.close();
            } else {

                dedItems = cursorToMaps(c);

                c.close();
            }

        } catch (Exception e) {
        }

        return dedItems;
    }

    public final List<Map<String, Object>> getSubItems() {
        List<Map<String, Object>> subItems = null;
        Cursor c = null;
        String s = "";
        try {
            s = " SELECT GUID,item,item_name,is_checked,account_book,account_id from monthly_salary_summary_sub_item where backup=0";

            c = this.db.rawQuery(s, null);

            if (c.getCount() == 0) {
                c.close();
            } else {

                subItems = cursorToMaps(c);

                c.close();
            }

        } catch (Exception e) {
        }

        return subItems;
    }

    public final List<Map<String, Object>> getOpLogs() {
        Cursor c = null;
        String s = "";
        List<Map<String, Object>> opLogs = null;
        try {
            // These rows are deleted, not flagged, by markBackedUp(userOPLog).
            s = "SELECT op_function,op_enter_time,op_exit_time,remark from sys_user_OP_Log where backup=0";

            c = this.db.rawQuery(s, null);

            if (c.getCount() == 0) {
                c.close();
            } else {

                opLogs = cursorToMaps(c);

                c.close();
            }

        } catch (Exception e) {
        }

        return opLogs;
    }
}
