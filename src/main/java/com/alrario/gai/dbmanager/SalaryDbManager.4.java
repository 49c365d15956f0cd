package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.alrario.gai.base.DeviceUtil;

/**
 * Reads and writes monthly_salary_summary rows, each identified by a month key and an account_book
 * value. Every method uses the database field directly, so it must be open before any call.
 */
public final class SalaryDbManager {

    private OvertimeDbHelper dbHelper;
    private SQLiteDatabase database;
    Context context;
    /**
     * Book used by updateBaseSalary. updateCheckedFlagsByOt searches the literal '1' instead of
     * reading this field.
     */
    private String accountBook = "1";

    /**
     * 根据加班明细更新勾选状态
     *
     * @param chooseDateString
     * @param chooseDateString1
     * @param month
     */
    public final void updateCheckedFlagsByOt(String chooseDateString, String chooseDateString1, String month) {

        // Each lookup tests for one kind of detail: shift 2, shift 3, leave_type_id 2 and
        // leave_type_id 3. BETWEEN includes both bounds and compares ot_date as text, so the
        // bounds must use the same format as the stored dates. Only book '1' is searched, whatever
        // the field accountBook holds.
        String subMiddleShift_sql = "select * from ot_detail where shift=2 and " + " ot_date BETWEEN '" + chooseDateString + "' AND '" + chooseDateString1 + "' " + " and account_book='1'";
        String subNightShift_sql = "select * from ot_detail where shift=3 and " + " ot_date BETWEEN '" + chooseDateString + "' AND '" + chooseDateString1 + "' " + " and account_book='1'";
        String dedCompassionateLeave_sql = "select * from ot_detail where leave_type_id=2 and " + " ot_date BETWEEN '" + chooseDateString + "' AND '" + chooseDateString1 + "' " + " and account_book='1'";
        String dedSickLeave_sql = "select * from ot_detail where leave_type_id=3 and " + " ot_date BETWEEN '" + chooseDateString + "' AND '" + chooseDateString1 + "' " + " and account_book='1'";


        // Each update raises one checked flag to 1 and resets backup to 0 on the month row. The
        // month is matched on its own and is not derived from the date bounds, so callers must
        // pass values that agree. This method only ever raises flags and never clears them, so a
        // month keeps a flag after its matching details are gone.
        String subMiddleShift_update_sql = "update monthly_salary_summary set backup=0 ,sub_middle_shift_is_checked=1 where month='" + month + "' and account_book='1'";
        String subNightShift_update_sql = "update monthly_salary_summary set backup=0 ,sub_night_shift_is_checked=1 where month='" + month + "' and account_book='1'";
        String dedCompassionateLeave_update_sql = "update monthly_salary_summary set backup=0 ,ded_compassionate_leave_is_checked=1 where month='" + month + "' and account_book='1'";
        String dedSickLeave_update_sql = "update monthly_salary_summary set backup=0 ,ded_sick_leave_is_checked=1 where month='" + month + "' and account_book='1'";



        // All four updates run in one transaction. If any query or update throws, the exception is
        // caught, setTransactionSuccessful is skipped, and endTransaction rolls back every update
        // made before the failure. The caller gets no sign of this.
        database.beginTransaction();
        try {
            Cursor middleShiftCursor = database.rawQuery(subMiddleShift_sql, null);
            // One matching row is enough to set the flag, and the row contents are never read.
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


        // The offset dif - 1 gives the month whose summary row is examined. Its key is the first
        // seven characters before the "--" separator.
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


        // The previous month's row is read inside a transaction that is committed right after the
        // fields are copied into locals.
        database.beginTransaction();
        Cursor c = database.rawQuery(sql, null);


        boolean result = false;
        // No row for that month and book means there is nothing to carry over, so false is
        // returned before any field is read.
        if (c.getCount() == 0) {
            /*不用复制当前账本*/
            database.endTransaction();
            result = false;
            return result;
        } else {

            // Only the first matching row is inspected, so a second row for the same month and
            // book never affects the result.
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

            // A fresh row starts both leave percentages at 100, so here 100, not 0, counts as
            // unchanged. Every other field counts as unchanged only at 0.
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

            // Nothing was written in this transaction, so committing here only closes it before
            // the comparison below.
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
     * Replaces the summary row of the month for dif with a copy of the row for dif - 1 in the same
     * account book. Update_Date becomes today and backup becomes 0.
     */
    public final void copyPreviousMonthSummary(int dif, String accountBook) {
        String selectedDate1 = getMonthDateRange(dif);
        String[] split1 = selectedDate1.split("--");
        String selected_y_m = split1[0].substring(0, 7);


        // The source month key is the first seven characters before the "--" separator, so stored
        // month values must have that same length and form.
        String selectedDate2 = getMonthDateRange(dif - 1);
        String[] split2 = selectedDate2.split("--");
        String last_month_y_m = split2[0].substring(0, 7);

        String delete_sql = "delete from monthly_salary_summary where month='" + selected_y_m + "' and account_book='" + accountBook + "'";
        // The select list is positional: each expression must stay at the same index as its column
        // in the insert list, or values land in the wrong columns with no error raised. In the new
        // month, shift and leave amounts, their day and minute counts, and arrange_mins start at
        // zero. Rates, percentages, fixed allowances, item values, checked flags and the auto
        // settings carry over unchanged. generateRandomId is evaluated once while this string is
        // built, so every row the select returns receives that same GUID.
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
        // The delete and the insert share one transaction, so the target month is replaced as a
        // unit. When the source month has no row for this book, the insert copies nothing and the
        // target month is left with no row at all.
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
        // The set list rewrites month and account_book with the same values the where clause
        // matches. In effect only the rate, Update_Date, backup and account_id change. When no row
        // exists for the month and book, zero rows are updated and nothing is inserted. The float
        // is appended through Float.toString, so 12.5f becomes "12.5". From 10^7 up it switches to
        // exponent form: 12345678f becomes "1.2345678E7", which SQLite still reads as a real
        // number.
        String update_sql = " update monthly_salary_summary set "
                + "month=" + "'" + month + "'" + ","
                + "sub_day_shift_yuan_day=" + sub_day_shift_yuan_day + ","
                + "Update_Date=" + "DATE('now','localtime')" + " ,backup=0 ,account_book=" + "'" + accountBook + "'" + ",account_id=" + 0
                + " where month=" + "'" + month + "'" + " and account_book='" + accountBook + "'";

        // The single update runs inside its own transaction, so it commits as soon as
        // endTransaction runs.
        database.beginTransaction();
        database.execSQL(update_sql);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public final void setSubNightShiftYuanDay(String month, float sub_night_shift_yuan_day, String accountBook) {
        // Same pattern as the day-shift setter: only the night-shift rate, Update_Date, backup and
        // account_id change, and a month with no row is left without one.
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


    public final void setSubMiddleShiftYuanDay(String month, float sub_middle_shift_yuan_day, String accountBook) {
        // Same pattern as the day-shift setter, but for the middle-shift rate. No row is created
        // when the month has none.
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
        // Only the hourly rate, Update_Date, backup and account_id change. Nothing happens when
        // the month and book have no row.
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
        // The value is stored as given, with no range check. 100 is the value hasSalaryData treats
        // as unchanged, and fresh rows start there.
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
        // Stored as given, with no range check. As with the compassionate-leave percentage, 100 is
        // the unchanged value in hasSalaryData.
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
        // Only the sick-leave hourly rate, Update_Date, backup and account_id change. A missing
        // month row stays missing.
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

    public final void updateBaseSalary(String month, float jbgz) {
        // Unlike the other setters, this one takes its book from the field accountBook instead of
        // a parameter. It writes only to that book.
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


    public final void updateAllSalary(float all_salary, String month, String accountBook) {
        // all_salary is stored exactly as passed, and getAllSalary reads it back. As with the
        // setters, no row is created if the month has none.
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
        // A missing row returns 0, the same as a stored 0, so callers cannot tell the two apart.
        // Only the first matching row is read.
        String sql = "select all_salary from monthly_salary_summary where  month=" + "'" + month + "'" + " and account_book=" + "'" + accountBook + "'";
        Cursor c = database.rawQuery(sql, null);
        float allSalary = 0f;
        if (c.getCount() == 0) {
            allSalary = 0f;
        } else {
            c.moveToFirst();
            allSalary = c.getFloat(c.getColumnIndex("all_salary"));
            c.close();
        }
        return allSalary;
    }


}
