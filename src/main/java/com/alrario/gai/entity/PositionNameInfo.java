package com.alrario.gai.entity;

public class PositionNameInfo {
    /**
     * pid and sort are ints, unlike the string sort in com.dalvario.dgq.entity.CityInfo.
     */
    public int pid;
    public String positionName;
    public int sort;
}
