/*
 * Keeps per-topic read counters and pin state in jll_topic_count, and a usage log in
 * sys_user_OP_Log, through the shared DatabaseHelper connection. refreshTopicState compares a
 * topic's current reply count with the stored last-seen count. It caches the result in BaseApp's
 * object cache under "topicTID", "topicTIDNewPost" and "topicShowTop" keys, each suffixed with the
 * tid. markTopicRead, pinTopic and unpinTopic change the row and drop or set those cache entries,
 * so later reads see the change. Logging pairs an insert on resume with an update on pause;
 * getOperationLogs and clearOperationLogs then read and delete the finished rows.
 */
package com.dalvario.dgq.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicLocalDBInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class TopicDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private PrefsHelper prefs;
	private BaseApp app;

	public TopicDao() {
		// A failure here is printed and swallowed, leaving any fields not yet assigned as null.
		try {
			app = BaseApp.getInstance();
			if (dbHelper == null) {
				app.getApplicationContext();
				dbHelper = DatabaseHelper.getInstance();
				// All writes in this class go through this handle, which SQLiteOpenHelper opens
				// writable when it can.
				db = dbHelper.getReadableDatabase();
			}

			prefs = PrefsHelper.getInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//---------------------------------------------------------------------------
	//                         论坛管理
	//---------------------------------------------------------------------------

	public final TopicLocalDBInfo refreshTopicState(int tid, int count) {
		// Returns the number of replies since the topic was last read, plus its pin flag. Example:
		// with a stored lastCount of 10, count 13 gives newPostCount 3, and the row gets showTxt=1
		// and newCount=13 while lastCount stays 10 until markTopicRead. Count 8 is clamped to 0
		// and the row is not rewritten. A tid with no row is inserted with
		// lastCount=newCount=count, so it starts at 0 new posts.
		TopicLocalDBInfo tldi = new TopicLocalDBInfo();
		int newPostCount = 0;
		try {
			db.beginTransaction();
			// 从缓存里面先取得上次读取的状态
			Object topicTID = app.takeCacheObject("topicTID" + tid, false);
			int mTopicTID = 0;
			Object topicTIDNewPost = app.takeCacheObject("topicTIDNewPost" + tid, false);
			Object showTop = app.takeCacheObject("topicShowTop" + tid, false);
			int mShowTop = 0;
			// The cache answers only when the cached count equals count and a new-post value is
			// cached. Repeated calls with the same count therefore skip the query; any other case
			// falls through to the database.
			if (topicTID != null) {
				mTopicTID = (Integer) topicTID;
				if (showTop != null) {//缓存里有数据
					mShowTop = (Integer) showTop;
				}
				if (mTopicTID == count) {
					if (topicTIDNewPost != null) {
						int mTopicTIDNewPost = (Integer) topicTIDNewPost;
						tldi.newPostCount = mTopicTIDNewPost;
						tldi.showTop = mShowTop;
						return tldi;
					}
				}
			}

			//从缓存里面取不到，取数据库
			String selectSql = "select * from jll_topic_count where tid='"
				+ tid + "'";
			Cursor mCursor = db.rawQuery(selectSql, null);
			// 查询出来一条，就更新当前状态
			String updateSql;
			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				int lastCount = mCursor.getInt(mCursor.getColumnIndex("lastCount"));
				// The show_top column exists only after upgrade step 9.
				showTop = mCursor.getInt(mCursor.getColumnIndex("show_top"));

				// 和上次的回帖数量做对比，如果比上次的少，就让他显示0
				newPostCount = count - lastCount;
				if (newPostCount < 0) {
					newPostCount = 0;
				}

				//查询出来的数据都 扔到缓存里面
				app.putCacheObject("topicTID" + tid, count);
				app.putCacheObject("topicTIDNewPost" + tid, newPostCount);
				app.putCacheObject("topicShowTop" + tid, (Integer) showTop);
				
				tldi.newPostCount = newPostCount;
				tldi.showTop = (Integer) showTop;

				// 如果新回复是0
				if (newPostCount == 0) {
					mCursor.close();
					return tldi;
				}
				// Since newPostCount > 0 here, lastCount < count holds and showTxt becomes 1. Only
				// newCount moves; lastCount stays as the read baseline.
				updateSql = "update jll_topic_count set showTxt=(case when lastCount<"
					+ count
					+ " then 1 else 0 end),newCount= "
					+ count
					+ ",lastDateTime=strftime('%s','now','localtime') where tid='" + tid + "'";
			} else {
				updateSql = "INSERT INTO jll_topic_count(tid,lastCount,newCount,showTxt,show_top,lastDateTime) values ('"
					+ tid
					+ "',"
					+ count
					+ ","
					+ count
					+ ",0,0,strftime('%s','now','localtime'))";
			}
			mCursor.close();
			db.execSQL(updateSql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still ends the transaction without marking it successful, so the
			// update rolls back. tldi holds whatever was filled before the exception.
			return tldi;
		} finally {
			db.endTransaction();
		}
		return tldi;
	}

	/**
	 * Makes the last fetched count the read baseline by copying newCount into lastCount. A tid of
	 * 0 is ignored, and the method always returns 0. The cache entries are dropped so the next
	 * refreshTopicState reads the database. Example: after this call, count 13 with newCount 13
	 * yields 0 new posts. topicShowTop is kept because the pin state does not change.
	 */
	public final int markTopicRead(int tid) {
		if (tid != 0) {
			try {
				db.beginTransaction();
				//清除缓存里面的
				app.removeCacheObject("topicTID" + tid);
				app.removeCacheObject("topicTIDNewPost" + tid);

				String updateSql = "update jll_topic_count set showTxt=0,lastCount = newCount,lastDateTime=strftime('%s','now','localtime') where tid='"
					+ tid + "'";
				db.execSQL(updateSql);

				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return 0;
	}

	/**
	 * Deletes every counter and pin row. Cache entries are not touched, so refreshTopicState can
	 * still answer from the cache for counts it has already seen.
	 */
	public final int clearTopicCounts() {
		try {
			db.beginTransaction();
			String updateSql = "delete from jll_topic_count";
			db.execSQL(updateSql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return 0;
	}
	public final void pinTopic(int tid, String topicInfo) {
		db.beginTransaction();
		if (topicInfo != null) {
			// Doubling single quotes keeps the JSON text a valid SQL string literal.
			topicInfo = topicInfo.replace("'", "''");
		}
		// Only updates an existing row, so a tid that refreshTopicState has never inserted stays
		// unpinned in the table even though the cache marks it pinned.
		String updateSql = "update jll_topic_count set show_top=1,topic_info='"
			+ topicInfo + "',set_top_time=strftime('%s','now','localtime') where tid='"
			+ tid + "'";

		try {
			db.execSQL(updateSql);
			app.putCacheObject("topicShowTop" + tid, 1);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Clears show_top and drops the cached flag. topic_info is left in place, but getTopTopics
	 * reads only rows with show_top=1.
	 */
	public final void unpinTopic(int tid) {
		db.beginTransaction();
		String updateSql = "update jll_topic_count set show_top=0,set_top_time=strftime('%s','now','localtime') where tid='"
			+ tid + "'";
		try {
			db.execSQL(updateSql);
			app.removeCacheObject("topicShowTop" + tid);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * onResume inserts an open row (backup=-1). onPause closes the newest open row for the same
	 * function by setting its exit time and backup=0; if no open row exists, it updates nothing.
	 * onClick inserts an already closed row with equal enter and exit times. Times are Unix
	 * seconds, and only rows with backup=0 are reported and deleted.
	 */
	public final void logOperation(String opFunction, OpType opType) {
		if (opFunction == null || opFunction.equals("")) {
			return;
		}
		String exceSql = "";
		String remark = "";
		remark = remark.replace("'", "''");
		long ss = System.currentTimeMillis() / 1000;

		try {
			int seconds = (int) ss;
			switch (opType) {
			case onClick:
				exceSql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ('"
					+ opFunction + "'," + seconds + "," + seconds + ",'" + remark + "',0)";
				break;
			case onPause:
				exceSql = "UPDATE sys_user_OP_Log set op_exit_time = " + seconds + ",backup=0 where op_function='" + opFunction
					+ "' and _id= (select MAX(_ID) from sys_user_OP_Log where backup =-1 and  op_function='" + opFunction + "') ";

				break;
			case onResume:
				// For function "001", at most one resume row is logged per day. The day is kept in
				// the prefs key "MainFragmentPageBakDate", and a second resume on the same day
				// returns before inserting.
				if (opFunction.equalsIgnoreCase("001")) {
					String curDay = DateFormatUtil.today();
					String bakDate = prefs.getString("MainFragmentPageBakDate", "");
					if (bakDate.equalsIgnoreCase(curDay)) {
						return;
					}
					prefs.setString("MainFragmentPageBakDate", curDay);
				}
				exceSql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ('"
					+ opFunction + "'," + seconds + "," + seconds + ",'" + remark + "',-1)";
				break;

			default:
				break;

			}
			db.execSQL(exceSql);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void clearOperationLogs() {
		try {
			String exceSql = "delete from sys_user_OP_Log where backup=0 ";
			db.execSQL(exceSql);

		} catch (Exception e) {
		}
	}

	/**
	 * Maps each closed row from column name to text, turning both SQL NULL and the text "null"
	 * into "". Returns null rather than an empty list when there are no rows or on error.
	 */
	public final List<Map<String, Object>> getOperationLogs() {
		try {
			String querySql = "SELECT op_function,op_enter_time,op_exit_time,remark from sys_user_OP_Log where backup=0";
			Cursor mCursor = db.rawQuery(querySql, null);
			if (mCursor.getCount() == 0) {
				mCursor.close();
				return null;
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			while (mCursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < mCursor.getColumnCount(); i++) {
					String columnName = mCursor.getColumnName(i);
					String columnValue = mCursor.getString(mCursor.getColumnIndex(columnName));//通过列的名字来查找值
					if (columnValue == null) {
						columnValue = "";
					}
					if (columnValue.equalsIgnoreCase("null")) {
						columnValue = "";
					}
					map.put(columnName, columnValue);
				}
				list.add(map);
			}
			try {
				mCursor.close();
			} catch (Exception e) {
			}
			return list;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Rebuilds pinned topics from the JSON that pinTopic saved. Rows with empty topic_info are
	 * skipped. Returns null when no row is pinned; on a parse error it returns the topics read so
	 * far.
	 */
	public final List<JjbTopicEntity> getTopTopics() {
		List<JjbTopicEntity> list = new ArrayList<JjbTopicEntity>();
		try {
			String querySql = "SELECT tid,topic_info,set_top_time from jll_topic_count where show_top=1";
			Cursor mCursor = db.rawQuery(querySql, null);
			if (mCursor.getCount() == 0) {
				mCursor.close();
				return null;
			}
			while (mCursor.moveToNext()) {
				JjbTopicEntity talk = new JjbTopicEntity();
				talk.tid = mCursor.getInt(mCursor.getColumnIndex("tid"));
				String topicInfo = mCursor.getString(mCursor.getColumnIndex("topic_info"));
				if (topicInfo != null && !topicInfo.equalsIgnoreCase("")) {
					JSONObject topicJson = new JSONObject(topicInfo);
					talk.towntalkInfo.tuid = topicJson.optInt("uid");
					talk.towntalkInfo.tid = mCursor.getInt(mCursor.getColumnIndex("tid"));
					talk.towntalkInfo.towntalk = topicJson.optString("towntalk");
					talk.towntalkInfo.fullIcon = topicJson.optString("fullIcon");
					talk.towntalkInfo.Ttype = topicJson.optInt("Ttype");
					talk.towntalkInfo.desc = topicJson.optString("desc");
					talk.mark = topicJson.optInt("mark");
					talk.showTop = 1;
					list.add(talk);
				}
			}
			mCursor.close();
			return list;

		} catch (Exception e) {
			// 出错时返回已读取的部分
			return list;
		}
	}

	/** 置顶的话题，见getTopTopics */
	public final List<JjbTopicEntity> getCachedTopics() {
		return getTopTopics();
	}

	/** 记下一次操作，见logOperation */
	public final void logEvent(String opFunction, OpType opType) {
		logOperation(opFunction, opType);
	}

	/**
	 * Like logEvent and recordEvent, forwards unchanged to logOperation.
	 */
	public final void onEvent(String opFunction, OpType opType) {
		logOperation(opFunction, opType);
	}

	public final void recordEvent(String opFunction, OpType opType) {
		logOperation(opFunction, opType);
	}

	/** 待上报的操作记录，见getOperationLogs */
	public final List<Map<String, Object>> getEventData() {
		return getOperationLogs();
	}

	/** 上报后清除操作记录，见clearOperationLogs */
	public final void clearRecords() {
		clearOperationLogs();
	}
}
