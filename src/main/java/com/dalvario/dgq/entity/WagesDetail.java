/*
 * Plain public-field record of one wage entry: its task, whether it was collected, the amount and
 * a description.
 */
package com.dalvario.dgq.entity;

/**
 * 工资明细
 */
public class WagesDetail {
    public  int id;
    public  int logid;
    public  int uid;
    public  int taskId;
    public  String taskName;//任务名称
    public String modelType;//任务类型
    public  int isGet;//是否领取
    public  int money;//领取金额
    public  int admin;
    public int addtime;
    public String desc;//描述
}
