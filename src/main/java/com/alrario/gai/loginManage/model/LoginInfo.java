package com.alrario.gai.loginManage.model;

/**
 * 登录/注册成功后服务端返回的帐号信息
 */
public final class LoginInfo {
	/** 用户ID */
	public String userId;
	/** 昵称 */
	public String nickname;
	/** 登录凭据 */
	public String authToken;
	/** 服务端是否有备份数据：1 有，需要先下载 */
	public int checkBackup;
}
