/*
 * Row shape for one change-log entry of an overtime type. It records the type's GUID, type id and
 * name, its hourly rate and base pay, the date the change applies from, when it was recorded, and
 * an active flag, all as strings.
 */
package com.alrario.gai.entity;

/**
 * 加班类型-新建/修改日志表
 */
public class DBOtTypeSettingLog {
    public String _id;
    public String change_from_date;
    public String GUID;
    public String ot_type;
    public String ot_h_gz;
    public String update_date;
    public String jbgz;
    public String type_id;
    public String active;
    public String account_book;
    public int account_id;
}
