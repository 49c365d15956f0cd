package com.alrario.activity;

/**
 * 工资明细中的一天：加班、请假、班次及备注
 */
public class SalaryRecord {
	/** ot_detail row id, or the day's loop index when the day has no row. */
	public int id;
	/** Day of the period, 1 for the first day; used for sorting. */
	public int dayNumber;
	/** "0" for Sunday to "6" for Saturday. */
	public String weekday;
	public String date;
	/** 1正常工作日  2周末  3节假日  4公休日 */
	public String dateType;
	/** Overtime multiplier, e.g. "1.5". */
	public String otType;
	public String otHour;
	public String otTimes;
	public String otRemark;
	public String shift;
	public String leaveType;
	public String leaveTimes;
	public String leaveRemark;
	/** Overtime hours summed from the newest day of the period down to this one. */
	public Float otHourSum;
}
