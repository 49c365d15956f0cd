package com.alrario.gai.base;

/**
 * 打开登录页的来源
 */
public enum LoginFrom {
	frontCoverActivity
}
