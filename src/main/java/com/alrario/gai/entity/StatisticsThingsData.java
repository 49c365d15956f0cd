/*
 * Holds text values for the statistics page's shift and leave breakdown. There are values for day,
 * middle and night shifts and for things, sick, tiaoxiu, paid and other leave. Each field has a
 * plain getter and setter that store and return the string as given, with no parsing, defaults or
 * checks. Every field is null until set.
 */
package com.alrario.gai.entity;

/**
 * 统计页面个人数据统计显示
 */
public class StatisticsThingsData {
    private String shiftDay;
    private String shiftMid;
    private String shiftNight;
    private String leaveThings;
    private String leaveSick;
    private String leaveTiaoxiu;
    private String leavePaid;
    private String leaveOther;

    public String getShiftDay() {
        return shiftDay;
    }

    public void setShiftDay(String shiftDay) {
        this.shiftDay = shiftDay;
    }

    public String getShiftMid() {
        return shiftMid;
    }

    public void setShiftMid(String shiftMid) {
        this.shiftMid = shiftMid;
    }

    public String getShiftNight() {
        return shiftNight;
    }

    public void setShiftNight(String shiftNight) {
        this.shiftNight = shiftNight;
    }

    public String getLeaveThings() {
        return leaveThings;
    }

    public void setLeaveThings(String leaveThings) {
        this.leaveThings = leaveThings;
    }

    public String getLeaveSick() {
        return leaveSick;
    }

    public void setLeaveSick(String leaveSick) {
        this.leaveSick = leaveSick;
    }

    public String getLeaveTiaoxiu() {
        return leaveTiaoxiu;
    }

    public void setLeaveTiaoxiu(String leaveTiaoxiu) {
        this.leaveTiaoxiu = leaveTiaoxiu;
    }

    public String getLeavePaid() {
        return leavePaid;
    }

    public void setLeavePaid(String leavePaid) {
        this.leavePaid = leavePaid;
    }

    public String getLeaveOther() {
        return leaveOther;
    }

    public void setLeaveOther(String leaveOther) {
        this.leaveOther = leaveOther;
    }
}
