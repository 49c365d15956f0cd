/*
 * Loads and saves one day's overtime and leave record in ot_detail. getHourSelectByDate reads the
 * stored row for a date. If there is none, it builds an unsaved default whose wage figures come
 * from the day's type (holiday, weekend or workday) and from the salary-settings log. The result
 * comes back as a HourSelect. saveHourSelect writes one HourSelect back, and updateOtByDates
 * writes the same values to several dates inside one transaction. Both writers share the SQL
 * produced by buildInsertSql and buildUpdateSql. All methods use the one database handle opened in
 * the constructor.
 */
package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alrario.gai.entity.HourSelect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * ClassName: 加班数据访问类
 */
public final class OvertimeDao {

	/**
	 * 默认账本为标准版账本
	 */
	private String  accountBook = "1";
	/**
	 * SQLite manager
	 */
	private OvertimeDbHelper helper;
	/**
	 * 数据库
	 */
	private SQLiteDatabase database;
	/**
	 * 日期格式
	 */
	SimpleDateFormat	dateFormat		= new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Initialize the OvertimeDbHelper and SQLiteDatabase
	 */
	public OvertimeDao(Context ctx) {
		// The helper is a shared instance, so every OvertimeDao works on the same underlying
		// database through this one handle, for writes as well as reads.
		helper   = OvertimeDbHelper.getInstance(ctx);
		database = helper.getReadableDatabase();
	}

