/*
 * Builds the JSON control messages sent over the chat socket. newUser fills the fields every
 * message shares, and each build method adds its own fields and serializes with the shared Gson
 * instance, returning an empty string if that fails.
 */
package com.dalvario.dgq.chat;

import com.google.gson.Gson;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.message.IMUser;
import com.alrario.gai.base.BaseApp;

/**
 * 聊天消息构建工具类
 */
public final class MessageBuilder {

	String	version	= "";
	Gson	gson	= new Gson();
	String	appId	= BaseApp.packageName;
	String	deviceId= DeviceInfo.getUmengChannel();

	public MessageBuilder() {
		// Every message built here carries this version string.
		version = "1.4";
	}

	/**
	 * 创造一个基本的对象
	 * @param type 消息类型
	 * @return IMUser
	 */
	public final IMUser newUser(String type) {
		// appid comes from BaseApp.packageName and referer is always android; callers set the
		// rest.
		IMUser user = new IMUser();
		user.setVersion(version);
		user.setType(type);
		user.setAppid(BaseApp.packageName);
		user.setReferer("android");
		return user;
	}

	/**
	 * @param mid
	 * @param fromuser
	 * @return 聊天确认消息的JSON，失败时为空字符串
	 */
	public final String buildConfirmChat(String mid, int fromuser) {
		// An empty result means failure, so callers must check for it; the result is never null.
		String result = "";
		try {
			String sn = DeviceInfo.generateUuid();
			IMUser im = newUser("confirmchat");
			im.setUser(fromuser);
			im.setMid(mid);
			im.setSn(sn);
			result = gson.toJson(im);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param pushId
	 * @return 推送确认消息的JSON，失败时为空字符串
	 */
	public final String buildConfirmPush(int pushId) {
		String result = "";
		try {
			IMUser im = newUser("confirmpush");
			im.setPushID(pushId);
			result = gson.toJson(im);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
