/*
 * Row shape for a user's base salary, hourly pay and month start day, all stored as strings, per
 * account book and account id.
 */
package com.alrario.gai.entity;

/**
 * 用户常用设置(基本工资，时薪，月开始时间)
 */
public class DBOtSetting {
    public String jbgz;
    public String h_gz;
    public String m_start_day;
    public String account_book;
    public int account_id;
}