	/**
	 * 根据日期获取OT数据
	 * @param ot_date
	 */
	public final HourSelect getHourSelectByDate(String ot_date) {
		// Left null when any step throws, so callers must treat a null result as a failed lookup.
		HourSelect hourSelect = null;
		try {
			//注意顺序
			int[] baseHolidayType = {
				1,//普通工作日
				2,//周末
				3//节假日
			};
			// The date is spliced into the SQL as a quoted literal. In baseHolidayType, index 0 is
			// a workday, 1 a weekend and 2 a holiday, and the CASE expressions below pick the
			// ot_type_setting row by these indices, so reordering the array changes which setting
			// each day type gets.
			String	temp_ot_date = "'" + ot_date + "'";
			/**
			 * 基本工资
			 */
			String	jbgz = "(select jbgz from ot_setting where account_book='"+accountBook+"')";
			/**
			 * 标准加班类型判断
			 */
			String	baseHoliday = 
					"(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date="+temp_ot_date+") " +//是否为节假日
							"THEN " + baseHolidayType[2] + " " +
					"ELSE CASE WHEN strftime('%w'," +temp_ot_date+ ") in('0','6') " +//是否周末
							"THEN " + baseHolidayType[1] + " " +
							"ELSE " + baseHolidayType[0] + 
							" END END) ";
			/**
			 * 加班类型
			 */
			String	ot_type = "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date="+temp_ot_date+") " +
									"THEN (SELECT ot_type FROM ot_type_setting where type_id="+baseHolidayType[2]+") " +
									"ELSE CASE WHEN strftime('%w'," +temp_ot_date+ ") in('0','6') " +
											"THEN (SELECT ot_type FROM ot_type_setting where type_id="+baseHolidayType[1]+") " +
											"ELSE (SELECT ot_type FROM ot_type_setting where type_id="+baseHolidayType[0]+") " +
									"END END) ";
			/**
			 * 加班工资
			 */
			String	ot_h_gz = "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date="+temp_ot_date+") " +
									"THEN (SELECT ot_h_gz FROM ot_type_setting where type_id="+baseHolidayType[2]+") " +
									"ELSE CASE WHEN strftime('%w'," +temp_ot_date+ ") in('0','6') " +
											"THEN (SELECT ot_h_gz FROM ot_type_setting where type_id="+baseHolidayType[1]+") " +
											"ELSE (SELECT ot_h_gz FROM ot_type_setting where type_id="+baseHolidayType[0]+") " +
									"END END) ";
			/**
			 * 计算查看日与当前日的相差天数
			 */
			String p = "(select julianday(strftime('%Y-%m-%d',Date('now','localtime')))-julianday(strftime('%Y-%m-%d','"+ot_date+"'))) ";
			// Reads the stored row and derives extra columns. ot_money is h_gz times ot_hour
			// rounded to 2 places, e.g. 30 × 2.5 = 75.00. Leave_hour is leave_mins/60.0, e.g. 90
			// gives 1.5. ot_date_str is month, day and a weekday from strftime('%w'), where '0' is
			// Sunday and '6' Saturday. p is the day gap to today.
			String sql1 = "Select _id,ot_hour,round(h_gz*ot_hour,2) as ot_money,jbgz,h_gz,remark,shift,ot_minute,ot_date,ot_type_id," +
					"leave_type_id,leave_mins,leave_remark,leave_h_gz,account_book,account_id, round(ot_hour,2) as ot_hour_round, " +
					"(select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type,round(leave_mins/60.0,2) as Leave_hour," +
					"strftime('%m',ot_date)|| '月' || strftime('%d',ot_date) ||' 周' || " +
					"(CASE WHEN strftime('%w',ot_date)='1' THEN '一' " +
					"WHEN strftime('%w',ot_date)='2' THEN '二' " +
					"WHEN strftime('%w',ot_date)='3' THEN '三' " +
					"WHEN strftime('%w',ot_date)='4' THEN '四' " +
					"WHEN strftime('%w',ot_date)='5' THEN '五' " +
					"WHEN strftime('%w',ot_date)='6' THEN '六' " +
					"WHEN strftime('%w',ot_date)='0' THEN '日' END) as ot_date_str ," +
					"ot_type, "+p+" as p " +
					"from ot_detail where account_book='"+accountBook+"' and ot_date='"+ot_date+"' ";
			// Fallback row with no FROM clause: counts are 0, jbgz comes from ot_setting, and h_gz
			// and ot_type come from the ot_type_setting row for the day type. ot_type_id is the
			// day type itself. The holiday check is tested first, so a Saturday listed in
			// sys_holiday gets type 3, not 2.
			String sql2 = "Select 0 as _id,0 as ot_hour,0 as ot_money, "+jbgz+" as jbgz,"+ot_h_gz+" as h_gz,'' as remark,0 as shift,0 as ot_minute,'"+ot_date+"' as ot_date," +
					 baseHoliday +" as ot_type_id,"+
					"0 as leave_type_id,0 as leave_mins,'' as leave_remark,0 as leave_h_gz,'"+accountBook+"' as account_book,0 as account_id, " +
					"0 as ot_hour_round, '' as leave_type,0.0 as Leave_hour,strftime('%m','"+ot_date+"')|| '月' || strftime('%d','"+ot_date+"') ||' 周' || " +
					"(CASE WHEN strftime('%w','"+ot_date+"')='1' THEN '一' " +
					"WHEN strftime('%w','"+ot_date+"')='2' THEN '二' " +
					"WHEN strftime('%w','"+ot_date+"')='3' THEN '三' " +
					"WHEN strftime('%w','"+ot_date+"')='4' THEN '四' " +
					"WHEN strftime('%w','"+ot_date+"')='5' THEN '五' " +
					"WHEN strftime('%w','"+ot_date+"')='6' THEN '六' " +
					"WHEN strftime('%w','"+ot_date+"')='0' THEN '日' END) as ot_date_str ," +
					ot_type + " as ot_type, "+p+" as p ";
			// The inner query takes update_date from the highest-_id log row whose
			// change_from_date is on or before the date. The outer query keeps the row with that
			// update_date for this account book and day type, so a new entry gets the settings in
			// force on that date.
			String sqlLast = "SELECT type_id,ot_type,ot_h_gz,jbgz FROM ot_type_setting_log where update_date=" +
							 "(SELECT update_date FROM ot_type_setting_log WHERE change_from_date<='" + ot_date + "'" +
							 " ORDER BY _id DESC LIMIT 1) and account_book='"+accountBook+"' and type_id=" + baseHoliday;// 获取最近一次工资设置
			int daysAgo;
			boolean	new_entity = false;
			// If sql1 finds no row, sql2 replaces it. Because sql2 has no FROM, it always yields
			// exactly one row, and new_entity records which query supplied the cursor.
			Cursor cursor = database.rawQuery(sql1, null);
			if (cursor.getCount()==0){
				Log.i("Robin", "日期不存在");
				cursor.close();
				cursor = database.rawQuery(sql2, null);
				new_entity = true;
			}
			// Both queries are read through the same column names, so sql1 and sql2 must keep
			// identical aliases.
			cursor.moveToFirst();
			hourSelect = new HourSelect();
			hourSelect._id 	  			= cursor.getInt(cursor.getColumnIndex("_id"));
			hourSelect.ot_hour 	  		= cursor.getFloat(cursor.getColumnIndex("ot_hour"));
			hourSelect.ot_hour_round  	= cursor.getFloat(cursor.getColumnIndex("ot_hour_round"));
			hourSelect.ot_money 	  	= cursor.getFloat(cursor.getColumnIndex("ot_money"));
			hourSelect.ot_date_str 	  	= cursor.getString(cursor.getColumnIndex("ot_date_str"));
			hourSelect.ot_date	  		= cursor.getString(cursor.getColumnIndex("ot_date"));
			hourSelect.ot_type	  		= cursor.getFloat(cursor.getColumnIndex("ot_type"));
			hourSelect.jbgz   			= cursor.getFloat(cursor.getColumnIndex("jbgz"));
			hourSelect.h_gz	  			= cursor.getFloat(cursor.getColumnIndex("h_gz"));
			hourSelect.ot_type_id   	= cursor.getInt(cursor.getColumnIndex("ot_type_id"));
			hourSelect.shift	  		= cursor.getInt(cursor.getColumnIndex("shift"));
			hourSelect.remark	  		= cursor.getString(cursor.getColumnIndex("remark"));
			hourSelect.ot_total_mins 	= cursor.getInt(cursor.getColumnIndex("ot_minute"));
			// Total minutes are split into whole hours and remaining minutes, e.g. 135 gives 2
			// hours and 15 minutes.
			hourSelect.ot_hours	  		= hourSelect.ot_total_mins / 60;
			hourSelect.ot_mins	  		= hourSelect.ot_total_mins % 60;
			hourSelect.leave_type_id 	= cursor.getInt(cursor.getColumnIndex("leave_type_id"));
			hourSelect.leave_total_mins	= cursor.getInt(cursor.getColumnIndex("leave_mins"));
			hourSelect.leave_hours	  	= hourSelect.leave_total_mins / 60;
			hourSelect.leave_mins	  	= hourSelect.leave_total_mins % 60;
			hourSelect.leave_remark	  	= cursor.getString(cursor.getColumnIndex("leave_remark"));
			hourSelect.leave_h_gz	  	= cursor.getFloat(cursor.getColumnIndex("leave_h_gz"));
			hourSelect.leave_type	  	= cursor.getString(cursor.getColumnIndex("leave_type"));
			hourSelect.Leave_hour	  	= cursor.getFloat(cursor.getColumnIndex("Leave_hour"));
			hourSelect.account_book	  	= cursor.getString(cursor.getColumnIndex("account_book"));
			hourSelect.account_id	  	= cursor.getInt(cursor.getColumnIndex("account_id"));
			// Both dates in p are cut to a plain day before julianday, so p is a whole day count:
			// 0 for today, 1 for yesterday, negative for future dates.
			daysAgo = cursor.getInt(cursor.getColumnIndex("p"));
			// Only the synthesized row is overwritten from the settings log; a stored row keeps
			// the wages saved with it. When the log has no match, the defaults from sql2 remain.
			if (new_entity){
				Cursor cursor2 = database.rawQuery(sqlLast, null);
				if (cursor2.getCount()>0){
					cursor2.moveToFirst();
					hourSelect.jbgz = cursor2.getFloat(cursor2.getColumnIndex("jbgz"));
					hourSelect.h_gz	= cursor2.getFloat(cursor2.getColumnIndex("ot_h_gz"));
					hourSelect.ot_type = cursor2.getFloat(cursor2.getColumnIndex("ot_type"));
				}
				cursor2.close();
			}
			// These fields are replaced with defaults instead of null, so callers can use them as
			// strings directly.
			if (hourSelect.account_book == null) hourSelect.account_book = "1";
			if (hourSelect.leave_type == null) hourSelect.leave_type = "";
			if (hourSelect.remark == null) hourSelect.remark = "";
			hourSelect.date_remark = "";
			// Only today and yesterday get a label; every other day keeps the empty string.
			if (daysAgo==0){
				hourSelect.date_remark = "今天"; 
				
			}
			if (daysAgo==1){
				hourSelect.date_remark = "昨天"; 
			}
			cursor.close();

		} catch(Exception e) {
			hourSelect = null;
		}
		return hourSelect;
	}
	
