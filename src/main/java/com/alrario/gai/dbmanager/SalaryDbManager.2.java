package com.alrario.gai.dbmanager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Reads salary settings and monthly summary values from SQLite. Every query is filtered by account
 * book: some methods use the accountBook field, others the accountbook parameter, so check which
 * one a caller depends on before changing a signature.
 */
public final class SalaryDbManager {
    /**
     * Account book used by methods that take no account book argument. It is never reassigned
     * here, so those methods always query book "1".
     */
    private String accountBook = "1";
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;

    public final float getBaseSalaryByDate(String date) {
        // The inner query takes the newest log row (highest _id) for this book whose
        // change_from_date is on or before date, and uses its update_date. The outer query then
        // returns, among rows with that update_date, the one with the latest change_from_date. If
        // the inner query finds nothing, update_date=NULL matches no row and the fallback below
        // runs.
        String sql = "SELECT jbgz from ot_type_setting_log where  update_date=(SELECT update_date FROM ot_type_setting_log WHERE  account_book=? and change_from_date<=? ORDER BY _id DESC LIMIT 1) order by change_from_date desc limit 1";
        String sql_without_date = "SELECT jbgz from ot_setting where account_book=? LIMIT 1";

        this.database.beginTransaction();

        // The order of arguments must follow the placeholders: account_book first, then the date
        // compared with change_from_date.
        Cursor cursor = this.database.rawQuery(sql, new String[]{this.accountBook, date});
        float jbgz = 0.0f;
        // If neither the log nor ot_setting has a row, the result stays 0.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            jbgz = cursor.getFloat(cursor.getColumnIndex("jbgz"));
        } else {
            // No logged setting for that date: fall back to the current setting
            Cursor cursor_without_date = this.database.rawQuery(sql_without_date, new String[]{this.accountBook});
            if (cursor_without_date.getCount() > 0) {
                cursor_without_date.moveToFirst();
                jbgz = cursor_without_date.getFloat(cursor_without_date.getColumnIndex("jbgz"));
            }

        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return jbgz;
    }

