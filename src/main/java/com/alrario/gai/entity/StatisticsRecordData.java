/*
 * Holds one period earnings record: a type label, hours, total pay and hourly pay as strings, plus
 * an id and an overtime type id. Both money getters pass the stored text through
 * NumberRounder.roundToString, so raw values go in and rounded text comes out. The other getters
 * return their fields unchanged.
 */
package com.alrario.gai.entity;

import com.alrario.gai.util.NumberRounder;

/**
 * 每月/每周收益记录
 */
public class StatisticsRecordData {
    private String sumType;// 个人或者全部
    private String sumHours;//小时
    private String sumMoney;
    private String hourMoney;//时薪
    private int id;
    private int ot_type_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSumType() {
        return sumType;
    }

    public void setSumType(String sumType) {
        this.sumType = sumType;
    }

    public String getSumHours() {
        return sumHours;
    }

    public void setSumHours(String sumHours) {
        this.sumHours = sumHours;
    }


    /**
     * Only the returned value is rounded and the field itself is not changed, so repeated calls
     * give the same result and keep full precision underneath.
     */
    public String getSumMoney() {
        return NumberRounder.roundToString(sumMoney);
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getHourMoney() {
        return NumberRounder.roundToString(hourMoney);
    }

    public void setHourMoney(String hourMoney) {
        this.hourMoney = hourMoney;
    }

    public int getOt_type_id() {
        return ot_type_id;
    }

    public void setOt_type_id(int ot_type_id) {
        this.ot_type_id = ot_type_id;
    }
}
