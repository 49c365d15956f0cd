/*
 * Mutable record for one day's overtime and leave selection. It holds hours both as floats and as
 * separate hour and minute ints, totals in minutes, pay rates, shift, remarks and type ids.
 */
package com.alrario.gai.entity;

public class HourSelect {
    public String ot_date;
    public String ot_date_str;
    public float ot_hour;
    public float ot_hour_round;
    public int ot_hours;
    public int ot_mins;
    public float h_gz;
    public float jbgz;
    public String leave_remark;
    public int shift;
    public String remark;
    public float ot_type;
    public String leave_type;
    public int leave_type_id;
    public float Leave_hour;
    public float leave_h_gz;
    public String date_remark;
    public int ot_total_mins;
    public int leave_total_mins;
    public int leave_hours;
    public int leave_mins;
    public int _id;
    //加班金额
    public float ot_money;
    //加班类型
    public int ot_type_id;
    //账套
    public String account_book="1";
    //账套ID
    public int account_id=0;
}
