package com.dalvario.dgq.entity;

/**
 * A reason offered for cancelling a referral.
 */
public class ReasonEntity {
	public int id;

	public String title;
}
