package com.dalvario.dgq.wxapi;

/**
 * 微信分享结果：0 成功，-2 用户取消，其余为失败
 */
public abstract class WXShareListener implements WXShareHelper.ShareCallback {

	public abstract void onSuccess();

	public abstract void onCancel();

	public abstract void onFailed();

	@Override
	public void onShareResult(int errorCode) {
		if (errorCode == 0) {
			onSuccess();
		} else if (errorCode == -2) {
			onCancel();
		} else {
			onFailed();
		}
	}
}