	/**
	 * 保存一组日期的OT数据
	 * 
	 * @param dateList
	 * @param hourSelect
	 */
	public final void updateOtByDates(ArrayList<String> dateList, HourSelect hourSelect) {
		// Declared outside the try so the catch block can log the statement that failed.
		String sql="";
	    // Built from Float's string form, e.g. 25.5 becomes "25.5" and passes the numeric pattern,
	    // while NaN, Infinity or exponent forms such as 1.0E-5 do not.
	    String h_gz = hourSelect.h_gz+"";  
    	boolean exist = false;
	    try {
			 	// All dates are written in one transaction: unless setTransactionSuccessful is
			 	// reached, endTransaction in finally rolls back every date already written.
			 	database.beginTransaction();

			for(String strDate : dateList) { 
				// When h_gz fails the pattern, the method returns from inside the loop without
				// marking success, so the transaction is rolled back and no date is saved.
				if (h_gz.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
					// The existence check here and the update's WHERE use the literal book '1',
					// while the insert stamps accountBook.
					String sql_X = "Select count(*) as qty from ot_detail where account_book='1' and ot_date=?";
					Cursor cursor = database.rawQuery(sql_X, new String[]{strDate});
					cursor.moveToFirst(); 
					
					exist = cursor.getLong(0)>0L;
					if (!exist){
						 cursor.close();
					} else {
							exist = true;
						 cursor.close();
					}
					Object[] args;
					// The insert binds four values in order: date, remark, leave remark, then the
					// date again for the NOT EXISTS guard.
					if (!exist){
						sql = 
								"INSERT INTO ot_detail(" +
										"ot_date,jbgz,ot_type_id,h_gz,ot_type," +
										"ot_hour,ot_minute,shift,remark," +
										"leave_type_id,leave_mins,leave_remark," +
										"leave_h_gz,backup,account_book,account_id,update_date) " +
								"Select ?,"+
										hourSelect.jbgz+","+
										hourSelect.ot_type_id+","+
										hourSelect.h_gz+","+
										hourSelect.ot_type+","+
										hourSelect.ot_hour+","+
										hourSelect.ot_total_mins+","+
										hourSelect.shift+",?,"+
										hourSelect.leave_type_id+","+
										hourSelect.leave_total_mins+",?,"+
										hourSelect.leave_h_gz+","+
										"0,'"+
										accountBook+"',"+
										hourSelect.account_id+","+
										"datetime('now','localtime') "+
								"WHERE (NOT EXISTS(SELECT * FROM ot_detail where account_book ='"+accountBook+"' and ot_date=?))";
						args = new Object[]{strDate, hourSelect.remark, hourSelect.leave_remark, strDate};
					} else {
					    // buildUpdateSql supplies two placeholders (remark, leave remark), and
					    // this WHERE adds the third, the date.
					    sql = buildUpdateSql(hourSelect) +
					    		" where ot_date=? and account_book='1'";
					    args = new Object[]{hourSelect.remark, hourSelect.leave_remark, strDate};
					}
					database.execSQL(sql, args);
				} else {
					return;
				}
			}
		    database.setTransactionSuccessful();
	    } catch (SQLException e) {
	    	// Only SQLException is caught here. Other runtime exceptions still pass through
	    	// finally, so the transaction is ended, and then they propagate.
	    	Log.i("更新OT数据失败", sql+e.getMessage().toString());
	    }finally{
	    	database.endTransaction();
	    }
	}