    /**
     * Despite the name, this returns an amount, not hours: each row's ot_hour is multiplied by its
     * own h_gz, and the total is rounded to 2 places. For example, rows (2.5 h, 30.4) and (1 h,
     * 40) give 76 + 40 = 116.00.
     */
    public final float getMonthOtHours(String leftDate, String rightDate) {
        // BETWEEN includes both ends, so leftDate and rightDate are both counted.
        String rightDateString = " ot_date BETWEEN ? AND ? ";
        String sql2 = "SELECT round(sum(ot_hour*h_gz),2) as month_ot from ot_detail WHERE account_book=? and " + rightDateString;
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{this.accountBook, leftDate, rightDate});
        float monthotsalary = 0.0f;
        // An aggregate returns exactly one row, so this loop runs once. With no matching rows the
        // sum is NULL, which getFloat reads as 0.
        while (cursor2.moveToNext()) {
            monthotsalary = cursor2.getFloat(cursor2.getColumnIndex("month_ot"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return monthotsalary;
    }

    /**
     * month_ot_mins is read as an int and widened to float on return.
     */
    final public float getMonthOtMins(String month, String accountBook) {
        String sql2 = "select month_ot_mins from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountBook});
        // Each monthly_salary_summary getter loops to the last row and keeps that value. When no
        // row exists for the month, its starting value is returned: 1 for the *_auto and
        // auto_get_* flags, 2 for arrange_type, and 0 for everything else.
        int monthotmins = 0;
        while (cursor2.moveToNext()) {
            monthotmins = cursor2.getInt(cursor2.getColumnIndex("month_ot_mins"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return monthotmins;
    }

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

    final public int getArrangeMinsByAuto(int autoget, String month) {
        // autoget is an int, so concatenating it can only add digits to the SQL. arrange_mins is
        // returned only when the stored auto_get_arrange equals autoget; otherwise the result is
        // 0.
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

    final public int getAutoGetBase(String month) {
        String sql2 = "select auto_get_base from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        // The default of 1 is returned when the month has no summary row.
        int auto_get_base = 1;
        while (cursor2.moveToNext()) {
            auto_get_base = cursor2.getInt(cursor2.getColumnIndex("auto_get_base"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return auto_get_base;
    }

    final public int getAutoGetOt(String month) {
        String sql2 = "select auto_get_ot from monthly_salary_summary where month=? and account_book=?";
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        int autoget_ot = 1;
        while (cursor2.moveToNext()) {
            autoget_ot = cursor2.getInt(cursor2.getColumnIndex("auto_get_ot"));
        }

        return autoget_ot;
    }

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

    final public int getArrangeType(String month) {
        String sql2 = "select arrange_type from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, this.accountBook});
        // The default arrange_type is 2 when the month has no summary row, unlike the 0 or 1
        // defaults of the other getters.
        int arrange_type = 2;
        while (cursor2.moveToNext()) {
            arrange_type = cursor2.getInt(cursor2.getColumnIndex("arrange_type"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return arrange_type;
    }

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

    final public float getSubDayShiftYuanDay(String month, String accountbook) {
        String sql2 = "select sub_day_shift_yuan_day from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_day_shift_yuan_day = 0;
        while (cursor2.moveToNext()) {
            sub_day_shift_yuan_day = cursor2.getInt(cursor2.getColumnIndex("sub_day_shift_yuan_day"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_day_shift_yuan_day;
    }

    final public float getSubNightShiftYuanDay(String month, String accountbook) {
        String sql2 = "select sub_night_shift_yuan_day from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_night_shift_yuan_day = 0;
        while (cursor2.moveToNext()) {
            sub_night_shift_yuan_day = cursor2.getInt(cursor2.getColumnIndex("sub_night_shift_yuan_day"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_night_shift_yuan_day;
    }

    final public float getSubMiddleShiftYuanDay(String month, String accountbook) {
        String sql2 = "select sub_middle_shift_yuan_day from monthly_salary_summary where month=? and account_book=?";
        this.database.beginTransaction();
        Cursor cursor2 = this.database.rawQuery(sql2, new String[]{month, accountbook});
        int sub_middle_shift_yuan_day = 0;
        while (cursor2.moveToNext()) {
            sub_middle_shift_yuan_day = cursor2.getInt(cursor2.getColumnIndex("sub_middle_shift_yuan_day"));
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return sub_middle_shift_yuan_day;
    }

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
        // The hourly wage is ot_setting.h_gz when auto_get_base=1, and otherwise jbgz/21.75/8. The
        // percentage is scaled by 0.01. For example, jbgz 3480 gives 3480/21.75/8 = 20 per hour,
        // and a percentage of 50 gives 50*0.01*20 = 10. The result is 0 when
        // ded_compassionate_leave_is_checked is not 1 or the month has no row.
        String sql2 = "select ded_compassionate_leave_percentage*0.01*(select case when auto_get_base=1 then (select h_gz from ot_setting where account_book=?)  else jbgz/21.75/8 end as yuan_hour  from monthly_salary_summary where month=? and account_book=?)  as yuan_hour  from monthly_salary_summary where ded_compassionate_leave_is_checked=1 and month=? and account_book=?";
        this.database.beginTransaction();
        // There are five placeholders in textual order: the book for ot_setting, then month and
        // book for the wage subquery, then month and book for the outer query. Reordering the SQL
        // requires reordering this array.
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
        // Same wage rule as getCompassionateLeaveDeduction, gated by ded_sick_leave_is_checked
        // instead. The arguments follow the same five-placeholder order.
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
        // Only rows with shift 1 reach the sum, so shift/shift is always 1 here. With no matching
        // rows SUM is NULL, which getInt reads as 0.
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

    final public int countShift3Days(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        // Same counting as countShift1Days, for shift 3.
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

    final public int countShift2Days(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        // Same counting as countShift1Days, for shift 2.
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

    final public int sumLeaveMinsOfLeaveType1(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        // The leave type is found by its exact type_desc text in att_type, so renaming that row's
        // description makes this sum NULL, read as 0. Every att_type row with that text is
        // included.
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

    final public int sumLeaveMinsOfLeaveType2(String leftDate, String rightDate, String account_book) {
        String right = " ot_date between ? and ? ";
        // Same as sumLeaveMinsOfLeaveType1, matched on a different type_desc text.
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
            // This checks the table's CREATE statement stored in sqlite_master. LIKE is a
            // substring match, so any text containing arrange_mins counts as present. ALTER TABLE
            // rewrites that stored statement, so after one successful run this check finds the
            // column and nothing is altered again.
            Cursor cursor = this.database.rawQuery("select * from (select sql from sqlite_master where tbl_name='monthly_salary_summary' and type='table') where sql like '%arrange_mins%'",null);
            cursor.moveToFirst();
            if( cursor.getCount() == 0) {
                // If the table does not exist, no row is found and this ALTER throws; the catch
                // below absorbs it.
                this.database.execSQL("alter table monthly_salary_summary add column arrange_mins integer");
                // A column added by ALTER TABLE is NULL in existing rows. Setting it to 0 keeps
                // those rows consistent with the 0 default that getArrangeMins returns for a
                // missing month.
                this.database.execSQL("update monthly_salary_summary set arrange_mins=0");
            }
        } catch (Exception ex) {
            // Any failure, including one from the ALTER or UPDATE, is only logged, and the schema
            // is left as it was.
            Log.i("DBMananger","---------------------");
        }
    }


}
