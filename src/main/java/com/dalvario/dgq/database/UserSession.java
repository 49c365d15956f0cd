/*
 * Holds the current user's profile and session state in public fields, loaded from encrypted JSON
 * stored in prefs under "loginInfo". saveLoginResult flattens a login response into that JSON,
 * then encrypts and stores it. putLoginField edits one existing key, and logout clears the stored
 * login. Each of these then reloads BaseApp.userSession through loadLoginInfo, so the shared
 * instance picks up the change. With no stored login, loadLoginInfo resets the profile fields to
 * logged-out defaults.
 */
package com.dalvario.dgq.database;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;

import java.util.Iterator;

import org.json.JSONObject;

public final class UserSession {
	/** 用户ID */
	public int uid;
	/** 昵称 */
	public String nickname;
	/** 手机 */
	public String mobile;
	/** 性别 */
	public int sex;
	/** 是否已登录 */
	public boolean loggedIn;
	/** loggedIn under the name the screens read */
	public boolean isLogin;
	/** 登录密码 */
	public String password = "";

	/** 头像url */
	public String avatarUrl;
	/**
	 * Not read from the stored JSON. loadLoginInfo sets it to 0 only when logged out; otherwise it
	 * keeps its previous value. The same holds for jobStatus, signature and bindingTid's
	 * neighbours that have no JSON key.
	 */
	public int waitingCount;
	public int jobStatus;
	public String signature = "";
	public int bindingTid;
	/**用户所在城市名称*/
	public String myCity = "";
	/**用户所在城市代码*/
	public int myCityCode;
	/** 当前等级 */
	public int rank;
	/** 会话ID（PHPSESSID） */
	public String sessionId = "";
	/** 当前经验值 */
	public int experiencePoints;
	public int payPoints;
	/** 击败总用户比例 */
	public String defeat;
	/** 用户组 */
	public int userType;
	/** 家乡 */
	public String hometown = "";
	/** 家乡TID */
	public int hometownTid;
	/** 好友数量 */
	public int friendNum;
	/**
	 * Read from prefs "loginTime", which saveLoginResult sets from authInfo's Logintime. When that
	 * key is absent, the field takes DateFormatUtil.randomTimestamp().
	 */
	public String loginTime = "";
	/**
	 * Read from prefs "Checkcode"; "0" when absent.
	 */
	public String checkCode = "";
	/** 设备信息 */
	public String deviceId = "";
	/** 等级头衔和icon*/
	public String rankName = "";
	public String iconLocal = "";
	/** 版主 */
	public int admin;
	/**
	 * Read from the JSON key "isWaiter".
	 */
	public int waiter;
	public String company;

	private PrefsHelper prefs = PrefsHelper.getInstance();
	/**
	 * Used only by logout, to delete the topic counters and pins.
	 */
	TopicDao topicDao = new TopicDao();
	/**
	 * Re-read from prefs "cid" on every load.
	 */
	public String cid = "";
	private NetClient netClient = new NetClient();

	/**
	 * 构造方法
	 * UserSession
	 */
	public UserSession() {
		// Set before loadLoginInfo, which never changes it.
		deviceId = DeviceUtil.getUniqueId();
		loadLoginInfo();
	}

