package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.alrario.gai.entity.DedAdd;
import com.alrario.gai.entity.SubAdd;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the per-month salary summary and its add and deduct item tables. Every update
 * also sets backup=0. Each call wraps its work in its own transaction on database.
 */
public final class SalaryDbManager {
    private SQLiteDatabase database;
    /**
     * setItemChecked and updateItemChecked filter on this field rather than a caller-supplied
     * account book, so with the default they only touch account book "1".
     */
    private String accountBook="1";
    Context context;

    /*
    * 查询加项
    * */
    public List<SubAdd> querySubItems(String month,String accountBook){
        List<SubAdd> subAddList=new ArrayList<>();
        // Each branch turns one per-item checkbox column of the monthly row into its own result
        // row, carrying the item key, its display name from the sub_item table and its flag.
        // Values other than 0 or 1 drop the item from the list. UNION drops duplicate rows, but
        // item_id differs per branch, so only identical rows within one branch can merge.
        String sql = "select 1 as item_id,('sub_item5') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item5') as item_name,sub_item5_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item5_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 2 as item_id,('sub_item4') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item4') as item_name,sub_item4_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item4_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 3 as item_id,('sub_item3') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item3') as item_name,sub_item3_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item3_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 4 as item_id,('sub_item2') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item2') as item_name,sub_item2_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item2_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 5 as item_id,('sub_item1') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_item1') as item_name,sub_item1_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_item1_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 6 as item_id,('sub_day_shift') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_day_shift') as item_name,sub_day_shift_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_day_shift_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 7 as item_id,('sub_night_shift') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_night_shift') as item_name,sub_night_shift_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_night_shift_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 8 as item_id,('sub_middle_shift') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_middle_shift') as item_name,sub_middle_shift_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_middle_shift_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 9 as item_id,('sub_full_award') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_full_award') as item_name,sub_full_award_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_full_award_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 10 as item_id,('sub_post') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_post') as item_name,sub_post_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_post_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 11 as item_id,('sub_food') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_food') as item_name,sub_food_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_food_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 12 as item_id,('sub_living') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_living') as item_name,sub_living_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_living_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 13 as item_id,('sub_high_temper') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_high_temper') as item_name,sub_high_temper_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_high_temper_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 14 as item_id,('sub_start') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_start') as item_name,sub_start_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_start_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 15 as item_id,('sub_environment') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_environment') as item_name,sub_environment_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_environment_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 16 as item_id,('sub_traffic') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_traffic') as item_name,sub_traffic_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_traffic_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 17 as item_id,('sub_performance') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_performance') as item_name,sub_performance_is_checked as is_checked"+
                     " from monthly_salary_summary where sub_performance_is_checked in (0,1) and month=? and account_book=?"+
                     " union" +
                     " select 18 as item_id,('sub_other') as item," +
                     " (select item_name from monthly_salary_summary_sub_item where item='sub_other') as item_name,sub_other_is_checked as is_checked" +
                     " from monthly_salary_summary where sub_other_is_checked in (0,1) and month=? and account_book=? ";
        database.beginTransaction();
        try {
            // The 18 UNION branches each take month then account book, so the argument count must
            // be 18 to match them. Adding or removing a branch means changing this count too, or
            // the bind count no longer fits the placeholders.
            Cursor cursor = database.rawQuery(sql, repeatArgs(18, month, accountBook));
            while (cursor.moveToNext()) {
                SubAdd subAdd = new SubAdd();
                // Columns are looked up by alias, so the aliases item, item_name and is_checked in
                // the query must stay as they are.
                subAdd.item = cursor.getString(cursor.getColumnIndex("item"));
                subAdd.item_name = cursor.getString(cursor.getColumnIndex("item_name"));
                subAdd.is_checked = cursor.getInt(cursor.getColumnIndex("is_checked"));
                subAddList.add(subAdd);
            }
            // A read-only query is marked successful so endTransaction commits instead of rolling
            // back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // On any error the rows read so far are returned, and endTransaction still runs in
            // finally without the success mark.
            return subAddList;
        } finally {
            database.endTransaction();
        }
        return subAddList;
    }

