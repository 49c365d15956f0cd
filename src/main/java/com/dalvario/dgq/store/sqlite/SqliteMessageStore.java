package com.dalvario.dgq.store.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.database.DatabaseHelper;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.dalvario.dgq.store.MessageStore;
import com.alrario.gai.base.BaseApp;

/**
 * 消息存储的Sqlite实现
 */
public final class SqliteMessageStore implements MessageStore {
    /**
     * If getting the helper throws, the exception is only printed and database stays null.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public SqliteMessageStore() {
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
    public void save(MessageInfo msgInfo, int myuid) {
        int msgType = msgInfo.getContentType();
        int uid = msgInfo.getFriendUid();
        int messageType = msgInfo.getMessageType();
        String content = msgInfo.getContent();
        String adddate = msgInfo.getAdddate();
        String sn = msgInfo.getSn();
        String mid = msgInfo.getMid();
        String post_content = msgInfo.getPost_content();
        String post_image = msgInfo.getPost_image();
        int thid = msgInfo.getThid();
        int send_status = msgInfo.getSend_status();
        int tid = msgInfo.getTid();
        String bigimage = msgInfo.getBigimage();
        long voicetime = msgInfo.getVoicetime();
        int appthid = msgInfo.getAppThid();

        // Missing post fields and big images are stored as empty strings.
        if (post_content == null) {
            post_content = "";
        }
        if (post_image == null) {
            post_image = "";
        }
        if (bigimage == null) {
            bigimage = "";
        }

        // is_show_time is 1 when the gap since the latest message with this friend divided by 60
        // exceeds 2. With whole-number dates, a gap of 150 gives 2 and stores 0, and a gap of 180
        // gives 3 and stores 1. With no earlier message the subtraction is NULL, so the row gets
        // 0.
        String sql = "insert into jll_chat_msg(adddate,msg,msg_type,uid,send_receive,sn,mid,post_content,post_image,thid,is_show_time,myuid,send_status,tid,bigimage,voicetime,appthid) values(?,?,"
                + msgType + "," + uid + "," + messageType + ",?,?,?,?," + thid
                + ",(CASE WHEN (select ? - max(adddate) from jll_chat_msg where uid=" + uid + " and myuid=" + myuid + ")/60 > 2  THEN 1 ELSE 0 END )," + myuid + "," + send_status + "," + tid + ",?," + voicetime + "," + appthid + ")";

        // Bind order must match the placeholders: adddate, msg, sn, mid, post_content, post_image,
        // adddate again for is_show_time, bigimage. String.valueOf turns a null into the text
        // "null".
        database.execSQL(sql, new Object[]{String.valueOf(adddate), String.valueOf(content), String.valueOf(sn),
                String.valueOf(mid), post_content, post_image, String.valueOf(adddate), bigimage});
    }

    @Override
    public void upsertMessage(String sn, String mid, String time, int myUid, int send_status) {
        // A row matches on either sn or mid, so an update rewrites every matching row with both
        // keys and the new time.
        String sql = "select * from jll_chat_msg where (sn=? or mid=?) and myuid=" + myUid;
        String sql2 = "update jll_chat_msg set send_status=" + send_status + ",mid=?,sn=?,adddate=? where (sn=? or mid=?) and myuid=" + myUid;
        String sql3 = "insert into jll_chat_msg (sn,mid,adddate,myuid,send_status) values(?,?,?," + myUid + "," + send_status + ")";
        String snValue = String.valueOf(sn);
        String midValue = String.valueOf(mid);
        String timeValue = String.valueOf(time);

        // With no match, a row is inserted holding only sn, mid, adddate, myuid and send_status.
        Cursor cursor = database.rawQuery(sql, new String[]{snValue, midValue});
        if (cursor.getCount() == 0) {
            database.execSQL(sql3, new Object[]{snValue, midValue, timeValue});
        } else {
            database.execSQL(sql2, new Object[]{midValue, snValue, timeValue, snValue, midValue});
        }
        cursor.close();
    }

    @Override
    public void clearTempMessages(int myuid) {
        // Rows with uid 0 are deleted for this user. The count only skips the delete when there
        // are none.
        String sql = "select * from jll_chat_msg where myuid=" + myuid + " and uid=0";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String sql2 = "delete from jll_chat_msg where myuid=" + myuid + " and uid=0";
            database.execSQL(sql2);
        }
        cursor.close();
    }

    @Override
    public void deleteMessages(int myuid, int fuid) {
        try {
            // Removes the whole conversation with fuid. Errors are printed and not rethrown.
            String sql = "delete from jll_chat_msg where myuid=" + myuid + " and uid=" + fuid;
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
