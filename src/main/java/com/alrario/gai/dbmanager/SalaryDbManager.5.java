package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.alrario.gai.entity.SubAdd;

import java.util.ArrayList;
import java.util.List;

// Writes monthly salary summary values and builds the list of sub-items for a month.
public final class SalaryDbManager {
    private DbOpenHelper dbHelper;
    private SQLiteDatabase database;
    Context context;
    /**
     * Account book used by the setters that take no accountBook argument.
     */
    private String accountBook = "1";

    public final void setDedCompassionateLeaveMins(String month, float value, String accountBook)
    {
        // Every setter of this form rewrites month and account_book with the same values the WHERE
        // clause matches, so the row keeps its key. It also stamps Update_Date with today's local
        // date and sets backup and account_id to 0. It only changes an existing row: if none
        // matches the month and account book, nothing is written and no row is created. The value
        // is concatenated in Java's float form, so 90.5f becomes 90.5 and 30f becomes 30.0.
        String strSql = " update monthly_salary_summary set month=?,"
                + "ded_compassionate_leave_mins=" + value + ","
                + "Update_Date=DATE('now','localtime') "
                + ",backup=0 "
                + ",account_book=?"
                + ",account_id=0"
                + " where month=? and "
                + "account_book=?";

        // One statement runs between beginTransaction and endTransaction, and marking it
        // successful before ending commits the change.
        database.beginTransaction();
        database.execSQL(strSql, new Object[]{month, accountBook, month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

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
     * Uses the accountBook field instead of an account book from the caller. setAutoGetBase,
     * setAutoGetOt, setAutoGetArrange, setArrangeMins and setArrangeType do the same.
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

    public final void setMonthOtMins(String month, float value, String accountBook)
    {
        // Unlike the other setters, this one leaves month, account_book and account_id untouched
        // and binds only the two WHERE values.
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
     * Java picks this overload for an int argument, and it writes an integer such as 30; the float
     * overload above writes 30.0 for the same amount.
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

    /**
     * columnValue is bound as text through String.valueOf, so 12.5f is sent as "12.5"; how it is
     * stored then depends on the column's declared type. This setter leaves month, account_book
     * and account_id unchanged.
     */
    public final void setColumnValue(String columnName, float columnValue, String month, String accountBook)
    {
        // the column name cannot be bound as a parameter, only the values are
        String strSql = " update monthly_salary_summary set Update_Date=DATE('now','localtime'),"
                + "backup=0,'" + columnName + "'=?" + " "
                + " where month=? and "
                + "account_book=? ";

        database.beginTransaction();
        database.execSQL(strSql, new Object[]{String.valueOf(columnValue), month, accountBook});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * The string is bound as given, with no numeric conversion on the Java side. Like
     * setHousingFund, it leaves month, account_book and account_id unchanged and only stamps
     * Update_Date and backup.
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

    public final List<SubAdd> querySubAdds(String monthBegin, String monthEnd, String month)
    {
        List<SubAdd> subAddList = new ArrayList<SubAdd>();

        // This fragment is inserted three times and adds two placeholders each time. Both bounds
        // are inclusive, and monthBegin and monthEnd must be in a form that compares correctly
        // against ot_date for the range to match.
        String monthBetweenSql = " ot_date" +
                " BETWEEN ?" +
                " AND ? ";

        // Each branch returns at most one row per summary row for the month, and only when that
        // item's _is_checked flag is 1, so unchecked items are left out of the list rather than
        // shown as zero. Fixed-amount items put their amount in item_value with days 0 and
        // yuan_day 0.0. The three shift items do the reverse: item_value is 0.0 and they carry a
        // day count and a per-day rate. In the shift branches, shift/N under shift=N is integer
        // division equal to 1 per row, so the sum counts matching ot_detail rows; three shift=2
        // rows in the range give days 3. When the auto flag is 1 but no rows fall in the range,
        // SUM yields NULL and days comes back null. UNION drops duplicate rows, but every branch
        // has its own item_id, so none collapse. There is no ORDER BY, so the row order is not
        // fixed. Every branch, including the shift counts, is limited to account book '1'.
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
        // Values follow the placeholders in the order they appear in the text. First come five
        // month values for sub_item5 down to sub_item1. Then each of the day, middle and night
        // shift branches takes the begin and end of the BETWEEN range, which sit inside the select
        // list before the WHERE, followed by that branch's month. Ten month values for the
        // remaining items come last. That makes 24 values, so adding, removing or reordering a
        // branch means changing this array to match. A null month becomes the text "null" and
        // matches only rows stored with that text.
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

        // item_id only tells the branches apart and is not copied into SubAdd. days and yuan_day
        // are read as strings, so fixed items give "0" and "0.0", and a shift with no rows in the
        // range gives null days.
        while (cursor.moveToNext()) {
            sa = new SubAdd();
            sa.item = cursor.getString(cursor.getColumnIndex("item"));
            sa.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            sa.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
            sa.yuan_day = cursor.getString(cursor.getColumnIndex("yuan_day"));
            sa.days = cursor.getString(cursor.getColumnIndex("days"));
            subAddList.add(sa);
        }

        // The list is empty, never null, when no item is checked or no summary row exists for the
        // month.
        return subAddList;

    }


}
