package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * The applicant's job data (my job data): real name, sex, age, ID card number and phone, and the
 * user it belongs to.
 */
public class JobInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String realname;

	/** 0 woman, 1 man. */
	public int sex;

	public String age;

	public String idcard;

	public String mobile;

	public String address;

	public JobUser users;

	public static class JobUser implements Serializable {
		private static final long serialVersionUID = 1L;

		public int uid;

		public int sex;

		public String nickname;

		public String fullAvatar;

		public String hometown;
	}
}
