/*
 * Flat record of one month's full salary breakdown. It holds base and daily pay, social security
 * and housing fund with their auto flags and percentages, bonus, tax, and overtime pay and
 * minutes. Subsidy and deduction items follow, each a float amount paired with an int is_checked
 * flag. Shift subsidies and leave deductions also carry a per-day or per-hour rate, a day or
 * minute count and an auto flag. Five generic sub_itemN and ded_itemN slots come next, then the
 * arrange and auto_get settings and the account scope.
 */
package com.alrario.gai.entity;

/**
 * 工资明细数据
 */
public class DataSummaryAllFields {
    public float D_salary;                              //日薪
    public float jbgz;                                  //基本工资
    public int social_input_auto;                       //社保是否自动录入
    public float social_security;                       //社保
    public float social_percentage;                     //社保百分比
    public int housing_input_auto;                      //公积金是否自动录入
    public float Housing_Fund;                          //公积金
    public float housing_percentage;                    //公积金百分比
    public float add_salary;                            //奖金
    public float tax;                                   //个税
    public float month_ot;                              //加班工资
    public int month_ot_mins;                           //加班分钟
    /**
     * Subsidy pairs start here: each float amount is followed by its int is_checked flag.
     */
    public float sub_start;
    public int sub_start_is_checked;
    public float sub_traffic;
    public int sub_traffic_is_checked;
    public float sub_other;
    public int sub_other_is_checked;
    public float sub_middle_shift;
    public int sub_middle_shift_is_checked;
    /**
     * The rate and day count sit next to the amount, but the class does no arithmetic, so
     * sub_middle_shift is not updated when they change; the same holds for the night and day shift
     * groups.
     */
    public float sub_middle_shift_yuan_day;
    public int sub_middle_shift_days;
    public int sub_middle_shift_auto;
    public float sub_night_shift;
    public int sub_night_shift_is_checked;
    public float sub_night_shift_yuan_day;
    public int sub_night_shift_days;
    public int sub_night_shift_auto;
    public float sub_post;
    public int sub_post_is_checked;
    public float sub_food;
    public int sub_food_is_checked;
    public float sub_living;
    public int sub_living_is_checked;
    public float sub_high_temper;
    public int sub_high_temper_is_checked;
    public float sub_performance;
    public int sub_performance_is_checked;
    public float sub_environment;
    public int sub_environment_is_checked;
    public float sub_full_award;
    public int sub_full_award_is_checked;
    public float ded_sick_leave;
    public int ded_sick_leave_is_checked;
    /**
     * Sick leave deduction carries an hourly rate, minutes and a percentage, stored independently
     * of the amount ded_sick_leave.
     */
    public float ded_sick_leave_yuan_hour;
    public int ded_sick_leave_mins;
    public float ded_sick_leave_percentage;
    public float ded_compassionate_leave;
    public int ded_compassionate_leave_is_checked;
    public float ded_compassionate_leave_yuan_hour;
    public int ded_compassionate_leave_mins;
    public float ded_compassionate_leave_percentage;
    public float ded_accommodation;
    public int ded_accommodation_is_checked;
    public float ded_water_electric;
    public int ded_water_electric_is_checked;
    public float ded_canteen;
    public int ded_canteen_is_checked;
    public float ded_other;
    public int ded_other_is_checked;
    public String month;

    /**
     * Total salary is stored as given and is not recomputed from the items above.
     */
    public float all_salary;
    public String GUID;
    public String Update_Date;
    /**
     * This auto flag sits apart from the other compassionate leave fields, as ded_sick_leave_auto
     * does further down, so field order does not fully group related values.
     */
    public int ded_compassionate_leave_auto;
    /**
     * Five generic subsidy slots, each with a check flag; their display names are not held in this
     * class.
     */
    public float sub_item1;
    public int sub_item1_is_checked;
    public float sub_item2;
    public int sub_item2_is_checked;
    public float sub_item3;
    public int sub_item3_is_checked;
    public float sub_item4;
    public int sub_item4_is_checked;
    public float sub_item5;
    public int sub_item5_is_checked;

    /**
     * Five generic deduction slots, paired with check flags the same way as the subsidy slots.
     */
    public float ded_item1;
    public int ded_item1_is_checked;
    public float ded_item2;
    public int ded_item2_is_checked;
    public float ded_item3;
    public int ded_item3_is_checked;
    public float ded_item4;
    public int ded_item4_is_checked;
    public float ded_item5;
    public int ded_item5_is_checked;

    public float sub_day_shift;                 //白班补贴
    public float sub_day_shift_yuan_day;        //白班每天补贴
    public int sub_day_shift_days;              //白班天数
    public int sub_day_shift_auto;              //白班补贴是否自动计算
    public int sub_day_shift_is_checked;        //白班补贴是否勾选
    public int ded_sick_leave_auto;
    public int arrange_type;    //计算方式(0为此算正班，1为此算加班)
    public int arrange_mins;    //排班时间（分钟）
    public int auto_get_base;       //是否自动获取基本工资
    public int auto_get_ot;         //是否自动获取加班
    public int auto_get_arrange;    //是否自动获取排班
    public int auto_get_income;     //是否自动获取收入
    //账套ID
    public int account_id;
    public String account_book;
}
