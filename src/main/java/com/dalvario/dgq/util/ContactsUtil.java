/*
 * Reads every phone-number row from the device contacts provider and turns each non-empty number
 * into a map of "nickname" and "mobile". It stores the list through SqliteContactStore and returns
 * it. A null or empty cursor yields an empty list, and nothing is saved.
 */
package com.dalvario.dgq.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dalvario.dgq.store.ContactStore;
import com.dalvario.dgq.store.sqlite.SqliteContactStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机联系人辅助类
 * 
 */
public final class ContactsUtil {
	/**
	 * 获取手机联系人并保存.
	 * 
	 * @param context
	 *            上下文
	 */
	public static List<Map<String, Object>> loadPhoneContacts(Context context) {
		ContactStore contactStore = new SqliteContactStore();
		List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		try {
		if (null != cursor && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Map<String, Object> nMap = new HashMap<String, Object>();
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				if (!TextUtils.isEmpty(number)) {
					// 处理国家码
					if (number.startsWith("+86")) {
						nMap.put("nickname", name);
						// Drops only a leading "+86", e.g. "+86 10-1234" becomes " 10-1234", and
						// the non-digit pass below then leaves "101234".
						number = number.substring(3);
					} else {
						nMap.put("nickname", name);
					}
					// 处理特殊字符
					Pattern p = Pattern.compile("[^0-9]");
					Matcher m = p.matcher(number);
					number = m.replaceAll("");
					nMap.put("mobile", number);
					listData.add(nMap);
				}
			}
			// Runs only when the cursor had rows; the list holds one map per non-empty number, so
			// a contact with two numbers yields two entries.
			contactStore.save(listData);
		}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return listData;
	}
}
