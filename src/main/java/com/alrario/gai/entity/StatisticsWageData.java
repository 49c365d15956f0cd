/*
 * Serializable record of one month's wage breakdown. It holds overtime, base, social security,
 * housing fund, income, subsidy and deduction amounts as floats. It also holds an update date,
 * GUID, backup flag, three auto-fetch flags, account scope, and arrange minutes and type. The
 * accessors are plain except getOvertimeWage, which rounds the stored overtime to two decimals
 * through getFloat and writes the rounded value back to the field before returning it.
 */
package com.alrario.gai.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 工资明细实体类
 */
public class StatisticsWageData implements Serializable {
    private String month;//月份
    private float overtimeWage;//加班工资
    private float basicWage;//基本工资
    private float socialWage;//社保
    private float housingFund;//公积金
    private float incomeWage;//收入
    private float subsidiesWage;//补贴
    private float debitWage;//扣款
    private String updateDate;//更新时间
    private String guid;    //GUID
    private int backup;//是否备份;0为未备份,1为备份
    /**
     * The three auto-fetch flags start at 1, so a new record has all of them on until they are set
     * to 0.
     */
    private int autoGetBase = 1;   //是否自动获取基本工资，0为否
    private int autoGetOt = 1;     //是否自动获取加班工资
    private int autoGetArrange = 1;//是否自动获取正常工作时间
    private String accountBook = "1";   //默认为1
    private int accountID = 0;      //默认为0，0为本地账户
    private int arrange_mins;    //正班时间或加班时间（单位为分钟）
    private int arrange_type;    //数据类型（0为正班，1为加班）
    /**
     * A fixed serialVersionUID lets saved streams load across builds while the fields stay
     * compatible. Changing it makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 4529230901824031732L;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public float getOvertimeWage() {
        // Rounds in place by overwriting the field, so the first call changes the stored value
        // (12.345 becomes 12.35) and later calls return that same value.
        overtimeWage = getFloat(overtimeWage);
        return overtimeWage;
    }

    public void setOvertimeWage(float overtimeWage) {
        this.overtimeWage = overtimeWage;
    }

    public float getBasicWage() {
        return basicWage;
    }

    public void setBasicWage(float basicWage) {
        this.basicWage = basicWage;
    }

    public float getSocialWage() {
        return socialWage;
    }

    public void setSocialWage(float socialWage) {
        this.socialWage = socialWage;
    }

    public float getHousingFund() {
        return housingFund;
    }

    public void setHousingFund(float housingFund) {
        this.housingFund = housingFund;
    }

    public float getIncomeWage() {
        return incomeWage;
    }

    public void setIncomeWage(float incomeWage) {
        this.incomeWage = incomeWage;
    }

    public float getSubsidiesWage() {
        return subsidiesWage;
    }

    public void setSubsidiesWage(float subsidiesWage) {
        this.subsidiesWage = subsidiesWage;
    }

    public float getDebitWage() {
        return debitWage;
    }

    public void setDebitWage(float debitWage) {
        this.debitWage = debitWage;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public int getAutoGetBase() {
        return autoGetBase;
    }

    public void setAutoGetBase(int autoGetBase) {
        this.autoGetBase = autoGetBase;
    }

    public int getAutoGetOt() {
        return autoGetOt;
    }

    public void setAutoGetOt(int autoGetOt) {
        this.autoGetOt = autoGetOt;
    }

    public int getAutoGetArrange() {
        return autoGetArrange;
    }

    public void setAutoGetArrange(int autoGetArrange) {
        this.autoGetArrange = autoGetArrange;
    }

    public String getAccountBook() {
        return accountBook;
    }

    public void setAccountBook(String accountBook) {
        this.accountBook = accountBook;
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getArrange_mins() {
        return arrange_mins;
    }

    public void setArrange_mins(int arrange_mins) {
        this.arrange_mins = arrange_mins;
    }

    public int getArrange_type() {
        return arrange_type;
    }

    public void setArrange_type(int arrange_type) {
        this.arrange_type = arrange_type;
    }

    //保留两位小数
    public float getFloat(float number) {
        // String.valueOf gives the float's shortest decimal text, so 1.005f rounds from "1.005" to
        // 1.01 even though its exact binary value lies just below 1.005. A NaN or infinite value
        // makes BigDecimal.valueOf throw NumberFormatException, so getOvertimeWage fails on such a
        // value.
        String SEnd = String.valueOf(number);
        // Double.parseDouble followed by BigDecimal.valueOf rebuilds that same short decimal, so
        // the BigDecimal holds the digits shown in the text.
        BigDecimal b = BigDecimal.valueOf(Double.parseDouble(SEnd));
        // Scale 2 with HALF_UP rounds ties away from zero. The cast back to float stores the
        // nearest float to the rounded value, not an exact two-decimal number.
        return (float) b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
