package com.dalvario.dgq.easemob.hxchat.domain;

import java.io.Serializable;

/**
 * A shared item sent as a chat message: a post, topic, medal, chat room, job or credit shop link.
 */
public class DgqShareInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int uid;

	public int tid;

	public int thid;

	public String title;

	public String url;

	public String message;

	public int biposition;

	public int sex;

	public int fsid;

	public int qi;

	public String roomid;

	public String roomname;

	public String roomimage;

	public int roomsex;

	public String url_duiba;

	public int recommendTid;

	public String recommendIcon;
}
