/*
 * Reads and writes one day's overtime and leave row per account book in the SQLite table
 * ot_detail, and supplies the holiday and calendar data around those rows. One class serves as
 * both the data access object and the record: loadDay builds a fresh OtDetailStore whose public
 * fields hold one day's values, and save or saveDates turns those same public fields back into
 * INSERT or UPDATE SQL text. The constructor takes the database from SalaryDbManager and caches
 * the sys_holiday dates, which isHoliday then scans. The month-window and date-range readers
 * return pipe- and semicolon-joined strings or Hashtables keyed by date, for calendar views.
 */
package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvario.dgq.util.DateFormatUtil;
import com.alrario.gai.entity.OTDataForCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public final class OtDetailStore {
    private SQLiteDatabase db;
    /**
     * Used by monthStart and monthEnd; SimpleDateFormat holds mutable state, so one instance must
     * not format from several threads at once.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public String accountBook;// 当前账本
    public int accountId;// 账本参数
    public String currentAccount;// 当前账本
    public String dateStr;// 当前日期字符串
    public String dayLabel;//今日，昨日
    public String holidayRate;// 当前日期OT工资
    public String otHour;// 当前日OT小时
    public String otHourRound;//四舍五入后的OT小时
    public String otMoney;// 当前日OT金额
    public String otDate;// 当前日期 yyyy-MM-dd
    public String otMinute;// OT分钟
    public String otType;// 当前日期OT名称
    public int otTypeId;// 当前OT类型ID
    public int recordId;//当前记录ID
    public int shift;// 班次
    public String remark;// 当前日期备注
    public String baseRate;// 当前日期基本工资
    public int leaveTypeId;//请假类别编码
    public String leaveMins;//请假分钟
    public String leaveHour;//请假小时
    public String leaveRemark;//请假小时对应的备注
    public String leaveHolidayRate;//请假小时对应的假期工资
    public String leaveType;//请假类别
    SalaryDbManager dbHelper;
    /**
     * Filled only by loadHolidays, which only the constructor calls, so holidays added to
     * sys_holiday later are not seen by isHoliday on this instance.
     */
    private String[] holidayDates;

    public OtDetailStore(Context context) {
        this.dbHelper = SalaryDbManager.getInstance(context);
        db = dbHelper.getDatabase();
        // Every query filters on this account value, and loadDay also uses it to choose between OT
        // type ids 1-3 and 4-6; it is public, so callers may switch accounts after construction.
        this.currentAccount = "1";
        this.loadHolidays();
    }

    /**
     * 判断传入的日期是否是假日
     *
     * @param date 日期 yyyy-MM-dd
     * @return true假日 false不是
     */
    public final boolean isHoliday(String date) {
        // Linear scan with an exact, case-insensitive text match, so the argument must use the
        // same text format as the stored h_date values.
        boolean isHoliday = false;
        for (int i = 0; i < this.holidayDates.length; i++) {
            if (date.equalsIgnoreCase(this.holidayDates[i].toString())) {
                //日期相同
                isHoliday = true;
                break;
            }
        }
        return isHoliday;
    }

    /**
     * 加载假期信息
     *
     * @return 返回假日分号分隔
     */
    private String loadHolidays() {
        String holiyays = "";
        // Joins all h_date values with semicolons, trims the trailing one, then splits; for rows A
        // and B the text goes "A;B;" to "A;B" to the array [A, B].
        Cursor cursor = db.rawQuery("Select h_date from sys_holiday", null);
        while (cursor.moveToNext()) {
            holiyays = holiyays + cursor.getString(cursor.getColumnIndex("h_date")) + ";";
        }
        if (holiyays.length() > 0) {
            holiyays = holiyays.substring(0, holiyays.length() - 1);// 去除最后一位的分号
        }
        this.holidayDates = holiyays.split(";");
        cursor.close();
        return holiyays;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so that text such as it's becomes it''s and stays inside the
        // SQL string literal; only remark and leaveRemark pass through here.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 生成插入ot数据的sql
     *
     * @return SQL语句
     */
    private String buildInsertSql() {
        // INSERT ... SELECT ... WHERE NOT EXISTS writes the row only when accountBook has no row
        // for otDate, so a second insert for the same day does nothing. baseRate, otTypeId,
        // holidayRate, otType, otHour, otMinute, leaveMins and leaveHolidayRate are concatenated
        // without quotes, so they must hold numeric text; a null Java field becomes the SQL word
        // null. backup is reset to 0 and update_date is set to local now.
        String sql = "INSERT INTO ot_detail" +
                "(ot_date,jbgz,ot_type_id,h_gz,ot_type,ot_hour,ot_minute,shift,remark,leave_type_id,leave_mins,leave_remark,leave_h_gz,backup,account_book,account_id,update_date) " +
                "Select '" + this.otDate + "'," + this.baseRate + "," + this.otTypeId + "," + this.holidayRate + "," + this.otType + "," + this.otHour + "," + this.otMinute + "," + this.shift + ",'" +
                escapeSql(this.remark) + "'," + this.leaveTypeId + "," + this.leaveMins + ",'" + escapeSql(this.leaveRemark) + "'," + this.leaveHolidayRate + ",0,'" + this.accountBook + "',"
                + this.accountId + ",datetime('now','localtime') WHERE (NOT EXISTS(SELECT * FROM ot_detail where account_book ='" + this.accountBook + "' and ot_date='" + this.otDate + "'))";// 仅当天记录不存在时才插入数据
        return sql;
    }

    /***
     * 生成更新ot数据的sql
     *
     * @return SQL语句
     */
    private String buildUpdateSql() {
        // Builds only the SET list with no WHERE clause; each caller must append its own
        // condition, or every row in ot_detail would be rewritten.
        String sql = "Update ot_detail set " +
                "update_date=datetime('now','localtime'),backup=0 ," +
                "ot_type=" + this.otType + ",jbgz=" + this.baseRate + ",h_gz=" + this.holidayRate + ",ot_hour=" + this.otHour + "," +
                "ot_minute=" + this.otMinute + ",ot_type_id=" + this.otTypeId + ",shift=" + this.shift + ",remark='" + escapeSql(this.remark) + "'," +
                "leave_type_id=" + this.leaveTypeId + ",leave_mins=" + this.leaveMins + ",leave_remark='" + escapeSql(this.leaveRemark) + "',leave_h_gz=" + this.leaveHolidayRate + ",account_book='" + this.accountBook + "',account_id=" + this.accountId;
        return sql;
    }

    /***
     * 保存OT记录
     */
    public final void save() {
        // Saves only when holidayRate looks numeric: optional sign, digits with an optional
        // fraction, or a bare fraction, so "12.5" and ".5" pass and "abc" does not. A failing
        // value makes save return without writing anything or logging.
        if (this.holidayRate.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
            // 0，那么执行插入操作
            String sql = "";
            // recordId 0 marks a day with no stored row, which is what loadDay's default query
            // returns for _id, so the row is inserted; any other id updates that exact row.
            if (this.recordId == 0) {
                sql = buildInsertSql();
            } else {
                sql = buildUpdateSql() + " where _id=" + this.recordId;
            }
            // A failed statement is only logged, so callers get no signal that nothing was
            // written.
            try {
                db.execSQL(sql);
            } catch (SQLException sqlex) {
                Log.i("更新OT数据失败", sql + sqlex.getMessage().toString());
            }
        }
    }

    /**
     * 将多个日期的OT信息都保存
     *
     * @param dates 日期集合 yyyy-mm-dd
     */
    public final void saveDates(ArrayList<String> dates) {
        // Writes the same field values to every listed date in one transaction: beginTransaction,
        // one insert or update per date, setTransactionSuccessful, and endTransaction in finally,
        // which commits only when the success flag was set.
        String sql = "";
        try {
            db.beginTransaction();
            for (String date : dates) {
                // 没有工资相关信息的话，那么返回
                if (!this.holidayRate.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                    return;
                }
                // Overwrites the instance's otDate, so after the call it holds the last date in
                // the list.
                this.otDate = date;
                boolean exist = false;
                // count(*) always yields exactly one row, so the moveToFirst and getLong(0) below
                // always have a row to read.
                String rawSql = "Select count(*) as qty from ot_detail where account_book='"
                        + this.currentAccount + "' and ot_date='" + this.otDate + "'";
                Cursor cursor = db.rawQuery(rawSql, null);
                cursor.moveToFirst();
                if (cursor.getLong(0) > 0) {
                    exist = true;
                    cursor.close();
                } else {
                    exist = false;
                    cursor.close();
                }
                if (!exist) {
                    // 0，那么执行插入操作
                    sql = buildInsertSql();
                } else {
                    // Updates by date and currentAccount instead of _id, so recordId is ignored
                    // here, and every row matching that day and account receives the same values.
                    sql = buildUpdateSql() + " where ot_date='"
                            + this.otDate + "' and account_book='" + this.currentAccount + "'";
                }
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } catch (SQLException sqlex) {
            Log.i("更新OT数据失败", sql + sqlex.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }

    /***
     * 读取当天数据
     *
     * @return OT数据类
     */
    public final OtDetailStore getToday() {
        // Formats today in the device's default time zone; loadDay compares the date with SQLite's
        // date('now','localtime') to decide the "today" label.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return loadDay(dateStr);
    }

    /***
     * 读取昨天数据
     *
     * @return OT数据类
     */
    public final OtDetailStore getYesterday() {
        Date now = new Date();
        // Steps back one calendar day in the device's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        c.add(Calendar.DAY_OF_MONTH, -1);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return loadDay(dateStr);
    }

    /**
     * 根据日期读取OT记录
     *
     * @param dateString yyyy-mm-dd
     * @return OTDetail对象
     */
    public final OtDetailStore loadDay(String dateString) {
        // The three ids are indexed as weekday [0], weekend [1] and holiday [2] in the CASE
        // expressions below; account "1" uses 1, 2 and 3, and any other account uses 4, 5 and 6.
        OtDetailStore ot = null;
        Cursor cursor;
        // 1,2,3为基本OT类型
        int OtTypeStart = 1;
        int OtTypeSat = 2;
        int OtTypeSunHoliday = 3;
        // 扩充的OT类型
        int OtTypeMoreStart = 4;
        int OtTypeMoreSat = 5;
        int OtTypeMoreSunHoliday = 6;
        int[] otTypes = new int[]{OtTypeStart, OtTypeSat, OtTypeSunHoliday};
        if (!this.currentAccount.equalsIgnoreCase("1")) {
            // 更新OT类型ID,使用扩充的OT类型
            otTypes = new int[]{OtTypeMoreStart, OtTypeMoreSat,
                    OtTypeMoreSunHoliday};
        }
        // Stores the quoted date on this instance so it can be embedded in the SQL below; the
        // returned object's dateStr is later set to the display text ot_date_str instead.
        this.dateStr = "'" + dateString + "'";
        // 当前账本的基本工资
        String otJbgz = "(select jbgz from ot_setting where account_book='"
                + this.currentAccount + "')";
        // 当前日期对应的OT工资类别
        String caseExpr = "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date="
                + this.dateStr
                + ") THEN "
                + otTypes[2]
                + " ELSE CASE WHEN strftime('%w',"
                + this.dateStr
                + ") in('0','6') THEN "
                + otTypes[1] + " ELSE " + otTypes[0] + " END END) ";// OT类别
        // OT类别名称，平日加班，周末加班，假期加班
        String otTypeExpr = "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date="
                + this.dateStr
                + ") THEN (SELECT ot_type FROM ot_type_setting where type_id="
                + otTypes[2]
                + ") ELSE CASE WHEN strftime('%w',"
                + this.dateStr
                + ") in('0','6') THEN (SELECT ot_type FROM ot_type_setting where type_id="
                + otTypes[1]
                + ") ELSE (SELECT ot_type FROM ot_type_setting where type_id="
                + otTypes[0] + ") END END) ";
        // OT工资(假期),根据日期决定
        String h_gzExpr = "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date="
                + this.dateStr
                + ") THEN (SELECT ot_h_gz FROM ot_type_setting where type_id="
                + otTypes[2]
                + ") ELSE CASE WHEN strftime('%w',"
                + this.dateStr
                + ") in('0','6') THEN (SELECT ot_h_gz FROM ot_type_setting where type_id="
                + otTypes[1]
                + ") ELSE (SELECT ot_h_gz FROM ot_type_setting where type_id="
                + otTypes[0] + ") END END) ";// 工资(假期)
        // 获取给定日期距离今天多少天
        String daysexpr = "(select julianday(strftime('%Y-%m-%d',Date('now','localtime')))-julianday(strftime('%Y-%m-%d','"
                + dateString + "'))) ";
        // 判断当天是否存在OT信息
        String sql = "Select _id,ot_hour,round(h_gz*ot_hour,2) as ot_money,jbgz,h_gz,remark"
                + ",shift,ot_minute,ot_date,ot_type_id,leave_type_id,leave_mins,"
                + "leave_remark,leave_h_gz,account_book,account_id, round(ot_hour,2) as ot_hour_round" +
                ", (select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type,round(leave_mins/60.0,2) as Leave_hour" +
                ",strftime('%m',ot_date)|| '月' || strftime('%d',ot_date) ||' 周' || (CASE WHEN strftime('%w',ot_date)='1' THEN '一' WHEN strftime('%w',ot_date)='2' THEN '二'" +
                " WHEN strftime('%w',ot_date)='3' THEN '三' WHEN strftime('%w',ot_date)='4' THEN '四' WHEN strftime('%w',ot_date)='5' THEN '五' WHEN strftime('%w',ot_date)='6' THEN '六' WHEN strftime('%w',ot_date)='0' THEN '日' END) as ot_date_str" +
                " ,ot_type, "
                + daysexpr
                + " as p from ot_detail where account_book='"
                + this.currentAccount
                + "' and ot_date='"
                + dateString
                + "' ";
        boolean sqlType = true;
        // A one-row SELECT with no FROM that fakes a row for a day without data: _id 0 so save
        // later inserts, zero hours and leave, and the type, jbgz and h_gz derived from the date
        // and the current settings.
        String sqlDefault = "Select 0 as _id,0 as ot_hour,0 as ot_money, " + otJbgz
                + " as jbgz," + h_gzExpr + " as h_gz,'' as remark," +
                "0 as shift,0 as ot_minute,'" + dateString + "' as ot_date," + caseExpr
                + " as ot_type_id,0 as leave_type_id,0 as leave_mins,'' as leave_remark,0 as leave_h_gz,'" + this.currentAccount
                + "' as account_book,0 as account_id, 0 as ot_hour_round, '' as leave_type,0.0 as Leave_hour" +
                ",strftime('%m','" + dateString + "')|| '月' || strftime('%d','" + dateString + "') ||' 周' || (CASE WHEN strftime('%w','" + dateString
                + "')='1' THEN '一' WHEN strftime('%w','" + dateString
                + "')='2' THEN '二' WHEN strftime('%w','" + dateString
                + "')='3' THEN '三' WHEN strftime('%w','" + dateString
                + "')='4' THEN '四' WHEN strftime('%w','" + dateString
                + "')='5' THEN '五' WHEN strftime('%w','" + dateString
                + "')='6' THEN '六' WHEN strftime('%w','" + dateString
                + "')='0' THEN '日' END) as ot_date_str ,"
                + otTypeExpr + " as ot_type, " + daysexpr + " as p ";
        // Finds the latest ot_type_setting_log update (highest _id) whose change_from_date is on
        // or before the date, then takes that update's row for this account and the day's type id,
        // so an empty past day shows the rates in force at that time.
        String logSql = "SELECT type_id,ot_type,ot_h_gz,jbgz FROM ot_type_setting_log where update_date=" +
                "(SELECT update_date FROM ot_type_setting_log WHERE change_from_date<='" +
                dateString + "' ORDER BY _id DESC LIMIT 1) " +
                "and account_book='" + this.currentAccount + "' and type_id=" + caseExpr;
        try {
            cursor = db.rawQuery(sql, null);
            // No stored row for the day, so the query switches to the default one; sqlType=false
            // records that the log override below applies.
            if (cursor.getCount() == 0) {
                sqlType = false;
                Log.i("Robin", "日期不存在");
                cursor.close();
                cursor = db.rawQuery(sqlDefault, null);
            }
            // The default query always yields one row; if the stored query matches several rows,
            // only the first is read.
            cursor.moveToFirst();
            // The result is a new instance, whose constructor reloads the holidays and sets
            // currentAccount to "1" regardless of this instance's account.
            ot = new OtDetailStore(null);
            ot.recordId = cursor.getInt(cursor.getColumnIndex("_id"));
            ot.otHour = cursor.getString(cursor.getColumnIndex("ot_hour"));
            ot.otHourRound = cursor.getString(cursor.getColumnIndex("ot_hour_round"));
            ot.otMoney = cursor.getString(cursor.getColumnIndex("ot_money"));
            ot.dateStr = cursor.getString(cursor.getColumnIndex("ot_date_str"));
            ot.otDate = cursor.getString(cursor.getColumnIndex("ot_date"));
            ot.otType = cursor.getString(cursor.getColumnIndex("ot_type"));
            ot.baseRate = cursor.getString(cursor.getColumnIndex("jbgz"));
            ot.holidayRate = cursor.getString(cursor.getColumnIndex("h_gz"));
            ot.otTypeId = cursor.getInt(cursor.getColumnIndex("ot_type_id"));
            ot.shift = cursor.getInt(cursor.getColumnIndex("shift"));
            ot.remark = cursor.getString(cursor.getColumnIndex("remark"));
            ot.otMinute = cursor.getString(cursor.getColumnIndex("ot_minute"));
            ot.leaveTypeId = cursor.getInt(cursor.getColumnIndex("leave_type_id"));
            ot.leaveMins = cursor.getString(cursor.getColumnIndex("leave_mins"));
            ot.leaveRemark = cursor.getString(cursor.getColumnIndex("leave_remark"));
            ot.leaveHolidayRate = cursor.getString(cursor.getColumnIndex("leave_h_gz"));
            ot.leaveType = cursor.getString(cursor.getColumnIndex("leave_type"));
            ot.leaveHour = cursor.getString(cursor.getColumnIndex("Leave_hour"));
            ot.accountBook = cursor.getString(cursor.getColumnIndex("account_book"));
            ot.accountId = cursor.getInt(cursor.getColumnIndex("account_id"));
            int p = cursor.getInt(cursor.getColumnIndex("p"));
            // Overrides jbgz, ot_h_gz and ot_type from the settings log only for the synthesized
            // row, and only when the log has a matching row.
            if (!sqlType) {
                Cursor logCur = db.rawQuery(logSql, null);
                if (logCur.getCount() > 0) {
                    logCur.moveToFirst();
                    ot.baseRate = logCur.getString(logCur.getColumnIndex("jbgz"));
                    ot.holidayRate = logCur.getString(logCur.getColumnIndex("ot_h_gz"));
                    ot.otType = logCur.getString(logCur.getColumnIndex("ot_type"));
                }
                logCur.close();
            }
            // These null defaults give the fields that save later concatenates into SQL the
            // numeric text "0" instead of the word null.
            if (ot.accountBook == null) {// 如果没数据，则默认当前账本为主
                ot.accountBook = "1";
            }
            if (ot.otHour == null) {
                ot.otHour = "0";
            }
            if (ot.otHourRound == null) {
                ot.otHourRound = "0";
            }
            if (ot.otMoney == null) {
                ot.otMoney = "0";
            }
            if (ot.otType == null) {
                ot.otType = "0";
            }
            if (ot.otMinute == null) {
                ot.otMinute = "0";
            }
            if (ot.leaveMins == null) {
                ot.leaveMins = "0";
            }
            if (ot.leaveType == null) {
                ot.leaveType = "";
            }
            // Makes otType contain a decimal point, so "1" becomes "1.0" and "1.5" is unchanged;
            // the null default above means a missing type ends up as "0.0".
            if (ot.otType.indexOf(".") < 0) {
                ot.otType = ot.otType + ".0";
            }
            if (ot.remark == null) {
                ot.remark = "";
            }
            ot.dayLabel = "";
            // p from daysexpr drives the label: 0 gives 今天, 1 gives 昨天, and any other distance
            // leaves it empty.
            if (p == 0) {
                ot.dayLabel = "今天";
            }
            if (p == 1) {
                ot.dayLabel = "昨天";
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("Robin", "Get_Day_OT err:" + e.getMessage().toString());
            ot = null;
        }
        return ot;
    }

    /**
     * Moves to the 1st of the current month before adding months, so adding months never overflows
     * from a long month into a short one; offset -1 gives the first day of the previous month.
     */
    private String monthStart(int monthOffset) {
        Calendar c = Calendar.getInstance();
        String v_Result = null;

        try {
            // 获取指定月份的第一天
            c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
            c.add(Calendar.MONTH, monthOffset);
            v_Result = dateFormat.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v_Result;
    }

    /**
     * Steps to the 1st of the month after the target, then back one day, which lands on the last
     * day of the target month whether it has 28, 29, 30 or 31 days; offset 0 gives the end of the
     * current month.
     */
    private String monthEnd(int monthOffset) {
        Calendar c = Calendar.getInstance();
        String v_Result = null;
        try {
            c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
            c.add(Calendar.MONTH, monthOffset + 1);// +1 是因为当日日期已经设置为该月第一天,至此不需要再延后一个月减去一天是当月最后一天
            c.add(Calendar.DAY_OF_MONTH, -1);// 减去一天
            v_Result = dateFormat.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v_Result;
    }

    /**
     * 获取指定月份前后一个月的OT, 数据格式为:MMdd|OT小时;请假小时;备注标识;OT类型ID;班次
     *
     * @param iMonth 相对于当前月份的第几个月
     * @return String[]
     */
    public final String[] getOtRecords(int iMonth) {//iMonth 0 当前月 -1上个月
        String[] v_result = null;
        // Spans three months around the target, inclusive: for iMonth 0, from the first day of
        // last month to the last day of next month.
        String v_strWhere = " ot_date BETWEEN '" + monthStart(iMonth - 1)
                + "' AND '" + monthEnd(iMonth + 1) + "' ";
        Log.i("Where", v_strWhere);
        String sql = "select _id,strftime('%m',ot_date)|| strftime('%d',ot_date) as ot_date,ot_type "
                + " as ot_type,strftime('%w',ot_date) as weekday,round(ot_hour,2) as ot_hour,shift,ot_minute,leave_mins,round(leave_mins/60.0,2) as Leave_hour,remark,leave_remark" +
                ",ot_type_id,(select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type" +
                "  from ot_detail where account_book="
                + this.currentAccount + " AND " + v_strWhere;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // The array has one slot per row and is indexed by cursor position, so its entries
            // follow the query's row order.
            v_result = new String[cursor.getCount()];
            while (cursor.moveToNext()) {
                String ot_date = cursor.getString(cursor
                        .getColumnIndex("ot_date"));
                String ot_hour = cursor.getString(cursor
                        .getColumnIndex("ot_hour"));
                String shift = cursor.getString(cursor.getColumnIndex("shift"));
                String remark = cursor.getString(cursor.getColumnIndex("remark"));
                String Leave_hour = cursor.getString(cursor.getColumnIndex("Leave_hour"));
                String leave_remark = cursor.getString(cursor.getColumnIndex("leave_remark"));
                String leave_type = cursor.getString(cursor.getColumnIndex("leave_type"));
                String ot_type_id = cursor.getString(cursor.getColumnIndex("ot_type_id"));
                shift = (shift == null) ? "0" : shift;
                // Zero hours become a single space so the calendar shows nothing; other values get
                // an "h" suffix, so "2.5" becomes "2.5h".
                ot_hour = (ot_hour.equals("0")) ? " " : ot_hour + "h";// 如果为0小时就不显示
                Leave_hour = (Leave_hour.equals("0")) ? " " : Leave_hour + "h";// 如果为0小时就不显示
                // The note flag is "1" when the remark and leave_remark text joined together is
                // non-empty, otherwise a space.
                boolean isremark = ((remark + leave_remark).length() > 0) ? true : false;

                String note = (isremark) ? "1" : " ";
                // Each entry reads month-day digits, a pipe, then OT hours, leave hours, note
                // flag, ot_type_id and shift separated by semicolons.
                v_result[cursor.getPosition()] = ot_date + "|" + ot_hour + ";" + Leave_hour + ";" + note + ";"
                        + ot_type_id + ";" + shift.toString();
                Log.i("Robin", v_result[cursor.getPosition()]);
            }
            Log.i("明细数据查询成功", cursor.getCount() + "条数据");
            cursor.close();
        } catch (Exception e) {
            // On any failure the cursor is closed and null is returned instead of a partly filled
            // array.
            if (cursor != null) {
                cursor.close();
            }
            v_result = null;
            Log.e("明细数据查询失败", e.getMessage().toString());
        }
        return v_result;
    }

    /**
     * 获取指定月份前后个月的假期信息，假期类型固定为3
     * 数组格式为{"日期|假期类型","日期|假期类型","日期|假期类型"...}
     *
     * @param iMonth 相对于当前月份的第几个月
     * @return String[]
     */
    public final String[] getHolidayCodes(int iMonth) {
        String[] v_result = null;
        String v_strWhere = " h_date BETWEEN '" + monthStart(iMonth - 1)
                + "' AND '" + monthEnd(iMonth + 1) + "' ";
        // Uses the same three-month window as getOtRecords; each entry is the month-day digits, a
        // pipe and a fixed "3", even for accounts whose holiday type id in loadDay is 6.
        String sql = "select strftime('%m',h_date)|| strftime('%d',h_date) as h_date,'3' as ot_type_id from sys_holiday where "
                + v_strWhere;
        try {
            Cursor cursor = db.rawQuery(sql, null);
            v_result = new String[cursor.getCount()];
            while (cursor.moveToNext()) {
                String h_date = cursor.getString(cursor
                        .getColumnIndex("h_date"));
                String ot_type_id = cursor.getString(cursor
                        .getColumnIndex("ot_type_id"));
                v_result[cursor.getPosition()] = h_date + "|" + ot_type_id;
                Log.i("Robin", v_result[cursor.getPosition()]);
            }

            cursor.close();
        } catch (Exception e) {
            v_result = null;
        }
        return v_result;
    }

    /**
     * 获取date1-date2日期段的所有假期信息
     *
     * @param date1,date2 起止日期
     * @return map<String date,Integer ot_type_id>形式返回map集合
     */
    public final Hashtable<String, Integer> getHolidayMap(Date date1, Date date2) {
        Hashtable<String, Integer> map = new Hashtable<String, Integer>();

        // BETWEEN includes both ends; the formatted bounds must match the text format of the
        // stored h_date values to select the intended rows.
        String v_strWhere = " h_date BETWEEN '"
                + DateFormatUtil.formatDateOnly(date1)
                + "' AND '" + DateFormatUtil.formatDateOnly(date2) + "' ";
        String sql = "select h_date,'3' as ot_type_id from sys_holiday where "
                + v_strWhere;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // Keys are the stored h_date text and every value is 3; a repeated date in sys_holiday
            // simply overwrites the same key.
            while (cursor.moveToNext()) {
                String h_date = cursor.getString(cursor
                        .getColumnIndex("h_date"));
                int ot_type_id = 3;
                map.put(h_date, ot_type_id);
            }
        } catch (Exception e) {
            // Any query failure returns null instead of an empty map, so callers must tell the two
            // apart.
            map = null;
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * 获取指定日期段的OT信息
     *
     * @param date1,date2 起止日期
     * @return Hashtable<String date,OTDataForCalendar>类型的map
     */
    public final Hashtable<String, OTDataForCalendar> getOtDataMap(Date date1, Date date2) {
        Hashtable<String, OTDataForCalendar> map = null;
        map = new Hashtable<String, OTDataForCalendar>();
        // Filters by currentAccount and an inclusive date range built the same way as in
        // getHolidayMap.
        String v_strWhere = " ot_date BETWEEN '"
                + DateFormatUtil.formatDateOnly(date1)
                + "' AND '" + DateFormatUtil.formatDateOnly(date2) + "' ";
        String sql = "SELECT ot_date,ot_type "
                + ",ot_hour,jbgz,h_gz,ot_minute,shift,remark,ot_type_id,leave_type_id,account_book,account_id"
                + ",round(leave_mins/60.0,2) as leave_hour,leave_mins,leave_remark,leave_h_gz,update_Date from ot_detail where account_book='"
                + this.currentAccount + "' AND " + v_strWhere;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                OTDataForCalendar ot = new OTDataForCalendar();
                ot.ot_date = cursor.getString(cursor
                        .getColumnIndex("ot_date"));
                ot.jbgz = cursor.getString(cursor.getColumnIndex("jbgz"));
                // Treats a null or non-numeric jbgz as "0" using the same numeric pattern as save.
                if (ot.jbgz == null || !ot.jbgz.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                    ot.jbgz = "0";
                }
                ot.h_gz = cursor.getString(cursor
                        .getColumnIndex("h_gz"));
                ot.ot_type = cursor.getString(cursor
                        .getColumnIndex("ot_type"));
                // account_book and account_id are set to constants here, not read from the row.
                ot.account_book = "1";
                ot.account_id = 0;
                ot.ot_minute = cursor.getInt(cursor.getColumnIndex("ot_minute"));
                String shift = cursor.getString(cursor.getColumnIndex("shift"));// 算出班次
                // A shift text that does not look numeric becomes 0; otherwise it is parsed as an
                // int.
                if (!shift.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                    ot.shift = 0;
                } else {
                    ot.shift = Integer.parseInt(shift);
                }
                ot.remark = cursor.getString(cursor
                        .getColumnIndex("remark"));
                ot.ot_hour = cursor.getString(cursor
                        .getColumnIndex("ot_hour"));
                ot.ot_type_id = cursor.getInt(cursor
                        .getColumnIndex("ot_type_id"));
                ot.leave_type_id = cursor.getInt(cursor
                        .getColumnIndex("leave_type_id"));
                ot.leave_mins = cursor.getString(cursor
                        .getColumnIndex("leave_mins"));
                ot.leave_remark = cursor.getString(cursor
                        .getColumnIndex("leave_remark"));
                ot.leave_h_gz = cursor.getString(cursor
                        .getColumnIndex("leave_h_gz"));
                ot.update_Date = cursor.getString(cursor
                        .getColumnIndex("update_Date"));
                ot.leave_hour = cursor.getString(cursor
                        .getColumnIndex("leave_hour"));
                // Keyed by ot_date, so a later row for the same date replaces an earlier one in
                // the map.
                map.put(ot.ot_date, ot);
            }
        } catch (Exception e) {
            // A failure anywhere in the loop discards every row read so far and returns null.
            map = null;
        } finally {
            cursor.close();
        }
        return map;
    }

}