	/**
	 * 新增或更新一行带指定日期的OT数据
	 * 
	 * @param hourSelect
	 */
	public final void saveHourSelect(HourSelect hourSelect) {
		String sql = "";
	    String h_gz = hourSelect.h_gz+"";
	    int _id = hourSelect._id;
		// Same numeric gate as updateOtByDates; a non-matching h_gz makes the call write nothing
		// and log nothing.
		if (h_gz.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
			Object[] args;
			// _id 0 marks a row that was never stored, as produced by sql2 in getHourSelectByDate.
			// The insert is guarded by NOT EXISTS, so if a row for ot_date already exists, nothing
			// is inserted.
			if (_id==0){
				sql = buildInsertSql(hourSelect);
				args = new Object[]{hourSelect.ot_date, hourSelect.remark, hourSelect.leave_remark, hourSelect.ot_date};
			} else {
				// A stored row is updated by primary key, so its date is not matched again.
				sql = buildUpdateSql(hourSelect) + " where _id="+_id;
				args = new Object[]{hourSelect.remark, hourSelect.leave_remark};
			}		
			try {
				database.execSQL(sql, args);
				Log.i("WXCH", "更新OT数据成功:"+sql);
			} catch (SQLException e) {
				// Failures are only logged; the caller gets no signal that the save did not
				// happen.
				Log.i("WXCH", "更新OT数据失败:"+sql+e.getMessage().toString());
			}
		    
		}
	}

