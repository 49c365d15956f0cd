package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * A public chat room: who may enter (sex 2 is everyone), its online count and opening time.
 */
public class ChatRoomsInfo {
	public String room_id;

	public String name;

	public String image;

	public String description;

	public int online_count;

	public int open_time;

	public int sex;
}