    /*
    * 查询减项
    * */
    public List<DedAdd> queryDedItems(String month,String accountBook){
        List<DedAdd> dedAddList=new ArrayList<>();
        // This is the deduction counterpart of the sub query, with 11 branches and names taken
        // from monthly_salary_summary_ded_item. The argument count passed to repeatArgs must stay
        // at 11.
        String sql="select 1 as item_id,('ded_item5') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item5') as item_name,ded_item5_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item5_is_checked in (0,1) and month=? and account_book=?"+
                    " union"   +
                   " select 2 as item_id,('ded_item4') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item4') as item_name,ded_item4_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item4_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 3 as item_id,('ded_item3') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item3') as item_name,ded_item3_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item3_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 4 as item_id,('ded_item2') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item2') as item_name,ded_item2_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item2_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 5 as item_id,('ded_item1') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_item1') as item_name,ded_item1_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_item1_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 6 as item_id,('ded_compassionate_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_compassionate_leave') as item_name,ded_compassionate_leave_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_compassionate_leave_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 7 as item_id,('ded_sick_leave') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_sick_leave') as item_name,ded_sick_leave_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_sick_leave_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 8 as item_id,('ded_canteen') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_canteen') as item_name,ded_canteen_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_canteen_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 9 as item_id,('ded_water_electric') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_water_electric') as item_name,ded_water_electric_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_water_electric_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 10 as item_id,('ded_accommodation') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_accommodation') as item_name,ded_accommodation_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_accommodation_is_checked in (0,1) and month=? and account_book=?"+
                   " union" +
                    " select 11 as item_id,('ded_other') as item, (select item_name from monthly_salary_summary_ded_item where item='ded_other') as item_name,ded_other_is_checked as is_checked"+
                    " from monthly_salary_summary where ded_other_is_checked in (0,1) and month=? and account_book=? ";
        database.beginTransaction();
        try{
            // The 11 here has to match the number of UNION branches in the ded query above.
            Cursor cursor=database.rawQuery(sql,repeatArgs(11, month, accountBook));
            while (cursor.moveToNext()){
                DedAdd dedAdd=new DedAdd();
                dedAdd.item=cursor.getString(cursor.getColumnIndex("item"));
                dedAdd.item_name=cursor.getString(cursor.getColumnIndex("item_name"));
                dedAdd.is_checked=cursor.getInt(cursor.getColumnIndex("is_checked"));
                dedAddList.add(dedAdd);
            }
            database.setTransactionSuccessful();
        }catch (Exception e){
            return dedAddList;
        }finally {
            database.endTransaction();
        }
        return dedAddList;
    }

