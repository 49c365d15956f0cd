package com.alrario.gai.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dalvario.dgq.database.UserSession;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.util.EmojiData;
import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：全局上下文、登录用户、页面间共享的缓存对象。
 */
public class BaseApp extends Application {

	private static BaseApp instance;
	private static Context context;

	/**
	 * 社区的登录用户。userInfo、dgqAccount、accountState、user、userSettings 是同一个对象的别名。
	 */
	public static UserSession userSession;
	public static UserSession userInfo;
	public static UserSession dgqAccount;
	public static UserSession accountState;
	public static UserSession user;
	public static UserSession userSettings;
	/** 记加班的登录用户（本地库 sys_user）；jjbUserInfo 是同一个对象 */
	public static com.alrario.gai.dbmanager.UserSession dbManager;
	public static com.alrario.gai.dbmanager.UserSession jjbUserInfo;

	/** 登录页从哪里打开 */
	public static LoginFrom loginFrom;
	/** 一组需要一起关闭的页面 */
	public static List<Activity> activities = new ArrayList<Activity>();
	public static String packageName = "";
	/** 聊天表情：表情字符，及其图片 */
	public static List<String> emojiNameList = new ArrayList<String>();
	public static Map<String, Integer> emojiResIds = new HashMap<String, Integer>();
	/** 聊天当前用户ID */
	public static String currentChatUserId = "";

	/** 当前页面的类名 */
	public String shortClassName = "";
	/** 音乐播放状态 */
	private MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;

	public Notification notification;
	public NotificationManager notificationManager;

	/** 页面间传递的对象 */
	private final Map<String, Object> cacheObjects = new HashMap<String, Object>();
	private Handler handler;
	private static Map<String, User> contactList;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		instance = this;
		context = base;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		packageName = getPackageName();
		for (int i = 0; i < EmojiData.emojiSurrogates.length; i++) {
			emojiNameList.add(EmojiData.emojiSurrogates[i]);
			emojiResIds.put(EmojiData.emojiSurrogates[i], EmojiData.emojiResIds[i]);
		}
		userSession = new UserSession();
		userInfo = userSession;
		dgqAccount = userSession;
		accountState = userSession;
		user = userSession;
		userSettings = userSession;
		dbManager = new com.alrario.gai.dbmanager.UserSession(this);
		jjbUserInfo = dbManager;
		// The app's notifications, which the me tab's music bar clears on cancel.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Configures the shared image loader (its display options build it on first use).
		new com.dalvario.dgq.image.ImageLoaderConfig().getDisplayOptions();
		// The chat set-up (BaseHelper.getInstance()) that the logins and chat screens use.
		new com.dalvario.dgq.easemob.hxchat.HxChatHelper().onInit(this);
	}

	public static BaseApp getInstance() {
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	public static Context getAppContext() {
		return context;
	}

	/** 社区是否已登录 */
	public static boolean isLoggedIn() {
		return userSession.loggedIn;
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	/** 请求带的会话ID（PHPSESSID） */
	public static String getCurrentUserName() {
		return userSession.sessionId;
	}

	/** 聊天账号 */
	public static String getUserName() {
		return BaseHelper.getInstance().getUsername();
	}

	public final String getChatUserId() {
		return BaseHelper.getInstance().getUsername();
	}

	public final void setChatUserId(String username) {
		BaseHelper.getInstance().setUsername(username);
	}

	public final void setChatState(String password) {
		BaseHelper.getInstance().setPassword(password);
	}

	/** 聊天联系人 */
	public static Map<String, User> getContactList() {
		return contactList;
	}

	public final void setUsers(Map<String, User> users) {
		contactList = users;
	}

	/** 退出聊天 */
	public final void logout(EMCallBack callback) {
		BaseHelper.getInstance().logout(callback);
	}

	public static void showToast(CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public final MusicPlayerStatus getMusicPlayerStatus() {
		return musicPlayerStatus;
	}

	public final void setMusicPlayerStatus(MusicPlayerStatus musicPlayerStatus) {
		this.musicPlayerStatus = musicPlayerStatus;
	}

	public final void putCacheObject(String key, Object value) {
		cacheObjects.put(key, value);
	}

	/**
	 * 取缓存对象
	 * @param remove 取出后是否移除
	 */
	public final Object takeCacheObject(String key, boolean remove) {
		return remove ? cacheObjects.remove(key) : cacheObjects.get(key);
	}

	public final void removeCacheObject(String key) {
		cacheObjects.remove(key);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final Handler getHandler() {
		return handler;
	}
}
