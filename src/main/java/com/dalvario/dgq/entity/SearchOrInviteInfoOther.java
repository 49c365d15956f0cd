package com.dalvario.dgq.entity;

/**
 * 老乡会
 */
public class SearchOrInviteInfoOther {
	public int tid;
	public String towntalk;
	public int members;
}
