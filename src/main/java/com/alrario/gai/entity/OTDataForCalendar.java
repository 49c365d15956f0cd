/*
 * Per-day overtime and leave values for the calendar. Overtime is hour text plus a minute int, and
 * leave is hours, minutes and pay as text. Type ids, shift, remarks and account scope are also
 * included.
 */
package com.alrario.gai.entity;

/**
 * 日历显示用的加班数据
 */
public class OTDataForCalendar {
    public String ot_date;
    public String ot_type;
    public String jbgz;
    public String h_gz;
    public int shift;
    public String remark;
    public int ot_type_id;
    public String ot_hour;
    public String update_Date;
    public int ot_minute;
    public String leave_remark;
    public String leave_hour;
    public int leave_type_id;
    public String leave_mins;
    public String leave_h_gz;
    public String account_book;
    public int account_id;
}
