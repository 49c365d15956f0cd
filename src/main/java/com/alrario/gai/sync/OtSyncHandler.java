/*
 * Parses JSON text from server responses in three ways: applyResponse imports a full data backup
 * into the local database, parsePromote builds a Promote of activity statistics, and parseRanking
 * fills the public ranking fields. applyResponse calls importData twice. The first call only
 * checks each section and collects items into the nine lists, and the second call clears the
 * database and writes those lists. The step field names the section in progress, and any failure
 * copies it into errorCode and errorMessage. The lists, step, the saving flag and the ranking
 * fields all live on the instance and carry over from one call to the next.
 */
package com.alrario.gai.sync;

import android.content.Context;

import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.dbmanager.OtSalaryDbWriter;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.entity.DBMonthlySalarySummaryDedItem;
import com.alrario.gai.entity.DBMonthlySalarySummarySubItem;
import com.alrario.gai.entity.DBMonthlyStandard;
import com.alrario.gai.entity.DBOtDetial;
import com.alrario.gai.entity.DBOtSetting;
import com.alrario.gai.entity.DBOtTypeSetting;
import com.alrario.gai.entity.DBOtTypeSettingLog;
import com.alrario.gai.entity.DBSysUser;
import com.alrario.gai.entity.DataSummaryAllFields;
import com.alrario.gai.entity.DateFormat;
import com.alrario.gai.entity.Promote;
import com.alrario.gai.entity.PromoteRanking;
import com.alrario.gai.util.DateUtil;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance keeps the import lists, the ranking results and the error fields between calls, so
 * callers read the public fields after a parse method returns.
 */
public final class OtSyncHandler {
	/**
	 * Only ever assigned, to "1" and a message naming the current step, when parsing fails;
	 * nothing here clears them, so a value from an earlier failed call can remain.
	 */
	public String errorCode;
	public String errorMessage;
	/**
	 * Only read here, inside error messages; nothing in this class assigns it.
	 */
	public String userId;
	
	/**
	 * Label of the section being parsed or written, so an exception can be reported with the exact
	 * point it stopped at.
	 */
	private String step = "";
	/**
	 * Set by importData to tell the check pass from the write pass in errorMessage.
	 */
	private String operation="";
	/**
	 * False means importData only checks and collects. True means it clears the database and
	 * writes the collected lists. applyResponse resets it and the lists before each check pass.
	 */
	private boolean saving=false;
	/**
	 * Replaced by parseRanking only when a MyRecord array is present but empty.
	 */
	public String rankingTip = "你排到500名之后了";
	/**
	 * Length of the last MyRecord array read; 0 means the user had no entry in this week's list.
	 */
	public int myRecordCount = 0;
	
	/**
	 * Same as myRecordCount, but for the MyRecord_Last array.
	 */
	public int myRecordLastCount = 0;
	public String lastRankingTip = "你未登榜";
	
	/**
	 * Receives a logOperation entry carrying the step on each failed import.
	 */
	private SalaryDbManager logger;
	/**
	 * Does the database clearing and all section writes for importData.
	 */
	private OtSalaryDbWriter dbWriter;
	
	/**
	 * Its fields are overwritten in place rather than the object replaced, so values from an
	 * earlier call stay when a later MyRecord array is empty.
	 */
	public PromoteRanking myRanking;
	public List<PromoteRanking> weekRanking;
	
	public PromoteRanking lastWeekMyRanking;
	public List<PromoteRanking> lastWeekRanking;
	public List<String> weekTitles;
	
	/**
	 * Filled during the check pass and consumed by the write pass; each section's catch empties
	 * its own list.
	 */
	List<DBOtDetial> otDetails = new ArrayList<DBOtDetial>();
	List<DBOtSetting> otSettings = new ArrayList<DBOtSetting>();
	List<DBSysUser> users = new ArrayList<DBSysUser>();
	List<DBOtTypeSetting> otTypeSettings = new ArrayList<DBOtTypeSetting>();
	List<DBOtTypeSettingLog> otTypeSettingLogs = new ArrayList<DBOtTypeSettingLog>();
	List<DataSummaryAllFields> salarySummaries = new ArrayList<DataSummaryAllFields>();
	List<DBMonthlyStandard> monthlyStandards = new ArrayList<DBMonthlyStandard>();
	List<DBMonthlySalarySummarySubItem> salarySummarySubItems = new ArrayList<DBMonthlySalarySummarySubItem>();
	List<DBMonthlySalarySummaryDedItem> salarySummaryDedItems = new ArrayList<DBMonthlySalarySummaryDedItem>();

