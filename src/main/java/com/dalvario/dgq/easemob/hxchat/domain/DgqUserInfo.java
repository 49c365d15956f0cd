package com.dalvario.dgq.easemob.hxchat.domain;

import java.io.Serializable;

/**
 * The sender's profile carried with each chat message (attribute "dgquser").
 */
public class DgqUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int uid;

	public String nickname;

	public String avatar;

	/** 0 woman, 1 man. */
	public int sex;

	public int rank;

	public int is_waiter;

	/** 1 for the admins of a chat room. */
	public int isAdmin;
}
