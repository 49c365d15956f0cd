/*
 * Keeps monthly salary records in jll_wage, one row per year and month, identified by a GUID.
 * Reads create missing months on demand: getBill and createWageFromUser copy employer details from
 * sys_user or from the nearest later month and insert a zero-money row. saveBill stores the user's
 * edits with backup reset to 0, and syncServerBill writes rows received from the server with
 * backup set to 1. getYearTotal and getBillsByYear summarize or list one year, and hasYearRecords
 * tests whether any exist.
 */
package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.entity.SalaryBillItem;

import java.util.ArrayList;
import java.util.List;

public final class SalaryBillDao {
	private SalaryDbManager      dbHelper;
	private SQLiteDatabase       database;
	private Context              context;

	/**
	 * All DAO instances share the database handle supplied by the SalaryDbManager instance.
	 */
	public SalaryBillDao(Context ctx) {
		 dbHelper = SalaryDbManager.getInstance(ctx);
		 database = dbHelper.getDatabase();
		 context = ctx;
	}
	/**
	 * 根据用户的信息新建工资表记录
	 * @param year
	 * @param currentYear
	 * @param month
	 */
	public final void createWageFromUser(int year, int currentYear, int month) {
		//只处理当前年份
		if (year == currentYear){
			try{
				// year and month are spliced in as numbers; a row for them means the month already
				// exists and nothing is created.
				String sql = "select * from jll_wage where year=" + year +" and month=" + month;
				Cursor cursor = database.rawQuery(sql, null);
				if (cursor.getCount() == 0){
					//取不到记录时将用户表上的当前单位相关信息复制到当前月份记录
					cursor.close();
					// Only the first sys_user row is used. If the table is empty, reading a column
					// throws, the catch below prints it, and no row is inserted.
					cursor = database.rawQuery("select * from sys_user",null);
					cursor.moveToFirst();
					int uCitycode = cursor.getInt(cursor.getColumnIndex("citycode"));
					String uCity = cursor.getString(cursor.getColumnIndex("city"));
					String uCid = cursor.getString(cursor.getColumnIndex("cid"));
					String uCompany = cursor.getString(cursor.getColumnIndex("company"));
					String uPosition = cursor.getString(cursor.getColumnIndex("position"));
					String uPid = cursor.getString(cursor.getColumnIndex("pid"));
					
					// The copied row gets a fresh random GUID, no money value and backup 1.
					// citycode is spliced in as a number, and the text fields are bound.
					sql = "insert into jll_wage(GUID,year,month,citycode,city,cid,company,position,pid,backup) values ('" + DeviceUtil.generateRandomId() +"'," +
							year + "," + month + "," + uCitycode + ",?,?,?,?,?,1)";
					database.execSQL(sql, new Object[]{uCity, uCid, uCompany, uPosition, uPid});
				}
				cursor.close();

			} catch (Exception ex){
				ex.printStackTrace();
			}
		} 
	}

