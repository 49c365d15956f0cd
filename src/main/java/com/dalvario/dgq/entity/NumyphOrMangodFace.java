package com.dalvario.dgq.entity;

/**
 * 给我打分的人
 */
public class NumyphOrMangodFace {
	public int uid;
	public int thid;
	public int gradeScore;
	public String addtime;
	public UidInfo users = new UidInfo();
	public NumyphOrMangodInfo faceScore = new NumyphOrMangodInfo();
}
