/*
 * Creating an instance binds the shared DbManager to the database for the given context.
 */
package com.dalvario.dgq.easemob.hxchat.db;

import android.content.Context;

public final class DbInitializerTwo {
	public DbInitializerTwo(Context context) {
        DbManager.getInstance().init(context);
	}
}
