package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * One referral application: the job, the applicant's data, the recommender and its progress.
 * The progress screens show a timeline per status (0, 1, -1, -2, -3).
 */
public class InterViewEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

	/** -1 until the recommender answers: a new application waits for him. */
	public int status = -1;

	/** 1 waiting for the interview, otherwise done; the lists are grouped by it. */
	public int manageType;

	/** Seconds. */
	public int createAt;

	public JobData jobPosition;

	public JobInfo jobInfo;

	public RecommenderStatusEntity recommenderInfo;
}
