/*
 * Mutable holder for one calendar day: leave and overtime hours as text, an overtime type id, a
 * shift number and a remark.
 */
package com.alrario.gai.entity;

public class CalendarCell {
        public String day;
        public String leaveHour;
        public String otHour;
        public int otTypeID;
        public int shift;
        public String remark;
    }
