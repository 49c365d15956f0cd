/*
 * Plain holder for a system message's type, action, text and numeric ID.
 */
package com.alrario.gai.entity;

// Web Service 返回的系统消息
public class WsSysMsg {
	public String msgType;
	public String msgAction;
	public String msg;

	public int msgID;
}
