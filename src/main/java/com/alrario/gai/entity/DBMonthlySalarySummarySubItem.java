/*
 * Row shape for one subsidy item of a monthly salary record, with the same fields as the deduction
 * item class: item key, name, checked flag, GUID, month and account.
 */
package com.alrario.gai.entity;

/**
 * 每月工资单-补贴项
 */
public class DBMonthlySalarySummarySubItem {

    public String GUID;
    public String month;
    public String item;
    public String item_name;
    public int is_checked;
    public String account_book;
    public int account_id;
}
