/*
 * Starts automatic sign-in for a user whose mobile number or QQ open id is already stored in
 * preferences. Each entry point shows a loading dialog and sends one request, passing this object
 * to a callback. The callbacks read this object's package-visible context, dialog, stores and
 * session, and write back lastLoginDate and zhuanPanEnabled. The mobile path first asks for a
 * passcode and continues in MobileLoginCallback. The QQ path checks the open id and continues in
 * QqLoginCallback.
 */
package com.alrario.gai.alone;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.util.PrefsStore;

public final class LoginHelper {
	Context context;
	PrefsHelper prefsHelper;
	LocalBroadcastManager broadcastManager;
	ImConfigParser configParser;
	NumberStore numberStore;
	MessageStore messageStore;
	FriendStore friendStore;
	ProgressDialogHelper loadingDialog;
	UserSession userDbManager;
	
	PrefsStore prefs;
	/**
	 * Today's date with dashes removed, parsed as an int. The login handlers set it only when
	 * today's sign has neither been done nor shown.
	 */
	int lastLoginDate;
	boolean zhuanPanEnabled;

	public LoginHelper(Context context) {
		this.context = context;
		prefs = new PrefsStore();
		configParser = new ImConfigParser();
		numberStore = new SqliteNumberStore();
		messageStore = new SqliteMessageStore();
		friendStore = new DataStoreImpl();
		userDbManager = new UserSession(context);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		prefsHelper = PrefsHelper.getInstance();
		loadingDialog = new ProgressDialogHelper(context);
	}

	public final void loginByMobile(final Activity activity) {
		String mobile = prefs.get("mobile", "");
		// Without a stored number there is nothing to log in with, so the method returns before
		// showing the dialog or sending anything.
		if (mobile == null || mobile.equals(""))
			return;
		ApiRequest apiRequest = ApiClient.requestPasscode(mobile);
		loadingDialog.showStaticMessageInfo("正在进入记加班...");
		HttpHelper.send(apiRequest, new MobileLoginCallback(this, mobile, activity));
	}

	public final void loginByQq(Activity activity) {
		String openId = prefs.get("QQ_openID", "");
		if (openId == null || openId.equals(""))
			return;
		ApiRequest apiRequest = ApiClient.checkQqExists(openId);
		loadingDialog.showStaticMessageInfo("正在进入记加班...");
		HttpHelper.send(apiRequest, new QqLoginCallback(this, activity, openId));
	}
}