    /*
    * 挑选加减项是否计算
    * */
    public void setItemChecked(int is_checked,String item,String month){
        // The item is a column prefix such as "sub_food" or "ded_item3", and "_is_checked" is
        // appended to it. is_checked is written as an integer literal. Only the row for this month
        // and the field accountBook is changed.
        String sql="update monthly_salary_summary set backup=0,"+
                    quoteIdentifier(item+"_is_checked")+"="+
                    is_checked+
                     " where month=? and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 挑选加减项是否计算
    * */
    public void updateItemChecked(int is_checked,String item,String month){
        // This builds the same statement as setItemChecked, with the same prefix rule and the same
        // use of the field accountBook.
        String sql="update monthly_salary_summary set backup=0 ,"+
                    quoteIdentifier(item+"_is_checked")+"="+
                    is_checked+
                     " where month=? and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 加项重命名
    * 判断数据库中的条数，保持与list大小统一
    * */
    public int renameSubItems(String new_item_name){
        String sql1="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item1'";
        String sql2="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item2'";
        String sql3="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item3'";
        String sql4="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item4'";
        String sql5="update monthly_salary_summary_sub_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='sub_item5'";
        database.beginTransaction();
        try{
            // Rows whose is_checked is outside 0 and 1 are not counted, so they do not move the
            // slot chosen.
            Cursor cursor=database.rawQuery("select * from monthly_salary_summary_sub_item where is_checked in(0,1)",null);
            // The count of sub rows with is_checked in (0,1) decides which custom slot to enable.
            // 13 enables sub_item1 and each extra row moves one slot up, so 17 enables sub_item5.
            // At 18 or more, and for any count outside 13..17, nothing is written but the count is
            // still returned.
            if(cursor.getCount()<18){
                if(cursor.getCount()==13){
                    database.execSQL(sql1,new Object[]{new_item_name});
                    // This update has no WHERE clause, so the slot is switched on in every month
                    // and every account book.
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item1_is_checked=1 ");
                }else if(cursor.getCount()==14){
                    database.execSQL(sql2,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item2_is_checked=1 ");
                }else if(cursor.getCount()==15){
                    database.execSQL(sql3,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item3_is_checked=1 ");
                }else if(cursor.getCount()==16){
                    database.execSQL(sql4,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item4_is_checked=1 ");
                }else if(cursor.getCount()==17){
                    database.execSQL(sql5,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,sub_item5_is_checked=1 ");
                }
            }
            database.setTransactionSuccessful();
            // This is the count read before the updates ran, not after. An exception returns 0 and
            // rolls the transaction back.
            return cursor.getCount();
        }catch (Exception e){
            return 0;
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 减项重命名
    * 判断数据库中的条数，保持与list大小统一
    * */
    public int renameDedItems(String new_item_name){
        String sql1="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item1'";
        String sql2="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item2'";
        String sql3="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item3'";
        String sql4="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item4'";
        String sql5="update monthly_salary_summary_ded_item set backup=0,"+
                "is_checked=1, item_name=?"+
                " where item='ded_item5'";
        database.beginTransaction();
        try{
            Cursor cursor=database.rawQuery("select * from monthly_salary_summary_ded_item where is_checked in(0,1)",null);
            if(cursor.getCount()<18){
                // The ded table follows the same scheme with counts 6..10 mapping to
                // ded_item1..ded_item5. Only those five counts change anything, because the outer
                // check against 18 is always true for them.
                if(cursor.getCount()==6){
                    database.execSQL(sql1,new Object[]{new_item_name});
                    // There is no WHERE clause here, so every monthly_salary_summary row across
                    // all months and account books is updated.
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item1_is_checked=1 ");
                }else if(cursor.getCount()==7){
                    database.execSQL(sql2,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item2_is_checked=1 ");
                }else if(cursor.getCount()==8){
                    database.execSQL(sql3,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item3_is_checked=1 ");
                }else if(cursor.getCount()==9){
                    database.execSQL(sql4,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item4_is_checked=1 ");
                }else if(cursor.getCount()==10){
                    database.execSQL(sql5,new Object[]{new_item_name});
                    database.execSQL("update monthly_salary_summary set backup=0,ded_item5_is_checked=1 ");
                }

            }
            database.setTransactionSuccessful();
            return cursor.getCount();
        }catch (Exception e){
            return 0;
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置加项名
    * */
    public void setSubItemName(String item,String item_name){
        // The item must match the key stored in the item column, for example "sub_item2". An
        // unknown key updates nothing and raises no error.
        String sql="update monthly_salary_summary_sub_item set backup=0,item_name=? where item=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{item_name,item});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置减项名
    * */
    public void setDedItemName(String item,String item_name){
        String sql="update monthly_salary_summary_ded_item set backup=0,item_name=? where item=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{item_name,item});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 查询社保是否用手输入
    * */
    public int getSocialInputAuto(String month,String accountBook){
        // This expects a matching row for month and account book. There is no try block here, so
        // if the cursor has no first row, the getInt call can throw before endTransaction runs.
        int auto=0;
        String sql="select social_input_auto from monthly_salary_summary where month=?"+
                " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        cursor.moveToFirst();
        auto=cursor.getInt(cursor.getColumnIndex("social_input_auto"));
        database.setTransactionSuccessful();
        database.endTransaction();
        return auto;
    }

    /*
    * 设置社保为自动或手动输入
    * */
    public void setSocialInputAuto(String month,int input_auto,String accountBook){
        // This updates only the mode flag. The stored amount and percentage are kept, so switching
        // back restores the earlier values.
        String sql="update monthly_salary_summary set backup=0 ,"+
                "social_input_auto="+input_auto+
                " where month=?"+
                " and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置社保
    * */
    public void setSocialSecurity(float social_security,int input_auto,String month,String accountBook){
        // The float is written through Java's Float.toString, so 1234.5 is stored as 1234.5.
        // Amount and mode change together in one statement.
        String sql="update monthly_salary_summary set backup=0 ,"+
                "social_security="+social_security+","+
                "social_input_auto="+input_auto+
                " where month=?"+
                " and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 设置社保比
    * */
    public void setSocialPercentage(float social_percentage,int input_auto,String month,String accountBook){
        // This changes the percentage and the mode together. computeSocialSecurity uses the
        // percentage only when the mode is not 1.
        String sql="update monthly_salary_summary set backup=0 ,"+
                "social_percentage="+social_percentage+","+
                "social_input_auto="+input_auto+
                " where month=?"+
                " and account_book=?";
        database.beginTransaction();
        try {
            database.execSQL(sql,new Object[]{month,accountBook});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
    }

    /*
    * 计算社保总额
    * */
    public float computeSocialSecurity(float total_salary,String month,String accountBook){
        float social_security=0;
        // In manual mode (social_input_auto=1) the stored amount is returned. Otherwise the value
        // is total_salary * social_percentage * 0.01; for example, 5000 at 8 gives 400.
        // total_salary is concatenated as a Java float literal.
        String sql="select case when social_input_auto=1 then social_security else "+
                           total_salary+"*social_percentage*0.01 "+
                   "end as social_security from monthly_salary_summary where month=?"+
                   " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        // If several rows match, the last one read wins. If none match, the result stays 0.
        while (cursor.moveToNext()){
            social_security=cursor.getFloat(cursor.getColumnIndex("social_security"));
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return social_security;
    }

    /*
    * 取得当前月的社保额
    * */
    public float getSocialSecurity(String month,String accountBook){
        float social_security=0;
        String sql="select social_security from monthly_salary_summary where month=?"+
                " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        // The last matching row wins. When no row matches, 0 is returned.
        while (cursor.moveToNext()){
            social_security=cursor.getFloat(cursor.getColumnIndex("social_security"));
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return social_security;
    }

    /*
    * 得到社保比
    * */
    public float getSocialPercentage(int input_auto,String month,String accountBook){
        float social_percentage=0;
        // The row only counts if its stored mode equals input_auto. A mismatch, or a missing row,
        // yields 0.
        String sql="select social_percentage from monthly_salary_summary where social_input_auto="+input_auto+
                " and month=?"+
                " and account_book=?";
        database.beginTransaction();
        Cursor cursor=database.rawQuery(sql,new String[]{month,accountBook});
        while (cursor.moveToNext()){
            social_percentage=cursor.getFloat(cursor.getColumnIndex("social_percentage"));
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return social_percentage;
    }

    /**
     * Builds positional arguments for a query made of repeated "month=? and account_book=?" pairs.
     * For example, repeatArgs(2, "m", "b") gives [m, b, m, b]. The times value must equal the
     * number of such pairs in the statement.
     */
    private static String[] repeatArgs(int times,String month,String accountBook){
        String[] args=new String[times*2];
        for(int i=0;i<times;i++){
            args[i*2]=month;
            args[i*2+1]=accountBook;
        }
        return args;
    }

    /**
     * Column names cannot be bound as parameters, so the name is spliced in as a double-quoted SQL
     * identifier. Any embedded double quote is doubled, so sub_food_is_checked becomes
     * "sub_food_is_checked".
     */
    private static String quoteIdentifier(String name){
        return "\""+name.replace("\"","\"\"")+"\"";
    }
}
