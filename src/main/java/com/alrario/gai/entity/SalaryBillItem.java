/*
 * Holds one salary bill entry: company, position and city with their codes, year and month as
 * ints, the amount as text, an image reference with its backup flag, and an estimate.
 */
package com.alrario.gai.entity;

public class SalaryBillItem {
    public String GUID;
    public String cid;
    public int pid;
    public int citycode;
    public int year;
    public int month;
    public String company;
    public String position;
    public String city;
    public String money;
    public String image;
    public int backup;//0为在线图片，1为本地图片
    public String estimate;

}
