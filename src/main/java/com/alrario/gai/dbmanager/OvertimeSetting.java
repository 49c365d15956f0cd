/*
 * Stores and retrieves overtime pay settings in a local SQLite database for one account book. load
 * reads ot_setting, the three per-day-type rows of ot_type_setting and today's local date into a
 * new instance, and the caller edits its public fields. save then writes them back in one
 * transaction: type settings, a fresh history log, the holiday table and every affected ot_detail
 * row. updateStartDay writes only the padded month start day. The constructor fixes the account
 * book to "1", and save uses that value for all its writes.
 */
package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.alrario.gai.base.DeviceUtil;

public final class OvertimeSetting {
    /**
     * 0 means no overtime setting has been saved yet, so save rewrites all detail rows from a
     * fixed start date; 1 means only rows on or after changeFromDate are rewritten.
     */
    public int userSet;
    /**
     * Filled by load with SQLite's current local date; used as the effective date when userSet is
     * 1.
     */
    public String changeFromDate;

    public OvertimeSetting(Context activity) {
        dbHelper = SalaryDbManager.getInstance(activity);
        database = dbHelper.getDatabase();
        accountBook = "1";
    }


    public String weekdayType;
    public String restDayType;
    public String holidayType;
    public String weekdayGz;
    public String restDayGz;
    public String holidayGz;
    public String overtimePay;
    public String defaultGz;
    public String startDay;
    /**
     * True only when sys_user.islogin reads "1".
     */
    public boolean loggedIn;
    public String weekdayItemName;
    public String restDayItemName;
    public String holidayItemName;


    SalaryDbManager dbHelper;
    String accountBook;

    private SQLiteDatabase database;

    /**
     * Every statement runs inside one transaction; if an SQLException occurs,
     * setTransactionSuccessful is skipped, so endTransaction rolls all of them back.
     */
    public void save() {

        try {
            database.beginTransaction();

            //事务管理
            String sql = "";

            //平日加班时长预设
            sql = "update ot_type_setting set backup=0,ot_type=?,ot_h_gz=?,account_book=? where type_id=1";
            database.execSQL(sql, new Object[]{weekdayType, weekdayGz, accountBook});

            //休息日加班时长预设
            sql = "update ot_type_setting set backup=0,ot_type=?,ot_h_gz=?,account_book=? where type_id=2";
            database.execSQL(sql, new Object[]{restDayType, restDayGz, accountBook});

            //节假日加班时长预设
            sql = "update ot_type_setting set backup=0,ot_type=?,ot_h_gz=?,account_book=? where type_id=3";
            database.execSQL(sql, new Object[]{holidayType, holidayGz, accountBook});

            //节假日预设
            sql = "update sys_holiday set ot_type=?";
            database.execSQL(sql, new Object[]{holidayType});

            //更新輔助表將所有變成失效
            sql = "Update ot_type_setting_log set backup=0,active=0 where active=1";
            database.execSQL(sql);

            //實施日期字符串
            String executeDate;
            if (userSet == 0) {
                executeDate = "2014-01-01";
            } else {
                executeDate = changeFromDate;
            }

            //更新輔助表 將 ot_type_setting 内容添加到 ot_type_setting_log
            Cursor cursor = database.rawQuery(
                    "Select type_id from ot_type_setting where account_book=?", new String[]{accountBook});
            // One history row is copied per type_id of the account book, each with its own id from
            // DeviceUtil.generateRandomId() and the chosen effective date.
            while (cursor.moveToNext()) {
                String type_id = cursor.getString(cursor.getColumnIndex("type_id"));
                sql = "insert into ot_type_setting_log(GUID,type_id,ot_type,ot_h_gz,jbgz,change_from_date,active,backup,update_date,account_book,account_id) "
                        + "select ?,type_id,ot_type,ot_h_gz,"
                        + "?,?,1,0,datetime('now','localtime'),"
                        + "?,0 from ot_type_setting where type_id=?";
                database.execSQL(sql, new Object[]{DeviceUtil.generateRandomId(), overtimePay, executeDate, accountBook, type_id});
            }
            cursor.close();

            Log.i("Jerry", "Update ot_type setting finished");

            //更新加班设定
            sql = "Update ot_setting set backup=0,usr_set=1,"
                    + "jbgz=?"
                    + ",h_gz=?"
                    + " where account_book=?";
            Object[] args = new Object[]{overtimePay, defaultGz, accountBook};

            database.execSQL(sql, args);

            //根据实施日期更新了明细表加班时长
            String otTypeStr = ",ot_type=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN ?"
                    + " ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN ? ELSE ? END END) ";
            String h_gzStr = ",h_gz=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN ?"
                    + " ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN ? ELSE ? END END) ";


            //若用户已经进行过加班设定 则只更新日期为实施日期以上的内容
            if (userSet == 1) {
                String where = " where ot_date >=?";
                // For a Saturday ot_date, the CASE expressions set ot_type to restDayType,
                // ot_type_id to 2 and h_gz to restDayGz.
                sql = "update ot_detail set backup=2 ,jbgz=?"
                        + otTypeStr
                        + ",ot_type_id=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN 3 ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN 2 ELSE 1 END END) "
                        + h_gzStr
                        + where
                        + " and account_book=?";
                // The argument order follows the placeholders: jbgz, then holiday, rest and
                // weekday for ot_type, then the same order for h_gz, then the date and the account
                // book.
                args = new Object[]{overtimePay, holidayType, restDayType, weekdayType,
                        holidayGz, restDayGz, weekdayGz, executeDate, accountBook};
            }
            //若用户没有进行过加班设定 实施日期默认为2014-01-01,编辑全部数据
            else if (userSet == 0) {
                sql = "update ot_detail set backup=2 ,jbgz=?"
                        + otTypeStr
                        + ",ot_type_id=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN 3 ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN 2 ELSE 1 END END) "
                        + h_gzStr
                        + " where account_book=?";
                args = new Object[]{overtimePay, holidayType, restDayType, weekdayType,
                        holidayGz, restDayGz, weekdayGz, accountBook};
            }
            Log.i("Jerry", sql);
            database.execSQL(sql, args);

            //更新节假日设定
            sql = "update sys_holiday set ot_type=?";
            database.execSQL(sql, new Object[]{holidayType});

            //事務管理
            database.setTransactionSuccessful();


        } catch (SQLException e) {
            System.out.println("更新数据失败" + e.getMessage().toString());
        }
        database.endTransaction();

    }