	/**
	 * Stores the Inviter value after an import and the promote_is_show flag after a ranking parse.
	 */
	PrefsStore prefs;
	/**
	 * Fixed to "1" and 0 by the constructor and stamped onto most imported rows.
	 */
	private String accountBook;
	private int accountId;
	Context context;

	/**
	 * Builds every collaborator and empty result holder, so the parse methods can be called
	 * straight away without null checks on these fields.
	 */
	public OtSyncHandler(Context context){
		logger=SalaryDbManager.getInstance(context);
		dbWriter=new OtSalaryDbWriter(context);
		myRanking = new PromoteRanking();
		weekRanking = new ArrayList<PromoteRanking>();
		lastWeekMyRanking = new PromoteRanking();
		lastWeekRanking = new ArrayList<PromoteRanking>();
		weekTitles = new ArrayList<String>();
		prefs = new PrefsStore();
		this.context = context;	
		accountBook="1";
		accountId = 0;
	}

	/**
	 * Returns true only when both the check pass and the write pass succeed. A missing or empty
	 * "result" returns false without touching the error fields, while a null response or malformed
	 * JSON is caught and sets them.
	 */
	public final boolean applyResponse(Object response) {
		boolean ret=false;
		try {
			// The response object's toString must yield JSON text with a "result" key.
			String json= response.toString();
			JSONObject jsonobject = new JSONObject(json);
			// optString gives an empty string for a missing key, which takes the else branch.
			String ar = jsonobject.optString("result");
			if(ar!=null && !ar.equals(""))
			{
				// The value of "result" is itself JSON text for an object, so it is parsed a
				// second time.
				JSONObject jso = new JSONObject(ar);
				// Set before importData runs, so an exception while clearing the lists still
				// reports a step.
				step="下载完成";
				// Resetting saving and emptying every list keeps items left from an earlier call
				// out of this import.
				saving=false;
				otDetails.clear();
				otSettings.clear();
				users.clear();
				otTypeSettings.clear();
				otTypeSettingLogs.clear();
				salarySummaries.clear();
				monthlyStandards.clear();
				salarySummarySubItems.clear();
				salarySummaryDedItems.clear();
				// The first pass, with saving still false, fills the lists and reports whether
				// every top-level array and every item in it was read. Only then does the second pass clear and
				// write, so a malformed response leaves existing data untouched.
				saving=importData(jso);
				if(saving)
				{
					// If the first pass failed, this call is skipped, ret stays false, and the
					// error fields already hold the check pass's failing step.
					ret=importData(jso);
				} 
			}else{
				ret=false;
			}
		} catch (Exception e) {
			// Reports the step and userId, and logs the step in the same way importData does.
			errorCode="1";
			errorMessage="保存数据失败:"+step+",UserID:"+userId;	
			logger.logOperation("030", "step="+step, OP_type.onClick);
			ret=false;
		}
		
		return ret;
	}

