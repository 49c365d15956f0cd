/*
 * Row shape for one deduction item of a monthly salary record: item key, display name and checked
 * flag, keyed by GUID and month and scoped by account.
 */
package com.alrario.gai.entity;

public class DBMonthlySalarySummaryDedItem {
    public String GUID;
    public String month;
    public String item;
    public String item_name;
    public int is_checked;
    public String account_book;
    public int account_id;
}
