package com.dalvario.dgq.store.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.database.DatabaseHelper;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.store.FriendStore;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友关系存储的Sqlite实现（表jll_friends）。每一行是一个对话：好友（uid大于0）或系统消息
 * （uid为-200、-300、-400、-500等），read_status是未读条数。
 */
public final class DataStoreImpl implements FriendStore {

    private SQLiteDatabase database;

    public DataStoreImpl() {
        database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    /** 有这一行则更新，没有则插入 */
    private void upsert(int fuid, int myuid, ContentValues values) {
        String[] args = { String.valueOf(fuid), String.valueOf(myuid) };
        if (database.update("jll_friends", values, "uid=? and myuid=?", args) == 0) {
            values.put("uid", fuid);
            values.put("myuid", myuid);
            database.insert("jll_friends", null, values);
        }
    }

    private static ContentValues profile(Friend friend) {
        ContentValues values = new ContentValues();
        values.put("nickname", friend.getNickname() == null ? "" : friend.getNickname());
        values.put("online", friend.getOffline());
        values.put("sex", friend.getSex());
        values.put("avatar", friend.getAvatar() == null ? "" : friend.getAvatar());
        values.put("feeling", friend.getFeeling() == null ? "" : friend.getFeeling());
        values.put("rank", friend.getRank());
        return values;
    }

    @Override
    public void save(List<Friend> list, int myuid) {
        database.beginTransaction();
        try {
            for (Friend friend : list) {
                upsert(friend.getUid(), myuid, profile(friend));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** 好友上线或下线 */
    @Override
    public void addFriendRecord(Friend friend, int myuid) {
        ContentValues values = new ContentValues();
        values.put("online", friend.getOffline());
        upsert(friend.getUid(), myuid, values);
    }

    @Override
    public boolean isFriend(int myuid, int fuid) {
        // The chat profile asks it whether the user is blocked: a conversation marked disabled.
        Cursor cursor = database.rawQuery("select _id from jll_friends where myuid=? and uid=? and disabled=1",
                new String[] { String.valueOf(myuid), String.valueOf(fuid) });
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /** 收到一条消息：记下内容和时间，未读加一 */
    @Override
    public void addFriendEntry(int fuid, String content, String time, int myuid) {
        Cursor cursor = database.rawQuery("select read_status from jll_friends where uid=? and myuid=?",
                new String[] { String.valueOf(fuid), String.valueOf(myuid) });
        int unread = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("last_content", content == null ? "" : content);
        values.put("last_time", time == null ? "" : time);
        values.put("read_status", unread + 1);
        upsert(fuid, myuid, values);
    }

    @Override
    public void setReadStatus(int myuid, int fuid) {
        updateReadStatus(myuid, fuid);
    }

    /** 对话已读 */
    @Override
    public void updateReadStatus(int myuid, int fuid) {
        ContentValues values = new ContentValues();
        values.put("read_status", 0);
        database.update("jll_friends", values, "myuid=? and uid=?",
                new String[] { String.valueOf(myuid), String.valueOf(fuid) });
    }

    @Override
    public void removeFriend(int fuid) {
        database.delete("jll_friends", "uid=?", new String[] { String.valueOf(fuid) });
    }

    @Override
    public void deleteFriend(int myuid, int fuid) {
        database.delete("jll_friends", "myuid=? and uid=?",
                new String[] { String.valueOf(myuid), String.valueOf(fuid) });
    }

    @Override
    public void clearFriends(int myuid) {
        // The messages tab clears before each read: only the rows that hold no conversation go.
        database.delete("jll_friends", "myuid=? and (last_content is null or last_content='')",
                new String[] { String.valueOf(myuid) });
    }

    @Override
    public void addFriendInfo(int uid, String name, String avatar, String nickname, String remark,
            String mobile, int sex, int age, int role, int myuid, int flag, int level) {
        updateFriendInfo(uid, name, avatar, nickname, remark, mobile, sex, age, role, myuid, flag, level);
    }

    @Override
    public void updateFriendInfo(int uid, String name, String avatar, String nickname, String remark,
            String mobile, int sex, int age, int role, int myuid, int flag, int level) {
        ContentValues values = new ContentValues();
        values.put("nickname", nickname == null ? name : nickname);
        values.put("avatar", avatar == null ? "" : avatar);
        values.put("feeling", remark == null ? "" : remark);
        values.put("sex", sex);
        values.put("disabled", flag);
        values.put("rank", level);
        upsert(uid, myuid, values);
    }

    @Override
    public void updateFriendFlag(int flag, int fuid) {
        ContentValues values = new ContentValues();
        values.put("disabled", flag);
        database.update("jll_friends", values, "uid=?", new String[] { String.valueOf(fuid) });
    }

    /** 已和好友聊过 */
    @Override
    public void updateFriendState(int fuid, int myuid) {
        ContentValues values = new ContentValues();
        values.put("fristchat", 1);
        database.update("jll_friends", values, "uid=? and myuid=?",
                new String[] { String.valueOf(fuid), String.valueOf(myuid) });
    }

    @Override
    public void recordSingleChat(int fuid, String avatar, String content, String time, String feeling,
            String nickname, int myuid, int rank, int isWaiter, int sex, int isJob, int position) {
        ContentValues values = new ContentValues();
        values.put("avatar", avatar == null ? "" : avatar);
        values.put("last_content", content == null ? "" : content);
        values.put("last_time", time == null ? "" : time);
        values.put("feeling", feeling == null ? "" : feeling);
        values.put("nickname", nickname == null ? "" : nickname);
        values.put("rank", rank);
        values.put("is_waiter", isWaiter);
        values.put("sex", sex);
        values.put("is_job", isJob);
        values.put("position", position);
        // The tab's red dot counts read_status: as many as the conversation's unread (none for what I sent).
        values.put("read_status", EMChatManager.getInstance().getConversation(String.valueOf(fuid)).getUnreadMsgCount());
        upsert(fuid, myuid, values);
    }

    /** 全部对话，最近的在前 */
    @Override
    public List<Friend> getFriends(int myuid) {
        List<Friend> friends = new ArrayList<Friend>();
        Cursor cursor = database.rawQuery("select * from jll_friends where myuid=? order by last_time desc",
                new String[] { String.valueOf(myuid) });
        while (cursor.moveToNext()) {
            Friend friend = new Friend();
            friend.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
            friend.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            friend.setOffline(cursor.getInt(cursor.getColumnIndex("online")));
            friend.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            friend.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            friend.setFeeling(cursor.getString(cursor.getColumnIndex("feeling")));
            friend.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
            friend.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));
            friend.setLast_content(cursor.getString(cursor.getColumnIndex("last_content")));
            friend.setLast_time(cursor.getString(cursor.getColumnIndex("last_time")));
            friend.setIs_waiter(cursor.getInt(cursor.getColumnIndex("is_waiter")));
            friend.setIs_job(cursor.getInt(cursor.getColumnIndex("is_job")));
            friend.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            friends.add(friend);
        }
        cursor.close();
        return friends;
    }
}
