/*
 * Reads and writes the local chat database through one shared manager: contacts in table uers,
 * invitation messages, robot users and the disabled-group and disabled-id lists. init must run
 * with a context before any other method, because every query goes through the DemoDbHelper it
 * stores. Most data methods are synchronized on the instance. Contact and robot reads also compute
 * each entry's index header from its nickname or username.
 */
package com.dalvario.dgq.easemob.hxchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage;
import com.dalvario.dgq.easemob.hxchat.domain.RobotUser;
import com.dalvario.dgq.easemob.hxchat.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理好友和好友请求的dao
 */
public final class DbManager {
    private static DbManager instance = new DbManager();
    private DemoDbHelper dbHelper;
    
    /**
     * DemoDbHelper.getInstance returns the existing helper if one already exists, so repeated
     * calls from the initializer classes reuse it.
     */
    final void init(Context context){
        dbHelper = DemoDbHelper.getInstance(context);
    }
    
    public synchronized static DbManager getInstance() {
        return instance;
    }

    /**
     * 保存好友list
     */
    public final synchronized void saveContacts(List<User> contactList) {
        // Replaces the whole contact table: every row is deleted first, then each user is written.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("uers", null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                // A null nick or avatar is left out, so that column is stored as NULL.
                if(user.getNick() != null)
                    values.put("nick", user.getNick());
                if(user.getAvatar() != null)
                    values.put("avatar", user.getAvatar());
                // replace keys on the username primary key, so a username listed twice keeps only
                // its last values.
                db.replace("uers", null, values);
            }
        }

    }

    /**
     * 获取好友list
     */
    public final synchronized Map<String, User> getContacts() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Keyed by username; a database that is not open yields an empty map, not null.
        Map<String, User> users = new HashMap<String, User>();
        if (db.isOpen()) {

            String sql = "select * from uers";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String nick = cursor.getString(cursor.getColumnIndex("nick"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                User user = new User();
                user.setUsername(username);
                user.setNick(nick);
                user.setAvatar(avatar);
            	// The header comes from the nickname and falls back to the username when the
            	// nickname is null or empty.
            	String headerName;
        		if (!TextUtils.isEmpty(user.getNick())) {
        			headerName = user.getNick();
        		} else {
        			headerName = user.getUsername();
        		}
				// The four fixed list-entry usernames get an empty header instead of a letter.
				if (username.equals("item_new_friends")) {
					user.setHeader("");
        		} else if (username.equals("item_groups")) {
					user.setHeader("");
				} else if(username.equals("item_chatroom")){
				    user.setHeader("");
				}else if (username.equals("item_robots")) {
					user.setHeader("");
				} else if (Character.isDigit(headerName.charAt(0))) {
					user.setHeader("#");
				} else {
					// Otherwise the first character goes through HanziToPinyin, and the first
					// letter of its first token is uppercased. Anything outside a to z falls back
					// to '#'; for example, nick "zoe" gives "Z".
					user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
					char header = user.getHeader().toLowerCase().charAt(0);
					if (header < 'a' || header > 'z') {
						user.setHeader("#");
					}
				}
                users.put(username, user);
            }
            cursor.close();
        }
        return users;
    }
    
	/**
	 * Both return null, not an empty list, when the pref table has no row or the stored value is
	 * null or empty.
	 */
	public final List<String> getDisabledGroups() {
		return queryPrefs("disabled_groups");
	}

	public final List<String> getDisabledIds() {
		return queryPrefs("disabled_ids");

	}

	/**
	 * Reads only the first row of pref. The column name is pasted into the SQL text, and the
	 * callers pass only the two fixed column names.
	 */
	private synchronized List<String> queryPrefs(String column) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select " + column + " from pref";
		List<String> list = null;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			String value = cursor.getString(0);
			if (value != null && !value.equals("")) {
				cursor.close();
				// values are separated by a literal '$'
				String[] array = value.split("\\$");

				// For example "g1$g2" becomes [g1, g2]; split drops trailing empty pieces, so
				// "g1$" gives just [g1].
				if (array != null && array.length > 0) {
					list = new ArrayList<String>();
					for (String group : array) {
						list.add(group);
					}
				}
			} else {
				cursor.close();
			}
		} else {
			cursor.close();
		}

		return list;
	}

	/**
	 * save message
	 */
	public final synchronized Integer saveInviteMessage(InviteMessage message) {
		// Stays -1 if the database is not open or the id query returns no row.
		int id = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("username", message.getFrom());
			values.put("groupid", message.getGroupId());
			values.put("groupname", message.getGroupName());
			values.put("reason", message.getReason());
			values.put("time", message.getTime());
			// Status is stored as its enum ordinal, so reordering the enum's constants changes the
			// meaning of saved rows.
			values.put("status", message.getStatus().ordinal());
			db.insert("new_friends_msgs", null, values);

			// last_insert_rowid() gives the id of the row just inserted on this connection. The
			// method's lock keeps other inserts through this manager from running in between.
			String sql1 = "select last_insert_rowid() from new_friends_msgs";

			Cursor cursor = db.rawQuery(sql1, null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
			cursor.close();
		}
		return id;
	}

	/**
	 * delete message
	 */
	public final synchronized void deleteInviteMessage(String from) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes every invitation row from that username, not only the latest one.
			db.delete("new_friends_msgs", "username = ?", new String[] { from });
		}
	}

	/**
	 * 关闭数据库
	 */
	public final synchronized void closeDb() {
		if (dbHelper != null) {
			DemoDbHelper.closeInstance();
		}
	}
    
  
	/**
	 * Unlike getContacts, this returns null when the robots table is empty or the database is not
	 * open, so callers must check for null.
	 */
	public final synchronized Map<String, RobotUser> getRobots() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, RobotUser> robots = null;
		if (db.isOpen()) {

			String sql = "select * from robots";
			Cursor cursor = db.rawQuery(sql, null);
			if(cursor.getCount()>0){
				robots = new HashMap<String, RobotUser>();
			}
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				String avatar = cursor.getString(cursor.getColumnIndex("avatar"));

				RobotUser robot = new RobotUser();
				robot.setUsername(username);
				robot.setNick(nick);
				robot.setAvatar(avatar);
            	String headerName;
        		if (!TextUtils.isEmpty(robot.getNick())) {
        			headerName = robot.getNick();
        		} else {
        			headerName = robot.getUsername();
        		}
        		
				// Headers follow the same digit, pinyin and '#' rules as contacts, but without the
				// special list entries.
				if (Character.isDigit(headerName.charAt(0))) {
					robot.setHeader("#");
				} else {
					robot.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
					char header = robot.getHeader().toLowerCase().charAt(0);
					if (header < 'a' || header > 'z') {
						robot.setHeader("#");
					}
				}
				robots.put(username, robot);
			}
			cursor.close();
		}
		return robots;
	}
}
