/*
 * Row shape for one month's standard working time, kept in minutes (174 hours is stored as 10440),
 * with a backup flag and account id.
 */
package com.alrario.gai.entity;

public class DBMonthlyStandard {
    public String GUID;
    public String month;    //yyyy-MM-01
    public int working_mins;//每月标准工作时长（分钟）
    public int backup;      //0未备份，1已备份
    public int account_id;
}
