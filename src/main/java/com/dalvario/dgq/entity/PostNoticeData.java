package com.dalvario.dgq.entity;

public class PostNoticeData {

	public int pkid;//	帖子id
	public int tid;//	楼层id
	public int uid;//	回复id
	
	public String message;//	评论内容
	public String nickname;//	作者昵称
	public String avatar;// 头像

	/**
	 * Integer timestamp.
	 */
	public int addtime;//	时间戳
	public int rank;
	
	public int sex;
}
