/*
 * Opens a per-user SQLite database whose file name is the logged-in username plus "_demo.db". It
 * creates the four tables on first use and adds the missing ones on upgrade. One static helper is
 * shared until closeInstance closes its database and clears it; after that, getInstance builds a
 * new helper.
 */
package com.dalvario.dgq.easemob.hxchat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvario.dgq.easemob.applib.helper.BaseHelper;

public final class DemoDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 4;
    private static DemoDbHelper instance;

    private DemoDbHelper(Context context) {
        super(context, BaseHelper.getInstance().getUsername()+"_demo.db", null, DATABASE_VERSION);
    }

    public static DemoDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the helper does not hold on to the calling
            // activity.
            instance = new DemoDbHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        String UinsTable = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
        db.execSQL(UinsTable);
        db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ");
        db.execSQL("CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);");
        db.execSQL("CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps run in order and add up: a database at version 2 skips the column change but
        // gets both the pref and robots tables.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
        }
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);");
        }
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);");
        }
    }
    
    public static void closeInstance() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if closing failed, so the next getInstance opens a fresh helper.
            instance = null;
        }
    }
}
