package com.dalvario.dgq.easemob.applib.model;

import android.content.Context;

import com.dalvario.dgq.easemob.hxchat.db.DbInitializerTwo;
import com.dalvario.dgq.easemob.hxchat.db.DbManager;

import java.util.List;

/**
 * The chat data kept in the app's chat database: the groups and users whose messages are not
 * notified.
 */
public abstract class DefaultHXSDKModel extends DataModel {
	protected Context context;

	public DefaultHXSDKModel(Context context) {
		this.context = context;
	}

	public List<String> getDisabledGroups() {
		new DbInitializerTwo(context);
		return DbManager.getInstance().getDisabledGroups();
	}

	public List<String> getDisabledIds() {
		new DbInitializerTwo(context);
		return DbManager.getInstance().getDisabledIds();
	}
}
