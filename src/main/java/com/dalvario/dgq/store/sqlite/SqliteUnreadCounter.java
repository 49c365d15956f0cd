package com.dalvario.dgq.store.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.database.DatabaseHelper;
import com.dalvario.dgq.store.UnreadCounter;

/**
 * Counts unread items for one user from jll_number and jll_friends.
 */
public final class SqliteUnreadCounter implements UnreadCounter {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public SqliteUnreadCounter() {
        try {
            if (dbHelper == null) {
                dbHelper = DatabaseHelper.getInstance();
                database = dbHelper.getReadableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getUnreadCount(int myuid) {
        int count = 0;
        try {
            // The total is the sum of jll_number.number, taken as 0 when there are no rows, plus
            // the sum of jll_friends.read_status. The second sum has no such guard, so with no
            // friend rows the whole result is NULL.
            String sql = "select (select CASE WHEN sum(number) isnull THEN 0 ELSE sum(number) END  from jll_number where myuid=" + myuid + ")+(select sum(read_status) as num from jll_friends where myuid=" + myuid + ") as num";
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor.getColumnIndex("num"));
            }
            cursor.close();
        } catch (Exception e) {
        }

        return count;
    }
}
