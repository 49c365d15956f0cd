/*
 * Creates and migrates the app's local SQLite database through one shared SQLiteOpenHelper.
 * onCreate builds the base tables and seeds one default settings row and one guest user row.
 * Because a fresh database still reports version 0, onCreate then hands off to onUpgrade, which
 * runs every migration step. onUpgrade is a chain of independent blocks keyed on oldVersion and
 * applied in ascending order, each inside its own transaction, so a database at any older version
 * receives every later step in sequence. The blocks add columns or tables, backfill existing rows
 * and seed lookup rows whose GUIDs come from DeviceUtil.generateRandomId.
 */
package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alrario.gai.base.DeviceUtil;

/**
 * Extends SQLiteOpenHelper, so the framework decides when onCreate or onUpgrade runs by comparing
 * the stored user_version with the version passed to the constructor.
 */
public final class OvertimeDbHelper extends SQLiteOpenHelper {

    /**
     * Filled lazily by getInstance and then reused for the life of the process, so every caller
     * shares one helper and the database it opens.
     */
    private static OvertimeDbHelper instance = null;

    /**
     * Private so that getInstance is the only way to obtain a helper.
     */
    private OvertimeDbHelper(final Context context) {
        // The file name and target version 9 are fixed here. This number must equal the highest
        // step handled in onUpgrade, so adding a migration means raising it together with a new
        // oldVersion check and the literal 9 passed from onCreate.
        super(context, "dalvario.db", null, 9);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two helpers. Only
     * the context passed on the first call is used; arguments on later calls are ignored.
     */
    public static synchronized OvertimeDbHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new OvertimeDbHelper(context);
        }
        return instance;
    }

    /**
     * Every CREATE here uses IF NOT EXISTS and both seed inserts are guarded on an empty table, so
     * running it against tables that already exist adds nothing twice.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        Log.i("onUpgrade Database", "Create DB");
        // Statements run in order: each seed insert follows the CREATE of its table, since the
        // insert would fail against a missing table.
        try {
            // ot_setting holds the settings rows with jbgz and h_gz as floats and m_start_day as
            // text. The version 5 step later adds account columns and a second row.
            db.execSQL("CREATE TABLE IF NOT EXISTS ot_setting(_id INTEGER PRIMARY KEY AUTOINCREMENT, jbgz float,h_gz float,m_start_day TEXT,usr_set INTEGER,usr_init INTEGER,backup INTEGER)");
            // The INSERT ... SELECT ... WHERE NOT EXISTS form inserts the single default row only
            // when the table is empty, so a repeated run never duplicates it. The row starts with
            // m_start_day '01' and zero amounts.
            db.execSQL("Insert into ot_setting(usr_set,m_start_day,jbgz,h_gz,backup,usr_init) SELECT 0,'01',0,0,0,0 WHERE (NOT EXISTS(SELECT * FROM ot_setting))");
            // sys_holiday is keyed by date, so each date holds at most one entry. The version 3
            // step reads it to classify existing ot_detail rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS sys_holiday(h_date DATE PRIMARY KEY, ot_type float, remark TEXT)");
            // The version 2, 5 and 9 steps add further columns to this table.
            db.execSQL("CREATE TABLE IF NOT EXISTS sys_user(usr_ID TEXT PRIMARY KEY, pwd TEXT,nikename TEXT,islogin INTEGER,active INTEGER,account_book TEXT,backup INTEGER,Need_update INTEGER,Sex TEXT)");
            // Seeds a single guest row only when sys_user is empty. The column list names
            // need_update while the table declares Need_update; SQLite matches column names
            // case-insensitively, so the name resolves. account_book is given the number 1, which
            // the TEXT column stores as text '1' through type affinity.
            db.execSQL("Insert into sys_user(usr_ID,pwd,islogin,active,backup,account_book,need_update) SELECT 'Guest_User','',0,0,0,1,0 WHERE (NOT EXISTS(SELECT * FROM sys_user))");
            // ot_detail gets one row per recorded entry. Later steps add minute, shift, leave,
            // type id and account columns and backfill them.
            db.execSQL("CREATE TABLE IF NOT EXISTS ot_detail(_id INTEGER PRIMARY KEY AUTOINCREMENT, ot_date DATE, ot_type float, ot_hour float,jbgz float,h_gz float,ot_month INTEGER,ot_week INTEGER,ot_year INTEGER,update_Date DATE,backup INTEGER)");
            // The version 3 step adds a remark column to this operation log table.
            db.execSQL("CREATE TABLE IF NOT EXISTS sys_user_OP_Log(_id INTEGER PRIMARY KEY AUTOINCREMENT, op_function TEXT,op_enter_time DATE, op_exit_time DATE ,backup INTEGER)");
            // For a new file, SQLiteOpenHelper calls onCreate before it writes the version, so
            // getVersion still returns 0 here. onUpgrade(db, 0, 9) then runs every migration
            // block, giving a fresh database the same shape as an upgraded one.
            if (db.getVersion() == 0) {
                onUpgrade(db, db.getVersion(), 9);
            }
        } catch (final SQLException e) {
            // Only the exception message is logged, and the method then returns normally.
            Log.e("Create DB err", e.getMessage().toString());
        }
    }

    /**
     * The if blocks are not exclusive: a database at version 1 runs every block from 2 to 9 in
     * order, while one at version 8 runs only the last. newVersion is not read in the body; the
     * target is the literal 9.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.i("onUpgrade Database", "Begin ... From ver [" + oldVersion + "] to ver:[" + 9
                + "]");
        // Version 2 step: creates the type and type-log tables and adds Login_type to sys_user. It
        // also seeds three overtime types with multipliers 1.5, 2.0 and 3.0 and rescales
        // ot_detail.h_gz.
        if (oldVersion < 2) {
            db.beginTransaction();
            try {
                // GUID is UNIQUE in the log table, so each inserted row needs a distinct id from
                // generateRandomId.
                db.execSQL("CREATE TABLE IF NOT EXISTS ot_type_setting_log(_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT UNIQUE, type_id INTEGER,ot_type float, jbgz float,ot_h_gz float,change_from_date DATE,active INTEGER,backup INTEGER,update_date DATE)");
                // ALTER TABLE ADD COLUMN throws if the column already exists. That sends control
                // to the catch and leaves this transaction unmarked.
                db.execSQL("alter table sys_user add column Login_type TEXT ");
                db.execSQL("CREATE TABLE IF NOT EXISTS ot_type_setting(type_id INTEGER PRIMARY KEY,GUID TEXT UNIQUE,ot_type float, ot_h_gz float, item_name TEXT, add_date DATE, enable int,backup INTEGER,remark TEXT)");
                // Resets rates to zero and the start day to '01' on rows with usr_set=0, before
                // the seed inserts below read h_gz.
                db.execSQL("UPDATE ot_setting SET jbgz=0,h_gz=0,m_start_day='01' WHERE usr_set=0");
                // Each seed row's ot_h_gz is a scalar subquery: the multiplier times
                // ot_setting.h_gz. With h_gz 20 the result would be 1.5*20 = 30; a row just reset
                // above gives 0. The GUID is concatenated into the SQL text.
                db.execSQL("Insert into ot_type_setting(type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup) SELECT 1,'"
                                   + DeviceUtil.generateRandomId()
                                   + "',1.5,(SELECT 1.5*h_gz from ot_setting),'工作日',Date('now','localtime'),1,1");
                // Type 2 uses multiplier 2.0, so the same h_gz of 20 gives 40.
                db.execSQL("Insert into ot_type_setting(type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup) SELECT 2,'"
                                   + DeviceUtil.generateRandomId()
                                   + "',2.0,(SELECT 2.0*h_gz from ot_setting),'休息日',Date('now','localtime'),1,1");
                // Type 3 uses multiplier 3.0. type_id is the primary key, so this insert fails if
                // ids 1 to 3 already exist, and the block ends in the catch.
                db.execSQL("Insert into ot_type_setting(type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup) SELECT 3,'"
                                   + DeviceUtil.generateRandomId()
                                   + "',3.0,(SELECT 3.0*h_gz from ot_setting),'节日',Date('now','localtime'),1,1");
                // Multiplies each ot_detail row's h_gz by its own ot_type and sets backup to 2 on
                // every row. For example, ot_type 2.0 with h_gz 15 becomes 30. The block is gated
                // on oldVersion < 2, so this runs once per database.
                db.execSQL("UPDATE ot_detail SET backup=2,h_gz=(ot_type*h_gz)");
                // Only a real upgrade from version 1 seeds the log. A fresh database reaching here
                // from onCreate has oldVersion 0 and skips it.
                if (oldVersion > 0) {
                    // Reads back the type ids inserted above, one loop pass per id.
                    final Cursor c = db.rawQuery("Select type_id from ot_type_setting ", null);
                    while (c.moveToNext()) {
                        final String typeid = c.getString(c.getColumnIndex("type_id"));
                        // For each type id, copies that type's row into ot_type_setting_log with a
                        // new GUID, the jbgz of the first ot_setting row, a fixed start date
                        // literal, active 1 and the current local time.
                        db.execSQL("insert into ot_type_setting_log(GUID,type_id,ot_type,ot_h_gz,jbgz,change_from_date,active,backup,update_date) select '"
                                           + DeviceUtil.generateRandomId() + "',type_id,ot_type,ot_h_gz,(select jbgz from ot_setting limit 1),'2014-01-01',1,0,datetime('now','localtime') from ot_type_setting where type_id="
                                           + typeid);
                    }
                    c.close();
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS sys_alter_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,alter_group TEXT,item TEXT,App_Rev TEXT,Description TEXT, Date Date,reply_txt TEXT,reply_date Date,reply TEXT,readed TEXT)");
                // Reached only after every statement above succeeded; any exception skips this
                // mark.
                db.setTransactionSuccessful();
                // Logged only on the success path, while the later blocks log their Finished
                // message either way.
                Log.i("onUpgrade DB", "Ver 2 Finished+++++++++++++");
            } catch (final Exception e) {
            }
            // Sits outside the try so it runs on both paths. Without the success mark, this
            // transaction's changes are not committed.
            db.endTransaction();
        }
        // Version 3 step: adds minute, shift, remark, type and leave columns to ot_detail and
        // backfills them. It also creates the salary summary and attendance type tables and seeds
        // five attendance types.
        if (oldVersion < 3) {
            // Builds one UPDATE for all ot_detail rows. It sets ot_minute = ot_hour*60, so 1.5
            // hours becomes 90. ot_type_id becomes 3 when the date is in sys_holiday, else 2 when
            // strftime('%w') gives '0' or '6' (Sunday or Saturday), else 1. Because the holiday
            // check comes first, a Saturday listed as a holiday gets 3 and an unlisted Saturday
            // gets 2.
            final String sql =
                    new StringBuilder(
                            "UPDATE ot_detail SET backup=2,shift=0,remark='',leave_type_id=0,leave_mins=0,leave_remark='',leave_h_gz=0,ot_minute=(ot_hour*60),ot_type_id=")
                            .append("(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN 3 ELSE ")
                            .append("CASE WHEN strftime('%w',ot_detail.ot_date) in('0','6') THEN 2 ELSE 1 END END) ").toString();
            db.beginTransaction();
            db.execSQL("alter table sys_user_OP_Log add column remark TEXT ");
            // These ALTERs must run before the UPDATE built above, since it assigns the columns
            // they add.
            db.execSQL("alter table ot_detail add column ot_minute INTEGER ");
            db.execSQL("alter table ot_detail add column shift INTEGER ");
            db.execSQL("alter table ot_detail add column remark TEXT ");
            db.execSQL("alter table ot_detail add column ot_type_id INTEGER ");
            db.execSQL("alter table ot_detail add column leave_type_id INTEGER ");
            db.execSQL("alter table ot_detail add column leave_mins INTEGER ");
            db.execSQL("alter table ot_detail add column leave_remark INTEGER ");
            db.execSQL("alter table ot_detail add column leave_h_gz float ");
            // Applies that backfill, which also marks every row backup=2 and sets the leave fields
            // to zero or empty.
            db.execSQL(sql);
            // monthly_salary_summary is keyed by GUID with a text month. The version 5 to 8 steps
            // extend and deduplicate it.
            db.execSQL("CREATE TABLE IF NOT EXISTS monthly_salary_summary (GUID TEXT PRIMARY KEY,month TEXT,month_ot float,jbgz float,social_security float,Housing_Fund float,tax float,add_salary float,D_salary float,Update_Date DATE,backup INTEGER,auto_get_base INTEGER,auto_get_ot INTEGER)");
            // att_type_id is UNIQUE, so the seeds below fail if ids 1 to 5 already exist.
            db.execSQL("CREATE TABLE IF NOT EXISTS att_type (GUID TEXT PRIMARY KEY,att_type_id INTEGER UNIQUE,type_desc TEXT,remark Text)");
            // Seeds attendance type ids 1 to 5, each with a fresh GUID and an empty remark.
            db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '"
                               + DeviceUtil.generateRandomId() + "',1,'带薪休假',''");
            db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '"
                               + DeviceUtil.generateRandomId() + "',2,'事假',''");
            db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '"
                               + DeviceUtil.generateRandomId() + "',3,'病假',''");
            db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '"
                               + DeviceUtil.generateRandomId() + "',4,'调休',''");
            db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '"
                               + DeviceUtil.generateRandomId() + "',5,'其他',''");
            // Rewrites the names of types 1 to 3 and sets their backup flag to 0; the statement
            // after these does the same for every log row.
            db.execSQL("update ot_type_setting set backup=0,item_name='工作日' where type_id=1");
            db.execSQL("update ot_type_setting set backup=0,item_name='休息日' where type_id=2");
            db.execSQL("update ot_type_setting set backup=0,item_name='节日' where type_id=3");
            db.execSQL("update ot_type_setting_log set backup=0");
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.i("onUpgrade DB", "Ver 3 Finished+++++++++++++");
        }
        // Version 5 step: gives settings, types, logs, users, details and summaries an
        // account_book/account_id pair and assigns existing rows to book '1'. It then creates a
        // second settings row and types 4 to 6 for book '2'. No step is keyed to version 4, so
        // databases at 3 or 4 both begin here.
        if (oldVersion < 5) {
            db.beginTransaction();
            try {
                // monthly_standard holds working minutes per month and per account.
                db.execSQL("CREATE TABLE IF NOT EXISTS monthly_standard(GUID TEXT PRIMARY KEY,month TEXT,working_mins Integer,account_id INTEGER,backup Integer)");
                db.execSQL("alter table ot_detail add column account_book TEXT");
                db.execSQL("alter table ot_detail add column account_id INTEGER");
                db.execSQL("alter table ot_setting add column account_book TEXT");
                db.execSQL("alter table ot_setting add column account_id INTEGER");
                db.execSQL("alter table ot_type_setting add column account_book TEXT");
                db.execSQL("alter table ot_type_setting add column account_id INTEGER");
                db.execSQL("alter table ot_type_setting_log add column account_book TEXT");
                db.execSQL("alter table ot_type_setting_log add column account_id INTEGER");
                db.execSQL("alter table sys_user add column account_id INTEGER");
                db.execSQL("alter table monthly_salary_summary add column account_book TEXT");
                db.execSQL("alter table monthly_salary_summary add column account_id INTEGER");
                // Existing data goes to account book '1' with account_id 0; ot_detail rows are
                // also marked backup=2.
                db.execSQL("update ot_detail set backup=2, account_book='1', account_id=0");
                db.execSQL("update ot_setting set backup=0, account_book='1', account_id=0");
                db.execSQL("update ot_type_setting set account_book='1', account_id=0");
                db.execSQL("update ot_type_setting_log set account_book='1', account_id=0");
                db.execSQL("update sys_user set account_book='1', account_id=0");
                // Adds the book '2' settings row with zero rates and start day '01'. From here on
                // ot_setting has at least two rows, which is why the lookups below filter on
                // account_book.
                db.execSQL("insert into ot_setting(jbgz,h_gz,m_start_day,usr_set,usr_init,backup,account_book,account_id) values (0.0,0.0,'01',0,0,0,'2',0)");
                // Deleting ids 4 to 6 first keeps the inserts below from colliding with an
                // existing type_id primary key.
                db.execSQL("delete from ot_type_setting where type_id in(4,5,6)");
                // The rate subquery reads a book '2' settings row. If that is only the row
                // inserted above, h_gz is 0.0, so ot_h_gz comes out 0 for types 4 to 6.
                db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) values (4,'"
                                   + DeviceUtil.generateRandomId()
                                   + "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='2'),'工作日',Date('now','localtime'),1,1,'2',0)");
                db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) values (5,'"
                                   + DeviceUtil.generateRandomId()
                                   + "',2.0,(SELECT 2.0*h_gz from ot_setting where account_book='2'),'休息日',Date('now','localtime'),1,1,'2',0)");
                db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) values (6,'"
                                   + DeviceUtil.generateRandomId()
                                   + "',3.0,(SELECT 3.0*h_gz from ot_setting where account_book='2'),'节日',Date('now','localtime'),1,1,'2',0)");

                db.setTransactionSuccessful();
            } catch (final Exception e) {
                // The catch leaves the transaction unmarked, so endTransaction below does not
                // commit it, and the later blocks still run.
                Log.e("onUpgrade DB", "Ver 5 upgade failed " + e.getMessage().toString());
            }
            db.endTransaction();
            Log.i("onUpgrade DB", "Ver 5 Finished+++++++++++++");
        }
        // Version 6 step: widens monthly_salary_summary with allowance and deduction columns plus
        // their _auto, _mins, rate, percentage and _is_checked companions. It then creates two
        // item catalog tables and fills defaults for existing summaries.
        if (oldVersion < 6) {
            db.beginTransaction();
            try {
                // All these ALTERs must run before the update at the end of the block, which
                // assigns every column added here.
                db.execSQL("alter table monthly_salary_summary add column all_salary float");
                db.execSQL("alter table monthly_salary_summary add column auto_get_arrange integer");
                db.execSQL("alter table monthly_salary_summary add column arrange_mins integer");
                db.execSQL("alter table monthly_salary_summary add column arrange_type integer");
                db.execSQL("alter table monthly_salary_summary add column sub_day_shift float");
                db.execSQL("alter table monthly_salary_summary add column sub_day_shift_auto integer");
                db.execSQL("alter table monthly_salary_summary add column sub_day_shift_days integer");
                db.execSQL("alter table monthly_salary_summary add column sub_day_shift_yuan_day float");
                db.execSQL("alter table monthly_salary_summary add column sub_night_shift float");
                db.execSQL("alter table monthly_salary_summary add column sub_night_shift_auto integer");
                db.execSQL("alter table monthly_salary_summary add column sub_night_shift_days integer");
                db.execSQL("alter table monthly_salary_summary add column sub_night_shift_yuan_day float");
                db.execSQL("alter table monthly_salary_summary add column sub_middle_shift float");
                db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_auto integer");
                db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_days integer");
                db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_yuan_day float");
                db.execSQL("alter table monthly_salary_summary add column sub_full_award float");
                db.execSQL("alter table monthly_salary_summary add column sub_post float");
                db.execSQL("alter table monthly_salary_summary add column sub_food float");
                db.execSQL("alter table monthly_salary_summary add column sub_living float");
                db.execSQL("alter table monthly_salary_summary add column sub_high_temper float");
                db.execSQL("alter table monthly_salary_summary add column sub_start float");
                db.execSQL("alter table monthly_salary_summary add column sub_environment float");
                db.execSQL("alter table monthly_salary_summary add column sub_traffic float");
                db.execSQL("alter table monthly_salary_summary add column sub_performance float");
                db.execSQL("alter table monthly_salary_summary add column sub_other float");
                db.execSQL("alter table monthly_salary_summary add column sub_day_shift_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_night_shift_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_full_award_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_post_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_food_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_living_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_high_temper_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_start_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_environment_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_traffic_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_performance_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_other_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_item1 float");
                db.execSQL("alter table monthly_salary_summary add column sub_item2 float");
                db.execSQL("alter table monthly_salary_summary add column sub_item3 float");
                db.execSQL("alter table monthly_salary_summary add column sub_item4 float");
                db.execSQL("alter table monthly_salary_summary add column sub_item5 float");
                db.execSQL("alter table monthly_salary_summary add column sub_item1_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_item2_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_item3_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_item4_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column sub_item5_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave float");
                db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_auto integer");
                db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_mins integer");
                db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_yuan_hour float");
                db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_percentage float");
                db.execSQL("alter table monthly_salary_summary add column ded_sick_leave float");
                db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_auto integer");
                db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_mins integer");
                db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_yuan_hour float");
                db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_percentage float");
                db.execSQL("alter table monthly_salary_summary add column ded_canteen float");
                db.execSQL("alter table monthly_salary_summary add column ded_water_electric float");
                db.execSQL("alter table monthly_salary_summary add column ded_accommodation float");
                db.execSQL("alter table monthly_salary_summary add column ded_other float");
                db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_canteen_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_water_electric_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_accommodation_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_other_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_item1 float");
                db.execSQL("alter table monthly_salary_summary add column ded_item2 float");
                db.execSQL("alter table monthly_salary_summary add column ded_item3 float");
                db.execSQL("alter table monthly_salary_summary add column ded_item4 float");
                db.execSQL("alter table monthly_salary_summary add column ded_item5 float");
                db.execSQL("alter table monthly_salary_summary add column ded_item1_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_item2_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_item3_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_item4_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column ded_item5_is_checked integer");
                db.execSQL("alter table monthly_salary_summary add column social_input_auto integer");
                db.execSQL("alter table monthly_salary_summary add column social_percentage float");
                db.execSQL("alter table monthly_salary_summary add column housing_input_auto integer");
                db.execSQL("alter table monthly_salary_summary add column housing_percentage float");

                // Allowance catalog: each row's item value equals the name of one sub_ column
                // added above, and item_name is its label.
                db.execSQL("create table if not exists monthly_salary_summary_sub_item (GUID TEXT PRIMARY KEY, item TEXT, item_name TEXT, is_checked integer,month TEXT,item_value float,account_book TEXT,account_id integer)");
                // Generic slots sub_item5 down to sub_item1 are seeded with is_checked 2, the
                // named allowances with 0 and sub_other with 1. These match the _is_checked values
                // the summary update below writes.
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_item5','补贴项五',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_item4','补贴项四',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_item3','补贴项三',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_item2','补贴项二',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_item1','补贴项一',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_day_shift','白班补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_night_shift','夜班补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_middle_shift','中班补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_full_award','全勤奖',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_post','岗位补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_food','伙食补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_living','生活补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_high_temper','高温补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_start','星级补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_environment','环境补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_traffic','交通补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_performance','绩效补贴',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','sub_other','其他补贴',1,'1',0)");

                // Deduction catalog built the same way: ded_item slots get is_checked 2, named
                // deductions 0 and ded_other 1.
                db.execSQL("create table if not exists monthly_salary_summary_ded_item (GUID TEXT PRIMARY KEY, item TEXT, item_name TEXT, is_checked integer,month TEXT,item_value float,account_book TEXT,account_id integer)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_item5','扣款项五',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_item4','扣款项四',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_item3','扣款项三',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_item2','扣款项二',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_item1','扣款项一',2,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_compassionate_leave','事假',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_sick_leave','病假',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_canteen','食堂消费',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_water_electric','水电费',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_accommodation','住宿费',0,'1',0)");
                db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('"
                                   + DeviceUtil.generateRandomId()
                                   + "','ded_other','其它扣款',1,'1',0)");

                // Fills defaults for every existing summary row and carries old totals into the
                // new layout. add_salary moves into sub_other and abs(D_salary) into ded_other, so
                // a D_salary of -200 becomes ded_other 200. Leave percentages start at 100, and
                // the _is_checked values mirror the catalog seeds.
                db.execSQL("update monthly_salary_summary set "
                                   + " all_salary=0.0,auto_get_arrange=1,arrange_mins=0,arrange_type=2,"
                                   + " sub_day_shift=0.0,sub_day_shift_auto=1,sub_day_shift_days=0,sub_day_shift_yuan_day=0.0,"
                                   + " sub_night_shift=0.0,sub_night_shift_auto=1,sub_night_shift_days=0,sub_night_shift_yuan_day=0.0,"
                                   + " sub_middle_shift=0.0,sub_middle_shift_auto=1,sub_middle_shift_days=0,sub_middle_shift_yuan_day=0.0,"
                                   + " sub_full_award=0.0,sub_post=0.0,sub_food=0.0,"
                                   + " sub_living=0.0,sub_high_temper=0.0,sub_start=0.0,sub_environment=0.0,sub_traffic=0.0,sub_performance=0.0,sub_other=add_salary,"
                                   + " sub_day_shift_is_checked=0,sub_night_shift_is_checked=0,sub_middle_shift_is_checked=0,sub_full_award_is_checked=0,"
                                   + " sub_post_is_checked=0,sub_food_is_checked=0,sub_living_is_checked=0,sub_high_temper_is_checked=0,sub_start_is_checked=0,"
                                   + " sub_environment_is_checked=0,sub_traffic_is_checked=0,sub_performance_is_checked=0,sub_other_is_checked=1,"
                                   + " sub_item1=0.0,sub_item2=0.0,sub_item3=0.0,sub_item4=0.0,sub_item5=0.0,"
                                   + " sub_item1_is_checked=2,sub_item2_is_checked=2,sub_item3_is_checked=2,sub_item4_is_checked=2,sub_item5_is_checked=2,"
                                   + " ded_compassionate_leave=0.0,ded_compassionate_leave_auto=1,ded_compassionate_leave_mins=0,ded_compassionate_leave_yuan_hour=0.0,ded_compassionate_leave_percentage=100,"
                                   + " ded_sick_leave=0.0,ded_sick_leave_auto=1,ded_sick_leave_mins=0,ded_sick_leave_yuan_hour=0.0,ded_sick_leave_percentage=100,"
                                   + " ded_canteen=0.0,ded_water_electric=0.0,ded_accommodation=0.0,ded_other=abs(D_salary),"
                                   + " ded_compassionate_leave_is_checked=0,ded_sick_leave_is_checked=0,ded_canteen_is_checked=0,"
                                   + " ded_water_electric_is_checked=0,ded_accommodation_is_checked=0,ded_other_is_checked=1,"
                                   + " ded_item1=0.0,ded_item2=0.0,ded_item3=0.0,ded_item4=0.0,ded_item5=0.0,"
                                   + " ded_item1_is_checked=2,ded_item2_is_checked=2,ded_item3_is_checked=2,ded_item4_is_checked=2,ded_item5_is_checked=2,"
                                   + " social_input_auto=1,social_percentage=0.0,housing_input_auto=1,housing_percentage=0.0");
                db.setTransactionSuccessful();
            } catch (final Exception e) {
                Log.e("onUpgrade DB", "Ver 6 upgade failed " + e.getMessage().toString());
            }
            db.endTransaction();
            Log.i("onUpgrade DB", "Ver 6 Finished+++++++++++++");
        }
        // Version 7 step: adds auto_get_income and month_ot_mins to summaries and a backup column
        // to both item catalogs.
        if (oldVersion < 7) {
            db.beginTransaction();
            try {
                db.execSQL("alter table monthly_salary_summary add column auto_get_income integer");
                // Each new column is backfilled right after it is added, because ALTER ADD COLUMN
                // without a default leaves existing rows NULL.
                db.execSQL("update monthly_salary_summary set auto_get_income=0");
                db.execSQL("alter table monthly_salary_summary add column month_ot_mins integer");
                db.execSQL("update monthly_salary_summary set month_ot_mins=0");
                db.execSQL("alter table monthly_salary_summary_sub_item add column backup integer");
                db.execSQL("alter table monthly_salary_summary_ded_item add column backup integer");
                db.execSQL("update monthly_salary_summary_sub_item set backup=0");
                db.execSQL("update monthly_salary_summary_ded_item set backup=0");
                db.setTransactionSuccessful();
            } catch (final Exception e) {
                Log.e("onUpgrade DB", "Ver 7 upgade failed " + e.getMessage().toString());
            }
            db.endTransaction();
            Log.i("onUpgrade DB", "Ver 7 Finished+++++++++++++");
        }
        // Version 8 step: removes duplicate summary rows and returns the log rows for types 1 to 3
        // to book '1'.
        if (oldVersion < 8) {
            db.beginTransaction();
            try {
                // Keeps one row per (month, Update_Date) group and deletes every other rowid in
                // that group. With max() in the inner select, SQLite returns the rowid of the row
                // holding the maximum. Two rows for the same month with equal Update_Date leave
                // one; rows for one month with different Update_Date values all stay, since each
                // is its own group.
                db.execSQL("delete from monthly_salary_summary where rowid not in(select rowid from (select rowid,month,max(Update_Date) from monthly_salary_summary group by month,Update_Date))");
                // Sets account_book '1', account_id 0 and backup 0 on the log rows of types 1 to
                // 3.
                db.execSQL("update ot_type_setting_log set account_book='1',account_id=0,backup=0 where type_id in(1,2,3)");
                db.setTransactionSuccessful();
            } catch (final Exception e) {
                Log.e("onUpgrade DB", "Ver 8 upgade failed " + e.getMessage().toString());
            }
            db.endTransaction();
            Log.i("onUpgrade DB", "Ver 8 Finished+++++++++++++");
        }
        // Version 9 step: creates jll_wage and adds location, company and position columns to
        // sys_user.
        if (oldVersion < 9) {
            db.beginTransaction();
            try {
                // The text columns of jll_wage are NOT NULL with defaults, so inserts that omit
                // them get '0' for money and empty strings elsewhere. image_backup and backup
                // default to 1.
                db.execSQL("create table if not exists jll_wage (GUID text primary key,year integer,month integer,money text not null default '0',estimate text not null default '',citycode integer,city text not null default '',"
                                   + " cid text not null default '',company text not null default '', position text not null default '',pid integer,image text not null default '',image_backup integer default 1,server_image_path text not null default '',backup integer default 1)");
                // citycode and pid are added without defaults, so existing users get NULL there.
                // The text columns below carry a default, so existing rows read ''.
                db.execSQL("alter table sys_user add column citycode integer");
                db.execSQL("alter table sys_user add column city text default ''");
                db.execSQL("alter table sys_user add column cid text default ''");
                db.execSQL("alter table sys_user add column company text default ''");
                db.execSQL("alter table sys_user add column position text default ''");
                db.execSQL("alter table sys_user add column address text default ''");
                db.execSQL("alter table sys_user add column pid integer");
                db.setTransactionSuccessful();
            } catch (final Exception e) {
                Log.e("onUpgrade DB", "Ver 9 upgade failed " + e.getMessage().toString());
            }
            // As in the other blocks, the Finished line below is logged whether or not this step
            // was committed.
            db.endTransaction();
            Log.i("onUpgrade DB", "Ver 9 Finished+++++++++++++");
        }
    }
}