	// saving为false时只校验各节点并把数据读入列表；为true时把列表中的数据写入数据库
	private boolean importData(JSONObject jso) {
		boolean ret = false;
		JSONObject jobj;
		JSONArray ja;
		try {
			// The whole database is cleared before any section is written. If a later section
			// throws, only the sections already written remain.
			if(saving){
				operation="保存数据";
				dbWriter.clearAllData();
			}else{
				operation="检查数据";
			}
			int count;
			step="加班明细";
			// A missing top-level array throws to the outer catch and fails the whole import. A
			// bad item inside an array, or a section's failed write, is passed on there by the
			// section's own catch.
			ja = jso.getJSONArray("OT_Detail");
			try {
				// In the write pass a section is written only if the check pass left items in its
				// list. An empty list is reparsed instead of written, so a section that was empty
				// stays empty after clearAllData.
				if(!saving|| otDetails.size()<=0){
					// Check pass, or write pass with an empty list: builds one DBOtDetial per
					// array element.
					for(int i=0;i<ja.length();i++){					
						jobj=ja.getJSONObject(i);
						DBOtDetial odItem=new DBOtDetial();
						// ot_date is required because getString throws on a missing key, and the
						// value is reformatted by DateUtil.formatDate.
						odItem.ot_date = DateUtil.formatDate(jobj.getString("ot_date"), DateFormat.date);
						// A missing jbgz defaults to "0", and a non-numeric value is replaced by
						// "0". For example "12.5", "-3" and ".5" are kept and "abc" becomes "0";
						// an empty string or a lone sign also match the pattern and are kept as
						// is.
						odItem.jbgz=jobj.optString("jbgz", "0");
						if(!odItem.jbgz.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
							odItem.jbgz="0";
						odItem.h_gz=jobj.optString("h_gz", "0");
						if(!odItem.h_gz.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
							odItem.h_gz="0";
						odItem.ot_type=jobj.optString("ot_type", "1.5");
						// Literal values here match the constructor's accountBook and accountId.
						odItem.account_book="1";
						odItem.account_id=0;
						odItem.ot_minute=jobj.optInt("ot_minute",0);
						odItem.shift=jobj.optString("shift","0");
						if(!odItem.shift.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
							odItem.shift="0";
						odItem.remark=jobj.optString("remark","");
						odItem.ot_hour=jobj.optString("ot_hour", "0");
						// Missing type ids default to 1 for ot_type_id and 0 for leave_type_id.
						odItem.ot_type_id=jobj.optInt("ot_type_id",1);
						odItem.leave_type_id=jobj.optInt("leave_type_id",0);
						// optString without a default yields an empty string when the key is
						// missing.
						odItem.leave_mins=jobj.optString("leave_mins");
						odItem.leave_remark=jobj.optString("leave_remark");
						odItem.leave_h_gz=jobj.optString("leave_h_gz");
						odItem.backup=1;
						
						otDetails.add(odItem);
					}
				}else{
					// Reached only in the write pass with items collected by the check pass.
					dbWriter.insertOtDetails(otDetails);
				}
			} catch (Exception e) {
				// Emptying the list before rethrowing discards this section's partial items, and
				// the rethrow fails the whole import in the outer catch.
				otDetails.clear();
				e.printStackTrace();
				throw e;
			}
			
			step="加班设置";
			ja = jso.getJSONArray("OT_Setting");
			try {
				if(!saving || otSettings.size()<=0){
					for(int i=0;i<ja.length();i++){
						jobj=ja.getJSONObject(i);
						DBOtSetting osItem=new DBOtSetting();
						// Unlike OT_Detail, every field here is required, so a missing key fails
						// the import.
						osItem.jbgz=jobj.getString("jbgz");
						osItem.h_gz=jobj.getString("h_gz");
						osItem.m_start_day=jobj.getString("m_start_day");
						osItem.account_book=accountBook;
						osItem.account_id=accountId;
						otSettings.add(osItem);
					}
				}else{
					// Settings are passed to an update call rather than an insert.
					dbWriter.updateOtSettings(otSettings);
				}
			} catch (Exception e) {
				otSettings.clear();
				e.printStackTrace();
				throw e;
			}

			step="用户设置";
			ja = jso.getJSONArray("User_Info");
			try {
				if(!saving || users.size()<=0){
					// Only the first User_Info element is read and any others are ignored. An
					// empty array leaves users empty, so the write pass re-reads nothing and
					// neither updates users nor stores Inviter.
					if(ja.length()>0){
						jobj=ja.getJSONObject(0);
						DBSysUser userItem=new DBSysUser();
						userItem.Nickname = jobj.getString("Nickname").toString();
						userItem.Inviter = jobj.getString("Inviter").toString();
						users.add(userItem);
					}
				}else{
					dbWriter.updateSysUsers(users);
					// users.get(0) cannot fail here because this branch runs only when users is
					// non-empty.
					prefs.put("Inviter",users.get(0).Inviter);
				}
			} catch (Exception e) {
				users.clear();
				e.printStackTrace();
				throw e;
			}

			step="加班类型设置";
			ja = jso.getJSONArray("OT_Type_Json");
			try {
				if(!saving || otTypeSettings.size()<=0){
					count = ja.length();
					for (int i = 0; i <count; i++) {
						jobj = ja.getJSONObject(i);
						DBOtTypeSetting sItem = new DBOtTypeSetting();
						// Every field is read with getString, so each key must be present in every
						// element.
						sItem.GUID = jobj.getString("GUID");
						sItem.type_id = jobj.getString("type_id");
						sItem.ot_type_ = jobj.getString("ot_type");
						sItem.ot_h_gz = jobj.getString("ot_h_gz");
						sItem.item_name = jobj.getString("item_name");
						sItem.add_date = jobj.getString("add_date");
						sItem.enable = jobj.getString("enable");
						sItem.remark = jobj.getString("remark");
						sItem.account_book = accountBook;
						sItem.account_id = accountId;
						otTypeSettings.add(sItem);
					}
				}else{
					dbWriter.insertOtTypeSettings(otTypeSettings);
				}
			} catch (Exception e) {
				otTypeSettings.clear();
				e.printStackTrace();
				throw e;
			}
			// Runs outside the section's try and in both passes, so it is called once while
			// checking and again after clearAllData while writing.
			dbWriter.insertDefaultOtTypes();
			
			step="加班类型设置日志";
			ja = jso.getJSONArray("OT_Type_Log_Json");
			try {
				if(!saving || otTypeSettingLogs.size()<=0){
					count = ja.length();
					for (int i = 0; i <count; i++) {
						jobj = ja.getJSONObject(i);
						DBOtTypeSettingLog sItem = new DBOtTypeSettingLog();
						// The row's _id is taken from the JSON rather than generated locally.
						sItem._id = jobj.getString("_id");
						sItem.GUID = jobj.getString("GUID");
						sItem.type_id = jobj.getString("type_id");
						sItem.ot_type = jobj.getString("ot_type");
						sItem.ot_h_gz = jobj.getString("ot_h_gz");
						sItem.jbgz = jobj.getString("jbgz");
						sItem.change_from_date = jobj.getString("change_from_date");
						sItem.active = jobj.getString("active");
						sItem.update_date = jobj.getString("update_date");
						sItem.account_book = accountBook;
						sItem.account_id = accountId;
						otTypeSettingLogs.add(sItem);
					}
				}else{				
					dbWriter.insertOtTypeSettingLogs(otTypeSettingLogs);
				}
			} catch (Exception e) {
				otTypeSettingLogs.clear();
				e.printStackTrace();
				throw e;
			}

			step="月工资";
			ja = jso.getJSONArray("MS_Detail");
			try {
				if(!saving || salarySummaries.size()<=0){
					for(int i=0;i<ja.length();i++){
						jobj=ja.getJSONObject(i);
						DataSummaryAllFields sItem=new DataSummaryAllFields();
						sItem.GUID = jobj.getString("GUID");
						sItem.month = jobj.getString("month");
						// These fields go through getString and parseFloat, so a non-numeric
						// string throws and fails the whole import. The getDouble and getInt
						// fields below also accept numeric strings.
						sItem.month_ot = Float.parseFloat(jobj.getString("month_ot"));
						sItem.jbgz = Float.parseFloat(jobj.getString("jbgz"));
						sItem.social_security = Float.parseFloat(jobj.getString("social_security"));
						// The JSON key is lowercase housing_fund while the field is Housing_Fund;
						// update_date maps to Update_Date in the same way.
						sItem.Housing_Fund = Float.parseFloat(jobj.getString("housing_fund"));
						sItem.tax = Float.parseFloat(jobj.getString("tax"));
						sItem.add_salary = Float.parseFloat(jobj.getString("add_salary"));
						sItem.D_salary = Float.parseFloat(jobj.getString("D_salary"));
						sItem.Update_Date = jobj.getString("update_date");
						// getInt also accepts a numeric string such as "1", but it throws when the
						// key is missing.
						sItem.auto_get_base = jobj.getInt("auto_get_base");
						sItem.auto_get_ot = jobj.getInt("auto_get_ot");
						sItem.account_book = accountBook;
						sItem.account_id = accountId;
						// getDouble results are narrowed to float, which keeps only about seven
						// significant digits, so 12345.678 is stored as roughly 12345.68.
						sItem.all_salary = (float)jobj.getDouble("all_salary");
						sItem.auto_get_arrange = jobj.getInt("auto_get_arrange");
						sItem.arrange_mins= jobj.getInt("arrange_mins");
						sItem.arrange_type= jobj.getInt("arrange_type");
						sItem.sub_day_shift= (float)jobj.getDouble("sub_day_shift");
						sItem.sub_day_shift_auto= jobj.getInt("sub_day_shift_auto");
						sItem.sub_day_shift_days= jobj.getInt("sub_day_shift_days");
						sItem.sub_day_shift_yuan_day= (float)jobj.getDouble("sub_day_shift_yuan_day");
						sItem.sub_night_shift= (float)jobj.getDouble("sub_night_shift");
						sItem.sub_night_shift_auto= jobj.getInt("sub_night_shift_auto");
						sItem.sub_night_shift_days= jobj.getInt("sub_night_shift_days");
						sItem.sub_night_shift_yuan_day= (float)jobj.getDouble("sub_night_shift_yuan_day");
						sItem.sub_middle_shift= (float)jobj.getDouble("sub_middle_shift");
						sItem.sub_middle_shift_auto= jobj.getInt("sub_middle_shift_auto");
						sItem.sub_middle_shift_days= jobj.getInt("sub_middle_shift_days");
						sItem.sub_middle_shift_yuan_day= (float)jobj.getDouble("sub_middle_shift_yuan_day");
						sItem.sub_full_award= (float)jobj.getDouble("sub_full_award");
						sItem.sub_post= (float)jobj.getDouble("sub_post");
						sItem.sub_food= (float)jobj.getDouble("sub_food");
						sItem.sub_living= (float)jobj.getDouble("sub_living");
						sItem.sub_high_temper= (float)jobj.getDouble("sub_high_temper");
						sItem.sub_start=(float) jobj.getDouble("sub_start");
						sItem.sub_environment=(float) jobj.getDouble("sub_environment");
						sItem.sub_traffic=(float) jobj.getDouble("sub_traffic");
						sItem.sub_performance=(float) jobj.getDouble("sub_performance");
						sItem.sub_other=(float) jobj.getDouble("sub_other");
						sItem.sub_day_shift_is_checked=jobj.getInt("sub_day_shift_is_checked");
						sItem.sub_night_shift_is_checked=jobj.getInt("sub_night_shift_is_checked");
						sItem.sub_middle_shift_is_checked=jobj.getInt("sub_middle_shift_is_checked");
						sItem.sub_full_award_is_checked=jobj.getInt("sub_full_award_is_checked");
						sItem.sub_post_is_checked=jobj.getInt("sub_post_is_checked");
						sItem.sub_food_is_checked=jobj.getInt("sub_food_is_checked");
						sItem.sub_living_is_checked=jobj.getInt("sub_living_is_checked");
						sItem.sub_high_temper_is_checked=jobj.getInt("sub_high_temper_is_checked");
						sItem.sub_start_is_checked=jobj.getInt("sub_start_is_checked");
						sItem.sub_environment_is_checked=jobj.getInt("sub_environment_is_checked");
						sItem.sub_traffic_is_checked=jobj.getInt("sub_traffic_is_checked");
						sItem.sub_performance_is_checked=jobj.getInt("sub_performance_is_checked");
						sItem.sub_other_is_checked=jobj.getInt("sub_other_is_checked");
						sItem.sub_item1=(float) jobj.getDouble("sub_item1");
						sItem.sub_item2=(float) jobj.getDouble("sub_item2");
						sItem.sub_item3=(float) jobj.getDouble("sub_item3");
						sItem.sub_item4=(float) jobj.getDouble("sub_item4");
						sItem.sub_item5=(float) jobj.getDouble("sub_item5");
						sItem.sub_item1_is_checked=jobj.getInt("sub_item1_is_checked");
						sItem.sub_item2_is_checked=jobj.getInt("sub_item2_is_checked");
						sItem.sub_item3_is_checked=jobj.getInt("sub_item3_is_checked");
						sItem.sub_item4_is_checked=jobj.getInt("sub_item4_is_checked");
						sItem.sub_item5_is_checked=jobj.getInt("sub_item5_is_checked");
						sItem.ded_compassionate_leave=(float) jobj.getDouble("ded_compassionate_leave");
						sItem.ded_compassionate_leave_auto=jobj.getInt("ded_compassionate_leave_auto");
						sItem.ded_compassionate_leave_mins=jobj.getInt("ded_compassionate_leave_mins");
						sItem.ded_compassionate_leave_yuan_hour=(float) jobj.getDouble("ded_compassionate_leave_yuan_hour");
						sItem.ded_compassionate_leave_percentage=(float) jobj.getDouble("ded_compassionate_leave_percentage");
						sItem.ded_sick_leave=(float) jobj.getDouble("ded_sick_leave");
						sItem.ded_sick_leave_auto=jobj.getInt("ded_sick_leave_auto");
						sItem.ded_sick_leave_mins=jobj.getInt("ded_sick_leave_mins");
						sItem.ded_sick_leave_yuan_hour=(float) jobj.getDouble("ded_sick_leave_yuan_hour");
						sItem.ded_sick_leave_percentage=(float) jobj.getDouble("ded_sick_leave_percentage");
						sItem.ded_canteen=(float) jobj.getDouble("ded_canteen");
						sItem.ded_water_electric=(float) jobj.getDouble("ded_water_electric");
						sItem.ded_accommodation=(float) jobj.getDouble("ded_accommodation");
						sItem.ded_other=(float) jobj.getDouble("ded_other");
						sItem.ded_compassionate_leave_is_checked=jobj.getInt("ded_compassionate_leave_is_checked");
						sItem.ded_sick_leave_is_checked=jobj.getInt("ded_sick_leave_is_checked");
						sItem.ded_canteen_is_checked=jobj.getInt("ded_canteen_is_checked");
						sItem.ded_water_electric_is_checked=jobj.getInt("ded_water_electric_is_checked");
						sItem.ded_accommodation_is_checked=jobj.getInt("ded_accommodation_is_checked");
						sItem.ded_other_is_checked=jobj.getInt("ded_other_is_checked");
						sItem.ded_item1=(float) jobj.getDouble("ded_item1");
						sItem.ded_item2=(float) jobj.getDouble("ded_item2");
						sItem.ded_item3=(float) jobj.getDouble("ded_item3");
						sItem.ded_item4=(float) jobj.getDouble("ded_item4");
						sItem.ded_item5=(float) jobj.getDouble("ded_item5");
						sItem.ded_item1_is_checked=jobj.getInt("ded_item1_is_checked");
						sItem.ded_item2_is_checked=jobj.getInt("ded_item2_is_checked");
						sItem.ded_item3_is_checked=jobj.getInt("ded_item3_is_checked");
						sItem.ded_item4_is_checked=jobj.getInt("ded_item4_is_checked");
						sItem.ded_item5_is_checked=jobj.getInt("ded_item5_is_checked");
						sItem.social_input_auto=jobj.getInt("social_input_auto");
						sItem.social_percentage=(float) jobj.getDouble("social_percentage");
						sItem.housing_input_auto=jobj.getInt("housing_input_auto");
						sItem.housing_percentage=(float) jobj.getDouble("housing_percentage");
						sItem.auto_get_income=jobj.getInt("auto_get_income");
						sItem.month_ot_mins=jobj.getInt("month_ot_mins");
						salarySummaries.add(sItem);
					}
				}else{
					// Every field of each summary has already passed the check pass, so this write
					// receives complete rows.
					dbWriter.insertMonthlySalarySummaries(salarySummaries);
				}
			} catch (Exception e) {
				salarySummaries.clear();
				e.printStackTrace();
				throw e;
			}
			
			step="monthly_standard";
			ja = jso.getJSONArray("Monthly_Standard");
			try {
				if(!saving || monthlyStandards.size()<=0){
					for(int i=0;i<ja.length();i++){
						jobj=ja.getJSONObject(i);
						DBMonthlyStandard sItem=new DBMonthlyStandard();
						sItem.GUID = jobj.getString("GUID");
						sItem.month = jobj.getString("month");
						// Sets only account_id and not account_book on these rows.
						sItem.working_mins = jobj.getInt("working_mins");
						sItem.account_id = accountId;
						sItem.backup = 1;
						monthlyStandards.add(sItem);
					}
				}else{
					dbWriter.insertMonthlyStandards(monthlyStandards);
				}
			} catch (Exception e) {
				monthlyStandards.clear();
				e.printStackTrace();
				throw e;
			}
			
			step="monthly_salary_summary_sub_item";
			ja = jso.getJSONArray("monthly_salary_summary_sub_item");
			try {
				if(!saving || salarySummarySubItems.size()<=0){
					count = ja.length();
					for (int i = 0; i <count; i++) {
						jobj = ja.getJSONObject(i);
						DBMonthlySalarySummarySubItem sItem = new DBMonthlySalarySummarySubItem();
						sItem.GUID = jobj.getString("GUID");
						sItem.item = jobj.getString("item");
						sItem.item_name = jobj.getString("item_name");
						sItem.month = jobj.getString("month");
						sItem.is_checked = jobj.getInt("is_checked");
						sItem.account_book = accountBook;
						sItem.account_id = accountId;
						salarySummarySubItems.add(sItem);
					}
				}else{
					// Sub items and deduction items are written through update calls, not inserts.
					dbWriter.updateSalarySummarySubItems(salarySummarySubItems);
				}
			} catch (Exception e) {
				salarySummarySubItems.clear();
				e.printStackTrace();
				throw e;
			}
			
			step="monthly_salary_summary_ded_item";
			ja = jso.getJSONArray("monthly_salary_summary_ded_item");
			try {
				if(!saving || salarySummaryDedItems.size()<=0){
					for (int i = 0; i <ja.length(); i++) {
						jobj = ja.getJSONObject(i);
						DBMonthlySalarySummaryDedItem sItem = new DBMonthlySalarySummaryDedItem();
						sItem.GUID = jobj.getString("GUID");
						sItem.item = jobj.getString("item");
						sItem.item_name = jobj.getString("item_name");
						sItem.month = jobj.getString("month");
						sItem.is_checked = jobj.getInt("is_checked");
						sItem.account_book = accountBook;
						sItem.account_id = accountId;
						salarySummaryDedItems.add(sItem);
					}
				}else{
					dbWriter.updateSalarySummaryDedItems(salarySummaryDedItems);
				}
			} catch (Exception e) {
				salarySummaryDedItems.clear();
				e.printStackTrace();
				throw e;
			}
			// Reached only when no section threw, in either pass.
			ret=true;
		} catch (Exception ex) {
			errorCode="1";
			errorMessage=operation+":"+step;
			logger.logOperation("030", "step="+step, OP_type.onClick);
			ret=false;
		}
		return ret;
	}	
	
	/**
	 * Always returns a Promote, even after a failure, possibly partly filled; a failure sets the
	 * error fields but writes no log entry. DayActive and Month_Data are optional, while a missing
	 * Week_Data or Day_Data throws and stops parsing at that point.
	 */
	public final Promote parsePromote(Object response) {
		Promote promote = new Promote();
		try {
			String json = response.toString();
			JSONObject jsonobject = new JSONObject(json);
			String ar = jsonobject.optString("result");;
			JSONObject jso = new JSONObject(ar);
			JSONArray ja;
			JSONObject jobj;
			step="Start";
			step = "DayActive";
			ja = jso.optJSONArray("DayActive");
			if(ja != null && ja.length() > 0){
				jobj = ja.getJSONObject(0);
				// Counts arrive as strings and go through Integer.parseInt, so "12" works but
				// "12.0" throws and ends the parse.
				promote.setDayActive(Integer.parseInt(jobj.getString("DayActive")));
				promote.setWeekActive(Integer.parseInt(jobj.getString("WeekActive")));
				promote.setMonActive(Integer.parseInt(jobj.getString("MonActive")));
			}
			step="Week_Data";
			// getJSONArray throws when Week_Data is missing, so Month_Data and Day_Data are then
			// never read.
			ja=jso.getJSONArray("Week_Data");
			if(ja!=null){
				for(int i=0;i<ja.length();i++){
					jobj=ja.getJSONObject(i);
					// Only the first three elements fill week slots 0 to 2. A fourth element is
					// still fetched with getJSONObject but matches no case and is ignored.
					switch (i) {
					case 0:
						promote.setWeek0(jobj.getString("week"));
						promote.setWeek0Active(Integer.parseInt(jobj.getString("Active")));
						promote.setWeek0InActive(Integer.parseInt(jobj.getString("inActive")));
						break;
					case 1:
						promote.setWeek1(jobj.getString("week"));
						promote.setWeek1Active(Integer.parseInt(jobj.getString("Active")));
						promote.setWeek1InActive(Integer.parseInt(jobj.getString("inActive")));
						break;
					case 2:
						promote.setWeek2(jobj.getString("week"));
						promote.setWeek2Active(Integer.parseInt(jobj.getString("Active")));
						promote.setWeek2InActive(Integer.parseInt(jobj.getString("inActive")));
						break;
					}
				}
			}
			
			step="Month_Data";
			ja=jso.optJSONArray("Month_Data");
			if(ja!=null){
				for(int i=0;i<ja.length();i++){
					jobj=ja.getJSONObject(i);
					// The same first-three-slots rule applies to months, keyed by mon instead of
					// week.
					switch (i) {
					case 0:
						promote.setMon0(jobj.getString("mon"));
						promote.setMon0Active(Integer.parseInt(jobj.getString("Active")));
						promote.setMon0InActive(Integer.parseInt(jobj.getString("inActive")));
						break;
					case 1:
						promote.setMon1(jobj.getString("mon"));
						promote.setMon1Active(Integer.parseInt(jobj.getString("Active")));
						promote.setMon1InActive(Integer.parseInt(jobj.getString("inActive")));
						break;
					case 2:
						promote.setMon2(jobj.getString("mon"));
						promote.setMon2Active(Integer.parseInt(jobj.getString("Active")));
						promote.setMon2InActive(Integer.parseInt(jobj.getString("inActive")));
						break;
					}
				}
			}
			
			step="Day_Data";
			ja=jso.getJSONArray("Day_Data");
			if(ja!=null){
				for(int i=0;i<ja.length();i++){					
					jobj=ja.getJSONObject(i);
					// Each Day_Data element adds one day entry, and IsActive must be an integer or
					// a numeric string.
					promote.Add_Day_list(jobj.getString("Reg_Date"),jobj.getString("Usr_ID"),jobj.getString("Model"),jobj.getInt("IsActive"));		
				}
			}
		} catch (Exception ex) {
			errorCode="1";
			errorMessage="Pull promote data error:,setup:"+step+",UserID:"+userId;
		}
		return promote;
	}

	/**
	 * Every array is optional, and a missing one leaves its fields as the previous call left them.
	 * Lists are cleared only when their array is present. An exception part way through keeps the
	 * fields already updated and sets the error fields.
	 */
	public final void parseRanking(Object response) {
		try {
			String json= response.toString();
			JSONObject jsonobject = new JSONObject(json);
			String ar = jsonobject.optString("result");
			JSONObject jso = new JSONObject(ar);
			JSONArray ja;
			JSONObject jobj;
			step="Week_Data";
			
			ja=jso.optJSONArray("Week_Data");
			if(ja!=null){
				weekRanking.clear();
				for(int i=0;i<ja.length();i++){
					jobj=ja.getJSONObject(i);
					PromoteRanking item = new PromoteRanking();
					// Usr_ID maps to userID, ID to ranking, Name to content and Qty to number, and
					// all of them are required strings.
					item.userID = jobj.getString("Usr_ID");
					item.ranking = jobj.getString("ID");
					item.content = jobj.getString("Name");
					item.number = jobj.getString("Qty");
					weekRanking.add(item);
				}
			}
			step="MyRecord";
			ja=jso.optJSONArray("MyRecord");
			if(ja!=null){
				// Recorded before the empty check, so callers can tell an empty MyRecord array
				// from a missing one, which leaves the count unchanged.
				myRecordCount = ja.length();
				if(ja.length() > 0){
					jobj=ja.getJSONObject(0);
					myRanking.rankingMine = jobj.getString("ID");
					myRanking.contentMine = jobj.getString("Name");
					myRanking.numberMine = jobj.getString("Qty");
				}else{
					// Once replaced, rankingTip is not restored when a later call finds a record.
					rankingTip = "你排到500名之后了,加油哦！";
				}
			}
			step="Week_DataLast";
			ja=jso.optJSONArray("Week_Data_Last");
			if(ja!=null){
				lastWeekRanking.clear();
				for(int i=0;i<ja.length();i++){
					jobj=ja.getJSONObject(i);
					PromoteRanking item = new PromoteRanking();
					item.userID = jobj.getString("Usr_ID");
					item.ranking = jobj.getString("ID");
					item.content = jobj.getString("Name");
					item.number = jobj.getString("Qty");
					lastWeekRanking.add(item);
				}
			}
			
			step="MyRecordLast";
			ja=jso.optJSONArray("MyRecord_Last");
			if(ja!=null){
				 // Works the same way as MyRecord, but fills lastWeekMyRanking and lastRankingTip.
				 myRecordLastCount = ja.length();
				 if(ja.length() > 0){
					 jobj=ja.getJSONObject(0);
					 lastWeekMyRanking.rankingMine = jobj.getString("ID");
					 lastWeekMyRanking.contentMine = jobj.getString("Name");
					 lastWeekMyRanking.numberMine = jobj.getString("Qty");
				 }else{
					 lastRankingTip = "你未登榜";
				 }			
			}

			step="WeekStr";
			ja = jso.optJSONArray("WeekStr");
			// Titles are rebuilt only when WeekStr is present. An empty array still yields the two
			// titles, without week text.
			if(ja!=null){
				weekTitles.clear();
				if(ja.length() > 0){
					jobj = ja.getJSONObject(0);
					// weekTitles is rebuilt on each call with two titles. Index 0
					// is always last week's title and index 1 is this week's.
					weekTitles.add("上周获奖榜单(" + jobj.getString("last_week") + ")");
					weekTitles.add("本周邀请排行榜(" + jobj.getString("this_week") + ")");
				}else{
					weekTitles.add("上周获奖榜单");
					weekTitles.add("本周邀请排行榜");
				}
				// Set whenever a WeekStr array is present, even an empty one.
				prefs.put("promote_is_show", true);
			}
		} catch (Exception ex) {
			// Uses the same message format as parsePromote, with the step at which ranking parsing
			// stopped.
			errorCode="1";
			errorMessage="Pull promote data error:,setup:"+step+",UserID:"+userId;
		}
	}
}
