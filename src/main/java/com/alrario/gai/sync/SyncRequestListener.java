package com.alrario.gai.sync;

/**
 * description：按结果分成三种回调的请求回调：status为0时onRespOk，连接失败（-1）时
 * onReceiveError，其他status时onRespError。
 */
public abstract class SyncRequestListener implements ResultCallback {

	public abstract void onRespOk();

	public abstract void onRespError(int errorCode, String msg);

	public abstract void onReceiveError(String msg);

	@Override
	public final void onResult(int code, String prompt, Object data) {
		if (code == 0) {
			onRespOk();
		} else if (code == -1) {
			onReceiveError(prompt);
		} else {
			onRespError(code, prompt);
		}
	}
}
