/*
 * One deduction item with a name, checked flag and amount; the hourly rate and minutes are strings
 * defaulting to "0.0" and "0".
 */
package com.alrario.gai.entity;

public class DedAdd {
    public String item;
    public String item_name;
    public int is_checked;
    public float item_value;
    public String yuan_hour="0.0";
    public String mins="0";
}
