/*
 * Holds promotion statistics through plain getters and setters. It keeps overall active counts for
 * day, week and month. For each of three weeks and three months it also keeps a label string with
 * active and inactive counts. Separately, it collects per-day entries in List_Day, one map per
 * Add_Day_list call. The list is public and starts empty, and nothing here limits or deduplicates
 * its entries.
 */
package com.alrario.gai.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Promote {
    //有些用户的开启状态
    public List<Map<String, Object>> List_Day = new ArrayList<>();

    /**
     * Aggregate active counts for day, week and month.
     */
    private int dayActive;
    private int weekActive;
    private int monActive;
    /**
     * Per-period counts: suffixes 0, 1 and 2 line up with the week0 to week2 and mon0 to mon2
     * labels below.
     */
    private int week0InActive;
    private int week0Active;
    private int week1InActive;
    private int week1Active;
    private int week2InActive;
    private int week2Active;
    private int mon0InActive;
    private int mon0Active;
    private int mon1InActive;
    private int mon1Active;
    private int mon2InActive;
    private int mon2Active;

    /**
     * Labels for the three weeks and three months; this class stores them as given and never
     * parses them.
     */
    private String week0;
    private String week1;
    private String week2;
    private String mon0;
    private String mon1;
    private String mon2;

    public int getDayActive() {
        return dayActive;
    }

    public void setDayActive(int dayActive) {
        this.dayActive = dayActive;
    }

    public int getWeekActive() {
        return weekActive;
    }

    public void setWeekActive(int weekActive) {
        this.weekActive = weekActive;
    }

    public int getMonActive() {
        return monActive;
    }

    public void setMonActive(int monActive) {
        this.monActive = monActive;
    }

    public String getWeek0() {
        return week0;
    }

    public void setWeek0(String week0) {
        this.week0 = week0;
    }

    public String getWeek1() {
        return week1;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    public String getWeek2() {
        return week2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public int getWeek0Active() {
        return week0Active;
    }

    public void setWeek0Active(int week0Active) {
        this.week0Active = week0Active;
    }

    public int getWeek0InActive() {
        return week0InActive;
    }

    public void setWeek0InActive(int week0InActive) {
        this.week0InActive = week0InActive;
    }

    public int getWeek1Active() {
        return week1Active;
    }

    public void setWeek1Active(int week1Active) {
        this.week1Active = week1Active;
    }

    public int getWeek1InActive() {
        return week1InActive;
    }

    public void setWeek1InActive(int week1InActive) {
        this.week1InActive = week1InActive;
    }

    public int getWeek2Active() {
        return week2Active;
    }

    public void setWeek2Active(int week2Active) {
        this.week2Active = week2Active;
    }

    public int getWeek2InActive() {
        return week2InActive;
    }

    public void setWeek2InActive(int week2InActive) {
        this.week2InActive = week2InActive;
    }

    public String getMon0() {
        return mon0;
    }

    public void setMon0(String mon0) {
        this.mon0 = mon0;
    }

    public String getMon1() {
        return mon1;
    }

    public void setMon1(String mon1) {
        this.mon1 = mon1;
    }

    public String getMon2() {
        return mon2;
    }

    public void setMon2(String mon2) {
        this.mon2 = mon2;
    }

    public int getMon0Active() {
        return mon0Active;
    }

    public void setMon0Active(int mon0Active) {
        this.mon0Active = mon0Active;
    }

    public int getMon0InActive() {
        return mon0InActive;
    }

    public void setMon0InActive(int mon0InActive) {
        this.mon0InActive = mon0InActive;
    }

    public int getMon1Active() {
        return mon1Active;
    }

    public void setMon1Active(int mon1Active) {
        this.mon1Active = mon1Active;
    }

    public int getMon1InActive() {
        return mon1InActive;
    }

    public void setMon1InActive(int mon1InActive) {
        this.mon1InActive = mon1InActive;
    }

    public int getMon2Active() {
        return mon2Active;
    }

    public void setMon2Active(int mon2Active) {
        this.mon2Active = mon2Active;
    }

    public int getMon2InActive() {
        return mon2InActive;
    }

    public void setMon2InActive(int mon2InActive) {
        this.mon2InActive = mon2InActive;
    }

    /**
     * Appends one map per call and keeps duplicates. The parameter names differ from the keys:
     * sTitle is stored under User_ID and sContext under Model. BG_Active is autoboxed, so isActive
     * holds an Integer.
     */
    public void Add_Day_list(String sDate, String sTitle, String sContext, int BG_Active){
        // HashMap keeps no key order, so its entries must be read by key rather than by position.
        Map<String, Object> map = new HashMap<>();
        map.put("Date", sDate);
        map.put("User_ID", sTitle);
        map.put("Model", sContext);
        map.put("isActive", BG_Active);
        List_Day.add(map);
    }
}