	/**
	 * 加载登录信息
	 * void
	 */
	public final void loadLoginInfo() {
		try {
			String loginInfo = prefs.getString("loginInfo", "");
			cid = prefs.getString("cid", "");
			String sessionId = prefs.getString("PHPSESSID", "");
			// A session id is generated once and persisted so it survives restarts; logout
			// replaces it with a new one.
			if (sessionId.equals("")) {
				sessionId = DeviceInfo.generateUuid();
				prefs.setString("PHPSESSID", sessionId);
			}
			loginTime = prefs.getString("loginTime", DateFormatUtil.randomTimestamp());
			checkCode = prefs.getString("Checkcode", "0");
			this.sessionId = sessionId;
			if (loginInfo == null || loginInfo.length() == 0) {
				this.uid = 0;
				this.nickname = "";
				this.mobile = "0";
				this.sex = 2;
				this.loggedIn = false;
				this.isLogin = false;
				this.password = "";
				this.avatarUrl = "";

				this.waitingCount = 0;
				this.jobStatus = 0;
				this.signature = "";
				this.bindingTid = 0;
				this.myCity = "";
				this.myCityCode = 0;
				this.rank = 0;
				this.waiter = 0;
				this.admin = 0;
				this.rankName = "";
				this.iconLocal = "";
				this.experiencePoints = 0;
				this.payPoints = 0;
				this.defeat = "";
				this.userType = 0;
				this.hometown = "";
				this.hometownTid = 0;
				this.friendNum = 0;
				this.company = "";
			} else {

				// Keys missing from the JSON fall back to the opt defaults: 0, "" or false. optInt
				// also parses the numeric strings that saveLoginResult stores.
				loginInfo = DesCipher.decryptHex(loginInfo);
				JSONObject jb = new JSONObject(loginInfo);
				this.uid = jb.optInt("uid");
				this.nickname = jb.optString("nickname");
				this.mobile = jb.optString("mobile");
				this.sex = jb.optInt("sex");
				this.loggedIn = jb.optBoolean("isLogin", false);
				this.isLogin = this.loggedIn;
				this.password = jb.optString("pwd");
				this.avatarUrl = jb.optString("fullAvatar");
				this.bindingTid = jb.optInt("bindingTid");
				this.myCity = jb.optString("myCity");
				this.myCityCode = jb.optInt("myCityCode");
				this.waiter = jb.optInt("isWaiter");
				this.admin = jb.optInt("isAdmin");
				this.company = jb.optString("company");
				this.defeat = jb.optString("defeat");
				this.userType = jb.optInt("userType");
				this.rank = jb.optInt("rank");
				// rankName and iconLocal are taken only as a pair; if either key is missing, both
				// become "".
				if (!jb.has("rankName") || !jb.has("iconLocal")) {
					this.rankName = "";
					this.iconLocal = "";
				} else {
					this.rankName = jb.optString("rankName");
					this.iconLocal = jb.optString("iconLocal");
				}
				this.friendNum = jb.optInt("friendNum");
				this.hometown = jb.optString("hometown");
				this.hometownTid = jb.optInt("hometownTid");
				this.experiencePoints = jb.optInt("experiencePoints");
				this.payPoints = jb.optInt("payPoints");
			}
			// Whenever the session is not logged in, prefs "cidbind" is reset to 0.
			if (this.loggedIn == false) {
				prefs.setInt("cidbind", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出
	 * void
	 */
	public final void logout() {
		// Clears the stored login only when BaseApp reports a logged-in user. The reload then
		// leaves BaseApp.userSession at logged-out defaults with a fresh PHPSESSID. The chat login
		// is ended separately, whatever the result of this check.
		if (BaseApp.isLoggedIn()) {
			prefs.setBoolean("loginout", true);
			//替换新的UUID
			String sessionId = DeviceInfo.generateUuid();
			prefs.setString("PHPSESSID", sessionId);
			prefs.setString("loginInfo", "");
			prefs.remove("loginTime");
			prefs.remove("Checkcode");
			//清空置顶信息
			topicDao.clearTopicCounts();
			BaseApp.userSession.loadLoginInfo();
		}
		if (ChatLoginManager.isLoggedIn()) {
			ChatLoginManager.getInstance().logout();
		}
	}

	/**
	 * 设置登录信息
	 * void
	 */
	public final void setLoginInt(String key, int value) {
		putLoginField(key, value);
	}

	public final void setLoginString(String key, String value) {
		putLoginField(key, value);
	}

	/**
	 * Decrypts, replaces the key only if it already exists, re-encrypts, stores and reloads.
	 * Example: ("nickname", "x") changes the nickname, while ("foo", 1) leaves the content
	 * unchanged but still rewrites it. With no stored login, nothing happens.
	 */
	private void putLoginField(String key, Object value) {
		try {
			String loginInfo = prefs.getString("loginInfo", "");
			if (loginInfo == null || loginInfo.equals("")) {
				return;
			}
			loginInfo = DesCipher.decryptHex(loginInfo);
			JSONObject jb = new JSONObject(loginInfo);
			if (jb.has(key)) {
				jb.put(key, value);
			}
			loginInfo = DesCipher.encrypt(jb.toString());
			prefs.setString("loginInfo", loginInfo);
			BaseApp.userSession.loadLoginInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存登录结果
	 * @param result
	 */
	public final void saveLoginResult(Object result) {
		try {
			// Copies every key of results.userInfo.rankInfo, then every key of userInfo, into
			// results as strings, removes userInfo and adds isLogin=true. Because userInfo is
			// copied second, a key present in both keeps userInfo's value.
			JSONObject resultInfo = JsonUtil.getJsonObject(result, "results");
			JSONObject serverInfo = JsonUtil.getJsonObject(result, "extraInfo");
			JSONObject authInfo = JsonUtil.getJsonObject(serverInfo, "authInfo");

			JSONObject userInfo = resultInfo.optJSONObject("userInfo");
			if (userInfo != null) {
				//用户等级整合
				JSONObject rankInfo = userInfo.optJSONObject("rankInfo");
				if (rankInfo != null) {
					Iterator<?> it = rankInfo.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						String value = rankInfo.getString(key);
						resultInfo.put(key, value);
					}
				}
				//用户信息整合
				Iterator<?> it = userInfo.keys();
				while (it.hasNext()) {
					String key = (String) it.next();
					String value = userInfo.getString(key);
					resultInfo.put(key, value);
				}
			}
			resultInfo.remove("userInfo");//删除原userInfo

			// Logintime and Checkcode are kept in their own prefs keys, outside the encrypted
			// blob, and read back into loginTime and checkCode.
			String Logintime = JsonUtil.getString(authInfo, "Logintime");
			String Checkcode = JsonUtil.getString(authInfo, "Checkcode");
			resultInfo.put("isLogin", true);
			prefs.setString("loginTime", Logintime);
			prefs.setString("Checkcode", Checkcode);
			String loginString = resultInfo.toString();
			loginString = DesCipher.encrypt(loginString);
			prefs.setString("loginInfo", loginString);
			BaseApp.userSession.loadLoginInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The same login fields under the other names the screens use.

	public final void put(String key, int value) {
		// put, putInt, putString, putValue, setValue and save all forward to setLoginInt or
		// setLoginString, so only keys already stored are changed.
		setLoginInt(key, value);
	}

	public final void put(String key, String value) {
		setLoginString(key, value);
	}

	public final void putInt(String key, int value) {
		setLoginInt(key, value);
	}

	public final void putString(String key, String value) {
		setLoginString(key, value);
	}

	public final void putValue(String key, String value) {
		setLoginString(key, value);
	}

	public final void setValue(String key, String value) {
		setLoginString(key, value);
	}

	public final void save(String key, String value) {
		setLoginString(key, value);
	}

	/** 重新读取登录信息，见loadLoginInfo */
	public final void refresh() {
		loadLoginInfo();
	}

	/** 见saveLoginResult */
	public final void saveFromResponse(Object result) {
		saveLoginResult(result);
	}

	public final void saveUser(Object result) {
		saveLoginResult(result);
	}
}
