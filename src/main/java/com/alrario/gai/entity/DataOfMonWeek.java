/*
 * Groups monthly and weekly figures. Hours, salary, overtime, base pay and hourly rate are boxed
 * Float values that stay null until set. Month and week date bounds and a day count are kept as
 * strings.
 */
package com.alrario.gai.entity;

public class DataOfMonWeek {
    public Float Hour;
    public Float Salary;
    public Float ot_hour;
    public Float ot_salary;
    public Float jbgz;
    public Float basic_hour;
    public Float Salary_per_hour;
    public String M_day_from;
    public String M_day_to;
    public String W_day_from;
    public String W_day_to;
    public String Days;

}
