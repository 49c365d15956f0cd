package com.alrario.gai.entity;

public class PositionNameInfo {
    /**
     * pid and sort are ints, unlike the string sort in CityInfo.
     */
    public int pid;
    public String positionName;
    public int sort;
}