	/**
	 * Numeric fields are spliced in using Java's string conversion. There are four placeholders:
	 * date, remark, leave remark and the date again for the NOT EXISTS guard. New rows get backup
	 * 0 and the current local time as update_date.
	 */
	private String buildInsertSql(HourSelect hourSelect) {
		String sql;
		sql =  "INSERT INTO ot_detail(" +
								"ot_date,jbgz,ot_type_id,h_gz,ot_type," +
								"ot_hour,ot_minute,shift,remark," +
								"leave_type_id,leave_mins,leave_remark," +
								"leave_h_gz,backup,account_book,account_id,update_date) " +
				"Select ?,"+
						hourSelect.jbgz+","+
						hourSelect.ot_type_id+","+
						hourSelect.h_gz+","+
						hourSelect.ot_type+","+
						hourSelect.ot_hour+","+
						hourSelect.ot_total_mins+","+
						hourSelect.shift+",?,"+
						hourSelect.leave_type_id+","+
						hourSelect.leave_total_mins+",?,"+
						hourSelect.leave_h_gz+","+
						"0,'"+
						accountBook+"',"+
						hourSelect.account_id+",datetime('now','localtime') "+
						"WHERE (NOT EXISTS(SELECT * FROM ot_detail where account_book ='"+accountBook+"' and ot_date=?))";
		return sql;
	}

	/**
	 * Every update sets backup to 0, account_book to '1' and account_id to 0 regardless of
	 * hourSelect, and refreshes update_date. The two placeholders are remark then leave remark.
	 * Callers must append a WHERE clause, or every row in ot_detail would be rewritten.
	 */
	private static String buildUpdateSql(HourSelect hourSelect) {
		String sql;
		sql =  	"Update ot_detail set update_date=datetime('now','localtime'),backup=0 ,ot_type="+hourSelect.ot_type+","+
				"jbgz="+hourSelect.jbgz+","+
				"h_gz="+hourSelect.h_gz+","+
				"ot_hour="+hourSelect.ot_hour+","+
				"ot_minute="+hourSelect.ot_total_mins+","+
				"ot_type_id="+hourSelect.ot_type_id+","+
				"shift="+hourSelect.shift+","+
				"remark=?,"+
				"leave_type_id="+hourSelect.leave_type_id+","+
				"leave_mins="+hourSelect.leave_total_mins+","+
				"leave_remark=?,"+
				"leave_h_gz="+hourSelect.leave_h_gz+","+
				"account_book='"+"1"+"',"+
				"account_id=0";
		return sql;
	}
}
