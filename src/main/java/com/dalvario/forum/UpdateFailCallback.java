/*
 * Response listener for an update that ignores success and shows a network-error toast on failure.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class UpdateFailCallback implements ResponseListener{
	final SetIEditorialTwoActivity activity;

	UpdateFailCallback(SetIEditorialTwoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(int code, String msg,Object data) {
	
	}

	@Override
	public void onFailure(int code, String msg,Object data) {
		activity.showShortToast("更新失败，请检查网络!");
	}
}
