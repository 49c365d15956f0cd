/*
 * Row shape for one overtime type: its name, hourly rate, enabled flag, type id and add date are
 * kept as strings, it is identified by GUID, and it is scoped by account book and id.
 */
package com.alrario.gai.entity;

/**
 * 加班类型-信息设置
 */
public class DBOtTypeSetting {
    public String item_name;
    public String remark;
    public String ot_h_gz;
    public String enable;
    public String type_id;
    public String add_date;
    public String ot_type_;
    public String GUID;
    public String account_book;
    public int account_id;
}
