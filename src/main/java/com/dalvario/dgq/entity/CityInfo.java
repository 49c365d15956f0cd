/*
 * Holds a city's name, code, status and sort as strings, plus an int city_id.
 */
package com.dalvario.dgq.entity;

public class CityInfo {
    public String name;
    public String code;
    public String status;
    public String sort;
    public int city_id;
}
