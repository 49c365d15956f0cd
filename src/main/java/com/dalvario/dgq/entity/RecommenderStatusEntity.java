package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * The recommender (referrer) record of a user; status 0 lets the referrer centre open its screens.
 */
public class RecommenderStatusEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

	public int uid;

	public int status;

	public int companyId;

	public Company companyInfo;

	public String department;

	public String position;

	public String realname;

	public String mobile;

	public String recommenderDesc;

	public String idcardPicFull;

	public String workPicFull;

	public String realPicFull;
}
