package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * A job position as the job list, the job share in chat and the referral screens show it.
 */
public class JobData implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

	/** The recommender's id. */
	public int rid;

	public int companyId;

	public Company companyInfo;

	public String company;

	public String companyFull;

	public String companyImage = "";

	public String position;

	public String department;

	public String salary;

	public String sexControl;

	public int sexId;

	public String recommendFee;

	public String ageRequirement;

	public String tagIndexInfo;

	public String address;

	public String distance;

	public String city;

	public int companyShow;

	/** 1 open, 0 closed, -1 deleted; the group rows of the list hold their member count here. */
	public int status;

	/** 1 a job row, otherwise a group row. */
	public int type;
}
