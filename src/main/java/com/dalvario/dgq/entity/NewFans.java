package com.dalvario.dgq.entity;

/**
 * 新粉丝
 */
public class NewFans {
	public String datetime;
	public UidInfo users = new UidInfo();
}
