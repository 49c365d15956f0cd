package com.dalvario.dgq.store.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.database.DatabaseHelper;
import com.dalvario.dgq.store.NumberStore;
import com.alrario.gai.base.BaseApp;

/**
 * 数字存储的Sqlite实现
 */
public final class SqliteNumberStore implements NumberStore {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public SqliteNumberStore() {
        try {
            if (dbHelper == null) {
                BaseApp.getContext();
                dbHelper = DatabaseHelper.getInstance();
                database = dbHelper.getReadableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initNumbers(String type, String type2, int myuid) {
        // The two counters are seeded at 0 only when the user has no rows at all. If any row
        // exists, neither type is added, even if one is missing.
        String sql = "select * from jll_number where myuid=" + myuid;
        String sql2 = "insert into jll_number(myuid,type,number) values(" + myuid + ",?,0)";
        String sql3 = "insert into jll_number(myuid,type,number) values(" + myuid + ",?,0)";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            database.execSQL(sql2, new Object[]{String.valueOf(type)});
            database.execSQL(sql3, new Object[]{String.valueOf(type2)});
        }
        cursor.close();
    }

    @Override
    public void incrementNumber(String type, int myuid) {
        // Changes nothing when the type row was never created.
        String sql = "update jll_number set number=number+1 where type=? and myuid=" + myuid;
        database.execSQL(sql, new Object[]{String.valueOf(type)});
    }

    @Override
    public void resetNumber(String type, int myuid) {
        // Resetting creates a zero row when the type is absent, so a row exists afterwards and
        // later increments take effect.
        String sql = "update jll_number set number=0 where type=? and myuid=" + myuid;

        String sql2 = "select number from jll_number where type=? and myuid=" + myuid;
        String sql3 = "insert into jll_number(myuid,type,number) values(" + myuid + ",?,0)";
        String typeValue = String.valueOf(type);
        Cursor cursor = database.rawQuery(sql2, new String[]{typeValue});
        if (cursor.getCount() > 0) {
            database.execSQL(sql, new Object[]{typeValue});
        } else {
            database.execSQL(sql3, new Object[]{typeValue});
        }
        cursor.close();
    }
}
