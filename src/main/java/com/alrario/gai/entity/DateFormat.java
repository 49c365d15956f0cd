/*
 * Two constants choosing between a date-only format and a date-plus-time format.
 */
package com.alrario.gai.entity;

/**
 * 日期格式
 */
public enum DateFormat {
    date, dateTime;
}
