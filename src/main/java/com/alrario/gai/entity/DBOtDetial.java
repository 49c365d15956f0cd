/*
 * Row shape for one day's overtime and leave entry. Overtime is stored as hour text plus a minute
 * int, and hourly pay as text. Leave has its own minutes, pay and type id. The row also has a
 * shift, remarks, an overtime type id and a backup flag, and is scoped by account book and account
 * id.
 */
package com.alrario.gai.entity;

/**
 * 加班信息详情
 */
public class DBOtDetial {
    public String ot_date;      //时间
    public String ot_type;      //加班类型名称
    public String ot_hour;      //加班小时
    public int ot_minute;       //加班分钟
    public String h_gz;         //加班小时工资
    public String update_Date;  //添加时间
    public String jbgz;
    public String leave_remark;
    public String remark;
    public int leave_type_id;//调休类型转换成编码
    public String leave_mins;
    public String leave_h_gz;
    public String shift;
    public int backup;//是否被备份(0未备份,1已备份)
    public String account_book;
    public int ot_type_id;
    public int account_id;
}
