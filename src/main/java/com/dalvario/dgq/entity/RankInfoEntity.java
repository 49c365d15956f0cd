/*
 * Plain record of a user's rank: name, local icon, level and model type.
 */
package com.dalvario.dgq.entity;

public class RankInfoEntity {

	
	
	public String rankName;
	public String iconLocal;
	public int rank;
	public String modelType;// 2:师徒说
}
