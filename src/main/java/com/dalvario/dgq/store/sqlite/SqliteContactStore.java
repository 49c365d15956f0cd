package com.dalvario.dgq.store.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.database.DatabaseHelper;
import com.dalvario.dgq.store.ContactStore;

import java.util.List;
import java.util.Map;

/**
 * 联系人存储的Sqlite实现
 */
public final class SqliteContactStore implements ContactStore {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public SqliteContactStore() {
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
    public void save(List<Map<String, Object>> list) {
        try {
            // All inserts run in one transaction. An exception skips setTransactionSuccessful, so
            // endTransaction in finally rolls back the whole batch.
            database.beginTransaction();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String nickname = String.valueOf(list.get(i).get("nickname"));
                String mobile = String.valueOf(list.get(i).get("mobile"));
                // Inserts only when the exact name and number pair is absent, so repeats within
                // the list or from earlier saves are skipped. A missing key is stored as the text
                // "null".
                String sql2 = "insert into jll_contacts(name,number) select ?,?"
                        + " where (not exists(select * from jll_contacts where name=? and number=?));";
                database.execSQL(sql2, new Object[]{nickname, mobile, nickname, mobile});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }
}
