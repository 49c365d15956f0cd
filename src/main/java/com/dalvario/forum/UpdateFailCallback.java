package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class UpdateFailCallback implements ResponseListener{
	final SetIEditorialTwoActivity activity;

	UpdateFailCallback(SetIEditorialTwoActivity mainActivity){
		this.activity=mainActivity;
	}
	@Override
	public void onSuccess(int s, String msg,Object user_info) {
	
	}

	@Override
	public void onFailure(int s, String msg,Object user_info) {
		activity.showShortToast("更新失败，请检查网络!");
	}
}
