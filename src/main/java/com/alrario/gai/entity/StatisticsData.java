/*
 * Holds one statistics row for display: a type label, hours or days, total pay and hourly pay. All
 * are strings that the getters return unchanged.
 */
package com.alrario.gai.entity;

/**
 * 统计页面个人数据统计显示
 */
public class StatisticsData {
    private String sumType; //加班类型组成（显示类型名称）
    /**
     * Values are stored as given, so any rounding or unit formatting must happen before the setter
     * is called.
     */
    private String sumHours;//小时/天数
    private String sumMoney;
    private String hourMoney;//时薪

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

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getHourMoney() {
        return hourMoney;
    }

    public void setHourMoney(String hourMoney) {
        this.hourMoney = hourMoney;
    }
}
