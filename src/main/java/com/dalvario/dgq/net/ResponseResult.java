/*
 * Plain holder for a parsed response: an integer status, a message and an untyped data payload,
 * with getters and setters only.
 */
package com.dalvario.dgq.net;

public final class ResponseResult {

	private int status;
	private String msg;
	private Object data;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
}
