/*
 * Holds a date range in two forms: separate year, month and day ints, and from/to strings, plus a
 * day count. Nothing here keeps the two forms in sync, so whoever fills it must set both.
 */
package com.alrario.gai.entity;

public class CalendarData {
    public int dataFromYear;
    public int dataFromMonth;
    public int dataFromDay;
    public int dataToYear;
    public int dataToMonth;
    public int dataToDay;
    public String dataFrom;
    public String dataTo;
    public int days;  //开始和结束时间之间的天数

}