	//获取指定年份的累计实收
	public final float getYearTotal(int year){
		float result = 0;
		String sql = "select money from jll_wage where year=" + year;
		try{
			Cursor cursor = database.rawQuery(sql, null);
			// money is stored as text and parsed here. For example, "3000", "3500.5" and null add
			// up to 6500.5, with null rows skipped.
			while (cursor.moveToNext()) { // 遍历指针  
				String money = cursor.getString(cursor.getColumnIndex("money"));
				if (money != null) {
					// A value that does not parse throws, which ends the loop; the sum gathered so
					// far is returned.
					result += Float.parseFloat(money);
				}
	        }  
			cursor.close();
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
	
	//读取条目
	public final List<SalaryBillItem> getBillsByYear(int year) {
		List<SalaryBillItem> billList = new ArrayList<SalaryBillItem>();
		// Newest month first; the list is empty when the year has no rows or the query fails.
		String sql = "select GUID,year,month,money,estimate,citycode,city,cid,company,position,image,backup from jll_wage where year=" + year + " order by month desc";
		try{
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) { // 遍历指针  
				SalaryBillItem item = new SalaryBillItem();
				item.GUID = cursor.getString(cursor.getColumnIndex("GUID"));
				item.year = cursor.getInt(cursor.getColumnIndex("year"));
				item.month = cursor.getInt(cursor.getColumnIndex("month"));
				item.money = cursor.getString(cursor.getColumnIndex("money"));
				item.estimate = cursor.getString(cursor.getColumnIndex("estimate"));
				item.citycode = cursor.getInt(cursor.getColumnIndex("citycode"));
				item.city = cursor.getString(cursor.getColumnIndex("city"));
				item.cid = cursor.getString(cursor.getColumnIndex("cid"));
				item.company = cursor.getString(cursor.getColumnIndex("company"));
				item.position = cursor.getString(cursor.getColumnIndex("position"));
				item.image = cursor.getString(cursor.getColumnIndex("image"));
				item.backup = cursor.getInt(cursor.getColumnIndex("backup"));
				billList.add(item);
	        }  
			cursor.close();
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return billList;
	}
	
	//读取单条记录
	public final SalaryBillItem getBill(int year,int CurrentYear,int month,int CurrentMonth) {
		// When no branch below fills it in, the caller gets this item with default field values.
		SalaryBillItem item = new SalaryBillItem();
		try {
			String sql = "select money,citycode,city,cid,company,position,image,pid from jll_wage where year=" + year +" and month=" + month;
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.getCount() == 0){
				//未取到当前年月记录
				if (year == CurrentYear){
					//今年
					//如果所选月份早于当前月份,取之后最近月份的记录
					if (month < CurrentMonth){
						//取大于所要读取月份的最近月份记录
						sql = "select money,citycode,city,cid,company,position,image,pid from jll_wage where year=" + year + 
								" and month>" + month + " order by month asc limit 1";
						item = loadBillFromSql(year,month,sql);
					} else {
						//否则取用户表工资信息
						sql = "select * from sys_user";
						// For the current or a later month of this year, the employer details come
						// from sys_user. loadBillFromSql reads the same column names from it.
						item = loadBillFromSql(year, month, sql);
					}
				} else {
					// A year after the current one matches no branch, so nothing is inserted and
					// the default item is returned.
					if (year < CurrentYear){
						//年份早于当前年份，取该年之后最近月份的单位相关信息，新增一条月工资记录，money=0，image为空
						String sqlYearSelect = "select money,citycode,city,cid,company,position,image,pid from jll_wage where year='" + year + "' and month>'" + 
								month +"' order by year,month asc limit 1";
						// Looks for the nearest later month within the requested past year and
						// copies its employer details into a new zero-money row for the requested
						// month, as loadBillFromSql does.
						Cursor cursorYear = database.rawQuery(sqlYearSelect, null);
						if (cursorYear.getCount() > 0){
							cursorYear.moveToFirst();
							
							item.money = "0";
							item.citycode = cursorYear.getInt(cursorYear.getColumnIndex("citycode"));
							item.city = cursorYear.getString(cursorYear.getColumnIndex("city"));
							item.cid = cursorYear.getString(cursorYear.getColumnIndex("cid"));
							item.company= cursorYear.getString(cursorYear.getColumnIndex("company"));
							item.position = cursorYear.getString(cursorYear.getColumnIndex("position"));;
							item.image = "";
							item.pid = cursorYear.getInt(cursorYear.getColumnIndex("pid"));
							//插入此条记录到数据表
							String sqlInsert = "insert into jll_wage(GUID,year,month,money,citycode,city,cid,company,position,pid,backup) " +
												"values('" + DeviceUtil.generateRandomId() + "'," + year + "," + month + ",?," + 
												item.citycode + ",?,?,?,?," + item.pid + ",0)";
							database.execSQL(sqlInsert, new Object[]{item.money, item.city, item.cid, item.company, item.position});
						} else{
							//查找更晚的年+月
							sql = "select money,citycode,city,cid,company,position,image,pid from jll_wage where year>'" + 
								year + "' order by year,month asc limit 1";
							// When that year has no later month, details come from the earliest
							// row of any later year.
							item = loadBillFromSql(year,month,sql);
						}
						cursorYear.close();
					}
				}
			} else {
				//取到记录后返回
				cursor.moveToFirst();
				item.money = cursor.getString(cursor.getColumnIndex("money"));
				item.citycode = cursor.getInt(cursor.getColumnIndex("citycode"));
				item.city = cursor.getString(cursor.getColumnIndex("city"));
				item.cid = cursor.getString(cursor.getColumnIndex("cid"));
				item.company = cursor.getString(cursor.getColumnIndex("company"));
				item.position = cursor.getString(cursor.getColumnIndex("position"));
				item.image = cursor.getString(cursor.getColumnIndex("image"));
				item.pid = cursor.getInt(cursor.getColumnIndex("pid"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
	//执行SQL取参考记录，有记录时以其单位信息生成该年月的工资表记录(money=0)
	private SalaryBillItem loadBillFromSql(int year,int month,String sql){
		// If the reference query returns no row, nothing is inserted and the returned item keeps
		// its default fields. Otherwise the new row has money "0", an empty image and backup 0.
		SalaryBillItem item = new SalaryBillItem();
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			
			item.money = "0";
			item.citycode = cursor.getInt(cursor.getColumnIndex("citycode"));
			item.city = cursor.getString(cursor.getColumnIndex("city"));
			item.cid = cursor.getString(cursor.getColumnIndex("cid"));
			item.company= cursor.getString(cursor.getColumnIndex("company"));
			item.position = cursor.getString(cursor.getColumnIndex("position"));;
			item.image = "";
			item.pid = cursor.getInt(cursor.getColumnIndex("pid"));
			//插入此条记录到数据表
			String sqlInsert = "insert into jll_wage(GUID,year,month,money,citycode,city,cid,company,position,pid,backup) " +
								"values('" + DeviceUtil.generateRandomId() + "'," + year + "," + month + ",?," + 
								item.citycode + ",?,?,?,?," + item.pid + ",0)";
			database.execSQL(sqlInsert, new Object[]{item.money, item.city, item.cid, item.company, item.position});
		}
		
		cursor.close();
		return item;
	}
	//查确定数据库是否已经存在此年的记录
	public final boolean hasYearRecords(int year) {
		boolean result = false;
		// count(company) skips rows whose company is null, so a year holding only such rows
		// reports false. A failed query also gives false.
		String sql = "select count(company) as company from jll_wage where year=" + year;
		try {
			Cursor cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getInt(cursor.getColumnIndex("company"))>0){
				result = true;
			}
			cursor.close();
		} catch (Exception e) {

		}
		return result;
	}
	
	//保存条目到数据库
	//有可能当前月的数据之前是通过获取最新月数据写入数据库的，此时backup为0
	//有可能当前月数据已经存在，有的话更新，没有的话添加数据
	public final void saveBill(int year,int month ,String money,String city,String company,int citycode,String cid, 
			String pos,int pid,String image,String estimate){
		// Looks up the existing row to choose between inserting and one of two updates. All three
		// statements bind the same seven values in the same order.
		String strQuery = "select * from jll_wage where year="+year+" and month="+month;
		String strUpdate = "update jll_wage set money=?,city=?,company=?" +
				",citycode=" + citycode + ",cid=?,position=?,pid=" + pid + 
				",image=?,estimate=?,backup=0 where year="+year+" and month="+month;
		String strUpdateImage = "update jll_wage set money=?,city=?,company=?" +
				",citycode=" + citycode + ",cid=?,position=?,pid=" + pid + 
				",image=?,estimate=?,image_backup=0,backup=0 where year="+year+" and month="+month;
		String strInsert = "insert into jll_wage(GUID,year,month,money,city,company,citycode,cid,position,pid,image,estimate,image_backup,backup) values('"+
				DeviceUtil.generateRandomId() + "'," + year + "," + month + ",?,?,?," +
					 citycode + ",?,?," + pid + ",?,?,0,0)";
		// Order must match the placeholders: money, city, company, cid, position, image, estimate.
		// citycode and pid are spliced in directly.
		Object[] args = new Object[]{money, city, company, cid, pos, image, estimate};
		String strSql;
		try{
			Cursor cursor = database.rawQuery(strQuery, null);
			if (cursor.getCount() == 0){
				//插入
				strSql = strInsert;
			} else {
				//更新						
				cursor.moveToFirst();
				String oldImage = cursor.getString(cursor.getColumnIndex("image"));
				// The image path is compared ignoring case. Only when it changed, or was null
				// before, is image_backup reset to 0.
				if (oldImage != null && oldImage.equalsIgnoreCase(image)){//保存前的图片地址与新地址相同
					strSql = strUpdate;
				} else {
					strSql = strUpdateImage;
				}
			}
			cursor.close();
			// Any failure here is swallowed without logging, so the caller cannot tell whether the
			// save happened.
			database.execSQL(strSql, args);
		} catch (Exception ex){
		}
	}
	//更新图片位置到数据库并将image_backup标识设置为1，已备份
	public final void updateBillImage(String GUID,String image){
		// SQLite matches column names without regard to case, so guid here refers to the GUID
		// column. The row is marked backed up for both data and image.
		String sql = "update jll_wage set image=?,backup=1,image_backup=1 where guid=?";
		try{
			database.execSQL(sql, new Object[]{image, GUID});
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	//从服务器同步过来的工资表单条目数据插入到数据库
	//先判断是否已有当年当月的记录,有的话更新，没有的话添加
	public final void syncServerBill(String GUID,int year,int month,String estimate,String money,int citycode,String city,
			String cid,String company,String position,int pid,String server_image_path){
		// An existing row for the same year and month is overwritten with the server's values,
		// including its GUID. server_image_path is written, but the local image column is left
		// alone.
		String strQuery = "select * from jll_wage where year="+year +" and month=" + month;
		
		String strUpdate = "update jll_wage set GUID=?,year='"+year+"',month='"+month+
							"',estimate=?,money=?,citycode='" + citycode + "',city=?" +
							",cid=?,company=?,position=?,pid=" + pid +
							",server_image_path=?,backup=1 where year="+year+" and month=" + month;
		// The insert is skipped when the GUID is already stored, even if that row is under a
		// different year or month.
		String strInsert = "insert into jll_wage(GUID,year,month,estimate,money,citycode,city,cid,company,position,pid,server_image_path,backup) select ?,"+
				year +","+month+",?,?,'" + citycode + "',?,?" +
				",?,?," + pid + ",?" +
				",1 WHERE (NOT EXISTS(SELECT * FROM jll_wage where guid=?))";
		Object[] updateArgs = new Object[]{GUID, estimate, money, city, cid, company, position, server_image_path};
		// insertArgs repeat GUID at the end for the NOT EXISTS guard, which is why it has nine
		// values where updateArgs has eight.
		Object[] insertArgs = new Object[]{GUID, estimate, money, city, cid, company, position, server_image_path, GUID};
		String sql;
		Object[] args;
		try{
			Cursor cursor = database.rawQuery(strQuery, null);
			if (cursor.getCount() > 0){
				//更新
				sql = strUpdate;
				args = updateArgs;
			} else {
				sql = strInsert;
				args = insertArgs;
			}
			cursor.close();
			database.execSQL(sql, args);
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
