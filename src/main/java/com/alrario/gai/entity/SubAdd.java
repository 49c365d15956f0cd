/*
 * One subsidy item with a name, checked flag and amount; the per-day rate and day count are
 * strings defaulting to "0.0" and "0".
 */
package com.alrario.gai.entity;

public class SubAdd {
    public String item;
    public String item_name;
    public int is_checked;
    public float item_value;
    public String yuan_day="0.0";
    public String days="0";
}
