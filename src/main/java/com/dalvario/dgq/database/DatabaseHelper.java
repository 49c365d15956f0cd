/*
 * Process-wide SQLite helper for "dgq.db" at schema version 11. onCreate builds the four base
 * tables and then runs onUpgrade from version 0, so a fresh install ends up with every table and
 * column that later versions add. onUpgrade applies, in ascending order and inside one
 * transaction, each step whose version is above oldVersion. getInstance hands out one shared
 * helper built from the application context.
 */
package com.dalvario.dgq.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrario.gai.base.BaseApp;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * 获得实例
	 */
	private static DatabaseHelper instance = null;
	/**
	 * Synchronized lazy creation, so concurrent callers share one helper and therefore one open
	 * database.
	 */
	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}

	
	//---------------------------------------------------------------------------
	// constructor
	//---------------------------------------------------------------------------	
	 public DatabaseHelper() {
		// Version 11 must match the target passed to onUpgrade in onCreate and the highest
		// "oldVersion < N" block. Raising it needs a matching new block.
		super(BaseApp.getContext(), "dgq.db", null, 11);
	}

	@Override
	public final void onCreate(SQLiteDatabase db){
		 try {
				db.beginTransaction();

				db.execSQL("CREATE TABLE IF NOT EXISTS jll_user_OP_Log(_id INTEGER PRIMARY KEY AUTOINCREMENT, opFunction TEXT,opDate INTEGER, opDateTime INTEGER,opHour INTEGER,opTimes INTEGER,lastDateTime INTEGER)");
				
				db.execSQL("create table jll_chat_msg(_id integer primary key autoincrement,uid integer not null default 0,myuid integer not null default 0,send_receive integer(10) not null default 0,mid text not null default '',"
						+ "title text not null default '',adddate text not null default '',is_show_time integer not null default 0,"
						+ "msg text not null default '',msg_type integer(10) not null default 0,sn text not null default '',thid integer(10) not null default 0,post_image text not null default '',"
						+ "post_content text not null default '',send_status integer(10) default 0)");
				
				db.execSQL("create table jll_friends(_id integer primary key autoincrement,uid integer not null default 0,myuid integer not null default 0,nickname text not null default '',online integer not null default -1,sex integer not null default 0,"
						+ "read_status integer default 0,last_content text not null default '',last_time text not null default '',avatar text not null default '',feeling text not null default '')");

				db.execSQL("create table jll_number(_id integer primary key autoincrement,myuid integer not null default 0,type text not null default '',number integer default 0)");
				
				// 新建的库补齐各版本升级中的表和字段
				if(db.getVersion() == 0){
					// SQLiteOpenHelper stores the new version only after onCreate returns, so the
					// version is still 0 here and every upgrade step runs. jll_topic_count,
					// jll_contacts and sys_user_OP_Log exist only through this path. onUpgrade's
					// transaction nests inside this one.
					onUpgrade(db, db.getVersion(), 11);
				}

				// Reached only when every statement above succeeded; otherwise endTransaction
				// discards this transaction's work.
				db.setTransactionSuccessful();
			} catch (Exception e) {
			}finally{
				db.endTransaction();
			}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		try {
			db.beginTransaction();
			
			// Steps are cumulative. An upgrade from version 3 runs blocks 4 through 11 in order.
			// The order matters because later blocks alter tables that earlier blocks create; for
			// example, step 9 alters jll_topic_count, which step 2 creates.
			if (oldVersion < 2) {
				db.execSQL("CREATE TABLE IF NOT EXISTS jll_topic_count (tid TEXT PRIMARY KEY, lastCount INTEGER,newCount INTEGER,showTxt INTEGER,lastDateTime DATE)");
			}
			if(oldVersion < 3){
				// ADD COLUMN with a default fills existing rows; the UPDATE then sets them
				// explicitly to 0.
				db.execSQL("alter table jll_friends add column disabled integer default 0 ");
				db.execSQL("update jll_friends set disabled = 0");
			}
			if(oldVersion < 4){
				db.execSQL("alter table jll_friends add column rank integer default 0 ");
				db.execSQL("alter table jll_chat_msg add column tid integer(10) default 0 ");							
				db.execSQL("create table jll_contacts(_id integer primary key autoincrement,name text not null default '',number text not null default '')");
				
			}
			if(oldVersion < 5){
				db.execSQL("alter table jll_friends add column fristchat integer default 0 ");	
			}
			if(oldVersion < 6){
				db.execSQL("alter table jll_chat_msg add column bigimage text not null default '' ");
				db.execSQL("alter table jll_chat_msg add column voicetime integer default 0 ");	
			}
			if(oldVersion < 7){
				db.execSQL("alter table jll_chat_msg add column appthid integer(10) default 0 ");	
			}
			if(oldVersion < 8){
				db.execSQL("CREATE TABLE IF NOT EXISTS sys_user_OP_Log(_id INTEGER PRIMARY KEY AUTOINCREMENT, op_function TEXT,op_enter_time DATE, op_exit_time DATE ,backup INTEGER, remark text)");				
			}
			if(oldVersion < 9){
				db.execSQL("alter table jll_topic_count add column show_top integer default 0 ");
				db.execSQL("update jll_topic_count set show_top=0");
				db.execSQL("alter table jll_topic_count add column set_top_time DATE");
				db.execSQL("alter table jll_topic_count add column topic_info TEXT");
			}
			if(oldVersion < 10){
				db.execSQL("alter table jll_friends add column is_waiter integer default 0 ");
			}
			if(oldVersion < 11){
				db.execSQL("alter table jll_friends add column is_job integer default 0 ");
				db.execSQL("alter table jll_friends add column position integer default 0 ");
			}
			// Unlike onCreate there is no catch here. A failing step skips this line, so every
			// step rolls back and the exception propagates to the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
		
	}
}
