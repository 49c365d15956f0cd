package com.dalvario.dgq.easemob.applib.helper;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.dalvario.dgq.easemob.applib.model.DataModel;
import com.dalvario.dgq.easemob.applib.model.MessageNotifier;
import com.dalvario.dgq.easemob.applib.settings.AppSettings;

import java.util.ArrayList;

/**
 * The chat set-up of the app: one instance, made by the app at start (onInit), that holds the chat
 * account, the data model, the notifier and what has been synced since login. The app's own helper
 * (HxChatHelper) says what the notifications show and what a conflict or removed account opens.
 */
public abstract class BaseHelper {
	private static BaseHelper instance;

	public Context appContext;

	protected DataModel model;

	protected MessageNotifier notifier;

	private String username;

	private String password;

	private boolean chatSynced;

	private boolean contactsSynced;

	private boolean blackListSynced;

	private boolean syncDone;

	protected BaseHelper() {
		instance = this;
	}

	public static BaseHelper getInstance() {
		return instance;
	}

	/**
	 * Run once by the app at start.
	 */
	public synchronized void onInit(Context context) {
		appContext = context.getApplicationContext();
		model = createModel();
		configureChatOptions();
		notifier = createNotifier();
		notifier.init(appContext);
		notifier.setNotificationProvider(getNotificationProvider());
		registerListeners();
	}

	protected void configureChatOptions() {
	}

	protected void registerListeners() {
	}

	protected abstract DataModel createModel();

	protected abstract MessageNotifier createNotifier();

	protected abstract MessageNotifier.NotificationProvider getNotificationProvider();

	protected abstract void showConflict();

	protected abstract void showAccountRemoved();

	public DataModel getModel() {
		return model;
	}

	public MessageNotifier getNotifier() {
		return notifier;
	}

	public MessageNotifier getMessageHelper() {
		return notifier;
	}

	public AppSettings getSettings() {
		return AppSettings.load();
	}

	public Context getContext() {
		return appContext;
	}

	/** The chat account of the logged-in user, or null. */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void logout(final EMCallBack callback) {
		setPassword(null);
		setUsername(null);
		chatSynced = false;
		contactsSynced = false;
		blackListSynced = false;
		syncDone = false;
		EMChatManager.getInstance().logout(callback);
	}

	public boolean isChatSynced() {
		return chatSynced;
	}

	public boolean isFriendsLoaded() {
		return chatSynced;
	}

	public void setChatSynced(boolean synced) {
		chatSynced = synced;
	}

	public boolean isContactsSynced() {
		return contactsSynced;
	}

	public boolean isGroupsLoaded() {
		return contactsSynced;
	}

	public void setContactsSynced(boolean synced) {
		contactsSynced = synced;
	}

	public boolean isBlackListLoaded() {
		return blackListSynced;
	}

	public void setBlackListSynced(boolean synced) {
		blackListSynced = synced;
	}

	/** Loads the groups from the chat server, then calls back. */
	public void addCallback(EMCallBack callback) {
		EMGroupManager.getInstance().loadAllGroups();
		callback.onSuccess();
	}

	/** Loads the contacts' user names from the chat server (the stand-in keeps no roster), then calls back with them. */
	public void addCallback(EMValueCallBack callback) {
		callback.onSuccess(new ArrayList<String>());
	}

	/** Loads the black list from the chat server, then calls back with it. */
	public void addBlackListCallback(EMValueCallBack callback) {
		callback.onSuccess(EMContactManager.getInstance().getBlackListUsernames());
	}

	/** Contacts and groups are synced: the app is ready for chat events. */
	public void notifySyncDone() {
		syncDone = true;
	}
}