    /**
     * id is the account book to update; startDay must be set before the call, since a null value
     * fails before the SQL runs.
     */
    public void updateStartDay(String id) {

        String sql = "";
        try {
            String day = startDay;
            sql = "Update ot_setting set backup=0,m_start_day=? where account_book=?";
            // A one-character day gets a leading zero, so "5" is stored as "05" and "12" is stored
            // unchanged.
            database.execSQL(sql, new Object[]{day.length() == 1 ? "0" + day : day, id});
        } catch (SQLException e) {
            System.out.println("更新数据失败" + e.getMessage().toString());
        }
    }


    /**
     * Returns a new instance rather than filling this one, or null when id has no ot_setting row
     * or any exception is raised.
     */
    public OvertimeSetting load(String id) {

        OvertimeSetting ot = null;

        try {

            // The transaction is committed right after the three queries are issued, and the rows
            // are read from the cursors only afterwards.
            database.beginTransaction();

            // The subquery adds the login flag from sys_user as an extra column named islogin on
            // the settings row.
            Cursor cursor = database.rawQuery("SELECT * ,(select islogin from sys_user) as islogin FROM ot_setting where account_book=?", new String[]{id});
            Cursor cursor2 = database.rawQuery("SELECT * FROM ot_type_setting where account_book=? order by type_id ", new String[]{id});
            Cursor cursor3 = database.rawQuery("SELECT Date('now','localtime') AS change_from_date ", null);

            database.setTransactionSuccessful();
            database.endTransaction();

            if (!cursor.moveToFirst()) {
                cursor.close();
                cursor2.close();
                cursor3.close();
                return null;
            }

            // The returned object's accountBook is set by the constructor to "1", whatever id was
            // loaded.
            ot = new OvertimeSetting(null);

            ot.userSet = cursor.getInt(cursor.getColumnIndex("usr_set"));
            ot.overtimePay = cursor.getString(cursor.getColumnIndex("jbgz"));
            ot.defaultGz = cursor.getString(cursor.getColumnIndex("h_gz"));
            ot.startDay = cursor.getString(cursor.getColumnIndex("m_start_day"));

            // With no ot_setting row for id, the cursors are closed above and load returns null.
            if (cursor.getString(cursor.getColumnIndex("islogin")).equals("1"))
                ot.loggedIn = true;
            else
                ot.loggedIn = false;
            cursor.close();

            cursor3.moveToFirst();
            ot.changeFromDate = cursor3.getString(cursor3.getColumnIndex("change_from_date"));
            cursor3.close();


            // Rows are ordered by type_id, so positions 0, 1 and 2 fill the weekday, rest day and
            // holiday fields; further rows are ignored, and missing rows leave those fields null.
            while (cursor2.moveToNext()) {
                //平日
                switch (cursor2.getPosition()) {
                    case 0:
                        ot.weekdayType = cursor2.getString(cursor2.getColumnIndex("ot_type"));
                        ot.weekdayGz = cursor2.getString(cursor2.getColumnIndex("ot_h_gz"));
                        ot.weekdayItemName = cursor2.getString(cursor2.getColumnIndex("item_name"));
                        break;
                    case 1:
                        ot.restDayType = cursor2.getString(cursor2.getColumnIndex("ot_type"));
                        ot.restDayGz = cursor2.getString(cursor2.getColumnIndex("ot_h_gz"));
                        ot.restDayItemName = cursor2.getString(cursor2.getColumnIndex("item_name"));
                        break;
                    case 2:
                        ot.holidayType = cursor2.getString(cursor2.getColumnIndex("ot_type"));
                        ot.holidayGz = cursor2.getString(cursor2.getColumnIndex("ot_h_gz"));
                        ot.holidayItemName = cursor2.getString(cursor2.getColumnIndex("item_name"));
                        break;
                }

            }

            cursor2.close();

        } catch (Exception e) {
            Log.i("Get OT Setting Err:", e.getMessage().toString());
            ot = null;
        }
        return ot;


    }
}
