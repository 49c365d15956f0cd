/*
 * Receives a result code, prompt text and optional payload from a finished request.
 */
package com.alrario.gai.sync;

/**
 * description：请求结果回调
 * 
 */
public interface ResultCallback {
	public void onResult(int code,String prompt,Object data);
}
