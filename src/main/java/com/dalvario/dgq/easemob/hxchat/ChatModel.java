/*
 * Supplies the chat app's data model on top of DefaultHXSDKModel. Contact and robot maps come from
 * the DbManager singleton, and each lookup first constructs a DbInitializerTwo on the model's
 * context. The app package is the context's package name.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.content.Context;

import com.dalvario.dgq.easemob.applib.model.DefaultHXSDKModel;
import com.dalvario.dgq.easemob.hxchat.db.DbInitializerTwo;
import com.dalvario.dgq.easemob.hxchat.db.DbManager;
import com.dalvario.dgq.easemob.hxchat.domain.RobotUser;
import com.dalvario.dgq.easemob.hxchat.domain.User;

import java.util.Map;

public final class ChatModel extends DefaultHXSDKModel {
    public ChatModel(Context ctx) {
        super(ctx);
    }

    public Map<String, User> getUsers() {
        new DbInitializerTwo(context);
        return DbManager.getInstance().getContacts();
    }

    public Map<String, RobotUser> getRobotUsers() {
        new DbInitializerTwo(context);
        return DbManager.getInstance().getRobots();
    }

    @Override
    public String getAppPackage() {
        return context.getPackageName();
    }
}
