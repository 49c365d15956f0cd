package com.alrario.gai.sync;

/**
 * description：服务端返回的一对值（代码与文字）
 */
public final class StatusPair {
	public String code = "";
	public String text = "";
}
