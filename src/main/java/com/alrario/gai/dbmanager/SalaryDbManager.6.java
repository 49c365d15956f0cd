package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.alrario.gai.entity.DedAdd;
import com.alrario.gai.entity.SubAdd;

import java.util.ArrayList;
import java.util.List;

// Queries that build the sub-item and deduction item lists for a month,
// and the hourly rate lookups they use.
public final class SalaryDbManager {
    private SQLiteDatabase database;
    Context context;

    public final List<SubAdd> getSubItems(int dateRangeIndex, String month) {
        List<SubAdd> list = new ArrayList<>();
        Cursor cursor;
        SubAdd add;

        // The period comes back as "start--end".
        String[] dates = getMonthDateRange(dateRangeIndex).split("--");
        // The ?2 and ?3 placeholders are numbered so this fragment can be pasted into several
        // subqueries and still bind to the same two values. BETWEEN includes both ends, and the
        // comparison is textual, so ot_date must use the same format as the two period strings.
        String dateRange = " ot_date BETWEEN ?2 AND ?3 ";

        // Every branch of this UNION must return the same six columns in the same order, and the
        // column names come from the first branch. Each branch has its own item_id, so UNION never
        // merges two items into one row. There is no ORDER BY, so callers should not rely on row
        // order. A branch produces a row only when its is_checked flag is 1 for this month in
        // account book '1'.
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

        // The binding order must match the numbered placeholders: ?1 is the month, ?2 the period
        // start and ?3 the period end. If the range string contains no "--", dates[1] does not
        // exist and this line throws before the query runs.
        cursor = database.rawQuery(sql, new String[]{month, dates[0], dates[1]});
        while (cursor.moveToNext()) {
            add = new SubAdd();

            add.item = cursor.getString(cursor.getColumnIndex("item"));
            add.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            // Shift rows carry 0.0 here, and fixed-amount rows carry 0 days and 0.0 per day, so
            // each row's amount lives in one pair of columns or the other.
            add.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
            // days and yuan_day are read as strings. When an auto shift has no matching ot_detail
            // rows, sum() yields NULL, so days comes back as null rather than "0".
            add.yuan_day = cursor.getString(cursor.getColumnIndex("yuan_day"));
            add.days = cursor.getString(cursor.getColumnIndex("days"));

            list.add(add);
        }

        return list;
    }

    /**
     * Returns the overtime hourly rate in effect for the month. It uses the newest logged setting
     * that started on or before the first day of the month. If no such setting exists, it derives
     * the rate from the base salary instead.
     */
    public final float getOtHourlyRate(String month) {

        float yuan = 0;

        // The month is expected as "YYYY-MM". Adding "-01" makes it the first day of that month,
        // so change_from_date can be compared with it as text.
        month = month + "-01";

        // The inner query takes the log entry with the highest _id among those already in effect.
        // The outer query then keeps only the type_id 2 row sharing that entry's update_date, and
        // halves ot_h_gz. If the inner query finds nothing, update_date = NULL matches no row, and
        // control falls through to the else branch.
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

            // This branch expects an ot_setting row for account book '1'.
            cursor.moveToFirst();
            yuan = cursor.getFloat(cursor.getColumnIndex("ot_h_gz"));
        }

        return yuan;
    }

    /**
     * Uses the same base-salary formula as the overtime fallback, but takes jbgz from this month's
     * summary row. The month must already have a summary row in account book '1'.
     */
    public final float getHourlyRate(String month) {
        String sql = "select jbgz/21.75/8 as yuan_hour  from monthly_salary_summary " +
                "where month=? and account_book='1'";
        Cursor cursor = database.rawQuery(sql, new String[]{month});

        cursor.moveToFirst();

        return cursor.getFloat(cursor.getColumnIndex("yuan_hour"));
    }

    /**
     * Reads the name of the compassionate-leave deduction for the month. item_value is the
     * constant 0.0 from the query, never a computed amount. The read runs inside a transaction
     * that is marked successful and then ended.
     */
    public final DedAdd getCompassionateLeaveDeduction(String month) {
        DedAdd add = new DedAdd();

        String sql = "select  ('ded_compassionate_leave') as item,  " +
                "(select item_name from monthly_salary_summary_ded_item where item='ded_compassionate_leave') " +
                "as item_name, (0.0) as item_value  from monthly_salary_summary " +
                "where ded_compassionate_leave_is_checked=1 and month=? and account_book='1'";

        database.beginTransaction();
        Cursor cursor = database.rawQuery(sql, new String[]{month});

        // The fields are read from the first row, so a summary row with the leave item checked is
        // expected for this month.
        cursor.moveToFirst();
        add.item = cursor.getString(cursor.getColumnIndex("item"));
        add.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
        add.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));

        database.setTransactionSuccessful();
        database.endTransaction();

        return add;
    }

    /**
     * Builds the deduction list for the month, counting leave minutes between fromDate and toDate
     * inclusive. The caller supplies the two dates directly. The sibling method below derives them
     * from a period index instead.
     */
    public final List<DedAdd> getDeductionItems(String fromDate, String toDate, String month) {
        List<DedAdd> list = new ArrayList<>();
        Cursor cursor;
        DedAdd add;

        String dateRange = " ot_date BETWEEN ?2 AND ?3 ";

        // Fixed-amount branches put the amount in item_value, with 0 mins and 0.0 yuan_hour. The
        // two leave branches do the reverse and supply mins and yuan_hour with item_value 0.0. All
        // branches must keep these six columns in this order for the UNION to line up.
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

        // Bind order must match the placeholders: ?1 is the month, ?2 fromDate and ?3 toDate.
        cursor = database.rawQuery(sql, new String[]{month, fromDate, toDate});
        while (cursor.moveToNext()) {
            add = new DedAdd();
            add.item = cursor.getString(cursor.getColumnIndex("item"));
            add.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
            add.item_value = cursor.getFloat(cursor.getColumnIndex("item_value"));
            // yuan_hour and mins are kept as strings. For an auto leave item with no matching
            // leave rows, mins is NULL and arrives as null.
            add.yuan_hour = cursor.getString(cursor.getColumnIndex("yuan_hour"));
            add.mins = cursor.getString(cursor.getColumnIndex("mins"));

            list.add(add);
        }

        return list;
    }

    /**
     * Gives the same result as getDeductionItems, except that the date range comes from the period
     * index. The SQL is duplicated, so a change to one copy must be repeated in the other to keep
     * both lists consistent.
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

        // ?1 is the month, and ?2 and ?3 are the start and end split from the period string.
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

        return list;
    }
}
